package ir.drasaza.hamrahcard.UI.bottomnav;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills BottomNavView's five icon fields and binds its five tab handlers. Every lookup is
 * required, so a layout missing any of these ids throws here, not on first use.
 */
public class BottomNavView_ViewBinding implements Unbinder {
  @UiThread
  public BottomNavView_ViewBinding(BottomNavView target, View source) {
    target.imgHome = Utils.findRequiredViewAsType(source, 2131362572, "field 'imgHome'", ImageView.class);
    target.imgCard = Utils.findRequiredViewAsType(source, 2131362570, "field 'imgCard'", ImageView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, 2131362579, "field 'imgScan'", ImageView.class);
    target.imgAccount = Utils.findRequiredViewAsType(source, 2131362567, "field 'imgAccount'", ImageView.class);
    target.imgTransactions = Utils.findRequiredViewAsType(source, 2131362581, "field 'imgTransactions'", ImageView.class);
    View view;
    // Clicks go to views with their own ids, separate from the icon fields above.
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap runs a tab handler once.
    view = Utils.findRequiredView(source, 2131362740, "method 'onHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHome();
      }
    });
    view = Utils.findRequiredView(source, 2131362720, "method 'onCards'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCards();
      }
    });
    view = Utils.findRequiredView(source, 2131362773, "method 'onScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScan();
      }
    });
    view = Utils.findRequiredView(source, 2131362713, "method 'onAccounts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccounts();
      }
    });
    view = Utils.findRequiredView(source, 2131362782, "method 'onTransactions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTransactions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
