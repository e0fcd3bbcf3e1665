package textfield;

/**
 * The dropdown end icon: whether the dropdown is showing.
 */
public class DropdownDelegate {
    /**
     * A plain watcher, so text changes do not affect this delegate.
     */
    public final DelegateWatcher textWatcher = new DelegateWatcher();
    public boolean popupShowing;

    public void onPopupShowingChanged(boolean showing) {
    }
}
