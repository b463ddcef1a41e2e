/*
 * Wires three wallet rows (statement, cash-out and transfer) to no-argument activity methods after
 * the base binding sets up the title and back button. None of the rows is stored as a field.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class WalletActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.linWalletTransaction,
          "method 'openStatement'");
    // Debounced listeners share one enabled flag, so a quick second tap on any bound view is
    // ignored until the next frame, and each method runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View poi) {
        target.openStatement();
      }
    });
    view = Utils.findRequiredView(source, R.id.linWalletCacheOut, "method 'openCashOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View poi) {
        target.openCashOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.linWalletMoneyTransfer,
          "method 'openTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View poi) {
        target.openTransfer();
      }
    });
  }

}
