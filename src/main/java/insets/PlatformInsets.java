package insets;

/**
 * The platform window insets: whether they are consumed.
 */
public class PlatformInsets {
    /**
     * Starts false until something sets the field.
     */
    public boolean consumed;

    public boolean isConsumed() {
        return this.consumed;
    }
}
