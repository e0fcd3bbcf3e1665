package menu;

/**
 * Told when the pointer enters or leaves a menu item.
 */
public interface MenuItemHoverListener {
    void f(ActionMenu menu, MenuEntry item);

    void q(ActionMenu menu, MenuEntry item);
}
