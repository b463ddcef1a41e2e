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
    view = Utils.findRequiredView(source, R.id.cardRightel, "field 'cardRightel' and method 'onRightel'");
    target.cardRightel = Utils.castView(view, R.id.cardRightel, "field 'cardRightel'", TextCardButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardMCI, "field 'cardMCI' and method 'onMCI'");
    target.cardMCI = Utils.castView(view, R.id.cardMCI, "field 'cardMCI'", TextCardButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMCI();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardIrancell, "field 'cardIrancell' and method 'onIrancell'");
    target.cardIrancell = Utils.castView(view, R.id.cardIrancell, "field 'cardIrancell'", TextCardButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIrancell();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
