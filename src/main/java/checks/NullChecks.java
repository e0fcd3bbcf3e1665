package checks;

/**
 * The null checks compiled into Kotlin code.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /** A non-null parameter that came as null. */
    public static void checkNotNull(Object value, String parameterName) {
        if (value == null) {
            // The message names the parameter, so the failing argument shows in the stack trace.
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
        }
    }

    public static void checkParameter(Object value, String parameterName) {
        // Same check and message as checkNotNull; only the method name differs.
        checkNotNull(value, parameterName);
    }

    /** A platform value that a non-null expression came out as null. */
    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            // The expression text leads the message, e.g. "x must not be null".
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
