package textfield;

import android.text.Editable;

/**
 * Shows the clear icon while the field holds text.
 */
public final class ClearTextWatcher extends DelegateWatcher {
    public boolean iconVisible;

    @Override
    public void afterTextChanged(Editable text) {
        // Recomputed after every edit, so emptying the field hides the icon.
        this.iconVisible = text.length() > 0;
    }
}
