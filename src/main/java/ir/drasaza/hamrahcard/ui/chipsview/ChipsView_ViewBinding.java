/*
 * Looks up the required ViewGroup with id linChipsContainer under source and stores it in the
 * ChipsView's chipsContainer field. Construction fails if the id is absent or the view found is
 * not a ViewGroup.
 */
package ir.drasaza.hamrahcard.ui.chipsview;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChipsView_ViewBinding implements Unbinder {
  @UiThread
  public ChipsView_ViewBinding(ChipsView target, View source) {
    target.chipsContainer = Utils.findRequiredViewAsType(source, R.id.linChipsContainer, "field 'linChipsContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
