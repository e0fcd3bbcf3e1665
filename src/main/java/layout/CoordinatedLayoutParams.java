package layout;

/**
 * The layout of a coordinated child: a is its behavior, if any.
 */
public class CoordinatedLayoutParams extends android.view.ViewGroup.MarginLayoutParams {
    public Object a;

    public CoordinatedLayoutParams(int width, int height) {
        super(width, height);
    }
}
