/*
 * Verifies a phone number during fund registration with an SMS code. On initViews the screen binds
 * its views, registers an SMS consent receiver and starts consent listening. The resend button
 * calls getSejami with the "nationalCode" extra; on success this starts a 59-second countdown and
 * re-arms consent listening. A consented SMS fills its first five-digit run into the input. The
 * accept button sends the code and national code to getFundOtpProfile, whose result goes as Gson
 * JSON to FundProfileDetailsActivity.
 */
package ir.drasaza.hamrahcard.activity.fund.verifytel;

import app.fund.ui.ErrorTextActivity;

import app.sms.SmsRetrieverReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.gson.Gson;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.fundSubmit.FundProfileDetailsActivity;
import ir.drasaza.hamrahcard.models.fund.IsSejami;
import ir.drasaza.hamrahcard.models.fund.ResFundOtpProfile;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.CountDownText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FundRegisterVerifyTelActivity extends ErrorTextActivity {

    EditText codeInput;
    View resendButton;
    CountDownText countDown;


    /**
     * Unregisters the previous receiver before making a new one, so repeated calls from
     * restartSmsConsent keep only one registered. Without this, each old receiver would stay
     * registered and could also launch consent screens.
     */
    private void registerSmsReceiver() {
        if (smsUserConsentBroadcastReceiver != null) {
            unregisterReceiver(smsUserConsentBroadcastReceiver);
        }
        smsUserConsentBroadcastReceiver = new SmsRetrieverReceiver();

        smsUserConsentBroadcastReceiver.setListener(
                new SmsRetrieverReceiver.ConsentListener() {
                    @Override
                    public void onConsentIntent(Intent intent) {
                        startActivityForResult(intent, REQ_USER_CONSENT);
                    }

                    @Override
                    public void onTimeout() {
                    }
                });


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    /**
     * Gson turns the profile's fields into a JSON string so it fits in a String extra.
     */
    private String toJson(ResFundOtpProfile resFundOtpProfile) {
        return new Gson().toJson(resFundOtpProfile);
    }

    private void requestOtp() {
        showProgressDialog();
        Service.getInstance().getSejami(this, getIntent().getStringExtra("nationalCode"), new ApiResultListener<IsSejami>() {

            // The IsSejami value is not read; any successful response counts as the code being
            // sent.
            private void onSejamiSuccess(IsSejami isSejami, RootResponse root) {
                dismissProgressDialog();
                resendButton.setVisibility(View.GONE);
                countDown.setVisibility(View.VISIBLE);
                countDown.startCountDown(59);
                // Re-arms consent listening for the newly sent SMS; the receiver is replaced, not
                // duplicated.
                restartSmsConsent();
            }

            @Override
            public void onStatus(String message, Integer result, String returnResult, String returnValue) {
                handleWebServiceError(message, result, returnResult, returnValue, true);
            }

            @Override
            public void onResponse(IsSejami isSejami, RootResponse root) {
                onSejamiSuccess(isSejami, root);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                handleWebServiceError(message, throwable,true);
            }
        });
    }

    /**
     * Sends the code exactly as typed, untrimmed. On success it opens FundProfileDetailsActivity
     * without finishing this activity.
     */
    private void verifyOtp(String code) {
        showProgressDialog();
        final String nationalCode = this.getIntent().getStringExtra("nationalCode");
        Service.getInstance().getFundOtpProfile(this, nationalCode, code, new ApiResultListener<ResFundOtpProfile>() {

            private void onProfileLoaded(ResFundOtpProfile profile, RootResponse root) {
                dismissProgressDialog();
                final Intent intent = new Intent(FundRegisterVerifyTelActivity.this, FundProfileDetailsActivity.class);
                intent.putExtra("profile", toJson(profile));
                startActivity(intent);
            }

            @Override
            public void onStatus(String message, Integer result, String returnResult, String returnValue) {
                handleWebServiceError(message, result, returnResult, returnValue, true);
            }

            @Override
            public void onResponse(ResFundOtpProfile profile, RootResponse root) {
                onProfileLoaded(profile, root);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                handleWebServiceError(message, throwable,true);
            }
        });
    }

    /**
     * Bound to R.id.textError; shows the message for an empty code.
     */
    TextView errorText2;

    private void bindViews() {
        errorText2 = (TextView) findViewById(R.id.textError);

        codeInput = (EditText) findViewById(R.id.editVerifyCode);
        resendButton = findViewById(R.id.btnResendSms);
        countDown = (CountDownText) findViewById(R.id.textCountDown);

        // Set here so it is in place before initViews calls restartSmsConsent.
        senderPhoneNumber = "9810000001";

        findViewById(R.id.btnAccept).setOnClickListener(this::onAcceptClick);
    }

    private void restartSmsConsent() {
        registerSmsReceiver();

        startSmsUserConsent();
    }

    /**
     * Whitespace-only input counts as empty. setResult runs as soon as the request is sent, not
     * when the reply arrives.
     */
    void onAcceptClick(View view) {
        if (!codeInput.getText().toString().trim().isEmpty()) {
            verifyOtp(codeInput.getText().toString());
            setResult(RESULT_OK);
        } else {
            errorText2.setText(" لطفا کد را وارد کنید");
        }
    }

    void onResendClick(View view) {
        requestOtp();
    }

    @Override protected int getLayoutId() {
        return R.layout.fund_verify_tel_activity;
    }

    /**
     * bindViews must come first: restartSmsConsent relies on senderPhoneNumber, and the countdown
     * and resend wiring use the bound views.
     */
    @Override protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bindViews();
        restartSmsConsent();

        countDown.setUp(this);
        // When the countdown ends, the resend button reappears and the countdown hides, the
        // reverse of what onSejamiSuccess does.
        countDown.setCountDownListener(new CountDownText.CountDownListener() {
            @Override
            public void onCountDownFinished(CountDownText countDownText) {
                resendButton.setVisibility(View.VISIBLE);
                countDownText.setVisibility(View.GONE);
            }
        });
        resendButton.setOnClickListener(this::onResendClick);
    }

    /**
     * After consent, the first five-digit run in the SMS goes into codeInput. For example, "code
     * 48213" fills 48213. With no match the field is left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQ_USER_CONSENT) && (resultCode == RESULT_OK)) {
            if (data != null) {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                Pattern pattern = Pattern.compile("[\\d]{5}", Pattern.MULTILINE);
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    codeInput.setText(matcher.group(0));
                }
            }
        }
    }

}
