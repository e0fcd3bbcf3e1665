package layout;

import android.view.View;

/**
 * Where a list's parent and children start and end, for a bounds check.
 */
public interface ChildBoundsCallback {
    /**
     * Start and end values share one coordinate space, so a child's bounds can be compared with
     * the parent's.
     */
    int getParentEnd();

    int getChildStart(View view);

    View getChildAt(int index);

    int getParentStart();

    int getChildEnd(View view);
}
