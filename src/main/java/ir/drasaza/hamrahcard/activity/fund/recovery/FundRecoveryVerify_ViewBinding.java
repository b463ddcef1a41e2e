package ir.drasaza.hamrahcard.activity.fund.recovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.FundLogoActivity_ViewBinding;

public class FundRecoveryVerify_ViewBinding extends FundLogoActivity_ViewBinding {
  @UiThread
  public FundRecoveryVerify_ViewBinding(FundRecoveryVerify target, View source) {
    super(target, source);

    // Four inputs are bound in one pass, but only the ok button gets a listener. This makes onOk
    // the single entry point that reads them.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editRetypePassword = Utils.findRequiredViewAsType(source, R.id.edit_retype_password, "field 'editRetypePassword'", EditText.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'editVerifyCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }
}
