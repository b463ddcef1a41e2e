package ir.drasaza.hamrahcard.activity.fund.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.b.b_2;
import butterknife.b.c_2;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.FundLogoActivity_ViewBinding;

public class FundLoginActivity_ViewBinding extends FundLogoActivity_ViewBinding {
  @UiThread
  public FundLoginActivity_ViewBinding(FundLoginActivity target, View source) {
    super(target, source);

    target.editUsername = c_2.e(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPassword = c_2.e(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    View view;
    // This view is both stored in target.login and given the click handler. Enabling or hiding
    // login therefore affects the same button that triggers onLogin.
    view = c_2.d(source, R.id.btn_login, "field 'login' and method 'onLogin'");
    target.login = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onLogin();
      }
    });
    // textRecover follows the same pattern. The register button below is not kept in a field.
    view = c_2.d(source, R.id.text_recover, "field 'textRecover' and method 'onClickTextRecover'");
    target.textRecover = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onClickTextRecover();
      }
    });
    view = c_2.d(source, R.id.btn_register, "method 'onRegister'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onRegister();
      }
    });
  }
}
