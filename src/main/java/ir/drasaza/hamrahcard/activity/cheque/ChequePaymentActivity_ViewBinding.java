/*
 * Binds the cheque payment screen: a small list, a payment-info block, a message view and the
 * second-password input become fields, and the accept button calls submitSecondPass. Every lookup
 * is required, so a layout lacking any of these ids throws during binding.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.SecondPassView;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class ChequePaymentActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public ChequePaymentActivity_ViewBinding(ChequePaymentActivity target, View source) {
    super(target, source);

    target.smallList = Utils.findRequiredViewAsType(source, R.id.smallList, "field 'smallList'", GeneralSmallList.class);
    // Bound as plain Views without a cast, so the layout can use any view type for these two ids.
    target.paymentInfoView = Utils.findRequiredView(source, R.id.linPaymentInfo, "field 'paymentInfoView'");
    target.messageView = Utils.findRequiredView(source, R.id.textMessage, "field 'messageView'");
    // Cast to SecondPassView so the activity can read the entered second password through that
    // type when submitSecondPass runs.
    target.secondPassView = Utils.findRequiredViewAsType(source, R.id.secondPassView, "field 'secondPassView'", SecondPassView.class);
    View view;
    // Debounced, so a quick double tap on accept calls submitSecondPass once.
    view = Utils.findRequiredView(source, R.id.btnAccept, "method 'submitSecondPass'");
    // The accept button is only a listener target; no field keeps it, so the activity cannot reach
    // it directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitSecondPass();
      }
    });
  }
}
