package ir.drasaza.hamrahcard.activity.fund.verifytel;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.ui.customview.CountDownText;
import ir.drasaza.hamrahcard.activity.fund.FundLogoActivity_ViewBinding;

/**
 * Binds the code input, the countdown and the resend and accept clicks after the logo views from
 * the parent binding.
 */
public class FundRegisterVerifyTelActivity_ViewBinding extends FundLogoActivity_ViewBinding {
    @UiThread
    public FundRegisterVerifyTelActivity_ViewBinding(final FundRegisterVerifyTelActivity target, View source) {
        super(target, source);
        target.editVerifyCode = Utils.findRequiredViewAsType(source, 2131362338, "field 'editVerifyCode'", EditText.class);
        // The resend view is kept as btnResendSms, and onResendCode receives the tapped view.
        View resendView = Utils.findRequiredView(source, 2131362036, "field 'btnResendSms' and method 'onResendCode'");
        target.btnResendSms = resendView;
        resendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResendCode(v);
            }
        });
        target.countDownText = Utils.findRequiredViewAsType(source, 2131363356, "field 'countDownText'", CountDownText.class);
        // This onAccept takes the clicked view as an argument, unlike the no-argument onAccept of
        // the telephone screen.
        View acceptView = Utils.findRequiredView(source, 2131361998, "method 'onAccept'");
        acceptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccept(v);
            }
        });
    }
}
