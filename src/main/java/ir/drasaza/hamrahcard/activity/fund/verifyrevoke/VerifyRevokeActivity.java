/*
 * Confirms a revocation of fund units with an SMS code. launch passes the licenses, fund info, NAV
 * info and unit count as extras. When the parent calls fillPrices, the screen reads the count and
 * licenses, binds its views and registers an SMS consent receiver for a fixed sender. A consented
 * SMS has its first five-digit run copied into the input. submitVerifyCode checks the input and
 * calls requestRevoke; on success this opens FundSimpleResultActivity and finishes with RESULT_OK.
 * The retry button calls sendRevokeOtp, which asks for a new code and restarts the 59-second
 * countdown.
 */
package ir.drasaza.hamrahcard.activity.fund.verifyrevoke;

import app.fund.ui.FundSummaryActivity;

import app.sms.SmsRetrieverReceiver;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.simpleresult.FundSimpleResultActivity;
import ir.drasaza.hamrahcard.models.fund.FundInfo;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResFundLicenses;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.CountDownText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyRevokeActivity extends FundSummaryActivity {

    TextView revokeUnitValue;
    HintEditText verifyInput;
    CountDownText countDown;
    View retryButton;
    /**
     * Number of units to revoke, read from the "revokeCount" extra in fillPrices.
     */
    private int revokeCount;
    /**
     * Read from the "fundLicenses" extra in fillPrices; requestRevoke needs it non-null.
     */
    private ResFundLicenses licenses;

    /**
     * The receiver hands its consent intent to startActivityForResult with REQ_USER_CONSENT, and
     * the reply arrives in onActivityResult. Registering with SmsRetriever.SEND_PERMISSION limits
     * broadcasts to senders holding that permission. On API 26 and up, the overload with flags
     * marks the receiver exported.
     */
    private void registerSmsReceiver() {
        smsUserConsentBroadcastReceiver = new SmsRetrieverReceiver();

        smsUserConsentBroadcastReceiver.setListener(
                new SmsRetrieverReceiver.ConsentListener() {
                    @Override public void onConsentIntent(Intent consentIntent) {
                        startActivityForResult(consentIntent, REQ_USER_CONSENT);
                    }

                    // On a timeout the input is left as is, so the user can still type the code.
                    @Override public void onTimeout() {
                        // No implementation
                    }
                });

        IntentFilter filter = new IntentFilter();
        filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(smsUserConsentBroadcastReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsUserConsentBroadcastReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    /**
     * licenses is read back with getSerializable, so it must be Serializable. requestCode is
     * unboxed, so passing null throws NullPointerException.
     */
    public static void launch(Activity context, ResFundLicenses licenses, ResFundInfo fundInfo, ResNavInfo navInfo, Integer revokeUnits, Integer requestCode) {
        Intent intent = new Intent(context, VerifyRevokeActivity.class);
        intent.putExtra("fundLicenses", licenses);
        intent.putExtra("revokeCount", revokeUnits);
        intent.putExtra("navInfo", navInfo);
        intent.putExtra("fundInfo", fundInfo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs from fillPrices, so neither the retry nor the revoke button responds before fillPrices
     * has been called.
     */
    private void bindViews() {
        revokeUnitValue = (TextView) findViewById(R.id.textRevokeUnitValue);
        verifyInput = (HintEditText) findViewById(R.id.editVerify);
        countDown = (CountDownText) findViewById(R.id.textCountDown);
        retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this::onRetryClick);
        findViewById(R.id.btnRevoke).setOnClickListener(this::onRevokeClick);
    }

    private void onRetryClick(View view) {
        resendRevokeOtp();
    }

    private void onRevokeClick(View view) {
        submitVerifyCode();
    }

    /**
     * Empty input, or input shorter than 5 characters, shows an error dialog and stops. Longer
     * input is accepted as is.
     */
    void submitVerifyCode() {
        String stringValue = verifyInput.getText().toString();
        String verifyCode;
        if (stringValue.isEmpty()) {
            showMessageDialog(R.string.titleError, R.string.insertSmsVerifyCode, true);
            return;
        } else if (stringValue.length()<5) {
            showMessageDialog(R.string.titleError, R.string.smsVerifyCodeIsIncompleted, true);
            return;
        } else {
            verifyCode = stringValue;
        }

        // Leading zeros are lost here: "01234" is sent as 1234. Non-digits, or a value beyond int
        // range such as "9999999999", throw NumberFormatException.
        Integer otpSerial = Integer.valueOf(verifyCode);

        requestRevoke(licenses, revokeCount, otpSerial);
    }

    /**
     * setResult comes before finish so the caller of launch gets RESULT_OK. The result screen is
     * started before this activity closes.
     */
    protected void onRevokeSuccess() {
        setResult(RESULT_OK);
        FundSimpleResultActivity.startWithResourceText(this, R.string.revokeRequestSavedSuccessfully);
        finish();
    }

    /**
     * licenses must not be null because getLicenseNo is called on it. The fund code sent is
     * AppUtils.fundCode.
     */
    protected void requestRevoke(ResFundLicenses licenses, Integer units, Integer verifyCode) {
        showProgressDialog();
        Service.getInstance().revokeFund(this, units, licenses.getLicenseNo(), verifyCode, AppUtils.fundCode, new ApiResultListener<Integer>() {

            private void onOkClick(View v) {
                finish();
            }

            private void onOkWithResultClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            // The Integer result and root are not read; any successful response counts as a saved
            // revocation.
            private void handleSuccess(Integer result, RootResponse root) {
                dismissProgressDialog();
                onRevokeSuccess();
            }

            @Override
            public void onStatus(String message, Integer result, String returnResult, String returnValue) {
                // Status 74 shows a notice whose button just finishes. Status 75 shows an error
                // whose button finishes with RESULT_OK. Every other status goes to
                // handleWebServiceError.
                if (result==74) {
                    dismissProgressDialog();
                    showMessageDialog("توجه", message, "تایید", false, v -> onOkClick(v));
                } else if (result==75) {
                    dismissProgressDialog();
                    showMessageDialog("خطا", message, "تایید", false, v -> onOkWithResultClick(v));
                } else {
                    handleWebServiceError(message, result, returnResult, returnValue);
                }
            }

            @Override
            public void onResponse(Integer result, RootResponse root) {
                handleSuccess(result, root);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                dismissProgressDialog();
                handleWebServiceError(message, throwable);
            }
        });
    }

    /**
     * Requests a fresh code through updateFundInfo, with only the fund code set from
     * AppUtils.fundCode.
     */
    protected void sendRevokeOtp() {
        showProgressDialog();
        final FundInfo fundInfo = new FundInfo();
        fundInfo.setFundCode((long) AppUtils.fundCode);
        Service.getInstance().updateFundInfo(this, fundInfo, new ApiResultListener<Boolean>() {

            // The countdown only starts and the retry button only hides after a successful
            // response. When the countdown ends, the listener set in fillPrices shows retry again.
            private void onOtpSent(Boolean otpSent, RootResponse root) {
                dismissProgressDialog();
                countDown.startCountDown(59);
                countDown.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            }

            @Override
            public void onStatus(String message, Integer result, String returnResult, String returnValue) {
                handleWebServiceError(message, result, returnResult, returnValue);
            }

            @Override
            public void onResponse(Boolean otpSent, RootResponse root) {
                onOtpSent(otpSent, root);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                handleWebServiceError(message, throwable);
            }
        });
    }

    @Override protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
    }

    /**
     * Inflated without attaching; the parent places it.
     */
    @Override public View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.merge_revoke_verify_content, parent, false);
    }

    /**
     * Reads the SMS body after the user grants consent and copies the first run of five digits
     * into the input. For example, "code 48213" fills 48213, and "123456" fills 12345. With no
     * match the input is unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQ_USER_CONSENT) && (resultCode == RESULT_OK)) {
            if (data != null) {
                // getStringExtra returns null when the extra is absent, and Pattern.matcher then
                // throws NullPointerException.
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                Pattern pattern = Pattern.compile("[\\d]{5}", Pattern.MULTILINE);
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    verifyInput.setText(matcher.group(0));
                }
            }
        }
    }

    /**
     * Screen setup lives here, so it runs once the parent supplies fund and NAV info. The extras
     * are read before revokeUnitValue shows the count. bindViews runs before countDown.setUp,
     * since that needs the bound view. senderPhoneNumber is set before registerSmsReceiver and
     * startSmsUserConsent run.
     */
    @Override protected void fillPrices(ResFundInfo fundInfo, ResNavInfo navInfo) {
        super.fillPrices(fundInfo, navInfo);

        // getInt returns 0 when the key is missing; launch always stores it.
        revokeCount = getIntent().getExtras().getInt("revokeCount");
        licenses = (ResFundLicenses) getIntent().getExtras().getSerializable("fundLicenses");

        bindViews();
        countDown.setUp(this);
        revokeUnitValue.setText(String.valueOf(revokeCount));
        countDown.setCountDownListener(new CountDownText.CountDownListener() {
            @Override
            public void onCountDownFinished(CountDownText countDownText) {
                retryButton.setVisibility(View.VISIBLE);
                countDownText.setVisibility(View.GONE);
            }
        });
        setPercent(20);
        senderPhoneNumber = "98300000001";
        registerSmsReceiver();
        startSmsUserConsent();
    }

    void resendRevokeOtp() {
        sendRevokeOtp();
    }

}
