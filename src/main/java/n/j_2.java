package n;

/**
 * A menu item.
 */
public interface j_2 {
    boolean isEnabled();

    boolean hasSubMenu();
}
