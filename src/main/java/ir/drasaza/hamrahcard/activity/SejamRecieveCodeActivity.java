/*
 * Runs the step where the user types, or receives by SMS, a five-digit code that
 * ServicesNew.validateSejamUser checks for the current Sejam record. onCreate inflates the layout,
 * wires the countdown and resend views, calls initViews, then registers an SmsRetriever receiver
 * and starts the user-consent flow. A consented SMS returns through onActivityResult, which pulls
 * the first five-digit run into the code field. The send button runs a length check and then
 * verifyCode, whose success either reports an existing user or stores the OTP and moves on to
 * SejamUserInfoActivity. The resend button hides itself, restarts CountDownText and calls
 * confirmSejamCode, and the countdown's end brings the button back.
 */
package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.sms.SmsRetrieverReceiver;
import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.CountDownText;

public class SejamRecieveCodeActivity extends BaseActivity {


    /**
     * Set in initViews to this activity and used by the service callbacks for runOnUiThread.
     */
    Activity hostActivity;
    EditText codeEditText;
    CountDownText countDownText;
    View resendButton;


    /**
     * Swaps the countdown for the resend button. It is reached both when the countdown ends and
     * through the delayed post in verifyCode.
     */
    private void showResendButton() {
        resendButton.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
    }

    /**
     * Wired in onCreate as a lambda, so every tap on the resend view restarts the countdown and
     * requests a new code.
     */
    void onResendClicked(View view) {
        startResendCountdown();
    }

