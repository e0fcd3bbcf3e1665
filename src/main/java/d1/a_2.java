package d1;

/**
 * Argument checks.
 */
public class a_2 {
    /** A value that must not be null. */
    public static Object h(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
