package menu;

/**
 * A cascading menu shown by a popup: b is its menu.
 */
public class CascadingMenuInfo {
    public ActionMenu b;
}
