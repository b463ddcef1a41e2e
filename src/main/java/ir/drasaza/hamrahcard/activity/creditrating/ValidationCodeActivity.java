/*
 * Runs the one-time-code step of the credit-rating flow. onCreate reads the session hash, the
 * legal flag and the fee figures from the launch intent, then starts SMS user-consent listening so
 * that a received code can fill the input field. Accept sends the typed code and the hash to
 * validateCredit. A result of InProcessing forwards the stored figures to
 * ValidationPaymentActivity, and any other result shows a failure dialog. Resend calls
 * renewCreditToken, which restarts the countdown and the SMS listener; when the countdown ends,
 * the resend button shows again.
 */
package ir.drasaza.hamrahcard.activity.creditrating;

import app.sms.SmsRetrieverReceiver;

import app.util.AppUtils;
import app.util.SessionStorage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.ReqCreditValidation;
import ir.drasaza.hamrahcard.models.response.ResCreditReNewToken;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.ui.customview.CountDownText;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationCodeActivity extends BaseActivity {

    /**
     * Comes from the "HashCode" extra. It identifies the session in both the validateCredit and
     * renewCreditToken requests, and is copied into AppUtils.sessionHashCode on create and after
     * each renewal.
     */
    private String sessionHashCode;

    private boolean isLegal;

    /**
     * Stays empty until validation returns InProcessing. It is then read from the launch intent
     * just before the payment screen opens.
     */
    private String mobileNo = "";

    private String nationalCode = "";

    /**
     * amount, tax and total hold whole-number strings built in onCreate, and are passed unchanged
     * to ValidationPaymentActivity.
     */
    private String amount;

    private String tax;

    private String total;

    /**
     * Shown in turn with resendButton: onRenewSuccess hides the button and shows the countdown,
     * and showResendButton does the reverse.
     */
    private CountDownText countDownText;

    // --- Views ---
    private Button resendButton; // btnResendSms

    // =========================================================
    // Touch handlers (setOnClickListener only)
    // =========================================================

    private void onAcceptClicked(View v) {
        submitValidationCode();
    }

    private void onResendClicked(View v) {
        requestNewCode();
    }

    private void onBackClicked(View v) {
        finish();
    }

    // =========================================================
    // SMS retrieval
    // =========================================================

    private void registerSmsReceiver() {
        // The receiver field, REQ_USER_CONSENT and startSmsUserConsent are inherited from
        // BaseActivity. Each call builds and registers a new receiver instance.
        smsUserConsentBroadcastReceiver = new SmsRetrieverReceiver();

        smsUserConsentBroadcastReceiver.setListener(new SmsRetrieverReceiver.ConsentListener() {
            @Override
            public void onConsentIntent(Intent intent) {
                // The consent intent asks the user to allow this app to read one SMS. The user's
                // answer returns through onActivityResult under REQ_USER_CONSENT.
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onTimeout() {
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // With the permission argument, only a sender holding that permission can deliver the
            // SMS_RETRIEVED broadcast to this receiver.
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter,
                    "com.google.android.gms.auth.api.phone.permission.SEND", null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter,
                    "com.google.android.gms.auth.api.phone.permission.SEND", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_USER_CONSENT) {
            if (resultCode == RESULT_OK && data != null) {
                // On RESULT_OK the full message text arrives in this extra.
                String sms = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                // Takes the first run of five digits in the message. For example, "Code 1234567"
                // yields "12345". If the message has no such run, the field is left unchanged.
                Pattern pattern = Pattern.compile("[0-9]{5}", Pattern.MULTILINE);
                Matcher matcher = pattern.matcher(sms);
                if (matcher.find()) {
                    String match = matcher.group(0);
                    ((CustomEditText) findViewById(R.id.editValidationVerifyCode)).setText(match);
                }
            }
        }
    }

    // =========================================================
    // API calls
    // =========================================================

    private void submitValidationCode() {
        // The code is sent exactly as typed, without trimming.
        ReqCreditValidation req = new ReqCreditValidation(
                sessionHashCode,
                ((EditText) findViewById(R.id.editValidationVerifyCode)).getText().toString()
        );
        showProgressDialog();
        Service.getInstance().validateCredit(this, req, new ApiResultListener() {
            @Override
            public void onStatus(String status, Integer statusCode, String description, String message) {
                // Every path, including success, closes the progress dialog before showing a
                // result. Here the status text, not the message, is what the user sees.
                ValidationCodeActivity.this.dismissProgressDialog();
                ValidationCodeActivity.this.showServiceError(status, false);
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                onValidateSuccess((RootResponse) result, response);
            }

            public void onValidateSuccess(RootResponse request, RootResponse response) {
                ValidationCodeActivity.this.dismissProgressDialog();
                // toString on the JSON element keeps its quotes, so a Result of InProcessing
                // arrives as "\"InProcessing\"". The comparison therefore includes the quotes.
                String result = response.getDataJson().getAsJsonObject().get("Result").toString();
                if (result.equals("\"InProcessing\"")) {
                    // Mobile number and national code are taken from this activity's launch
                    // extras, which ValidationInfoActivity trimmed before sending.
                    ValidationCodeActivity.this.mobileNo = ValidationCodeActivity.this.getIntent().getStringExtra("MobileNo");
                    ValidationCodeActivity.this.nationalCode = ValidationCodeActivity.this.getIntent().getStringExtra("NationalCode");
                    ValidationPaymentActivity.start(
                            ValidationCodeActivity.this,
                            ValidationCodeActivity.this.isLegal,
                            ValidationCodeActivity.this.mobileNo,
                            ValidationCodeActivity.this.nationalCode,
                            ValidationCodeActivity.this.amount,
                            ValidationCodeActivity.this.tax,
                            ValidationCodeActivity.this.total
                    );
                } else {
                    ValidationCodeActivity.this.showCreditFailedDialog();
                }

            }

            @Override
            public void onFailure(String message, Throwable t) {
                ValidationCodeActivity.this.dismissProgressDialog();
                ValidationCodeActivity.this.showServiceError(message, false);
            }
        });
    }

    private void requestNewCode() {
        showProgressDialog();
        Service.getInstance().renewCreditToken(this, sessionHashCode, new ApiResultListener() {
            @Override
            public void onStatus(String status, Integer statusCode, String description, String message) {
                ValidationCodeActivity.this.dismissProgressDialog();
                ValidationCodeActivity.this.showServiceError(status, false);
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                onRenewSuccess((ResCreditReNewToken) result, response);
            }

            public void onRenewSuccess(ResCreditReNewToken request, RootResponse response) {
                ValidationCodeActivity.this.dismissProgressDialog();

                ValidationCodeActivity.this.resendButton.setVisibility(View.GONE);
                // getResult is parsed as an int for startCountDown. A non-numeric value throws
                // NumberFormatException inside this callback, after the progress dialog is already
                // gone.
                ValidationCodeActivity.this.countDownText.startCountDown(Integer.parseInt(request.getResult()));
                ValidationCodeActivity.this.countDownText.setVisibility(View.VISIBLE);
                // Rebinds the finish listener after the restart, so the resend button reappears
                // when this countdown ends too.
                ValidationCodeActivity.this.bindCountDownListener();
                AppUtils.sessionHashCode = ValidationCodeActivity.this.sessionHashCode;
                // Starts listening for the new code's SMS, exactly as onCreate does for the first
                // code.
                ValidationCodeActivity.this.registerSmsReceiver();
                ValidationCodeActivity.this.startSmsUserConsent();
            }

            @Override
            public void onFailure(String message, Throwable t) {
                ValidationCodeActivity.this.dismissProgressDialog();
                ValidationCodeActivity.this.showServiceError(message, false);
            }
        });
    }

    // =========================================================
    // View helpers
    // =========================================================

    private void bindCountDownListener() {
        // setUp receives this activity before the listener is attached; showResendButton runs each
        // time a countdown finishes.
        countDownText.setUp(ValidationCodeActivity.this);
        countDownText.setCountDownListener(new CountDownText.CountDownListener() {
            @Override
            public void onCountDownFinished(CountDownText countDownText) {
                ValidationCodeActivity.this.showResendButton();
            }
        });
    }

    private void showResendButton() {
        resendButton.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
    }

    private void showCreditFailedDialog() {
        showMessageDialog(
                getString(R.string.credit_message_title),
                getString(R.string.credit_is_failed_message),
                true
        );
    }

    // =========================================================
    // Bindings
    // =========================================================

    private void bindClickListeners() {
        findViewById(R.id.validation_btn_Accept).setOnClickListener(this::onAcceptClicked);
        resendButton.setOnClickListener(this::onResendClicked);
        findViewById(R.id.image_back).setOnClickListener(this::onBackClicked);
    }

    private void initViews() {
        // The displayed number comes from the ReqCreditInfo that ValidationInfoActivity saved in
        // SessionStorage, so that screen must have run first. String.format places the number into
        // the send_validation_code template.
        String mobileNumber = SessionStorage.getCreditInfo().getMobileNo();
        ((TextView) findViewById(R.id.tv_validate_mobile_no)).setText(
                String.format(
                        getResources().getString(R.string.send_validation_code),
                        mobileNumber
                )
        );

        // These two fields must be assigned before bindCountDownListener and bindClickListeners
        // run, because both methods dereference them.
        countDownText = findViewById(R.id.textCountDown);
        resendButton = findViewById(R.id.btnResendSms);
    }

    // =========================================================
    // Lifecycle
    // =========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned to the inherited field before startSmsUserConsent is called at the end of
        // onCreate.
        senderPhoneNumber = "9800000000";
        setContentView(R.layout.activity_validation_code);

        isLegal = getIntent().getBooleanExtra("isLegal", false);
        // A missing extra defaults to 0 and becomes "0". The int cast drops any fraction, so
        // 15000.75 becomes "15000".
        amount = String.valueOf((int) getIntent().getDoubleExtra("Amount", 0));
        tax = String.valueOf((int) getIntent().getDoubleExtra("Tax", 0));
        total = String.valueOf((int) getIntent().getDoubleExtra("Total", 0));
        sessionHashCode = getIntent().getStringExtra("HashCode");
        AppUtils.sessionHashCode = sessionHashCode;

        // Order matters here: initViews fills countDownText and resendButton, which the next two
        // calls use.
        initViews();
        bindCountDownListener();
        bindClickListeners();

        registerSmsReceiver();
        startSmsUserConsent();
    }

    // =========================================================
    // Navigation
    // =========================================================

    public static void start(
            Context context,
            String hashCode,
            boolean isLegal,
            String mobileNo,
            String nationalCode,
            Double amount,
            Double tax,
            Double total
    ) {
        // The extra keys must match those read in onCreate. The Double figures are read back with
        // getDoubleExtra.
        Intent intent = new Intent(context, ValidationCodeActivity.class);
        intent.putExtra("HashCode", hashCode);
        intent.putExtra("isLegal", isLegal);
        intent.putExtra("MobileNo", mobileNo);
        intent.putExtra("NationalCode", nationalCode);
        intent.putExtra("Amount", amount);
        intent.putExtra("Tax", tax);
        intent.putExtra("Total", total);
        context.startActivity(intent);
    }
}
