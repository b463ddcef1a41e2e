package ir.drasaza.hamrahcard.activity.paymentinfo;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.ui.smalllist.V3SmallList;

/**
 * These lookups run after the superclass constructor has already set the same fields from the same
 * ids. These later assignments are the ones that remain.
 */
public class InternetPaymentInfoActivity_ViewBinding extends BaseChargeNetPaymentInfo_ViewBinding {
    @UiThread
    public InternetPaymentInfoActivity_ViewBinding(InternetPaymentInfoActivity target, View source) {
        super(target, source);
        target.smallList = Utils.findRequiredViewAsType(source, 2131363258, "field 'smallList'", V3SmallList.class);
        target.secondPassView = Utils.findRequiredViewAsType(source, 2131363150, "field 'secondPassView'", SecondPassViewV3.class);
        target.linCvv2 = Utils.findRequiredView(source, 2131362732, "field 'linCvv2'");
        target.editCvv2 = Utils.findRequiredViewAsType(source, 2131362349, "field 'editCvv2'", EditText.class);
    }
}
