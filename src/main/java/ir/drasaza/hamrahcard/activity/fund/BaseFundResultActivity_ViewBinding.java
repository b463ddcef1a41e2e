/*
 * Binds the result screen after the superclass binding. resultContentContainer is stored so that
 * initViews can add subclass content to it, and the OK button is routed to onOk, which finishes
 * the activity. The debounced listener keeps a double tap from calling onOk twice.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class BaseFundResultActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public BaseFundResultActivity_ViewBinding(BaseFundResultActivity target, View source) {
    super(target, source);

    target.resultContentContainer = Utils.findRequiredViewAsType(source, R.id.resultContentContainer, "field 'resultContentContainer'", ViewGroup.class);
    Utils.findRequiredView(source, R.id.btnOk, "method 'onOk'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }
}
