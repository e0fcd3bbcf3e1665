package x0;

/**
 * Told the window insets of a view.
 */
public interface n_2 {
    c0_2 m(android.view.View view, c0_2 insets);
}
