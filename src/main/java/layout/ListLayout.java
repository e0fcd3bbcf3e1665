package layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out a list's children in its view: width is its width.
 */
public class ListLayout {
    public final ViewGroup view;
    public int width;

    public ListLayout(ViewGroup view) {
        this.view = view;
        // Read once here: it is 0 if the view has not been laid out yet, and it does not follow
        // later resizes.
        this.width = view.getWidth();
    }

    public int getPaddingRight() {
        return this.view.getPaddingRight();
    }

    public int getPaddingLeft() {
        return this.view.getPaddingLeft();
    }

    public View getChildAt(int index) {
        return this.view.getChildAt(index);
    }
}
