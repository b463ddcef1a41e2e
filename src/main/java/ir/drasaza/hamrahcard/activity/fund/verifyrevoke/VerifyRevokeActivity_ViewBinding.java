package ir.drasaza.hamrahcard.activity.fund.verifyrevoke;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.ui.customview.CountDownText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.activity.fund.BaseRevokeActivity_ViewBinding;

/**
 * Binds the verification input, the countdown and the retry and revoke clicks on top of the shared
 * revoke base binding.
 */
public class VerifyRevokeActivity_ViewBinding extends BaseRevokeActivity_ViewBinding {
    @UiThread
    public VerifyRevokeActivity_ViewBinding(final VerifyRevokeActivity target, View source) {
        super(target, source);
        target.textRevokeUnitValue = Utils.findRequiredViewAsType(source, 2131363387, "field 'textRevokeUnitValue'", TextView.class);
        target.editVerify = Utils.findRequiredViewAsType(source, 2131362337, "field 'editVerify'", HintEditText.class);
        target.textCountDown = Utils.findRequiredViewAsType(source, 2131363356, "field 'textCountDown'", CountDownText.class);
        // The retry view is kept as btnRetry as well as wired to onRetry, so the activity can
        // address the button it reacts to.
        View retryView = Utils.findRequiredView(source, 2131362037, "field 'btnRetry' and method 'onRetry'");
        target.btnRetry = retryView;
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetry();
            }
        });
        // Here the revoke view only gets a click handler, onRevokeClick; unlike RevokeActivity, no
        // field holds it.
        View revokeView = Utils.findRequiredView(source, 2131362039, "method 'onRevokeClick'");
        revokeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRevokeClick();
            }
        });
    }
}
