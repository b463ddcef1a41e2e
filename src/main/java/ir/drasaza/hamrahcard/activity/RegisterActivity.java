/*
 * Runs a two-step phone registration screen. Step one collects the phone number, a national or
 * foreign-national code, an optional friend code and, when AppUtils.isRegistered is set, a
 * captcha; it checks them locally and sends them through ServicesNew.registerUserStep1. On success
 * the step-two panel appears, an SMS consent receiver is registered and a 60-second timer holds
 * back the resend link. The SMS code, typed or pulled from a consented message in
 * onActivityResult, goes to confirmConfirmation, and success opens
 * CompleteRegistrationInfoActivity. Each service callback switches to the UI thread, dismisses the
 * progress dialog shown before the call and reports failures through showError.
 */
package ir.drasaza.hamrahcard.activity;

import app.sms.SmsRetrieverReceiver;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.DigitConverter;
import app.util.LogUtil;
import app.util.StatusBarUtils;

import app.callbacks.BitmapCallback;
import app.callbacks.ServiceCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for the submit, validate, resend, captcha-retry and login-link
 * views, and as one shared text watcher for five input fields.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Holds this activity so that anonymous callbacks can pass it as the context for service
     * calls, keyboard hiding and finish.
     */
    private Activity activity;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText captchaEdit;
    private EditText nationalCodeEdit;
    private EditText repeatPasswordEdit;
    private EditText receiveCodeEdit;
    private EditText friendCodeEdit;

    private ImageView captchaImage;
    private ImageView retryCaptchaButton;
    private CheckBox legalCheckbox;

    private LinearLayout loginLayout;
    private LinearLayout captchaLayout;

    private TextView messageText;
    private TextView timerText;
    private TextView passwordRulesText;

    private Button submitButton;

    private String phoneNumber;
    private String password;
    private String repeatPassword;
    private String captchaText;
    private String nationalCode;
    private String receiveCode;
    /**
     * Holds the last validation failure; an empty string means the input passed. onClick resets
     * it, so each click starts clean.
     */
    private String errorMessage = "";
    /**
     * Sent as-is to registerUserStep1; the legal checkbox switches it between "Iranian" and
     * "Citizen".
     */
    private String nationality = "Iranian";
    /**
     * Last national code that reached the full length for the current mode; the code watcher
     * restores it when input grows past that length.
     */
    private String lastValidText = "";

    /**
     * currentStep moves to STATE_PHONE_SENT in showStepTwo and back to STATE_INITIAL whenever the
     * phone is edited or the flow is reset.
     */
    private final int STATE_INITIAL = 0;
    private final int STATE_PHONE_SENT = 1;
    private final int STATE_CODE_VERIFIED = 2;
    private final int STATE_COMPLETE = 3;

    private int currentStep = STATE_INITIAL;
    private int resendCountdown = 60;

    /**
     * Keeps the latest timer so that cancelCountDown can stop it; each startCountDown replaces the
     * reference.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        activity = this;
        // Fills the inherited senderPhoneNumbers list with three entries before the views and
        // listeners are set up.
        senderPhoneNumbers = new ArrayList<>();
        senderPhoneNumbers.add("+9810001234");
        senderPhoneNumbers.add("010001234");
        senderPhoneNumbers.add("9810001234");

        // Views must be bound first because the keyboard listener and the status bar call work on
        // the inflated layout.
        setupViews();
        setupKeyboardListener();
        StatusBarUtils.setLightStatusBar(this);
    }

    /**
     * Clears the text as well as hiding the view, so a later showError never briefly shows a stale
     * message.
     */
    private void hideMessage() {
        this.messageText.setText("");
        this.messageText.setVisibility(View.GONE);
    }

    private void setupKeyboardListener() {
        View decorView = getWindow().getDecorView();
        // Tracks the height of the visible window area on each layout pass
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // One rectangle is reused on every layout pass rather than allocated per callback.
            private final Rect visibleFrame = new Rect();
            private int displayHeight;

            @Override
            public void onGlobalLayout() {
                // getWindowVisibleDisplayFrame fills the rectangle with the window area not
                // covered by system windows such as the soft keyboard.
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                displayHeight = visibleFrame.height();
            }
        });
    }

    private void setupViews() {
        // The screen name set here becomes the suffix in every analytics tag this class sends,
        // such as "ERR_Registration:...".
        AppUtils.originScreen = "Registration";
        setScreenName("Registration");
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The change-number link discards everything entered and returns to step one through
        // resetToStepOne.
        findViewById(R.id.textChangeTel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToStepOne();
            }
        });
        this.captchaLayout = (LinearLayout) findViewById(R.id.login_ll_captcha);
        this.loginLayout = (LinearLayout) findViewById(R.id.ll_login);
        this.phoneEdit = (EditText) findViewById(R.id.recovery_pass_edt_number);
        this.passwordEdit = (EditText) findViewById(R.id.recovery_pass_edt_pass);
        this.captchaEdit = (EditText) findViewById(R.id.recovery_pass__edt_captcha);
        this.nationalCodeEdit = (EditText) findViewById(R.id.edt_national_code);
        this.legalCheckbox = (CheckBox) findViewById(R.id.isLegalCheckbox);
        this.repeatPasswordEdit = (EditText) findViewById(R.id.recovery_pass_edt_pass_repeat);
        this.receiveCodeEdit = (EditText) findViewById(R.id.recovery_pass_edt_receive_code);


        this.passwordRulesText = (TextView) findViewById(R.id.RegisterationOrRecovery_txtPassConfig);
        this.messageText = (TextView) findViewById(R.id.recovery_pass_txt_message);
        this.timerText = (TextView) findViewById(R.id.recovery_pass_txt_timer);

        this.friendCodeEdit = (EditText) findViewById(R.id.RegisterationOrRecovery_edt_userCode);
        this.submitButton = (Button) findViewById(R.id.recovery_pass_btn_send_request_to_register);

        this.captchaImage = (ImageView) findViewById(R.id.recovery_pass_img_captcha);
        this.retryCaptchaButton = (ImageView) findViewById(R.id.img_retry_captcha);
        this.submitButton.setOnClickListener(this);
        findViewById(R.id.linResendCode).setOnClickListener(this);
        this.retryCaptchaButton.setOnClickListener(this);
        this.loginLayout.setOnClickListener(this);
        findViewById(R.id.btnValidate).setOnClickListener(this);
        // One watcher instance serves all five fields; its afterTextChanged hides any shown
        // message on every edit, and the phone field also gets its own watcher further down.
        this.captchaEdit.addTextChangedListener(this);
        this.phoneEdit.addTextChangedListener(this);
        this.passwordEdit.addTextChangedListener(this);
        this.repeatPasswordEdit.addTextChangedListener(this);
        this.receiveCodeEdit.addTextChangedListener(this);

        nationalCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString();

                // Caps the input length and restores the last complete code when exceeded
                if (legalCheckbox.isChecked()) {
                    // With the checkbox checked the limit is 13 characters, otherwise 10; reaching
                    // the limit stores the text, and in the 10-character mode it also hides the
                    // keyboard.
                    if (text.length() == 13) {
                        lastValidText = text;
                    } else if (text.length() > 13) {

                        // setText re-enters this watcher with the restored text, which at full
                        // length is simply stored again. Example: typing an eleventh digit after
                        // "0012345678" puts "0012345678" back and moves the cursor to its end.
                        nationalCodeEdit.setText(lastValidText);
                        nationalCodeEdit.setSelection(nationalCodeEdit.getText().toString().length());
                        AppUtils.hideKeyboard(activity);
                    }
                } else {
                    if (text.length() == 10) {
                        lastValidText = text;
                        AppUtils.hideKeyboard(activity);
                    } else if (text.length() > 10) {

                        nationalCodeEdit.setText(lastValidText);
                        nationalCodeEdit.setSelection(nationalCodeEdit.getText().toString().length());
                        AppUtils.hideKeyboard(activity);
                    }
                }
            }
        });
        // Starts the form on the code field so the keyboard targets it first.
        nationalCodeEdit.setFocusable(true);
        nationalCodeEdit.requestFocus();
        legalCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the mode clears the field and swaps the label, so a code typed for one
                // mode is never kept under the other.
                if (isChecked) {
                    nationality = "Citizen";
                    ((TextView) findViewById(R.id.textIdCode)).setText("کد اتباع فراگیر");
                    nationalCodeEdit.setText("");

                } else {
                    nationality = "Iranian";
                    lastValidText = "";
                    nationalCodeEdit.setText("");
                    ((TextView) findViewById(R.id.textIdCode)).setText(R.string.codeMeli);


                }
            }
        });

        // A non-empty password rules text from the app config replaces the layout's default text.
        if (AppUtils.appConfig.getPasswordRulesDescription() != null && !AppUtils.appConfig.getPasswordRulesDescription().isEmpty()) {
            ((TextView) findViewById(R.id.RegisterationOrRecovery_txtPassConfig)).setText(AppUtils.appConfig.getPasswordRulesDescription());
        }

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Eleven characters is the full length that validateStepOne accepts, so the
                // keyboard is closed once it is reached.
                if (s.length() == 11) {
                    AppUtils.hideKeyboard(RegisterActivity.this);
                }
                // Editing the phone while the code section is visible drops the typed code, hides
                // the resend link and timer and returns to the initial state, so a code for the
                // old number cannot be confirmed.
                if (findViewById(R.id.linCode).getVisibility() == View.VISIBLE) {
                    receiveCodeEdit.setText("");
                    findViewById(R.id.linResendCode).setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    currentStep = STATE_INITIAL;
                    submitButton.setText("دریافت کد");

                }
                // Empty fields use a 16dp text size and filled ones 19dp; receiveCodeEdit follows
                // the same rule in afterTextChanged.
                if (s.length() == 0) {
                    phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        currentStep = STATE_INITIAL;
        submitButton.setText("دریافت کد");
        findViewById(R.id.linPass).setVisibility(View.VISIBLE);

        submitButton.setVisibility(View.VISIBLE);
        // The captcha row is shown and fetched at startup only for users flagged as registered;
        // submitRegistration can reveal it later on some errors.
        if (AppUtils.isRegistered) {
            captchaImage.setVisibility(View.VISIBLE);
            retryCaptchaButton.setVisibility(View.VISIBLE);
            captchaEdit.setVisibility(View.VISIBLE);
            captchaLayout.setVisibility(View.VISIBLE);
            captchaEdit.setText("");
            loadCaptcha("CaptchaRegisterSession");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        hideMessage();

        // The shared watcher tells fields apart by comparing the Editable reference with
        // receiveCodeEdit's own, because afterTextChanged is not given the view.
        if (s == receiveCodeEdit.getText()) {
            if (receiveCodeEdit.getText().toString().trim().length() == 0) {
                receiveCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                receiveCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Besides the inherited preventDoubleClick, most branches also ignore a click that comes
        // less than 1000 ms after the last accepted one, tracked in mLastClickTime.
        preventDoubleClick();
        this.errorMessage = "";
        this.hideMessage();
        AppUtils.hideKeyboard(this);

        if (v.getId() == R.id.ll_login) {
            // Example: a click at 5400 ms after one accepted at 4800 ms gives 600, below 1000, so
            // it is ignored and mLastClickTime stays at 4800.
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                this.mLastClickTime = SystemClock.elapsedRealtime();
                // When the "previousPage" extra equals "Tut" ignoring case, the screen closes and
                // opens LoginActivity; otherwise it only closes, returning to whatever started it.
                if (getIntent().getStringExtra("previousPage").equalsIgnoreCase("Tut")) {
                    activity.finish();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    activity.finish();
                }
            }
        } else if (v.getId() == R.id.recovery_pass_btn_send_request_to_register) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                this.mLastClickTime = SystemClock.elapsedRealtime();
                validateStepOne();
            }
        } else if (v.getId() == R.id.btnValidate) {

            // This branch has no 1000 ms guard of its own and relies on preventDoubleClick alone.
            validateActivationCode();

        } else if (v.getId() == R.id.linResendCode) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                this.mLastClickTime = SystemClock.elapsedRealtime();
                requestNewCode();
            }
        } else if (v.getId() == R.id.img_retry_captcha) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                this.mLastClickTime = SystemClock.elapsedRealtime();
                loadCaptcha("CaptchaRegisterSession");
            }

        }

    }

    private void showStepTwo() {
        // Dismisses the dialog shown by submitRegistration, whose success callback leads here.
        dismissProgressDialog();
        // The SMS receiver and user-consent request start before the code panel is shown, so a
        // message arriving right away can still be caught.
        registerSmsReceiver();
        startSmsUserConsent();
        findViewById(R.id.linStep1).setVisibility(View.GONE);
        findViewById(R.id.linStep2).setVisibility(View.VISIBLE);
        findViewById(R.id.linStep3).setVisibility(View.GONE);
        submitButton.setText("تایید");
        // Stores the submitted national code in app storage under "NationalCode" for later
        // screens.
        App.instance.putString2("NationalCode", nationalCode);
        currentStep = STATE_PHONE_SENT;
        ((TextView)findViewById(R.id.textActivationLabel)).setText(getString(R.string.insertSentCode, phoneNumber));
        startCountDown();
    }

    private void validateStepOne() {
        // Takes a snapshot of every field; the checks below and submitRegistration use these
        // copies, not the live views.
        this.password = this.passwordEdit.getText().toString();
        this.repeatPassword = this.repeatPasswordEdit.getText().toString();
        this.phoneNumber = this.phoneEdit.getText().toString();
        this.captchaText = this.captchaEdit.getText().toString();
        this.nationalCode = this.nationalCodeEdit.getText().toString();
        // Checks run in order and later ones overwrite errorMessage, so only the last failing
        // check is shown. Example: "0912" with national code "123" in Iranian mode shows the
        // national-code message, not the phone one.
        if (this.phoneNumber.length() == 0) {
            this.errorMessage = "شماره تلفن مورد نظر را وارد نمایید.";
        } else if (this.phoneNumber.length() < 11) {
            this.errorMessage = "شماره تلفن را ناقص وارد نموده اید.";
            this.phoneEdit.setFocusable(true);
            this.phoneEdit.requestFocus();
        } else if (!this.phoneNumber.startsWith("09")) {
            this.errorMessage = "شماره تلفن باید با 09 شروع شود.";
            this.phoneEdit.setFocusable(true);
            this.phoneEdit.requestFocus();
        }

        // An empty national code is not rejected itself; it only leads to the captcha check for
        // registered users. A non-empty Iranian code must have at least 10 characters.
        if (this.nationalCode.length() == 0) {
            if (AppUtils.isRegistered) {
                if (captchaEdit.getText().toString().trim().length() == 0) {
                    this.errorMessage = " کد امنیتی را وارد نمایید";
                }
            }
        } else {
            LogUtil.logChunk("strNationalcode: 1 " + nationalCode);
            if (this.nationalCode.length() < 10 && nationality.equals("Iranian")) {
                this.errorMessage = "کدملی را کامل وارد کنید.";
            }
        }


        // A friend code that passes CommonUtils.isSixCharCode is saved to app storage here, before
        // the rest of the form is known to be valid.
        if (!friendCodeEdit.getText().toString().isEmpty()) {
            if (CommonUtils.isSixCharCode(friendCodeEdit.getText().toString())) {
                App.instance.putString2("FriendsCode", friendCodeEdit.getText().toString().trim());
            } else {
                this.errorMessage = getString(R.string.userCodeNotComplete);
            }
        }

        if (this.errorMessage.isEmpty()) {
            // The timer label is made visible before the request; it shows numbers only once
            // showStepTwo starts the countdown.
            timerText.setVisibility(View.VISIBLE);
            submitRegistration();
        } else {
            showError(this.errorMessage);
            sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);
        }
    }

    private void validateActivationCode() {
        receiveCode = this.receiveCodeEdit.getText().toString();
        // Any code of four or more characters passes locally; the server decides whether it is
        // right.
        if (receiveCode.length() == 0) {
            this.errorMessage = "کد پیامکی دریافتی را وارد نمایید.";
        } else if (receiveCode.length() < 4) {
            this.errorMessage = "کد پیامکی را ناقص وارد نموده اید.";
            this.receiveCodeEdit.setFocusable(true);
            this.receiveCodeEdit.requestFocus();
        }

        if (this.errorMessage.isEmpty()) {
            submitVerificationCode();
        } else {
            sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);
            showError(this.errorMessage);
        }
    }

    private void registerSmsReceiver() {
        // A new receiver is created for each step-two entry; its consent intent is launched with
        // REQ_USER_CONSENT and handled in onActivityResult.
        smsUserConsentBroadcastReceiver = new SmsRetrieverReceiver();
        smsUserConsentBroadcastReceiver.setListener(new SmsRetrieverReceiver.ConsentListener() {
            @Override
            public void onConsentIntent(Intent consentIntent) {
                startActivityForResult(consentIntent, REQ_USER_CONSENT);
            }

            @Override
            public void onTimeout() {

            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The overload that takes flags exists only from API 26, so older versions use the
        // four-argument form; SEND_PERMISSION limits delivery to senders holding that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful consent result that carries data is handled; a refusal leaves the code
        // field for manual entry.
        if (requestCode == REQ_USER_CONSENT && resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            // Takes the first five-digit number from the received SMS
            Pattern pattern = Pattern.compile("[\\d]{5}", Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                // This is the same view as receiveCodeEdit, so setting it also runs the shared
                // watcher and its text-size rule. Example: "Your code 12345" fills in "12345".
                CustomEditText edtMessageCode = (CustomEditText) findViewById(R.id.recovery_pass_edt_receive_code);
                edtMessageCode.setText(matcher.group(0));
            }
        }
    }

    /**
     * This sends the field's current text, not the receiveCode captured during validation. Service
     * callbacks are posted to the UI thread before touching views. On error, the listed
     * lastAnswerCode values are matched as plain strings: "53" clears the form back to step
     * one, "70" sets resendCountdown to 1.
     */
    private void submitVerificationCode() {
        showProgressDialog();
        ServicesNew.getInstance().confirmConfirmation(activity, receiveCodeEdit.getText().toString(), new ServiceCallback() {
            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] sResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The activity finishes before starting the next one, so pressing back
                        // from CompleteRegistrationInfoActivity does not come back here.
                        finish();
                        sendToGoogleAnalytic("SUC", "SUC_" + AppUtils.originScreen);
                        Intent intent = new Intent(RegisterActivity.this, CompleteRegistrationInfoActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (AppUtils.lastAnswerCode.equalsIgnoreCase("70")) {
                            resendCountdown = 1;
                        }
                        if (AppUtils.lastAnswerCode.equalsIgnoreCase("53")) {
                            showError("تعداد تلاش ناموفق بیش از حد مجاز بوده است\nلطفاًً مجددا عملیات را تکرار کنید");
                            resetToStepOne();

                        } else {
                            sendToGoogleAnalytic("DLG", "DLG_" + AppUtils.originScreen + ":" + ServicesNew.getInstance().errorMessage);
                            showError(ServicesNew.getInstance().errorMessage);
                        }
                    }
                });
            }
        });
    }

    private void submitRegistration() {
        // The converted values are written back to the fields, so the step-two label shows the
        // converted phone number.
        phoneNumber = DigitConverter.INSTANCE.toEnglishDigits(phoneNumber);
        captchaText = DigitConverter.INSTANCE.toEnglishDigits(captchaText);

        nationalCode = DigitConverter.INSTANCE.toEnglishDigits(nationalCode);

        showProgressDialog();
        ServicesNew.getInstance().registerUserStep1(activity, phoneNumber, captchaText, nationalCode, nationality, new ServiceCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] sResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No dismiss is needed here because showStepTwo dismisses the progress
                        // dialog itself.
                        showStepTwo();
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // On error, a captcha is shown and reloaded when the user is marked
                        // registered or lastAnswerCode is "53" or "60".
                        if (AppUtils.isRegistered || AppUtils.lastAnswerCode.equalsIgnoreCase("53") || AppUtils.lastAnswerCode.equalsIgnoreCase("60")) {
                            captchaLayout.setVisibility(View.VISIBLE);
                            loadCaptcha("CaptchaRegisterSession");
                        }
                        showError(ServicesNew.getInstance().errorMessage);
                    }
                });
            }
        });
    }

    private void showError(String errorMessage) {
        // A null message, for example an unset service errorMessage, is ignored and leaves the
        // message view hidden.
        if (errorMessage != null) {
            this.messageText.setText(errorMessage);
            this.messageText.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(activity);
        }
    }

    private void startCountDown() {

        // Runs 60 s in one-second ticks; integer division shows whole seconds left, so 59500 ms
        // remaining appears as "59".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // The resend link appears only after the full minute has run out.
                findViewById(R.id.linResendCode).setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }
        }.start();
    }

    private void cancelCountDown() {
        // countDownTimer is null until step two has started once, so reset before that only hides
        // the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerText.setVisibility(View.GONE);
    }

    private void resetToStepOne() {
        // Shows only the step-one panel again and stops the countdown before the fields are
        // cleared.
        findViewById(R.id.linStep1).setVisibility(View.VISIBLE);
        findViewById(R.id.linStep2).setVisibility(View.GONE);
        findViewById(R.id.linStep3).setVisibility(View.GONE);
        cancelCountDown();
        // Clearing the phone runs its watcher, which also clears the code, hides the resend link
        // and resets the button label when the code section is visible.
        this.phoneEdit.setText("");
        this.nationalCodeEdit.setText("");
        this.receiveCodeEdit.setText("");
        currentStep = STATE_INITIAL;
        submitButton.setText("دریافت کد");
        // Registered users get a new captcha because a new step-one submission needs one.
        if (AppUtils.isRegistered) {
            captchaEdit.setText("");
            loadCaptcha("CaptchaRegisterSession");
        }

    }

    private void requestNewCode() {
        showProgressDialog();
        // Sends only the activity and callback, no phone number or code, to ask for a new SMS
        // code.
        ServicesNew.getInstance().sendConfirmation(activity, new ServiceCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] sResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // On success the countdown restarts from 60 s and the resend link hides
                        // until it runs out again.
                        resendCountdown = 60;
                        startCountDown();
                        timerText.setVisibility(View.VISIBLE);
                        findViewById(R.id.linResendCode).setVisibility(View.GONE);
                        submitButton.setText("تایید");
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(ServicesNew.getInstance().errorMessage);
                    }
                });
            }
        });
    }

    /**
     * The session key is passed straight to getCaptcha; every call in this class uses
     * "CaptchaRegisterSession".
     */
    private void loadCaptcha(String CaptchaSession) {
        showProgressDialog();
        ServicesNew.getInstance().getCaptcha(activity, CaptchaSession, new BitmapCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(final Bitmap bitmap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The image is set as the view's background drawable, not its image
                        // source, and the view is made visible in case it was hidden.
                        BitmapDrawable tempDrawable = new BitmapDrawable(getResources(), bitmap);
                        captchaImage.setBackgroundDrawable(tempDrawable);
                        captchaImage.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(ServicesNew.getInstance().errorMessage);
                    }
                });
            }
        });
    }
}
