/*
 * Wires LoanPaymentActivity's barcode-reader button so that a click starts the activity's QR scan
 * through startQrScan.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class LoanPaymentActivity_ViewBinding implements Unbinder {
    @UiThread
    public LoanPaymentActivity_ViewBinding(final LoanPaymentActivity target, View source) {
        Utils.findRequiredView(source, R.id.btn_barcode_reader, "method 'onBarcodeReader'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The view that was tapped is not passed on to the activity.
                target.startQrScan();
            }
        });
    }

  /**
   * Nothing is released on unbind; the listener stays attached to the button.
   */
  @Override
  public void unbind() {
  }
}
