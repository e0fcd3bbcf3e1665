// Stand-in for AndroidX's CoordinatorLayout (outside code): a ViewGroup with its last insets
// and whether the status bar background is drawn behind them.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {
    public insets.WindowInsetsCompat lastInsets;
    public boolean drawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    /**
     * Places no children, unlike CoordinatorLayout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
