/*
 * Binds VerifyBottomSheetDialog to its layout when constructed: it fills the countdown, wait and
 * try-again text views and the code field, and wires three debounced click handlers. The try-again
 * label is both a field and a click target, while cancel and verify are reached only through their
 * listeners. Every id is required in the source view.
 */
package ir.drasaza.hamrahcard.ui;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ir.drasaza.hamrahcard.ui.customview.CountDownText;

public class VerifyBottomSheetDialog_ViewBinding implements Unbinder {
    @UiThread
    public VerifyBottomSheetDialog_ViewBinding(VerifyBottomSheetDialog target, View source) {
        target.textCountDown = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textCountDown, "field 'textCountDown'", CountDownText.class);
        target.txtPleaseWait = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtPleaseWait, "field 'txtPleaseWait'", TextView.class);
        // One lookup feeds both the txtTryAgain field and its click listener, and castView checks
        // that the view is a TextView.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.txtTryAgain, "field 'txtTryAgain' and method 'onTryAgain'");
        target.txtTryAgain = butterknife.internal.Utils.castView(view, R.id.txtTryAgain, "field 'txtTryAgain'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTryAgain();
            }
        });
        target.editVerify = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editVerify, "field 'editVerify'", EditText.class);
        butterknife.internal.Utils.findRequiredView(source, R.id.btnVerifyCancel, "method 'onCancel'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
        // Debouncing keeps a quick double tap from running onVerify twice.
        butterknife.internal.Utils.findRequiredView(source, R.id.btnVerify, "method 'onVerify'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVerify();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
