package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.UI.customview.CustomButton;
import ir.drasaza.hamrahcard.UI.customview.CustomEditText;
import ir.drasaza.hamrahcard.UI.customview.TextIranSansBold;
import ir.drasaza.hamrahcard.UI.customview.btnBold;

public class ShebaCreateActivity_ViewBinding implements Unbinder {
    @UiThread
    public ShebaCreateActivity_ViewBinding(ShebaCreateActivity target, View source) {
        // Each field's declared type must match the widget class used in the layout, for example
        // btnBold for btn_create_sheba and CustomButton for btn_copy. Neither button gets a click
        // handler here.
        target.sheba_et_text = Utils.findRequiredViewAsType(source, R.id.sheba_et_text, "field 'sheba_et_text'", CustomEditText.class);
        target.sheba_et_result = Utils.findRequiredViewAsType(source, R.id.sheba_et_result, "field 'sheba_et_result'", CustomEditText.class);
        target.btn_create_sheba = Utils.findRequiredViewAsType(source, R.id.btn_create_sheba, "field 'btn_create_sheba'", btnBold.class);
        target.btn_copy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btn_copy'", CustomButton.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextIranSansBold.class);
    }

}
