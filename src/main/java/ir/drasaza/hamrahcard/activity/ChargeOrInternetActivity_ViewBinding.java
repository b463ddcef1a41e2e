/*
 * Binds ChargeOrInternetActivity on top of the SappActivity bindings. The phone input, operator
 * picker, amount text, tabs and amount row go into fields. Tapping the amount text calls
 * openAmountSheet, and the accept button calls submitCharge.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.TextOperatorPickerView;
import ir.drasaza.hamrahcard.ui.inputtel.InputTelView;
import ir.drasaza.hamrahcard.ui.tabs.TabsView;

public class ChargeOrInternetActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public ChargeOrInternetActivity_ViewBinding(final ChargeOrInternetActivity target, View source) {
        super(target, source);
        target.inputTelView = Utils.findRequiredViewAsType(source, R.id.inputTelView, "field 'inputTelView'", InputTelView.class);
        target.operatorPicker = Utils.findRequiredViewAsType(source, R.id.operatorPickerView, "field 'operatorPicker'", TextOperatorPickerView.class);
        // amountText is both a field and a click target, so it is found once and cast to TextView,
        // and the listener goes on that same view.
        View view = Utils.findRequiredView(source, R.id.textChargeAmount, "field 'amountText' and method 'openAmountSheet'");
        target.amountText = Utils.castView(view, R.id.textChargeAmount, "field 'amountText'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openAmountSheet();
            }
        });
        target.tabsView = Utils.findRequiredViewAsType(source, R.id.tabsView, "field 'tabsView'", TabsView.class);
        target.amountLayout = Utils.findRequiredView(source, R.id.linChargeAmount, "field 'amountLayout'");
        // btnAccept is bound only for its click. ButterKnife's debouncing ignores further taps
        // until the main thread runs the posted re-enable, so a quick double tap does not call
        // submitCharge twice.
        Utils.findRequiredView(source, R.id.btnAccept, "method 'submitCharge'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.submitCharge();
            }
        });
    }
}
