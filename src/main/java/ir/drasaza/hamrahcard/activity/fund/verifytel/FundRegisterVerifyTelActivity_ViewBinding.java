package ir.drasaza.hamrahcard.activity.fund.verifytel;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CountDownText;

/**
 * Binds the error text, the code input, the countdown and the resend and accept clicks.
 */
public class FundRegisterVerifyTelActivity_ViewBinding implements Unbinder {
    @UiThread
    public FundRegisterVerifyTelActivity_ViewBinding(final FundRegisterVerifyTelActivity target, View source) {
        target.errorText2 = Utils.findOptionalViewAsType(source, R.id.textError, "field 'errorText2'", TextView.class);
        target.codeInput = Utils.findRequiredViewAsType(source, 2131362338, "field 'codeInput'", EditText.class);
        // The resend view is kept as resendButton, and onResendClick receives the tapped view.
        View resendView = Utils.findRequiredView(source, 2131362036, "field 'resendButton' and method 'onResendClick'");
        target.resendButton = resendView;
        resendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResendClick(v);
            }
        });
        target.countDown = Utils.findRequiredViewAsType(source, 2131363356, "field 'countDown'", CountDownText.class);
        // onAcceptClick takes the clicked view as an argument.
        View acceptView = Utils.findRequiredView(source, 2131361998, "method 'onAcceptClick'");
        acceptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAcceptClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
