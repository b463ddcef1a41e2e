/*
 * Connects ActivateAutoChargeActivity to its layout with ButterKnife: it looks up the
 * second-password view and the reactivate button, stores both in the activity's fields, and routes
 * button clicks to onReactivateClicked.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.SecondPassView;

public class ActivateAutoChargeActivity_ViewBinding implements Unbinder {
    @UiThread
    public ActivateAutoChargeActivity_ViewBinding(final ActivateAutoChargeActivity target, View source) {
        target.secondPassView = Utils.findRequiredViewAsType(source, R.id.secondPassView, "field 'secondPassView'", SecondPassView.class);
        target.reactivateButton = Utils.findRequiredView(source, R.id.btnReactivate, "field 'reactivateButton' and method 'onReactivateClicked'");
        // The listener is attached through the stored field, so the field must be assigned first;
        // a layout without btnReactivate throws before this line runs.
        target.reactivateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReactivateClicked(v);
            }
        });
    }

  @Override
  public void unbind() {
  }
}
