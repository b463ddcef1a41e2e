/*
 * Reformats an EditText's number with grouping separators after each edit and keeps the cursor
 * roughly in place. onTextChanged records whether a decimal separator is present, and
 * afterTextChanged uses that flag to choose between the fractional and the integer format.
 */
package ir.drasaza.hamrahcard.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

public class ThousandsSeparatorTextWatcher implements TextWatcher {
    private DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    private DecimalFormat integerFormat;
    private boolean hasDecimal;
    private EditText editText;

    public ThousandsSeparatorTextWatcher(EditText editText) {
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
        integerFormat = new DecimalFormat("#,###");
        this.editText = editText;
        this.hasDecimal = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int after) {
        if (s.toString().contains(String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator())) ) {
            this.hasDecimal = true;
        } else {
            this.hasDecimal = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // setText would call this watcher again, so it is detached for the rewrite and reattached
        // at the end whatever happens.
        editText.removeTextChangedListener(this);
        try {
            int inilen, endlen;
            inilen = this.editText.getText().length();
            String v = editable.toString().replace(String.valueOf(decimalFormat.getDecimalFormatSymbols().getGroupingSeparator()), "");
            // Empty or non-numeric text throws ParseException, which leaves the text as typed.
            Number n = decimalFormat.parse(v);
            int cp = this.editText.getSelectionStart();
            if(this.hasDecimal) {
                // For "1234.5" frac is 1, so the output keeps one fraction digit as "1,234.5";
                // "1234." gives 0 and keeps the trailing separator. Digits beyond the pattern's
                // two are rounded away.
                int frac = v.length() - v.indexOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()) - 1;
                decimalFormat.setMinimumFractionDigits(Math.min(frac, decimalFormat.getMaximumFractionDigits()));
                this.editText.setText(decimalFormat.format(n));
            } else {
                this.editText.setText(integerFormat.format(n));
            }
            endlen = this.editText.getText().length();
            // Shifts the cursor by the separators added or removed: typing the fifth digit of
            // "12345" with cp 5 grows the text by one, giving 6.
            int sel = (cp + (endlen - inilen));
            if (sel > 0 && sel <= this.editText.getText().length()) {
                this.editText.setSelection(sel);
            } else {
                // place cursor before the last character
                this.editText.setSelection(this.editText.getText().length() - 1);
            }
        } catch (NumberFormatException nfe) {
        } catch (ParseException e) {
        }

        this.editText.addTextChangedListener(this);
    }
}
