/*
 * Second step of fund account recovery: the user sets a username and password and enters the SMS
 * verification code. That code is filled in automatically when the SMS User Consent flow returns a
 * message. initViews binds the views, then registers the receiver and starts consent.
 * validateAndSubmit reads the national code, mobile number and fund code from the extras written
 * by start, checks the fields, and calls recoverFundStep2. On success it logs an event and shows a
 * dialog whose button finishes the screen.
 */
package ir.drasaza.hamrahcard.activity.fund.recovery;

import app.fund.ui.ErrorTextActivity;

import app.sms.SmsRetrieverReceiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResRecoverVerify;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FundRecoveryVerify extends ErrorTextActivity {

    EditText usernameEdit, passwordEdit, retypePasswordEdit, verifyCodeEdit;

    private void bindViews() {
        passwordEdit = (EditText) findViewById(R.id.editPassword);
        retypePasswordEdit = (EditText) findViewById(R.id.editRetypePassword);
        usernameEdit = (EditText) findViewById(R.id.editUsername);
        verifyCodeEdit = (EditText) findViewById(R.id.editVerifyCode);

        findViewById(R.id.btnOk).setOnClickListener(this::onOkClicked);
    }

    private void onOkClicked(View view) {
        validateAndSubmit();
    }

    /**
     * These extra keys must match the ones read in validateAndSubmit, where a missing fundCode is
     * read as 0.
     */
    public static void start(Context c, String nationalCode, String mobileNo, int fundCode){
        Intent intent = new Intent(c, FundRecoveryVerify.class);
        intent.putExtra("nationalCode", nationalCode);
        intent.putExtra("mobileNo", mobileNo);
        intent.putExtra("fundCode", fundCode);
        c.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.merge_recover_verify_fund;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bindViews();
        setupSmsVerification();
    }

    /**
     * Stores the sender number on the inherited field before the receiver is registered and
     * consent is started.
     */
    public void setupSmsVerification(){
        this.senderPhoneNumber = "98900000000";
        registerSmsReceiver();
        startSmsUserConsent();
    }

    /**
     * The receiver only forwards consent intents. The user's approval then comes back through
     * onActivityResult under REQ_USER_CONSENT.
     */
    private void registerSmsReceiver(){
        smsUserConsentBroadcastReceiver = new SmsRetrieverReceiver();
        smsUserConsentBroadcastReceiver.setListener(new SmsRetrieverReceiver.ConsentListener() {
            @Override
            public void onConsentIntent(Intent consentIntent) {
                startActivityForResult(consentIntent, REQ_USER_CONSENT);
            }

            // A timeout does nothing, so the code field is left for manual entry.
            @Override
            public void onTimeout() {

            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Android 8.0 and later use the overload that takes flags and mark the receiver exported.
        // Both calls require the sender to hold SmsRetriever.SEND_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an approved consent result carries the message text, and a declined one is ignored.
        if ((requestCode == REQ_USER_CONSENT) && (resultCode == Activity.RESULT_OK)) {
            //That gives all message to us.
            // We need to get the code from inside with regex
            if (data != null) {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                // Takes the first run of five digits anywhere in the message. For example, "code
                // 48213 expires" fills 48213, and a six-digit run 123456 fills 12345.
                Pattern pattern = Pattern.compile("[\\d]{5}", Pattern.MULTILINE);
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    verifyCodeEdit.setText(matcher.group(0));
                }
            }
        }
    }

    /**
     * Checks run in order, and only the first failure is shown: username, password present,
     * password pattern, retype present, passwords equal, then verify code.
     */
    void validateAndSubmit() {

        String nationalCode = getIntent().getStringExtra("nationalCode");
        String mobileNo = getIntent().getStringExtra("mobileNo");
        String password = passwordEdit.getText().toString();
        String retypePassword = retypePasswordEdit.getText().toString();
        String username = usernameEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();

        if (username.isEmpty()) {
            showMessageDialog(getString(R.string.titleError), getString(R.string.insertUsername), true);
        } else if (password.isEmpty()) {
            showMessageDialog(getString(R.string.titleError), getString(R.string.insertPassword), true);
        } else if (!Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{7,}$").matcher(password).matches()) {
            showMessageDialog(getString(R.string.titleError), getString(R.string.passwordInvalidPattern), true);
        } else if (retypePassword.isEmpty()) {
            showMessageDialog(getString(R.string.titleError), getString(R.string.insertPasswordAgain), true);
        } else if (!password.equals(retypePassword)) {
            showMessageDialog(getString(R.string.titleError), getString(R.string.passwordsDoesntMatch), true);
        }else if (verifyCode.isEmpty()) {
            showMessageDialog(getString(R.string.titleError), getString(R.string.insertSmsVerifyCode), true);
        }
        else {
            // A missing fundCode extra is sent as 0.
            submitRecovery(username, nationalCode, mobileNo, verifyCode, password, retypePassword, getIntent().getIntExtra("fundCode", 0));
        }
    }


    /**
     * Success dismisses the progress dialog, logs fund_recover_success and shows the saved dialog,
     * whose accept button finishes the screen. Statuses and failures are handed to
     * handleWebServiceError.
     */
    private void submitRecovery(String username, String nationalCode, String mobileNo, String verifyCode, String password, String retypePassword, int fundCode){

        showProgressDialog();
        Service.getInstance().recoverFundStep2(this, username, nationalCode, mobileNo, verifyCode, password, retypePassword, fundCode, new ApiResultListener<ResRecoverVerify>() {
            @Override
            public void onSuccess(ResRecoverVerify result, RootResponse resp) {

                dismissProgressDialog();
                App.instance.logScreenEvent("fund_recover_success");
                showMessageDialog("", getString(R.string.saved), getString(R.string.accept), false, view -> onDialogDone(view));

            }

            @Override
            public void onStatus(String errorMessage, Integer errorCode, String requestUrl, String responseText) {
                handleWebServiceError(errorMessage, errorCode, requestUrl, responseText);
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {
                handleWebServiceError(errorMessage, t);
            }

            private void onDialogDone(View view) {
                finish();
            }
        });
    }
}
