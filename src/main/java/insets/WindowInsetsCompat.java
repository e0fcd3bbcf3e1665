package insets;

/**
 * Window insets: the platform part and the top inset.
 */
public class WindowInsetsCompat {
    public final PlatformInsets platformInsets;
    /**
     * top is fixed when the insets are made; the shared platform part can still change.
     */
    public final int top;

    public WindowInsetsCompat(PlatformInsets platformInsets, int top) {
        this.platformInsets = platformInsets;
        this.top = top;
    }

    public int getTop() {
        return this.top;
    }
}
