/*
 * Provides a numeric amount field that loads a bundled typeface from assets and rewrites its own
 * text with a comma before every group of three digits as the user types. The constructor sets the
 * font and then calls configure, which attaches the watcher. Callers read the digits without
 * separators through getRawText.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

public class EditAmountRegular extends AppCompatEditText {

    private String fontFileName="IRANSansMobile(FaNum).ttf";

    private Typeface typeface;

    public EditAmountRegular(Context context, AttributeSet attrs) {
        super(context, attrs);


        // The asset font is loaded only at runtime, because the layout editor preview reports edit
        // mode and keeps the default typeface.
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
            setTypeface(typeface);
         }

        configure();
    }

    private void configure(){
        // Sets a Done action on the keyboard and allows digit entry only.
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setInputType(InputType.TYPE_CLASS_NUMBER);

        addTextChangedListener(textWatcher);
    }

    // Regroups the digits with thousands separators whenever the text changes.
    private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole current text instead of the changed range, so every keystroke
            // regroups the number from scratch after removing the old commas.
            String text = EditAmountRegular.this.getText().toString();
            String number = text.replace(",", "");
            String finalNumber = "";
            // Walks from the last digit to the first, with j counting digits from the right, and
            // puts a comma ahead of each fourth, seventh and later digit; for example 12345
            // becomes 2,345 at j=3 and then 12,345.
            for (int i = number.length() - 1, j = 0; i >= 0; i--, j++) {
                if (j % 3 == 0 && j > 2) {
                    finalNumber = number.charAt(i) + "," + finalNumber;
                } else {
                    finalNumber = number.charAt(i) + "" + finalNumber;
                }
            }
            // The watcher is detached during setText because setText fires onTextChanged again and
            // would otherwise recurse without end.
            EditAmountRegular.this.removeTextChangedListener(textWatcher);
            EditAmountRegular.this.setText(finalNumber);
            // setText resets the cursor, so it is moved to the end of the regrouped text, even if
            // the user was editing in the middle.
            EditAmountRegular.this.setSelection(EditAmountRegular.this.getText().toString().length());
            EditAmountRegular.this.addTextChangedListener(textWatcher);
        }
    };

    /**
     * Drops the display commas, so that 12,345 is returned as 12345.
     */
    public String getRawText(){
        return getText().toString().replace(",", "");
    }

}
