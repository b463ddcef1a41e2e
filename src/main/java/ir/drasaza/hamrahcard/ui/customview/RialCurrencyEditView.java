/*
 * Wraps an inflated amount EditText in a LinearLayout and attaches a ThousandsSeparatorTextWatcher
 * to it. Tapping the background view focuses the field, opens the keyboard and moves the cursor to
 * the end. Callers read the amount as a long from getCurrencyAmount, which passes the shown text
 * to CommonUtils.parseAmount.
 */
package ir.drasaza.hamrahcard.ui.customview;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.ThousandsSeparatorTextWatcher;

public class RialCurrencyEditView extends LinearLayout {

    EditText editText;

    public RialCurrencyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated without attaching and then added by hand on the next line, so rootView is the
        // layout's own root and the id lookups below search inside it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.merge_rial_edittext, this,false);
        addView(rootView);
        editText = (EditText) rootView.findViewById(R.id.moneyTransfer_edt_amount);
        findViewById(R.id.linBg).setOnClickListener(this::onLinBgClicked);

        getEditText().addTextChangedListener(new ThousandsSeparatorTextWatcher(getEditText()));

    }

    private void onLinBgClicked(View view) {
        focusAndShowKeyboard(view);
    }

    void focusAndShowKeyboard(View view) {
        editText.requestFocus();
        AppUtils.showKeyboard(view);
        //next row changes the selection
        editText.setSelection(getTextString().length());
    }

    public long getCurrencyAmount()
    {
        return CommonUtils.parseAmount((getTextString()));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getTextString() {
        return editText.getText().toString();
    }
}
