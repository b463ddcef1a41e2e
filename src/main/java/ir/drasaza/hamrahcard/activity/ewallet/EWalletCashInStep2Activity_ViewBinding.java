/*
 * Binds the second cash-in step after the superclass binding. It stores the amount text and the
 * second-password view on the target and routes accept taps to onAcceptClick. The lookups are
 * required and throw if an id is absent from the inflated layout, so the activity can rely on both
 * fields being non-null once binding returns.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class EWalletCashInStep2Activity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public EWalletCashInStep2Activity_ViewBinding(EWalletCashInStep2Activity target, View source) {
    super(target, source);

    target.amountText = Utils.findRequiredViewAsType(source, R.id.textAmount, "field 'textAmount'", TextView.class);
    target.secondPassView = Utils.findRequiredViewAsType(source, R.id.secondPassView, "field 'secondPassView'", SecondPassViewV3.class);
    // The debounced listener keeps a fast double tap from calling onAcceptClick twice.
    Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick(p0);
      }
    });
  }
}
