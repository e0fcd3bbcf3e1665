package l0;

/**
 * The layout of a coordinated child: a is its behavior, if any.
 */
public class d_2 extends android.view.ViewGroup.MarginLayoutParams {
    public Object a;

    public d_2(int width, int height) {
        super(width, height);
    }
}
