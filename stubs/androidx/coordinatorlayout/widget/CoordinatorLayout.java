// Stand-in for AndroidX's CoordinatorLayout (outside code): a ViewGroup with its last insets (q0)
// and whether they are drawn behind (r0_3).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {
    public insets.WindowInsetsCompat q0;
    public boolean r0_3;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
