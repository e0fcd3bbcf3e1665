package strings;

/**
 * Static helpers only; the private constructor stops instances.
 */
public final class ToStrings {
    private ToStrings() {
    }

    /** A helper named after the object's class. */
    public static ToStringHelper helperFor(Object object) {
        // object must not be null, since getClass is called on it.
        return new ToStringHelper(object.getClass().getSimpleName());
    }
}
