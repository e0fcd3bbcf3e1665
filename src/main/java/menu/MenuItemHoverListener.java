package menu;

/**
 * Told when the pointer enters or leaves a menu item.
 */
public interface MenuItemHoverListener {
    /**
     * Both exit and enter pass the menu along with the item.
     */
    void onItemHoverExit(ActionMenu menu, MenuEntry item);

    void onItemHoverEnter(ActionMenu menu, MenuEntry item);
}
