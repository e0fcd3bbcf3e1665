package n;

/**
 * A cascading menu shown by a popup: b is its menu.
 */
public class d_2 {
    public n.i b;
}
