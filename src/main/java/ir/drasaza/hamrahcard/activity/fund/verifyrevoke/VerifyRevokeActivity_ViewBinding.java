package ir.drasaza.hamrahcard.activity.fund.verifyrevoke;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.ui.customview.CountDownText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

/**
 * Binds the verification input, the countdown and the retry and revoke clicks on top of the title
 * binding.
 */
public class VerifyRevokeActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public VerifyRevokeActivity_ViewBinding(final VerifyRevokeActivity target, View source) {
        super(target, source);
        target.revokeUnitValue = Utils.findRequiredViewAsType(source, 2131363387, "field 'revokeUnitValue'", TextView.class);
        target.verifyInput = Utils.findRequiredViewAsType(source, 2131362337, "field 'verifyInput'", HintEditText.class);
        target.countDown = Utils.findRequiredViewAsType(source, 2131363356, "field 'countDown'", CountDownText.class);
        // The retry view is kept as retryButton as well as wired to resendRevokeOtp, so the activity can
        // address the button it reacts to.
        View retryView = Utils.findRequiredView(source, 2131362037, "field 'retryButton' and method 'resendRevokeOtp'");
        target.retryButton = retryView;
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resendRevokeOtp();
            }
        });
        // Here the revoke view only gets a click handler, submitVerifyCode; unlike RevokeActivity, no
        // field holds it.
        View revokeView = Utils.findRequiredView(source, 2131362039, "method 'submitVerifyCode'");
        revokeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitVerifyCode();
            }
        });
    }
}
