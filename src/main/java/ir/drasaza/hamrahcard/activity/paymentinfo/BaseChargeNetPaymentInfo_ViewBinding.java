/*
 * Fills the base charge screen's view fields from the source tree after the parent binding runs,
 * and makes the accept button call onAccept on each debounced tap. Every lookup is required, so a
 * layout missing any of these views throws while the binding is built, before the activity can use
 * the fields.
 */
package ir.drasaza.hamrahcard.activity.paymentinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.ui.smalllist.V3SmallList;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class BaseChargeNetPaymentInfo_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public BaseChargeNetPaymentInfo_ViewBinding(BaseChargeNetPaymentInfo target, View source) {
        super(target, source);
        target.smallList = Utils.findRequiredViewAsType(source, 2131363258, "field 'smallList'", V3SmallList.class);
        // One lookup serves both as the btnAccept field and as the click target, so the activity
        // changes the same button it listens on.
        View acceptView = Utils.findRequiredView(source, 2131361998, "field 'btnAccept' and method 'onAccept'");
        // castView checks that the found view is a Button and throws with the field label if it is
        // not.
        target.btnAccept = Utils.castView(acceptView, 2131361998, "field 'btnAccept'", Button.class);
        acceptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccept();
            }
        });
        target.secondPassView = Utils.findRequiredViewAsType(source, 2131363150, "field 'secondPassView'", SecondPassViewV3.class);
        // The cvv2 container and the list background are kept as plain View, so no type check is
        // made for them.
        target.linCvv2 = Utils.findRequiredView(source, 2131362732, "field 'linCvv2'");
        target.editCvv2 = Utils.findRequiredViewAsType(source, 2131362349, "field 'editCvv2'", EditText.class);
        target.textOpInfo = Utils.findRequiredViewAsType(source, 2131363377, "field 'textOpInfo'", TextView.class);
        target.operatorImg = Utils.findRequiredViewAsType(source, 2131362979, "field 'operatorImg'", ImageView.class);
        target.linSmallListBg = Utils.findRequiredView(source, 2131362776, "field 'linSmallListBg'");
    }
}
