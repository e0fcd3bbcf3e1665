package actionmenu;

import android.view.View;

import menu.MenuBuilder;

/**
 * Presents a menu's overflow items: the menu, its view, the popup showing and the pending open.
 */
public final class OverflowPresenter {
    public MenuBuilder menu;
    public View menuView;
    /**
     * The popup that shows the overflow items, at the overflow view.
     */
    public OverflowPopup overflowPopup;
    public Runnable openRunnable;
}
