package menu;

/**
 * Told when a menu closes.
 */
public interface MenuCloseCallback {
    /**
     * Receives the menu that has just closed.
     */
    void onCloseMenu(ActionMenu menu);
}
