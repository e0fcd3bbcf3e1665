package menu;

/**
 * A cascading menu popup: its handler posts its delayed work, and it holds its shown menus.
 */
public class CascadingMenuPopup {
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final java.util.ArrayList showingMenus = new java.util.ArrayList();
}
