package ir.drasaza.hamrahcard.UI;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ir.drasaza.hamrahcard.UI.customview.CustomEditText;

/**
 * Both views are required. Binding throws if either id is missing or a view has another type.
 */
public class SecondPassView_ViewBinding implements Unbinder {
    @UiThread
    public SecondPassView_ViewBinding(SecondPassView target, View source) {
        target.editPass = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362361, "field 'editPass'", CustomEditText.class);
        target.btnRamzsaz = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363004, "field 'btnRamzsaz'", Button.class);
    }
}
