/*
 * Looks up four views after the parent binding runs, using the same ids the base charge binding
 * uses for the small list, second password, cvv2 container and cvv2 input. No accept button or
 * click handler is bound here.
 */
package ir.drasaza.hamrahcard.activity.paymentinfo;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;
import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.ui.smalllist.V3SmallList;

/**
 * Fills the views PaymentInfoActivity2 declares for this screen from the ids of its content layout.
 */
public class InternetPaymentInfoActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public InternetPaymentInfoActivity_ViewBinding(InternetPaymentInfoActivity target, View source) {
        super(target, source);
        target.smallList = Utils.findRequiredViewAsType(source, 2131363258, "field 'smallList'", V3SmallList.class);
        target.secondPassView = Utils.findRequiredViewAsType(source, 2131363150, "field 'secondPassView'", SecondPassViewV3.class);
        // The label names linCvv2 while the value goes into cvv2Layout; the label only appears in
        // the error when the view is missing.
        target.cvv2Layout = Utils.findRequiredView(source, 2131362732, "field 'linCvv2'");
        target.cvv2Edit = Utils.findRequiredViewAsType(source, 2131362349, "field 'editCvv2'", EditText.class);
    }
}
