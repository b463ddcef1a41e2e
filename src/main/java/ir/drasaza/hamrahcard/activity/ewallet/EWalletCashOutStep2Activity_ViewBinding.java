/*
 * Binds the cash-out confirmation step after the superclass binding. The account number, name and
 * amount text views are stored on the target, and the OK button is routed to onOkClicked. All
 * lookups are required, so each field is non-null once the constructor returns without error.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class EWalletCashOutStep2Activity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public EWalletCashOutStep2Activity_ViewBinding(EWalletCashOutStep2Activity target, View source) {
    super(target, source);

    target.accountNoText = Utils.findRequiredViewAsType(source, R.id.textAccountNo, "field 'textAccountNo'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.textAmount, "field 'textAmount'", TextView.class);
    // The debounced listener keeps onOkClicked from running twice on a quick double tap.
    Utils.findRequiredView(source, R.id.btnOk, "method 'onOkClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked(p0);
      }
    });
  }
}
