package ir.drasaza.hamrahcard.UI.customview;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RialCurrencyEditView_ViewBinding implements Unbinder {
  @UiThread
  public RialCurrencyEditView_ViewBinding(final RialCurrencyEditView target, View source) {
    target.editRialAmount = Utils.findRequiredViewAsType(source, 2131362901, "field 'editRialAmount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, 2131362718, "method 'onBgClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBgClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
