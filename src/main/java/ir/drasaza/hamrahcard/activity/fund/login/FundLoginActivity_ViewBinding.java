package ir.drasaza.hamrahcard.activity.fund.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class FundLoginActivity_ViewBinding implements Unbinder {
  @UiThread
  public FundLoginActivity_ViewBinding(FundLoginActivity target, View source) {
    target.usernameField = Utils.findRequiredViewAsType(source, R.id.editUsername, "field 'usernameField'", EditText.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'passwordField'", EditText.class);
    View view;
    // This view is both stored in target.loginButton and given the click handler. Enabling or hiding
    // loginButton therefore affects the same button that triggers validateAndLogin.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'loginButton' and method 'validateAndLogin'");
    target.loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateAndLogin();
      }
    });
    // recoverButton follows the same pattern. The register button below is not kept in a field.
    view = Utils.findRequiredView(source, R.id.textRecover, "field 'recoverButton' and method 'openRecover'");
    target.recoverButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRecover();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'openInquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInquiry();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
