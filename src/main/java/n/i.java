package n;

/**
 * A menu: it closes, and performs the action of one of its items (opening the item's submenu).
 */
public interface i {
    void close(boolean closeAllMenus);

    boolean performItemAction(n.j_2 item, int flags);
}
