/*
 * Wires the fund dashboard's seven buttons to methods on the activity, after the parent binding
 * has done its own lookups. Each button is found by id in the inflated view and given a debouncing
 * listener that calls one target method, so taps become direct calls without any of the buttons
 * being kept in activity fields.
 */
package ir.drasaza.hamrahcard.activity.fund.dashboard;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class FundDashboardActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public FundDashboardActivity_ViewBinding(FundDashboardActivity target, View source) {
    // The parent binding runs first, so any views it assigns are ready before these listeners
    // exist.
    super(target, source);

    View view;
    // A missing id makes the lookup throw at bind time; the quoted text, which says 'onIssue'
    // while the listener calls showIssueTypeDialog, is used only in that error message.
    view = Utils.findRequiredView(source, R.id.btnIssue, "method 'onIssue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIssueTypeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRevoke, "method 'onRevoke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRevoke();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFundManagement, "method 'onFundManagement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOrdersList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContact, "method 'onContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFundsDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGuide, "method 'onHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the guide handler is handed the clicked view; every other handler here takes no
        // argument.
        target.onGuideClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnProfile, "method 'onProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProfileMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExit, "method 'onExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }
}
