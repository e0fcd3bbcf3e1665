package menu;

/**
 * A cascading menu popup: X posts its delayed work, Z holds its shown menus.
 */
public class CascadingMenuPopup {
    public final android.os.Handler X = new android.os.Handler(android.os.Looper.getMainLooper());
    public final java.util.ArrayList Z = new java.util.ArrayList();
}
