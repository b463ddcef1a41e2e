/*
 * Binds TextOperatorPickerView's three TextCardButtons and sends each tap to the matching
 * selection method: cardRightel calls selectRightel, cardMCI calls selectMci and cardIrancell
 * calls selectIrancell. The ids are the same three that the icon picker's binding uses, but the
 * buttons are typed as TextCardButton instead of IconCardButton. Each view is found once, cast for
 * its field and given a debounced listener. A missing id or a view of another type fails the bind.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.ui.TextCardButton;

public class TextOperatorPickerView_ViewBinding implements Unbinder {
  @UiThread
  public TextOperatorPickerView_ViewBinding(final TextOperatorPickerView target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.cardRightel, "field 'rightelButton' and method 'selectRightel'");
    target.rightelButton = Utils.castView(view, R.id.cardRightel, "field 'rightelButton'", TextCardButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRightel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardMCI, "field 'mciButton' and method 'selectMci'");
    target.mciButton = Utils.castView(view, R.id.cardMCI, "field 'mciButton'", TextCardButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMci();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardIrancell, "field 'irancellButton' and method 'selectIrancell'");
    target.irancellButton = Utils.castView(view, R.id.cardIrancell, "field 'irancellButton'", TextCardButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectIrancell();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
