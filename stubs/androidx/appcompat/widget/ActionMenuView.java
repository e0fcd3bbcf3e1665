// Stand-in for AppCompat's ActionMenuView (outside code): its click (C0) and close (x0) listeners.
package androidx.appcompat.widget;

public class ActionMenuView {
    public o.l_2 C0;
    public n.g x0;
}
