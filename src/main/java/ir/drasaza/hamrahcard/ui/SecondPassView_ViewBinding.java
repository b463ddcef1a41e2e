/*
 * Fills SecondPassView's editPass field and btnRamzsaz button from the layout when constructed. It
 * attaches no listeners of its own, and both ids must exist in the source view.
 */
package ir.drasaza.hamrahcard.ui;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

public class SecondPassView_ViewBinding implements Unbinder {
    @UiThread
    public SecondPassView_ViewBinding(SecondPassView target, View source) {
        target.editPass = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edt_pass, "field 'editPass'", CustomEditText.class);
        target.btnRamzsaz = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.paymentInfo_btnRamzsaz, "field 'btnRamzsaz'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
