package checks;

public final class Checks {
    /**
     * No instances; only the static checks are used.
     */
    private Checks() {
    }

    /** Throws NullPointerException with the message when the reference is null. */
    public static Object checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** A lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        // Always throws, and the message names the property so the unset one can be found.
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
