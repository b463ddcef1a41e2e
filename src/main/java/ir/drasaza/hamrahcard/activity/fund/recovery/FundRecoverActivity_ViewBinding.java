/*
 * Binds the fund recovery screen: the telEdit and nationalCodeEdit inputs are assigned to the
 * activity, and the ok button's debounced click calls validateAndRecover, which can read both
 * fields because they are set first.
 */
package ir.drasaza.hamrahcard.activity.fund.recovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class FundRecoverActivity_ViewBinding implements Unbinder {
  @UiThread
  public FundRecoverActivity_ViewBinding(FundRecoverActivity target, View source) {
    // Both inputs are plain EditText fields.
    target.telEdit = Utils.findRequiredViewAsType(source, R.id.editTel, "field 'telEdit'", EditText.class);
    target.nationalCodeEdit = Utils.findRequiredViewAsType(source, R.id.editNationalCode, "field 'nationalCodeEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'validateAndRecover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateAndRecover();
      }
    });
  }

  /**
   * unbind is empty, so the fields and listener stay in place after unbinding.
   */
  @Override
  public void unbind() {
  }
}
