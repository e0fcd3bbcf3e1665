package insets;

/**
 * Told the window insets of a view.
 */
public interface OnApplyInsetsListener {
    /**
     * Returns the insets to pass on, which may differ from those it received.
     */
    WindowInsetsCompat onApplyWindowInsets(android.view.View view, WindowInsetsCompat insets);
}
