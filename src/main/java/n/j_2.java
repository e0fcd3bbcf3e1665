package n;

/**
 * A menu item.
 */
public interface j_2 {
}
