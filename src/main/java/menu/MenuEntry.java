package menu;

/**
 * A menu item.
 */
public interface MenuEntry {
    /**
     * SubmenuOpener opens a submenu only when this and hasSubMenu are both true.
     */
    boolean isEnabled();

    boolean hasSubMenu();
}
