/*
 * Wraps a TextWatcher around one EditText so subclasses can rewrite its text without reacting to
 * their own change. afterTextChanged forwards to applyChange unless suppressed is set.
 * setTextSilently sets that flag, replaces the text, then clears it.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class SilentTextWatcher implements TextWatcher {

    private EditText editText;
    private boolean suppressed;

    public SilentTextWatcher(EditText editText) {
        this.editText = editText;
    }

    protected abstract void applyChange(Editable editable);

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void afterTextChanged(Editable editable) {
        if (suppressed) return;
        applyChange(editable);
    }

    public EditText getEditText() {
        return editText;
    }

    public void suppress() {
        suppressed = true;
    }

    public void setTextSilently(String s) {
        suppress();
        // setText notifies watchers synchronously, so the afterTextChanged it triggers sees
        // suppressed set and returns.
        editText.setText(s);
        unsuppress();
    }

    public void unsuppress() {
        suppressed = false;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
