package insets;

/**
 * The platform window insets: j() tells whether they are consumed.
 */
public class PlatformInsets {
    public boolean consumed;

    public boolean j() {
        return this.consumed;
    }
}
