/*
 * Binds the recovery verification screen by assigning its password, retyped password, username and
 * verify-code inputs to the activity. It then routes the ok button's debounced click to
 * validateAndSubmit.
 */
package ir.drasaza.hamrahcard.activity.fund.recovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class FundRecoveryVerify_ViewBinding implements Unbinder {
  @UiThread
  public FundRecoveryVerify_ViewBinding(FundRecoveryVerify target, View source) {
    // Four inputs are bound in one pass, but only the ok button gets a listener. This makes validateAndSubmit
    // the single entry point that reads them.
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'passwordEdit'", EditText.class);
    target.retypePasswordEdit = Utils.findRequiredViewAsType(source, R.id.editRetypePassword, "field 'retypePasswordEdit'", EditText.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.editUsername, "field 'usernameEdit'", EditText.class);
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.editVerifyCode, "field 'verifyCodeEdit'", EditText.class);
    View view;
    // btnOk is also the id used by the recovery screen, but each binding searches only its own
    // inflated view, so the two do not clash.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'validateAndSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateAndSubmit();
      }
    });
  }

  /**
   * Nothing is cleared here, so the four bound fields and the ok listener remain set after unbind
   * is called.
   */
  @Override
  public void unbind() {
  }
}
