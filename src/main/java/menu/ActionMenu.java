package menu;

/**
 * A menu: it closes, and performs the action of one of its items (opening the item's submenu).
 */
public interface ActionMenu {
    void close(boolean closeAllMenus);

    /**
     * SubmenuOpener passes flags 0 to open a hovered item's submenu.
     */
    boolean performItemAction(MenuEntry item, int flags);
}
