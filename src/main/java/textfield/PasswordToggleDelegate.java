package textfield;

/**
 * The password-visibility end icon.
 */
public final class PasswordToggleDelegate {
    /**
     * A no-op watcher; the toggle does not react to text changes.
     */
    public final DelegateWatcher textWatcher = new DelegateWatcher();
}