    private void registerSmsReceiver() {
        // The receiver is stored in the smsUserConsentBroadcastReceiver field rather than a local
        // variable. Its listener launches the consent screen under REQ_USER_CONSENT, so the chosen
        // message comes back through onActivityResult.
        smsUserConsentBroadcastReceiver = new SmsRetrieverReceiver();
        smsUserConsentBroadcastReceiver.setListener(new SmsRetrieverReceiver.ConsentListener() {
            @Override
            public void onConsentIntent(Intent intent) {
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            // A consent timeout is ignored, so the user can still type the code by hand.
            @Override
            public void onTimeout() {

            }
        });

        // The filter listens only for SMS_RETRIEVED_ACTION, and passing SEND_PERMISSION limits
        // delivery to senders holding that permission.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The registerReceiver overload that takes a flags argument exists only from API 26, so
        // older devices use the four-argument form without the export flag.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    public void onClick(View view) {
        preventDoubleClick();
        strErrorMessage = "";

        switch (view.getId()) {

            case R.id.image_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                finish();

                break;
            case R.id.sejamReceiveCode_btn_sendCode:

                strErrorMessage = "";
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Only a minimum length is enforced. "1234" gets the sejamCompleteReceiveCode
                // error dialog, while "12345" proceeds to verifyCode.
                if (codeEditText.getText().toString().length() < 5)
                    strErrorMessage = getString(R.string.sejamCompleteReceiveCode);

                if (strErrorMessage.isEmpty()) {
                    AppUtils.dialogTitle = "";
                    verifyCode();
                } else {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = strErrorMessage;
                    showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
                    sendToGoogleAnalytic("ERR", "ERR_" + BaseActivity.currentOperation + ":" + strErrorMessage);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.sejam_receive_code);
            countDownText = (CountDownText) findViewById(R.id.textCountDown);
            resendButton = findViewById(R.id.btnResendSms);
            resendButton.setOnClickListener(view -> onResendClicked(view));
            initViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // These calls sit outside the try, so the SMS receiver and consent flow start even if
        // layout setup failed.
        senderPhoneNumber = "9800000000";
        registerSmsReceiver();
        startSmsUserConsent();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_USER_CONSENT) {
            // The message body is read only when the user approved sharing and data is present. A
            // denied request leaves the field untouched.
            if (resultCode == RESULT_OK && data != null){
                //That gives all message to us. We need to get the code from inside with regex

                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                // find() takes the first run of five digits. "Your code 48213" fills "48213", and
                // "482139" fills "48213" because the match stops after five characters.
                Matcher matches = Pattern.compile("[\\d]{5}", 8).matcher(message);
                if (matches.find())
                    codeEditText.setText(matches.group(0));
            }
        }
    }

    private void verifyCode() {
        showProgressDialog();
        // The mobile number and national code come from the shared current record, and the typed
        // code is trimmed before it is sent.
        ServicesNew.getInstance().validateSejamUser(hostActivity, SejamFirstPageActivity.getCurrentSejam().get_MobileNumberRegistered(), SejamFirstPageActivity.getCurrentSejam().get_CodeMelli(), codeEditText.getText().toString().trim(), new ServiceCallback() {
            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out2), true);
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] objects) {


                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        // The success payload is read as a boolean followed by a String. A
                        // different shape throws a ClassCastException on the UI thread, because
                        // nothing catches it here.
                        boolean isUserExist = (boolean) objects[0];
                        String otp = (String) objects[1];

                        if (isUserExist) {
                            AppUtils.dialogMessage = getString(R.string.sejamUserIsExist);
                            showMessageDialog("", AppUtils.dialogMessage, true);
                            sendToGoogleAnalytic("ERR", "ERR_" + BaseActivity.currentOperation + ":" + strErrorMessage);
                        } else {
                            // The OTP is stored on the shared record before the next screen
                            // starts, so SejamUserInfoActivity can read it from getCurrentSejam().
                            SejamFirstPageActivity.getCurrentSejam().set_UserOTP(otp);
                            SejamUserInfoActivity.start(hostActivity);
                            finish();

                            // The Handler is created inside the UI-thread runnable, so it posts to
                            // the main looper. After 1500 ms it shows the resend button on this
                            // finished instance.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onCountDownFinished(SejamRecieveCodeActivity.this);
                                }
                            }, 1500);

                        }
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    /**
     * Static bridge that the countdown listener and the delayed post use to reach the instance
     * method showResendButton.
     */
    static void onCountDownFinished(SejamRecieveCodeActivity sejamRecieveCodeActivity) {
        sejamRecieveCodeActivity.showResendButton();
    }

    public void initViews() {
        AppUtils.originScreen = "SejamReceiveCode";
        hostActivity = SejamRecieveCodeActivity.this;

        setScreenName("SejamReceiveCode");


        codeEditText = (EditText) findViewById(R.id.sejamReceiveCodeـedt_Code);


        findViewById(R.id.sejamReceiveCode_btn_sendCode).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Left gravity and an 18 dip size apply while the field holds text. When it is
                // empty, the field returns to right gravity and 13 dip.
                if (charSequence.length() > 0)
                    codeEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                else
                    codeEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                if (charSequence.length() > 0) {
                    codeEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    codeEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        codeEditText.requestFocus();
        // CountDownText is given this activity through setUp before its listener is attached. The
        // listener routes the end of the countdown to showResendButton.
        countDownText.setUp(this);
        countDownText.setCountDownListener(new CountDownText.CountDownListener() {
            @Override
            public void onCountDownFinished(CountDownText view) {
                SejamRecieveCodeActivity.onCountDownFinished(SejamRecieveCodeActivity.this);
            }
        });

    }

    void startResendCountdown() {
        resendButton.setVisibility(View.GONE);
        // The countdown is started with 59 and made visible while the resend button is hidden, so
        // only one of the two views shows at a time.
        countDownText.startCountDown(59);
        countDownText.setVisibility(View.VISIBLE);
        requestNewCode();
    }

    private void requestNewCode() {

        // Requests a fresh code for the same mobile number and national code that verifyCode
        // sends. No progress dialog is shown before this request.
        ServicesNew.getInstance().confirmSejamCode(SejamRecieveCodeActivity.this, SejamFirstPageActivity.getCurrentSejam().get_MobileNumberRegistered(), SejamFirstPageActivity.getCurrentSejam().get_CodeMelli(), new ServiceCallback() {
            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out2), true);
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] objects) {

                // Unlike the other callbacks, onSuccess calls dismissProgressDialog directly,
                // without posting through runOnUiThread.
                dismissProgressDialog();
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);

                    }
                });
            }
        });

    }

    /**
     * Opens the screen with a plain explicit intent, since the mobile number and national code
     * come from the shared current record.
     */
    public static void launch(Activity activity) {
        Intent intentPhoneNumber = new Intent(activity, SejamRecieveCodeActivity.class);
        activity.startActivity(intentPhoneNumber);
    }
}
