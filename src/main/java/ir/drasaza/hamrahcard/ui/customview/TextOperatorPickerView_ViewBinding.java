package ir.drasaza.hamrahcard.UI.customview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.UI.TextCardButton;

public class TextOperatorPickerView_ViewBinding implements Unbinder {
  @UiThread
  public TextOperatorPickerView_ViewBinding(final TextOperatorPickerView target, View source) {
    View view;
    view = Utils.findRequiredView(source, 2131362152, "field 'cardRightel' and method 'onRightel'");
    target.cardRightel = Utils.castView(view, 2131362152, "field 'cardRightel'", TextCardButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightel();
      }
    });
    view = Utils.findRequiredView(source, 2131362150, "field 'cardMCI' and method 'onMCI'");
    target.cardMCI = Utils.castView(view, 2131362150, "field 'cardMCI'", TextCardButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMCI();
      }
    });
    view = Utils.findRequiredView(source, 2131362149, "field 'cardIrancell' and method 'onIrancell'");
    target.cardIrancell = Utils.castView(view, 2131362149, "field 'cardIrancell'", TextCardButton.class);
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
