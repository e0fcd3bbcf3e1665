package layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out a list's children in its view: o is the width, z() and C() the right and left padding.
 */
public class ListLayout {
    public final ViewGroup view;
    public int o;

    public ListLayout(ViewGroup view) {
        this.view = view;
        this.o = view.getWidth();
    }

    public int z() {
        return this.view.getPaddingRight();
    }

    public int C() {
        return this.view.getPaddingLeft();
    }

    public View u(int index) {
        return this.view.getChildAt(index);
    }
}
