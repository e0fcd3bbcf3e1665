package o;

/**
 * Told when a menu item is clicked.
 */
public interface m0_2 {
    boolean o(android.view.MenuItem item);
}
