package textfield;

/**
 * The clear-text end icon.
 */
public final class ClearTextDelegate {
    /**
     * Made with the delegate and never replaced.
     */
    public final ClearTextWatcher textWatcher = new ClearTextWatcher();
}
