package actionmenu;

import android.view.View;

/**
 * The overflow menu's popup, shown at its anchor.
 */
public abstract class OverflowPopup {
    /**
     * The view the popup is placed against when it is shown.
     */
    public View anchor;

    /** Shows the popup if it can; true when it is showing. */
    public abstract boolean tryShow();

    public abstract void show(int x, int y, boolean useOffsets, boolean showTitle);
}
