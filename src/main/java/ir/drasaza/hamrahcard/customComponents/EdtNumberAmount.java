/*
 * Numeric edit field that keeps its text grouped with commas as the user types, while getRawText
 * hands callers the digits without separators. initView registers amountWatcher after the
 * CEditText setup, and the watcher reformats the whole text on every change.
 */
package ir.drasaza.hamrahcard.customComponents;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

public class EdtNumberAmount extends CEditText {
    private String cachedText;

    public EdtNumberAmount(Context context) {
        super(context);
        initView();
    }

    public EdtNumberAmount(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EdtNumberAmount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        cachedText = "";
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.addTextChangedListener(amountWatcher);
    }

    /**
     * Removes every comma, so "1,234,567" becomes "1234567".
     */
    public String getRawText(){
       return this.getText().toString().replace(",","");
    }

    /**
     * Java runs this field initializer before the constructor bodies, so initView registers a
     * non-null watcher.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the view's current text rather than s. For example, typing 4 after "123"
            // yields "1234" once commas are removed, which is reformatted to "1,234".
            String input = EdtNumberAmount.this.getText().toString();
            String result = input.replace(",", "");
            StringBuilder strBuilder = new StringBuilder();
            int counter = 0;
            // insert a thousands separator after every third digit from the right
            for (int i = result.length() - 1; i >= 0; i--) {
                if (counter % 3 == 0 && counter > 2) {
                    strBuilder.insert(0, result.charAt(i) + ",");
                } else {
                    strBuilder.insert(0, result.charAt(i));
                }
                counter++;
            }
            result = strBuilder.toString();
            // detach while rewriting the text so the change does not re-trigger this watcher
            EdtNumberAmount.this.removeTextChangedListener(EdtNumberAmount.this.amountWatcher);
            EdtNumberAmount.this.setText(result);
            // Moves the cursor to the end of the reformatted text, whose length may have changed
            // by the commas added or removed.
            EdtNumberAmount.this.setSelection(EdtNumberAmount.this.getText().toString().length());
            EdtNumberAmount.this.addTextChangedListener(EdtNumberAmount.this.amountWatcher);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
