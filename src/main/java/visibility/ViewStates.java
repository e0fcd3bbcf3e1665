package visibility;

import android.view.View;

/**
 * Visibility states as stored: 1 removed, 2 visible, 3 gone, 4 invisible.
 */
public final class ViewStates {
    private ViewStates() {
    }

    /** A fully transparent visible view counts as invisible. */
    public static int fromView(View view) {
        // Checked before the switch, because a view at alpha 0 still reports VISIBLE but must
        // count as 4.
        if (view.getAlpha() == 0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        switch (view.getVisibility()) {
            case View.VISIBLE:
                return 2;
            case View.INVISIBLE:
                return 4;
            // GONE, and any other value, maps to 3. This method never returns 1.
            default:
                return 3;
        }
    }
}
