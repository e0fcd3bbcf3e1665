package checks;

/**
 * Argument checks.
 */
public class Assertions {
    /** A value that must not be null. */
    public static Object checkNotNull(Object value) {
        // Returns the same value it was given, so a call can wrap an expression inline.
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
