package camera.flutter;

/**
 * The name of a child in a data tree. Names order as MIN_KEY, then integer names by value, then
 * other names as strings, then MAX_KEY.
 */
public final class ChildKey {
    public static final ChildKey MIN_KEY = new ChildKey("[MIN_NAME]");
    public static final ChildKey MAX_KEY = new ChildKey("[MAX_KEY]");
    public static final ChildKey PRIORITY_KEY = new ChildKey(".priority");

    public final String key;

    public ChildKey(String key) {
        this.key = key;
    }

    /** The key of that name; the special names give their shared constants. */
    public static ChildKey fromString(String key) {
        switch (key) {
            case "[MIN_NAME]":
                return MIN_KEY;
            case "[MAX_KEY]":
                return MAX_KEY;
            case ".priority":
                return PRIORITY_KEY;
            default:
                return new ChildKey(key);
        }
    }

    /** The name's integer value, or null when it is not an integer. */
    public Integer intValue() {
        try {
            // Integer.valueOf accepts a sign, so "-3" and "+3" are integer names. Digits past the
            // int range throw and give null.
            return Integer.valueOf(this.key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int compareWith(ChildKey other) {
        if (this.equals(other)) {
            return 0;
        }
        // These are identity checks, so only the shared constants sort first or last. That is why
        // fromString returns the constants for the special names.
        if (this == MIN_KEY || other == MAX_KEY) {
            return -1;
        }
        if (other == MIN_KEY || this == MAX_KEY) {
            return 1;
        }
        Integer mine = intValue();
        Integer theirs = other.intValue();
        if (mine != null && theirs != null) {
            int result = Integer.compare(mine, theirs);
            // Equal values with different text order by length: "7" before "07" before "007".
            return result != 0 ? result : Integer.compare(this.key.length(), other.key.length());
        }
        // An integer name sorts before any non-integer name.
        if (mine != null) {
            return -1;
        }
        if (theirs != null) {
            return 1;
        }
        return this.key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChildKey && this.key.equals(((ChildKey) other).key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return this.key;
    }
}
