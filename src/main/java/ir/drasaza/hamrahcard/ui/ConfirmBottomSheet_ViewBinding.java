/*
 * Connects a ConfirmBottomSheet to its layout: it fills the two text fields and routes the accept
 * and cancel buttons to the sheet's handlers. All of this happens in the constructor, so binding
 * is done once when the object is built and unbind has nothing to release.
 */
package ir.drasaza.hamrahcard.ui;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class ConfirmBottomSheet_ViewBinding implements Unbinder {
    @UiThread
    public ConfirmBottomSheet_ViewBinding(ConfirmBottomSheet target, View source) {
        target.textTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.textMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", TextView.class);
        // Debounced listeners let a quick double tap reach onAccept or onCancel only once.
        butterknife.internal.Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccept();
            }
        });
        butterknife.internal.Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancel'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
