package layout;

import android.view.View;

/**
 * Where a list's parent and children start and end, for a bounds check.
 */
public interface ChildBoundsCallback {
    int f();

    int i(View view);

    View s(int index);

    int t();

    int w(View view);
}
