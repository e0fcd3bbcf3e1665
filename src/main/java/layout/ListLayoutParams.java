package layout;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * A list child's layout: its margins and the decoration insets around it.
 */
public class ListLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * A fresh Rect for each params object, so each child keeps its own insets.
     */
    public final Rect decorInsets = new Rect();

    public ListLayoutParams(int width, int height) {
        super(width, height);
    }
}
