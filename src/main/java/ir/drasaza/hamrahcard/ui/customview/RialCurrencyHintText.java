/*
 * Extends HintEditText into a numeric amount field. It adds a small rial label that cannot take
 * focus, runs the base setup, and then limits the field to digits with a 15-character cap. A
 * ThousandsSeparatorTextWatcher handles input while typing. getCurrencyAmount returns the text
 * parsed by CommonUtils.parseAmount.
 */
package ir.drasaza.hamrahcard.ui.customview;

import app.util.CommonUtils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.ThousandsSeparatorTextWatcher;

public class RialCurrencyHintText extends HintEditText {
    public RialCurrencyHintText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getCurrencyAmount()
    {
        return CommonUtils.parseAmount(getTextString());
    }

    @Override
    protected void setupViews() {
        TextView tvRial = createHintView(getContext().getString(R.string.rial), getTextColor());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = CommonUtils.dpToPx(8);
        addView(tvRial,layoutParams);
        // The label is added before the base setup runs, so it takes an earlier child position
        // than views the base appends afterwards with plain addView calls.
        super.setupViews();

        getEditText().addTextChangedListener(new ThousandsSeparatorTextWatcher(getEditText()));
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces every filter already set on the EditText, so this single
        // LengthFilter of 15 characters is the only one left.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(15);
        getEditText().setFilters(FilterArray);
    }

    /**
     * Clickable and focusable are turned off, so the label itself never takes focus or handles
     * clicks.
     */
    protected TextView createHintView(String hint, Integer textColor) {
        CustomTextView textView = new CustomTextView(getContext());
        textView.setText(hint);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        textView.setClickable(false);
        textView.setFocusable(false);
        return textView;

    }
}
