package menu;

/**
 * Told when a menu item is clicked.
 */
public interface MenuItemClickListener {
    boolean o(android.view.MenuItem item);
}
