/*
 * Binds the countdown label and the resend button of the code-entry screen, and routes resend taps
 * to onResendClicked.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CountDownText;

public class SejamRecieveCodeActivity_ViewBinding implements Unbinder {
    @UiThread
    public SejamRecieveCodeActivity_ViewBinding(SejamRecieveCodeActivity target, View source) {
        target.countDownText = Utils.findRequiredViewAsType(source, R.id.textCountDown, "field 'textCountDown'", CountDownText.class);
        View view;
        // The resend view is stored in resendButton and also gets the debounced listener, so both
        // refer to the same view.
        view = Utils.findRequiredView(source, R.id.btn_resend_sms, "field 'btnResendSms' and method 'sendSms'");
        target.resendButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View poi) {
                target.onResendClicked(poi);
            }
        });

    }

  /**
   * Does nothing, so the activity's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
