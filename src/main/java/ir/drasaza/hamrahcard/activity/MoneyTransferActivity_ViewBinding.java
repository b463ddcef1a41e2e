/*
 * Attaches a single click handler: tapping MoneyTransferActivity's barcode-reader button calls
 * onBarcodeReader.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class MoneyTransferActivity_ViewBinding implements Unbinder {
    @UiThread
    public MoneyTransferActivity_ViewBinding(final MoneyTransferActivity target, View source) {
        // The button is required, so a layout without btn_barcode_reader throws during binding
        // instead of leaving the button without a handler.
        Utils.findRequiredView(source, R.id.btn_barcode_reader, "method 'onBarcodeReader'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBarcodeReader();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
