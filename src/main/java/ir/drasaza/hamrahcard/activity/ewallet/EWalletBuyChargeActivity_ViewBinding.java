/*
 * Connects EWalletBuyChargeActivity to its layout: it looks up each field by id, casts it to its
 * view type, and binds btnOk to onOk. The required lookups fail at bind time if a view is missing,
 * so the layout must contain all four ids. The debouncing listener drops rapid repeat taps, so one
 * burst of taps does not start the verify screen twice.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.ItemPickerHintText;
import ir.drasaza.hamrahcard.ui.customview.OperatorPickerView;
import ir.drasaza.hamrahcard.ui.customview.PhoneNoEditText;
import ir.drasaza.hamrahcard.activity.fund.ContentActivity_ViewBinding;

public class EWalletBuyChargeActivity_ViewBinding extends ContentActivity_ViewBinding {
  public EWalletBuyChargeActivity_ViewBinding(EWalletBuyChargeActivity target, View source) {
    super(target, source);

    target.operatorPickerView = Utils.findRequiredViewAsType(source, R.id.operator_picker, "field 'operatorPickerView'", OperatorPickerView.class);
    target.editItemPicker = Utils.findRequiredViewAsType(source, R.id.editItemPicker, "field 'editItemPicker'", ItemPickerHintText.class);
    target.phoneNoPicker = Utils.findRequiredViewAsType(source, R.id.phone_no_picker, "field 'phoneNoPicker'", PhoneNoEditText.class);
    View view = Utils.findRequiredView(source, R.id.btnOk, "method 'onOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }
}
