/*
 * Stores the amount EditText in RialCurrencyEditView's editText field and makes taps on the linBg
 * background call focusAndShowKeyboard with the background view. The background is not kept in a
 * field; it is found only to attach the debounced listener. Either id missing from the layout
 * fails the bind.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RialCurrencyEditView_ViewBinding implements Unbinder {
  @UiThread
  public RialCurrencyEditView_ViewBinding(final RialCurrencyEditView target, View source) {
    target.editText = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_edt_amount, "field 'editRialAmount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linBg, "method 'onBgClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.focusAndShowKeyboard(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
