package menu;

/**
 * Opens a submenu after a hover delay; kind tells the role: 6 closes the menu shown after the
 * hovered one, then opens the hovered item's submenu in its menu (the token).
 */
public class SubmenuOpener implements Runnable {
    public final Object owner;
    public final Object menu;
    public final Object item;
    public final Object token;
    public final int kind;

    public SubmenuOpener(Object owner, Object menu, Object item, Object token, int kind) {
        this.owner = owner;
        this.menu = menu;
        this.item = item;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The next menu closes first, with false so its parents stay open, before any new submenu
        // shows.
        if (this.menu != null) {
            ((CascadingMenuInfo) this.menu).menu.close(false);
        }
        MenuEntry hovered = (MenuEntry) this.item;
        // A disabled item, or one without a submenu, only closes the next menu; nothing opens.
        if (hovered.isEnabled() && hovered.hasSubMenu()) {
            ((ActionMenu) this.token).performItemAction(hovered, 0);
        }
    }
}
