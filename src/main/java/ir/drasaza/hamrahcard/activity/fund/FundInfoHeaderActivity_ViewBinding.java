/*
 * Binds the PercentView from the fund header after the shared superclass binding. The fund screen
 * bindings that extend this class call this constructor first, so the header is bound before their
 * own fields.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.PercentView;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class FundInfoHeaderActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public FundInfoHeaderActivity_ViewBinding(FundInfoHeaderActivity target, View source) {
    super(target, source);

    target.percentView = Utils.findRequiredViewAsType(source, R.id.percentView, "field 'percentView'", PercentView.class);
  }
}
