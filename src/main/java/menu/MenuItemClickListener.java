package menu;

/**
 * Told when a menu item is clicked.
 */
public interface MenuItemClickListener {
    /**
     * Returns true when the click was handled.
     */
    boolean onMenuItemClick(android.view.MenuItem item);
}
