/*
 * Edit text that takes its typeface from the fontType attribute and, when the isAmount attribute
 * is true, becomes a numeric field that regroups digits with commas on every change. getRawText
 * gives the digits back without commas. Copy, cut and paste go through onTextContextMenuItem,
 * where a ContextualMenuListener decides for each action whether the default handling runs.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;

import java.util.Objects;

public class CustomEditText extends androidx.appcompat.widget.AppCompatEditText {
    AttributeSet attributes = null;
    /**
     * Set in init, which is the only place the watcher is attached, so setting it to true later
     * cannot turn grouping on.
     */
    boolean amountMode;
    Integer styleAttr = 0;
    private ContextualMenuListener contextualListener;

    // Groups the digits in threes with commas while typing
    private TextWatcher thousandsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (amountMode) {
                // Rebuilds from the whole current text rather than the changed range, after
                // stripping existing commas.
                String enteredText = Objects.requireNonNull(getText()).toString();
                enteredText = enteredText.replace(",", "");
                String result = "";
                int counter = 0;
                for (int j = enteredText.length() - 1; j >= 0; j--) {
                    // A comma goes before every third digit counted from the right, e.g. 1234567
                    // becomes 1,234,567 and 123 stays 123.
                    if (counter % 3 == 0 && counter > 2)
                        result = enteredText.charAt(j) + "," + result;
                    else
                        result = enteredText.charAt(j) + result;
                    counter++;
                }
                // The watcher is detached while the text is replaced, since setText would
                // otherwise call onTextChanged again and recurse.
                removeTextChangedListener(thousandsWatcher);
                setText(result);
                // The cursor moves to the end after each regroup, so an edit in the middle also
                // sends the cursor to the end.
                setSelection(getText().toString().length());
                addTextChangedListener(thousandsWatcher);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Without an AttributeSet no layout values are read, so neither fontType nor isAmount can be
     * set from a layout.
     */
    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.attributes = attributes;
        init();
    }

    private void init() {
        TypedArray a = getContext().obtainStyledAttributes(attributes, R.styleable.CustomEditText, styleAttr, 0);
        int fontIndex = a.getInt(R.styleable.CustomEditText_fontType, 0);
        setTypeface((Typeface) App.instance.getFonts().get(fontIndex));
        amountMode = a.getBoolean(R.styleable.CustomEditText_isAmount, false);
        a.recycle();

        if (amountMode) {
            setImeOptions(EditorInfo.IME_ACTION_DONE);
            setInputType(InputType.TYPE_CLASS_NUMBER);
            addTextChangedListener(thousandsWatcher);
        }
    }

    public String getRawText() {
        return getText().toString().replace(",", "");
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // A true result from the listener blocks the menu action
        boolean consumed = true;
        if (contextualListener != null) {
            switch (id) {
                case android.R.id.copy:
                    consumed = contextualListener.onCopy(this);
                    break;
                case android.R.id.cut:
                    consumed = contextualListener.onCut(this);
                    break;
                case android.R.id.paste:
                    consumed = contextualListener.onPaste(this);
                    break;
            }
        }
        if (consumed)
            return false;
        return super.onTextContextMenuItem(id);
    }

    public void setContextualListener(ContextualMenuListener contextualListener) {
        this.contextualListener = contextualListener;
    }

    public interface ContextualMenuListener {
        boolean onCopy(EditText v);
        boolean onCut(EditText v);
        boolean onPaste(EditText v);
    }
}
