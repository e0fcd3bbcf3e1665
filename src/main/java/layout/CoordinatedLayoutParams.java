package layout;

/**
 * The layout of a coordinated child: its behavior, if any.
 */
public class CoordinatedLayoutParams extends android.view.ViewGroup.MarginLayoutParams {
    /**
     * Null when the child has no behavior.
     */
    public Object behavior;

    public CoordinatedLayoutParams(int width, int height) {
        super(width, height);
    }
}
