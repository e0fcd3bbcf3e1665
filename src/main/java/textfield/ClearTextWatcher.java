package textfield;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear icon while the field holds text.
 */
public final class ClearTextWatcher implements TextWatcher {
    public boolean iconVisible;

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        this.iconVisible = text.length() > 0;
    }
}
