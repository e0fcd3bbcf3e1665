package insets;

/**
 * Window insets: a holds the platform part, a() the top inset.
 */
public class WindowInsetsCompat {
    public final PlatformInsets a;
    public final int top;

    public WindowInsetsCompat(PlatformInsets a, int top) {
        this.a = a;
        this.top = top;
    }

    public int a() {
        return this.top;
    }
}
