package ir.drasaza.hamrahcard.activity.fund.revoke;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

/**
 * Adds the licence info list, the revoke button and the revoke count input on top of the views
 * bound by the title binding; the summary list is looked up by the screen's FundSummaryActivity base.
 */
public class RevokeActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public RevokeActivity_ViewBinding(final RevokeActivity target, View source) {
        super(target, source);
        target.infoList = Utils.findRequiredViewAsType(source, 2131363260, "field 'infoList'", GeneralSmallList.class);
        // The same view is both the revokeButton field and the onSubmitRevoke click target, so the activity
        // can change the very button it listens on.
        View revokeView = Utils.findRequiredView(source, 2131362039, "field 'revokeButton' and method 'onSubmitRevoke'");
        target.revokeButton = revokeView;
        revokeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitRevoke();
            }
        });
        // The type check makes binding fail if this view is not a HintEditText.
        target.countEditText = Utils.findRequiredViewAsType(source, 2131362328, "field 'countEditText'", HintEditText.class);
    }
}
