package x0;

/**
 * Window insets: a holds the platform part, a() the top inset.
 */
public class c0_2 {
    public final b0_2 a;
    public final int top;

    public c0_2(b0_2 a, int top) {
        this.a = a;
        this.top = top;
    }

    public int a() {
        return this.top;
    }
}
