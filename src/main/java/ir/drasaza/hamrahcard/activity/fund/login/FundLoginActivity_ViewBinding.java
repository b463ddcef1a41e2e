package ir.drasaza.hamrahcard.activity.fund.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.FundLogoActivity_ViewBinding;

public class FundLoginActivity_ViewBinding extends FundLogoActivity_ViewBinding {
  @UiThread
  public FundLoginActivity_ViewBinding(FundLoginActivity target, View source) {
    super(target, source);

    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    View view;
    // This view is both stored in target.login and given the click handler. Enabling or hiding
    // login therefore affects the same button that triggers onLogin.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'login' and method 'onLogin'");
    target.login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    // textRecover follows the same pattern. The register button below is not kept in a field.
    view = Utils.findRequiredView(source, R.id.text_recover, "field 'textRecover' and method 'onClickTextRecover'");
    target.textRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextRecover();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }
}
