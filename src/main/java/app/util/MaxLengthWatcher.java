/*
 * Enforces a maximum text length on an EditText by trimming the text after each change and passing
 * the result to the subclass's onFilteredText.
 */
package app.util;

import android.text.Editable;
import android.widget.EditText;

public abstract class MaxLengthWatcher extends SilentTextWatcher {

    private int max;

    public MaxLengthWatcher(EditText editText, int max) {
        super(editText);
        this.max = max;
    }

    protected abstract void onFilteredText(Editable editable, String newText);

    protected void applyChange(Editable editable) {
        String newText = editable.toString();

        if (newText.isEmpty()) {
            onFilteredText(editable, "");
            return;

        } else if (newText.length() > max) {
            // Removes the excess characters just before the cursor. With max 4, "12345"
            // and the cursor at 3 give "1245" with the cursor at 2.
            int cursorPos = getEditText().getSelectionStart();
            int excess = newText.length() - max;

            // With the cursor at the end, the excess is cut from the tail: max 4 and "12345" give
            // "1234" with the cursor at 4.
            if (cursorPos == newText.length()) {
                newText = newText.substring(0, cursorPos - excess);
                // setTextSilently keeps this edit from re-entering applyChange.
                setTextSilently(newText);
                getEditText().setSelection(cursorPos - excess);

            } else {
                newText = newText.substring(0, cursorPos - excess) + newText.substring(cursorPos);
                setTextSilently(newText);
                getEditText().setSelection(cursorPos - excess);
            }

            // Reads the field again so the subclass gets the text the EditText actually holds
            // after the silent set.
            newText = getEditText().getText().toString();
        }

        onFilteredText(editable, newText);
    }
}
