package ir.drasaza.hamrahcard.activity.fund.revoke;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.activity.fund.BaseRevokeActivity_ViewBinding;

/**
 * Adds the licence info list, the revoke button and the revoke count input on top of the views
 * bound by the shared revoke base binding.
 */
public class RevokeActivity_ViewBinding extends BaseRevokeActivity_ViewBinding {
    @UiThread
    public RevokeActivity_ViewBinding(final RevokeActivity target, View source) {
        super(target, source);
        target.smallListLicInfo = Utils.findRequiredViewAsType(source, 2131363260, "field 'smallListLicInfo'", GeneralSmallList.class);
        // The same view is both the btnRevoke field and the onRevoke click target, so the activity
        // can change the very button it listens on.
        View revokeView = Utils.findRequiredView(source, 2131362039, "field 'btnRevoke' and method 'onRevoke'");
        target.btnRevoke = revokeView;
        revokeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRevoke();
            }
        });
        // The type check makes binding fail if this view is not a HintEditText.
        target.editRevokeCount = Utils.findRequiredViewAsType(source, 2131362328, "field 'editRevokeCount'", HintEditText.class);
    }
}
