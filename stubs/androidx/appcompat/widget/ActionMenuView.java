// Stand-in for AppCompat's ActionMenuView (outside code): its click (C0) and close (x0) listeners.
package androidx.appcompat.widget;

public class ActionMenuView {
    public menu.MenuItemHoverListener C0;
    public menu.MenuCloseCallback x0;
}
