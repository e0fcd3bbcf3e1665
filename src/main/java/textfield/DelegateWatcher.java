/*
 * A TextWatcher whose three callbacks do nothing, so a subclass such as ClearTextWatcher overrides
 * only the one it needs; delegate is set from outside.
 */
package textfield;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a field's text for an end-icon delegate.
 */
public class DelegateWatcher implements TextWatcher {
    public Object delegate;

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
