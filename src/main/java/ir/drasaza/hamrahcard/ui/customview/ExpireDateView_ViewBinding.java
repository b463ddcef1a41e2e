/*
 * Binds ExpireDateView's year and month EditTexts and routes their clicks and focus changes to the
 * view's onClick(EditText) and onFocusChange methods. Each field is found once, and the same View
 * both fills the field and receives both listeners.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpireDateView_ViewBinding implements Unbinder {
  @UiThread
  public ExpireDateView_ViewBinding(final ExpireDateView target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.editYear, "field 'editYear', method 'onClick', and method 'onFocusChange'");
    target.editYear = Utils.castView(view, R.id.editYear, "field 'editYear'", EditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked View to EditText for the handler's parameter and throws if
        // it is some other type. The strings name the listener and handler methods for that error.
        target.onClick(Utils.castParam(v, "doClick", 0, "onClick", 0, EditText.class));
      }
    });
    // Focus changes use a plain listener with no debouncing, so every gain and loss of focus
    // reaches onFocusChange.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(v, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.editMonth, "field 'editMonth', method 'onClick', and method 'onFocusChange'");
    target.editMonth = Utils.castView(view, R.id.editMonth, "field 'editMonth'", EditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.castParam(v, "doClick", 0, "onClick", 0, EditText.class));
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(v, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
