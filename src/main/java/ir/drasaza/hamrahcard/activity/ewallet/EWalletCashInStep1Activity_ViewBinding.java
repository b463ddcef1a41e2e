/*
 * Binds the first cash-in step's views onto its activity. The superclass binds the shared views
 * first. Then the item selector and amount field are looked up by id and stored on the target, and
 * the accept button is wired to onAcceptClicked. Each lookup is required, so a layout without one
 * of these ids fails while binding instead of leaving a null field.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.ItemSelectorView;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyEditView;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class EWalletCashInStep1Activity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public EWalletCashInStep1Activity_ViewBinding(EWalletCashInStep1Activity target, View source) {
    super(target, source);

    target.itemSelector = Utils.findRequiredViewAsType(source, R.id.itemSelectorView, "field 'itemSelectorView'", ItemSelectorView.class);
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.rialCurrencyEditView, "field 'rialCurrencyEditView'", RialCurrencyEditView.class);
    // The debouncing listener drops repeated taps that arrive in quick succession, so
    // onAcceptClicked is not started twice by one double tap.
    Utils.findRequiredView(source, R.id.btnAccept, "method 'onAcceptClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked(p0);
      }
    });
  }
}
