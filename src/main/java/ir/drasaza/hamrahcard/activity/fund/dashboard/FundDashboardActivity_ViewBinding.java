package ir.drasaza.hamrahcard.activity.fund.dashboard;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.BaseFundInfo_ViewBinding;

/**
 * Binds seven dashboard buttons to click handlers on the activity. None is kept in a field, so the
 * activity reaches them only through these callbacks.
 */
public class FundDashboardActivity_ViewBinding extends BaseFundInfo_ViewBinding {
  @UiThread
  public FundDashboardActivity_ViewBinding(FundDashboardActivity target, View source) {
    // The parent binding runs first, so its fields on the target are already set when these
    // listeners are attached.
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_issue, "method 'onIssue'");
    // Each listener keeps a reference to the target activity for as long as the button exists. It
    // ignores the clicked view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIssue();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_revoke, "method 'onRevoke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRevoke();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fund_management, "method 'onFundManagement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFundManagement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact, "method 'onContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_profile, "method 'onProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
  }
}
