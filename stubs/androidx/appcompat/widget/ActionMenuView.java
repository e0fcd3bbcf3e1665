// Stand-in for AppCompat's ActionMenuView (outside code): its click and close listeners.
package androidx.appcompat.widget;

public class ActionMenuView {
    public menu.MenuItemHoverListener onMenuItemClickListener;
    public menu.MenuCloseCallback menuPresenterCallback;
}
