/*
 * Binds the national code EditText and routes debounced accept-button clicks to onAcceptClicked. A
 * layout without editNationalCode or btnAccept throws during construction.
 */
package ir.drasaza.hamrahcard.activity.pazire;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class PazireRegisterTelActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public PazireRegisterTelActivity_ViewBinding(PazireRegisterTelActivity target, View source) {
    super(target, source);

    target.nationalCodeEdit = Utils.findRequiredViewAsType(source, R.id.editNationalCode, "field 'editNationalCode'", EditText.class);
    // Only the click is kept; the button itself is not assigned to any field.
    View view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'");
    // Debounced, so a double tap sends one onAcceptClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClicked(clickedView);
      }
    });
  }
}
