/*
 * Extends the SappActivity bindings with QrcodeCreatorActivity's QR image, amount field, hint text
 * and create button, and sends clicks on the create button to onCreateQr.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;

public class QrcodeCreatorActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public QrcodeCreatorActivity_ViewBinding(final QrcodeCreatorActivity target, View source) {
        // The parent bindings are filled first, so the base title field is set before these.
        super(target, source);
        target.imgQrImage = Utils.findRequiredViewAsType(source, R.id.imgQrImage, "field 'imgQrImage'", ImageView.class);
        target.editAmount = Utils.findRequiredViewAsType(source, R.id.editAmount, "field 'editAmount'", RialCurrencyHintText.class);
        target.textQrHint = Utils.findRequiredViewAsType(source, R.id.textQrHint, "field 'textQrHint'", TextView.class);
        // btnCreate is kept as a plain View, and its listener is attached through the field after
        // it is assigned; editAmount must be a RialCurrencyHintText, or the cast throws.
        target.btnCreate = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onCreateQr'");
        target.btnCreate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCreateQr();
            }
        });
    }
}
