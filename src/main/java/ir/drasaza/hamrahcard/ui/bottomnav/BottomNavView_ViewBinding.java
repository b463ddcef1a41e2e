/*
 * Wires a BottomNavView to its inflated layout for ButterKnife. The five icon ImageViews are
 * looked up and stored in the view's fields. Each of the five tab containers gets a click listener
 * that calls setSelectedIndex with a fixed position. Positions run 0 to 4 in the order home, card,
 * scan, accounts, transactions, so the container ids and these numbers must stay in step with how
 * setSelectedIndex reads them. The binding holds no state, and unbind has nothing to release.
 */
package ir.drasaza.hamrahcard.ui.bottomnav;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class BottomNavView_ViewBinding implements Unbinder {
  /**
   * Every lookup is required: an id missing from source, or an icon that is not an ImageView,
   * stops construction with an exception naming the field or method given in the string.
   */
  @UiThread
  public BottomNavView_ViewBinding(final BottomNavView target, View source) {
    target.homeIcon = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'homeIcon'", ImageView.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.imgCard, "field 'cardIcon'", ImageView.class);
    target.scanIcon = Utils.findRequiredViewAsType(source, R.id.imgScan, "field 'scanIcon'", ImageView.class);
    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.imgAccount, "field 'accountIcon'", ImageView.class);
    target.transactionsIcon = Utils.findRequiredViewAsType(source, R.id.imgTransactions, "field 'transactionsIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linHome, "method 'setSelectedIndex'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap selects the tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSelectedIndex(0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCard, "method 'setSelectedIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSelectedIndex(1);
      }
    });
    view = Utils.findRequiredView(source, R.id.linScan, "method 'setSelectedIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSelectedIndex(2);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAccounts, "method 'setSelectedIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSelectedIndex(3);
      }
    });
    view = Utils.findRequiredView(source, R.id.linTransactions, "method 'setSelectedIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSelectedIndex(4);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
