/*
 * Looks up the single account-number edit field in the inflated layout and stores it on the
 * activity; no click handlers are set.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;

public class SejamAccountInfoActivity_ViewBinding implements Unbinder {
    @UiThread
    public SejamAccountInfoActivity_ViewBinding(SejamAccountInfoActivity target, View source) {
        // Throws if edit_account_no is missing or is not a HintEditText.
        target.accountNumberInput = Utils.findRequiredViewAsType(source, R.id.edit_account_no, "field 'editAccountNo'", HintEditText.class);

    }

  @Override
  public void unbind() {
  }
}
