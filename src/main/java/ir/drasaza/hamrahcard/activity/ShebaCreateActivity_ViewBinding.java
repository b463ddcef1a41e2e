package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansBold;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;

public class ShebaCreateActivity_ViewBinding implements Unbinder {
    @UiThread
    public ShebaCreateActivity_ViewBinding(ShebaCreateActivity target, View source) {
        // Each field's declared type must match the widget class used in the layout, for example
        // BtnBold for btn_create_sheba and CustomButton for btn_copy. Neither button gets a click
        // handler here.
        target.shebaInput = Utils.findRequiredViewAsType(source, R.id.sheba_et_text, "field 'sheba_et_text'", CustomEditText.class);
        target.shebaResult = Utils.findRequiredViewAsType(source, R.id.sheba_et_result, "field 'sheba_et_result'", CustomEditText.class);
        target.createButton = Utils.findRequiredViewAsType(source, R.id.btn_create_sheba, "field 'btn_create_sheba'", BtnBold.class);
        target.copyButton = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btn_copy'", CustomButton.class);
        target.fullNameView = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextIranSansBold.class);
    }

    @Override
    public void unbind() {
    }
}
