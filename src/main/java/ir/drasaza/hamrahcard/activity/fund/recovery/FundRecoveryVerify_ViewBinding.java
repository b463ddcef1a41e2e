package ir.drasaza.hamrahcard.activity.fund.recovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.b.b_2;
import butterknife.b.c_2;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.FundLogoActivity_ViewBinding;

public class FundRecoveryVerify_ViewBinding extends FundLogoActivity_ViewBinding {
  @UiThread
  public FundRecoveryVerify_ViewBinding(FundRecoveryVerify target, View source) {
    super(target, source);

    // Four inputs are bound in one pass, but only the ok button gets a listener. This makes onOk
    // the single entry point that reads them.
    target.editPassword = c_2.e(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editRetypePassword = c_2.e(source, R.id.edit_retype_password, "field 'editRetypePassword'", EditText.class);
    target.editUsername = c_2.e(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editVerifyCode = c_2.e(source, R.id.edit_verify_code, "field 'editVerifyCode'", EditText.class);
    View view;
    view = c_2.d(source, R.id.btn_ok, "method 'onOk'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onOk();
      }
    });
  }
}
