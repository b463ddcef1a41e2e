/*
 * Binds the QR scanner screen, which stores no views. It only finds the enter-code button and
 * routes its debounced taps to showEnterCodeDialog. unbind has no body, so nothing is released.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class EWalletQRScannerActivity_ViewBinding implements Unbinder {
  @UiThread
  public EWalletQRScannerActivity_ViewBinding(EWalletQRScannerActivity target, View source) {

    Utils.findRequiredView(source, R.id.btnEnterCode, "method 'onEnterCode'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEnterCodeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
