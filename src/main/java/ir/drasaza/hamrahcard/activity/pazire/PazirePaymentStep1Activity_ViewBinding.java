package ir.drasaza.hamrahcard.activity.pazire;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

/**
 * Binds PazirePaymentStep1Activity's views after the base class fields. Every lookup is required,
 * so a missing id or a wrong view type throws here instead of leaving a null field.
 */
public class PazirePaymentStep1Activity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public PazirePaymentStep1Activity_ViewBinding(PazirePaymentStep1Activity target, View source) {
    super(target, source);

    target.paidValueText = Utils.findRequiredViewAsType(source, R.id.txtPaidValue, "field 'paidValueText'", RialCurrencyHintText.class);
    target.maxValueText = Utils.findRequiredViewAsType(source, R.id.txtMaxValue, "field 'maxValueText'", RialCurrencyHintText.class);
    target.linPriceInput = Utils.findRequiredView(source, R.id.linPriceInput, "field 'linPriceInput'");
    target.edtReqValue = Utils.findRequiredViewAsType(source, R.id.edtReqValue, "field 'edtReqValue'", RialCurrencyHintText.class);
    target.linMessage = Utils.findRequiredView(source, R.id.linMessage, "field 'linMessage'");
    View view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'");
    // The debouncing listener ignores repeat taps until the next frame, so a fast double tap calls
    // onAccept once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAccept();
      }
    });
  }
}
