package menu;

/**
 * A cascading menu shown by a popup: its menu.
 */
public class CascadingMenuInfo {
    /**
     * SubmenuOpener closes this menu before another submenu opens.
     */
    public ActionMenu menu;
}
