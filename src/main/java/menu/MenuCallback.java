package menu;

/**
 * Told when a menu changes its mode.
 */
public interface MenuCallback {
    /**
     * Receives the menu whose mode has changed.
     */
    void onMenuModeChange(MenuBuilder menu);
}
