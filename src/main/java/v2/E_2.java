package v2;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out a list's children in its view: o is the width, z() and C() the right and left padding.
 */
public class E_2 {
    public final ViewGroup view;
    public int o;

    public E_2(ViewGroup view) {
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
