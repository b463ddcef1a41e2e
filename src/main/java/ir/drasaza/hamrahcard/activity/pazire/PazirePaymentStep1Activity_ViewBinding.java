/*
 * Binds the first payment step's views onto the activity's fields, after the parent binding has
 * run, and routes the accept button's clicks to onAcceptClicked. The paid value, the maximum value
 * and the requested amount all use RialCurrencyHintText. The price input and message areas are
 * kept as plain views. If the layout lacks any of these ids, the constructor throws, and the error
 * carries the quoted text.
 */
package ir.drasaza.hamrahcard.activity.pazire;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class PazirePaymentStep1Activity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public PazirePaymentStep1Activity_ViewBinding(PazirePaymentStep1Activity target, View source) {
    // The parent binding attaches the views that every SappActivity shares, before this class adds
    // the ones for this step.
    super(target, source);

    target.paidValueView = Utils.findRequiredViewAsType(source, R.id.rialCurrencyEditView, "field 'paidValueText'", RialCurrencyHintText.class);
    target.maxValueView = Utils.findRequiredViewAsType(source, R.id.rialCurrencyEditView2, "field 'maxValueText'", RialCurrencyHintText.class);
    target.priceInputLayout = Utils.findRequiredView(source, R.id.linPriceInput, "field 'linPriceInput'");
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.edt_req_pay, "field 'edtReqValue'", RialCurrencyHintText.class);
    target.messageLayout = Utils.findRequiredView(source, R.id.linMessage, "field 'linMessage'");
    // The accept button is not stored on the target; only its click is wired.
    View view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'");
    // The debouncing listener ignores repeat taps until the next frame, so a fast double tap calls
    // onAcceptClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClicked(clickedView);
      }
    });
  }
}
