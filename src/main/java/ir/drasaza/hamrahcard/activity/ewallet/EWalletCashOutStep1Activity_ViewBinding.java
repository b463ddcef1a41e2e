/*
 * Binds the first cash-out step's views onto its activity after the superclass binding. The
 * destination card input, change-account button, second-password view, amount input and commission
 * hint are stored on the target, and two buttons are wired to click handlers. The change-account
 * button is both stored and given a listener, while the cashout button only gets a listener. Every
 * lookup is required, so a missing id stops binding with an error.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.SecondPassView;
import ir.drasaza.hamrahcard.ui.customview.DestCardEditText;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyEditView;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class EWalletCashOutStep1Activity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public EWalletCashOutStep1Activity_ViewBinding(EWalletCashOutStep1Activity target, View source) {
    super(target, source);

    target.cardInput = Utils.findRequiredViewAsType(source, R.id.destCardEditText, "field 'destCardEditText'", DestCardEditText.class);
    // The field and the clickable view are one object, so changes the activity makes through
    // changeAccountButton apply to the same button that calls onChangeAccountClick.
    target.changeAccountButton = Utils.findRequiredView(source, R.id.btnChangeAccount, "field 'btnChangeAccount' and method 'onChangeAccount'");
    target.changeAccountButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeAccountClick(p0);
      }
    });
    target.secondPassView = Utils.findRequiredViewAsType(source, R.id.secondPassView, "field 'secondPassView'", SecondPassView.class);
    target.amountInput = Utils.findRequiredViewAsType(source, R.id.rialCurrencyEditView, "field 'rialCurrencyEditView'", RialCurrencyEditView.class);
    target.commissionHint = Utils.findRequiredViewAsType(source, R.id.textCommissionHint, "field 'textCommissionHint'", TextView.class);
    // btnCashout is not stored. Only its debounced click handler is attached, so onCashoutClick is not
    // called twice by one quick double tap.
    Utils.findRequiredView(source, R.id.btnCashout, "method 'onCashout'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashoutClick(p0);
      }
    });
  }
}
