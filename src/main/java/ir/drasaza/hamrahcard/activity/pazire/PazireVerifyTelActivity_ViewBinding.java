/*
 * Binds the SMS verification screen onto the activity: a countdown text, a resend button and the
 * code input are stored on the target. Debounced clicks on the resend and accept buttons go to
 * onResendClick and onAcceptClick. Each id is required, so a layout missing any of them throws
 * while this binding is built.
 */
package ir.drasaza.hamrahcard.activity.pazire;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CountDownText;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class PazireVerifyTelActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public PazireVerifyTelActivity_ViewBinding(final PazireVerifyTelActivity target, View source) {
    super(target, source);

    // The countdown view is typed as CountDownText, so the activity can use that view's own
    // methods directly.
    target.countDownText = Utils.findRequiredViewAsType(source, R.id.textCountDown, "field 'textCountDown'", CountDownText.class);
    // btnResendSms is kept on the target, and its handler receives the clicked view.
    View view = Utils.findRequiredView(source, R.id.btnResendSms, "field 'btnResendSms' and method 'onResendSmsClick'");
    target.resendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResendClick(clickedView);
      }
    });
    // Each lookup stands alone, so binding codeInput after the resend button does not depend on
    // that order.
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.editVerifyCode, "field 'editVerifyCode'", CustomEditText.class);
    // The accept button is only wired to its handler and is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClick(clickedView);
      }
    });
  }
}
