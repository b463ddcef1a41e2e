/*
 * Confirms a national code with an SMS code. start launches this screen for a result and passes
 * the national code; when the user presses Accept, the typed code and the national code go to
 * verifyPazire. On success the screen returns RESULT_OK to its caller, opens
 * PazireUserInfoActivity with the returned person info and value limits, and closes itself. A
 * countdown view and a resend button share one slot: resending hides the button, shows the
 * countdown and asks for a new OTP, and the button comes back when the countdown ends. Both
 * network calls show a progress dialog before they are sent.
 */
package ir.drasaza.hamrahcard.activity.pazire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonNull;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResPazireVerify;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.CountDownText;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

import base.BaseActivity2;

public class PazireVerifyTelActivity extends BaseActivity2 {

    /**
     * Request code used when start launches this screen, so the calling activity can match the
     * result in its onActivityResult.
     */
    private static final int REQUEST_VERIFY_PAZIRE = 3621;

    View resendButton;
    CustomEditText codeInput;

    CountDownText countDownText;

    /**
     * Takes an Activity so the result comes back to it. The national code travels as the
     * "nationalCode" extra, which validateAndVerify, startCountDown and onVerified all read back.
     */
    public static void start(Activity activity, String nationalCode) {
        Intent intent = new Intent(activity, PazireVerifyTelActivity.class);
        intent.putExtra("nationalCode", nationalCode);

        activity.startActivityForResult(intent, REQUEST_VERIFY_PAZIRE);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        initViews();

        // Must run after initViews has bound countDownText, otherwise the field is still null
        // here.
        countDownText.setUp(this);

        // When the countdown ends, the view is hidden and the resend button is shown, so the user
        // can only ask for another code after the wait.
        countDownText.setCountDownListener(new CountDownText.CountDownListener() {
            @Override
            public void onCountDownFinished(CountDownText view) {
                countDownText.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View createContentView(ViewGroup root) {
        return getLayoutInflater().inflate(R.layout.pazire_register_verify_tel_activity, root, false);
    }

    private void initViews() {

        countDownText = findViewById(R.id.textCountDown);
        resendButton = findViewById(R.id.btnResendSms);
        codeInput = findViewById(R.id.editVerifyCode);
        findViewById(R.id.btnAccept).setOnClickListener(this::onAcceptClick);
        findViewById(R.id.btnResendSms).setOnClickListener(this::onResendClick);
    }

    void onAcceptClick(View view) {
        validateAndVerify();
    }

    void onResendClick(View view) {
        startCountDown(resendButton);
    }

    /**
     * An empty code stops here with an error dialog and no request. Any non-empty text is sent
     * exactly as typed, with no length or digit check.
     */
    void validateAndVerify() {
        String code = codeInput.getText().toString();
        if (code.isEmpty()) {
            showMessageDialog(R.string.titleError, R.string.insertSmsVerifyCode, true);
            return;
        }
        verifyCode(getIntent().getExtras().getString("nationalCode"), code);
    }

    void startCountDown(View view) {
        view.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        // The countdown starts with 59 before the request is sent. The resend button therefore
        // stays hidden until the countdown finishes, whatever the request returns.
        countDownText.startCountDown(59);
        requestVerifyCode(getIntent().getExtras().getString("nationalCode"));
    }

    private void requestVerifyCode(final String nationalCode) {
        showProgressDialog();
        // The third argument is passed as an empty string. Success goes through onOtpSent, which
        // only closes the progress dialog; status and failure replies go to the base class error
        // handlers.
        Service.getInstance().generatePazireOtp(this, nationalCode,"", new ApiResultListener() {
            @Override
            public void onStatus(String message, Integer resCode, String title, String status) {
                handleWebServiceError(message, resCode, title, status);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                handleWebServiceError(errorCode, t);
            }

            public void onOtpSent(JsonNull response, RootResponse root) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object response, RootResponse root) {
                onOtpSent((JsonNull) response, root);
            }
        });
    }

    private void verifyCode(final String nationalCode, String code) {
        showProgressDialog();
        Service.getInstance().verifyPazire(this, code, nationalCode, new ApiResultListener() {
            @Override
            public void onStatus(String message, Integer resCode, String title, String status) {
                handleWebServiceError(message, resCode, title, status);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                handleWebServiceError(errorCode, t);
            }

            public void onVerified(ResPazireVerify response, RootResponse root) {
                dismissProgressDialog();
                // The result is set before finish so the caller that used start receives
                // RESULT_OK.
                setResult(RESULT_OK);

                // Forwards to the next screen the national code, the "tel" extra of this screen's
                // intent, and the person info, max value and paid value from the verify response.
                PazireUserInfoActivity.start(PazireVerifyTelActivity.this,
                        getIntent().getExtras().getString("nationalCode"),
                        getIntent().getExtras().getString("tel"),
                        response.getETFPersonInfo(),
                        response.getMaxValue(),
                        response.getPaidValue());

                finish();
            }

            @Override
            public void onSuccess(Object response, RootResponse root) {
                // Casts the untyped response to ResPazireVerify so onVerified can read its fields.
                onVerified((ResPazireVerify) response, root);
            }
        });
    }
}
