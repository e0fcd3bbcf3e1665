package insets;

/**
 * Told the window insets of a view.
 */
public interface OnApplyInsetsListener {
    WindowInsetsCompat m(android.view.View view, WindowInsetsCompat insets);
}
