/*
 * Binds FundLogoActivity's optional error text view. findOptionalViewAsType leaves textError null
 * when the layout lacks that id instead of failing. unbind has no body.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class FundLogoActivity_ViewBinding implements Unbinder {
  @UiThread
  public FundLogoActivity_ViewBinding(FundLogoActivity target, View source) {

    target.textError = Utils.findOptionalViewAsType(source, R.id.textError, "field 'textError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
