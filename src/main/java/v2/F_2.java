package v2;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * A list child's layout: its margins and the decoration insets b around it.
 */
public class F_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public F_2(int width, int height) {
        super(width, height);
    }
}
