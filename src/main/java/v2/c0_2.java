package v2;

import android.view.View;

/**
 * Where a list's parent and children start and end, for a bounds check.
 */
public interface c0_2 {
    int f();

    int i(View view);

    View s(int index);

    int t();

    int w(View view);
}
