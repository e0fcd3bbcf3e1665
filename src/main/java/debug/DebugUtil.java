package debug;

public final class DebugUtil {
    private DebugUtil() {
    }

    /** A value that must not be null. */
    public static void check(Object value) {
        if (value == null) {
            // The exception carries no message, so only the stack trace shows where it came from.
            throw new NullPointerException();
        }
    }

    public static void checkValue(Object value) {
        check(value);
    }
}
