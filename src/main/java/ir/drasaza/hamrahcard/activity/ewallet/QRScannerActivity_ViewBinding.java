/*
 * Binds btnEnterCode to onEnterCode with a debouncing listener. unbind releases nothing, so the
 * listener stays on the view.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class QRScannerActivity_ViewBinding implements Unbinder {
  public QRScannerActivity_ViewBinding(final QRScannerActivity target, View view) {
    Utils.findRequiredView(view, R.id.btnEnterCode, "method 'onEnterCode'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterCode();
      }
    });
  }

  @Override
  public void unbind() {

  }
}
