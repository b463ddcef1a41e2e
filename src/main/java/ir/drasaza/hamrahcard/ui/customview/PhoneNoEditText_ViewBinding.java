/*
 * Binds PhoneNoEditText. editTel gets a TextWatcher that forwards each change to onTextChanged,
 * and btnClear is stored and wired to onClear. btnContact and btnMyNo are wired to onContact and
 * onMyNo without being kept as fields. The watcher is held in a field of the binding.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneNoEditText_ViewBinding implements Unbinder {
  private TextWatcher textWatcher;

  @UiThread
  public PhoneNoEditText_ViewBinding(final PhoneNoEditText target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.editTel, "field 'editTel' and method 'onTextChanged'");
    target.editTel = Utils.castView(view, R.id.editTel, "field 'editTel'", EditText.class);
    // Only onTextChanged forwards, passing the full new text. The before and after callbacks are
    // empty, so the view sees each change exactly once.
    textWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {}

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }
    };
    ((TextView)view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onClear'");
    target.btnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContact, "method 'onContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyNo, "method 'onMyNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyNo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
