/*
 * Runs a password-recovery flow that moves through four steps held in currentStep: phone entry,
 * SMS code entry, new password entry and done. For registered users, the phone step also shows a
 * captcha. The submit button's click is routed by currentStep to a validator. On success, each
 * validator calls a ServicesNew request, and only that request's success callback moves the screen
 * to the next step by showing and hiding layout sections. Every service callback hands its view
 * work to the main thread with runOnUiThread and dismisses the progress dialog it opened.
 * Validation failures share errorMessage, which onClick resets before each dispatch. They are
 * shown in messageText and sent to analytics with the AppUtils.originScreen prefix.
 */
package ir.drasaza.hamrahcard.activity;

import sms.SmsReceiver;
import app.util.Analytics;
import app.util.AppUtils;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener, text watcher and SMS listener, so a single onClick and a single
 * afterTextChanged serve every view registered in initViews, and onClick tells them apart by view
 * id.
 */
public class RecoverPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher, SmsReceiver.SmsListener {

    /**
     * Always the activity itself, assigned in onCreate; the anonymous callbacks use it as the
     * service context and to reach runOnUiThread.
     */
    private Activity hostActivity;

    private EditText captchaInput;
    private EditText newPasswordInput;
    private EditText repeatPasswordInput;
    private EditText codeInput;
    private EditText phoneInput;

    private TextView passwordRulesText;
    private TextView messageText;
    private TextView tryAgainText;
    private TextView timerText;
    private TextView descriptionText;

    private LinearLayout captchaLayout;
    private LinearLayout loginLayout;

    private ImageView captchaImage;
    private ImageView retryCaptchaImage;

    private Button submitButton;

    private CountDownTimer resendTimer;
    private SmsReceiver smsReceiver;

    private String captchaCode;
    private String smsCode;
    private String newPassword;
    private String repeatPassword;
    private String phoneNumber;
    /**
     * Empty means valid: the validators only assign it when a check fails, so it must be reset to
     * "" before each validation, which onClick does first thing.
     */
    private String errorMessage = "";
    private String country = "Iranian";
    private String codeSentNotice;
    private String resendNotice;

    /**
     * Step codes in flow order; currentStep holds one of them and decides what the submit button
     * does.
     */
    private final int STEP_PHONE = 0;
    private final int STEP_CODE = 1;
    private final int STEP_PASSWORD = 2;
    private final int STEP_DONE = 3;

    private int currentStep = 0;
    private int resendSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recover_password_activity);
        // Must be set before initViews, because initViews may call requestCaptcha, which passes
        // hostActivity to the service.
        hostActivity = this;
        initViews();
        setupKeyboardListener();
        StatusBarUtils.setLightStatusBar(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onSmsReceived unregisters and nulls the receiver once a message arrives, so this only
        // unregisters one that is still registered; unregistering the same receiver twice would
        // throw IllegalArgumentException.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public void onSmsReceived(String message) {
        // Unregistering here makes one retrieved message the only one handled; nulling the field
        // keeps onDestroy from unregistering it a second time.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        // Takes the first run of five digits anywhere in the message; for example, "code 48213
        // valid" yields "48213", and a longer run such as "123456" yields its first five digits,
        // "12345".
        Pattern pattern = Pattern.compile("[\\d]{5}", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            ((EditText) findViewById(R.id.recovery_pass_edt_receive_code)).setText(matcher.group(0));
        }
    }

    @Override
    public void onSmsStatus(String message) {
        // Status and timeout callbacks are only logged; the UI is left unchanged.
        LogUtil.logChunk(message);
    }

    @Override
    public void onSmsTimeout() {
        LogUtil.logChunk("OTP Time out");
    }

    @Override
    public void onClick(View view) {
        // Each click first clears any stale error state and the keyboard, so the handlers below
        // start from an empty errorMessage.
        preventDoubleClick();
        errorMessage = "";
        clearErrorMessage();
        AppUtils.hideKeyboard(this);

        int id = view.getId();
        if (id == R.id.ll_login) {
            // One-second debounce against mLastClickTime from the base class; a second tap within
            // 1000 ms of the last accepted one is dropped.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // When the extra previousPage equals "Tut", ignoring case, the login screen is opened
            // after finishing; otherwise finishing simply returns to the screen underneath.
            if (getIntent().getStringExtra("previousPage").equalsIgnoreCase("Tut")) {
                hostActivity.finish();
                Intent intent = new Intent(hostActivity, LoginActivity.class);
                startActivity(intent);
            } else {
                hostActivity.finish();
            }
        } else if (id == R.id.recovery_pass_btn_send_request_to_register) {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // This handler covers only the phone and code steps, not password or done.
            if (currentStep == STEP_PHONE) {
                validatePhoneNumber();
            } else if (currentStep == STEP_CODE) {
                validateSmsCode();
            }
        } else if (id == R.id.recovery_pass_btn_send_request_to_recovery) {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // The main button's meaning follows currentStep: send phone, confirm code, save
            // password, then leave for the splash screen. Steps advance only in the success
            // callbacks, so a failed request leaves the step unchanged and the same press retries
            // it.
            if (currentStep == STEP_PHONE) {
                validatePhoneNumber();
            } else if (currentStep == STEP_CODE) {
                validateSmsCode();
            } else if (currentStep == STEP_PASSWORD) {
                validateNewPasswordInput();
            } else if (currentStep == STEP_DONE) {
                navigateToSplash();
            }
        } else if (id == R.id.recovery_pass_txt_try_again) {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Shown by the countdown's onFinish once the 60 seconds are up.
            resendCode();
        } else if (id == R.id.img_retry_captcha) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Fetches a new captcha image with the same session key used everywhere else on this
            // screen.
            requestCaptcha("CaptchaForgotPasswordSession");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit in any watched field hides the current error message.
        clearErrorMessage();

        if (editable == codeInput) {
            if (codeInput.getText().toString().trim().length() == 0) {
                codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Starts a 60-second timer that ticks each second, showing the whole seconds left; for
     * example, 42500 ms remaining shows "42". When it ends, the timer text is hidden and the
     * try-again link appears.
     */
    private void startResendCountdown() {
        resendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                tryAgainText.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
                resendNotice = "در صورتی که کد پیامکی برای شماره " + phoneNumber + " ارسال نشده است , بر روی ارسال مجدد کلیک کنید.\n" +
                        "جهت تغییر شماره تلفن بر روی تغییر شماره تلفن همراه کلیک کنید.";
            }
        }.start();
    }

    /**
     * Checks run in order and the first failure wins: empty, shorter than 8 characters, empty
     * repeat, then mismatch. For example, "abc" has length 3, so it gets the minimum-length
     * message and focus moves to the new password field.
     */
    private void validateNewPasswordInput() {
        newPassword = newPasswordInput.getText().toString();
        repeatPassword = repeatPasswordInput.getText().toString();

        if (newPassword.length() == 0) {
            errorMessage = "کلمه عبور را وارد نمایید.";
            // setFocusable(true) is called before requestFocus so the field can take focus.
            newPasswordInput.setFocusable(true);
            newPasswordInput.requestFocus();
        } else if (newPassword.length() < 8) {
            errorMessage = "به لحاظ امنیتی حداقل طول کاراکتر کلمه عبور 8 کاراکتر می باشد. لطفا کلمه عبور قویتری انتخاب کنید.";
            newPasswordInput.setFocusable(true);
            newPasswordInput.requestFocus();
        } else if (repeatPassword.length() == 0) {
            errorMessage = "تکرار کلمه عبور را وارد نمایید.";
            repeatPasswordInput.setFocusable(true);
            repeatPasswordInput.requestFocus();
        } else if (!repeatPassword.equalsIgnoreCase(newPassword)) {
            errorMessage = "کلمه عبور  و تکرار کلمه عبور با یکدیگر مطابقت ندارند.";
            repeatPasswordInput.setFocusable(true);
            repeatPasswordInput.requestFocus();
        }

        // Only an empty errorMessage, meaning every check above passed, sends the password to the
        // server.
        if (errorMessage.isEmpty()) {
            submitNewPassword();
        } else {
            // Failures are reported as "ERR_" + originScreen + ":" + message, e.g.
            // "ERR_RecoveryPassword:<message>".
            sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);
            showErrorMessage(errorMessage);
        }
    }

    /**
     * Clears this task's activities and starts the splash screen. If the first attempt throws, the
     * catch repeats the launch with only the compat finishAffinity, so the splash screen still
     * starts.
     */
    private void navigateToSplash() {
        try {
            finishAffinity();
            ActivityCompat.finishAffinity(this);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception ex) {
            ActivityCompat.finishAffinity(this);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ex.printStackTrace();
        }
    }

    /**
     * Returns the screen to phone entry after too many failed code attempts. It stops the
     * countdown, empties the phone and code fields and, for registered users, shows the captcha
     * again with a freshly fetched image and an empty input.
     */
    private void resetToPhoneEntry() {
        cancelResendCountdown();
        findViewById(R.id.linTel).setVisibility(View.VISIBLE);
        phoneInput.setText("");
        findViewById(R.id.linCode).setVisibility(View.GONE);
        codeInput.setText("");
        currentStep = STEP_PHONE;
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("دریافت کد");
        if (AppUtils.isRegistered) {
            captchaImage.setVisibility(View.VISIBLE);
            retryCaptchaImage.setVisibility(View.VISIBLE);
            captchaInput.setVisibility(View.VISIBLE);
            captchaLayout.setVisibility(View.VISIBLE);
            captchaInput.setText("");
            requestCaptcha("CaptchaForgotPasswordSession");
        }
    }

    /**
     * Shows the progress dialog and asks the service for a captcha bitmap for the given session
     * key. Every outcome dismisses the dialog on the main thread; success shows the image, and
     * timeout or error shows a message.
     */
    private void requestCaptcha(String csrf) {
        showProgressDialog();
        ServicesNew.getInstance().getCaptcha(hostActivity, csrf, new BitmapCallback() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                hostActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        // The bitmap is applied as the view's background, not its image content.
                        captchaImage.setBackgroundDrawable(bitmapDrawable);
                        captchaImage.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showErrorMessage(getResources().getString(R.string.service_server_time_out));

                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The error text is read from the service singleton's errorMessage field
                        // after the failure; showErrorMessage ignores a null value.
                        showErrorMessage(ServicesNew.getInstance().errorMessage);

                    }
                });
            }
        });
    }

    /**
     * Empties and hides the shared message view; it is called on every click and every text
     * change.
     */
    private void clearErrorMessage() {
        messageText.setText("");
        messageText.setVisibility(View.GONE);
    }

    private void setupKeyboardListener() {
        final View rootContainerView = getWindow().getDecorView();
        rootContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    private final Rect r = new Rect();

                    private int totalHeight;

                    @Override
                    public void onGlobalLayout() {
                        // The visible display frame excludes areas covered by the system bars and
                        // the soft keyboard, so this height shrinks while the keyboard is open.
                        rootContainerView.getWindowVisibleDisplayFrame(r);
                        totalHeight = r.height(); // visible screen's height
                    }

                });
    }

    /**
     * Looks up every view, attaches this activity as click and text listener, and puts the screen
     * into the phone step; it runs once from onCreate.
     */
    private void initViews() {
        View backIcon = findViewById(R.id.imgBack);
        // The back icon only finishes, without the previousPage handling that the login link does
        // in onClick.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Set before any analytics event, since error and success events are prefixed with
        // originScreen.
        AppUtils.originScreen = "RecoveryPassword";
        setScreenName("RecoveryPassword");
        captchaLayout = findViewById(R.id.login_ll_captcha);
        loginLayout = findViewById(R.id.ll_login);
        phoneInput = findViewById(R.id.recovery_pass_edt_number);
        newPasswordInput = findViewById(R.id.recovery_pass_edt_pass);
        captchaInput = findViewById(R.id.recovery_pass__edt_captcha);
        repeatPasswordInput = findViewById(R.id.recovery_pass_edt_pass_repeat);
        codeInput = findViewById(R.id.recovery_pass_edt_receive_code);
        passwordRulesText = findViewById(R.id.RegisterationOrRecovery_txtPassConfig);
        messageText = findViewById(R.id.recovery_pass_txt_message);
        tryAgainText = findViewById(R.id.recovery_pass_txt_try_again);
        timerText = findViewById(R.id.recovery_pass_txt_timer);
        descriptionText = findViewById(R.id.txtLoginDesc);
        submitButton = findViewById(R.id.recovery_pass_btn_send_request_to_recovery);
        captchaImage = findViewById(R.id.recovery_pass_img_captcha);
        retryCaptchaImage = findViewById(R.id.img_retry_captcha);

        submitButton.setOnClickListener(this);
        tryAgainText.setOnClickListener(this);
        retryCaptchaImage.setOnClickListener(this);
        loginLayout.setOnClickListener(this);

        captchaInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        newPasswordInput.addTextChangedListener(this);
        repeatPasswordInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);

        // The password-rules text from the app config replaces the layout's text only when it is
        // non-null and non-empty.
        if (AppUtils.appConfig.getPasswordRulesDescription() != null && !AppUtils.appConfig.getPasswordRulesDescription().isEmpty()) {
            TextView txtPassConfig = findViewById(R.id.RegisterationOrRecovery_txtPassConfig);
            txtPassConfig.setText(AppUtils.appConfig.getPasswordRulesDescription());
        }

        // A second watcher on the phone field, added alongside the activity's own, which still
        // runs too.
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Eleven characters is the full length validatePhoneNumber requires ("09" plus
                // nine digits), so the keyboard is hidden once the number is complete.
                if (s.length() == 11) {
                    AppUtils.hideKeyboard(RecoverPasswordActivity.this);
                }
                // Editing the phone number while the code section is showing drops the flow back
                // to the phone step and empties the code. A code is then only confirmed after a
                // fresh request for the number now typed.
                if (findViewById(R.id.linCode).getVisibility() == View.VISIBLE) {
                    codeInput.setText("");
                    findViewById(R.id.linCode).setVisibility(View.GONE);
                    tryAgainText.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    currentStep = STEP_PHONE;
                    submitButton.setText("دریافت کد");
                }
                if (s.length() == 0) {
                    phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Initial state: phone step, with the button set to request a code.
        currentStep = STEP_PHONE;
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("دریافت کد");
        descriptionText.setText(" در صورتی که کلمه عبور خود را به یاد دارید.");

        // Only registered users (AppUtils.isRegistered) see and must fill in the captcha; for
        // others the captcha views keep their layout visibility.
        if (AppUtils.isRegistered) {
            captchaImage.setVisibility(View.VISIBLE);
            retryCaptchaImage.setVisibility(View.VISIBLE);
            captchaInput.setVisibility(View.VISIBLE);
            captchaLayout.setVisibility(View.VISIBLE);
            requestCaptcha("CaptchaForgotPasswordSession");
            captchaInput.setText("");
        }
    }

    /**
     * Checks run in order: empty, fewer than 11 characters, no "09" prefix, then, for registered
     * users, an empty captcha. For example, "9123456789" (10 characters) gets the incomplete
     * message, and "91234567890" (11 characters) gets the prefix message. Numbers longer than 11
     * characters pass the length checks.
     */
    private void validatePhoneNumber() {

        newPassword = newPasswordInput.getText().toString();
        repeatPassword = repeatPasswordInput.getText().toString();

        //Check phone number fields
        phoneNumber = phoneInput.getText().toString();
        // phoneNumber and captchaCode are stored in fields because requestPasswordRecovery reads
        // them from there when the checks pass.
        captchaCode = captchaInput.getText().toString();


        if (phoneNumber.length() == 0) {
            errorMessage = "شماره تلفن مورد نظر را وارد نمایید.";
        } else if (phoneNumber.length() < 11) {
            errorMessage = "شماره تلفن را ناقص وارد نموده اید.";
            phoneInput.setFocusable(true);
            phoneInput.requestFocus();
        } else if (!phoneNumber.startsWith("09")) {
            errorMessage = "شماره تلفن باید با 09 شروع شود.";
            phoneInput.setFocusable(true);
            phoneInput.requestFocus();
        } else if (AppUtils.isRegistered) {
            // The captcha is trimmed only for this emptiness check; captchaCode keeps the text
            // exactly as typed.
            if (captchaInput.getText().toString().trim().length() == 0) {
                errorMessage = " کد امنیتی را وارد نمایید";
            }
        }

        if (errorMessage.isEmpty()) {
            requestPasswordRecovery();
        } else {
            showErrorMessage(errorMessage);
            sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);
        }
    }

    /**
     * Rejects an empty code or one shorter than 4 characters; for example, "123" gets the
     * incomplete message and focus. There is no upper length limit here.
     */
    private void validateSmsCode() {
        smsCode = codeInput.getText().toString();

        if (smsCode.length() == 0) {
            errorMessage = "کد پیامکی دریافتی را وارد نمایید.";
        } else if (smsCode.length() < 4) {
            errorMessage = "کد پیامکی را ناقص وارد نموده اید.";
            codeInput.setFocusable(true);
            codeInput.requestFocus();
        }

        if (errorMessage.isEmpty()) {
            submitSmsCode();
        } else {
            sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);
            showErrorMessage(errorMessage);
        }
    }

    /**
     * Sends the typed code for confirmation. On success it hides the phone and code sections,
     * stops the countdown, shows the password fields and label texts, and moves to the password
     * step.
     */
    private void submitSmsCode() {
        showProgressDialog();
        String otpCode = codeInput.getText().toString();
        ServicesNew.getInstance().confirmConfirmation(hostActivity, otpCode, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] objects) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        findViewById(R.id.linTel).setVisibility(View.GONE);
                        findViewById(R.id.linCode).setVisibility(View.GONE);

                        // Stopping the countdown here keeps its onFinish from showing the
                        // try-again link on the password step.
                        cancelResendCountdown();
                        newPasswordInput.setVisibility(View.VISIBLE);
                        repeatPasswordInput.setVisibility(View.VISIBLE);
                        passwordRulesText.setVisibility(View.VISIBLE);
                        findViewById(R.id.textPasswordLabel).setVisibility(View.VISIBLE);
                        findViewById(R.id.textPasswordRetype).setVisibility(View.VISIBLE);
                        submitButton.setText("ثبت");
                        currentStep = STEP_PASSWORD;
                    }
                });

            }

            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showErrorMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        // Reads the answer code from the shared AppUtils state after the failure,
                        // comparing without regard to case. Answer "70" only sets resendSeconds to
                        // 1. Answer "53" shows a fixed message and sends the user back to phone
                        // entry. Any other answer shows the service's message.
                        if (AppUtils.lastAnswerCode.equalsIgnoreCase("70")) {
                            resendSeconds = 1;
                        }

                        if (!AppUtils.lastAnswerCode.equalsIgnoreCase("53")) {
                            showErrorMessage(ServicesNew.getInstance().errorMessage);
                        } else {
                            showErrorMessage("تعداد تلاش ناموفق بیش از حد مجاز بوده است\nلطفاًً مجددا عملیات را تکرار کنید");
                            resetToPhoneEntry();
                        }

                    }
                });
            }


        });
    }

    /**
     * Creates a new receiver with this activity as listener and registers it for the SMS Retriever
     * broadcast. It is registered with SmsRetriever.SEND_PERMISSION, so only a sender holding that
     * permission can deliver to it. It then starts the retriever, which through Google Play
     * services waits for a matching message for up to five minutes. Any exception during setup is
     * printed and otherwise ignored.
     */
    private void registerSmsReceiver() {
        try {
            smsReceiver = null;
            smsReceiver = new SmsReceiver();
            smsReceiver.setListener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

            // From API 26, this overload takes a flags argument, and the receiver is marked
            // exported so the Play services process can reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
            }

            Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels only the timer held in resendTimer and hides its text; the try-again link's
     * visibility is left unchanged.
     */
    private void cancelResendCountdown() {
        if (resendTimer != null) resendTimer.cancel();
        timerText.setVisibility(View.GONE);
    }

    /**
     * Asks the service to send the code again. On success it restarts the 60-second countdown,
     * swaps the try-again link for the timer, and registers a new SMS receiver, since the previous
     * one is unregistered once a message has arrived.
     */
    private void resendCode() {

        showProgressDialog();

        ServicesNew.getInstance().sendConfirmation(hostActivity, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] objects) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        resendSeconds = 60;
                        startResendCountdown();
                        timerText.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.GONE);
                        registerSmsReceiver();
                    }
                });
            }

            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showErrorMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showErrorMessage(ServicesNew.getInstance().errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Sends the phone number and captcha captured by validatePhoneNumber. On success it switches
     * to the code step: the phone section stays visible, while the code section, the timer and the
     * button label change. The password fields, login link and captcha are hidden, and the
     * countdown and SMS retrieval start.
     */
    private void requestPasswordRecovery() {

        showProgressDialog();

        ServicesNew.getInstance().forgetPasswordStep1(hostActivity, phoneNumber, captchaCode, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] objects) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        findViewById(R.id.linTel).setVisibility(View.VISIBLE);
                        newPasswordInput.setVisibility(View.GONE);
                        repeatPasswordInput.setVisibility(View.GONE);
                        passwordRulesText.setVisibility(View.GONE);
                        findViewById(R.id.textPasswordLabel).setVisibility(View.GONE);
                        findViewById(R.id.textPasswordRetype).setVisibility(View.GONE);
                        findViewById(R.id.linCode).setVisibility(View.VISIBLE);
                        TextView txtSentCode = findViewById(R.id.textInputSentCode);
                        // The string resource takes the phone number as its format argument.
                        txtSentCode.setText(getString(R.string.insertSentCode, phoneNumber));
                        loginLayout.setVisibility(View.GONE);
                        timerText.setVisibility(View.VISIBLE);
                        codeSentNotice = "برای بازیابی کلمه عبور شما کدی به شماره " + phoneNumber + " ارسال شده است, لطفاًً پس از دریافت آن را وارد نمایید.";
                        submitButton.setText("تایید");
                        captchaImage.setVisibility(View.GONE);
                        retryCaptchaImage.setVisibility(View.GONE);
                        captchaInput.setVisibility(View.GONE);
                        captchaLayout.setVisibility(View.GONE);
                        // The step is advanced before the countdown and receiver start, so a click
                        // during setup is already routed to validateSmsCode.
                        currentStep = STEP_CODE;
                        startResendCountdown();
                        registerSmsReceiver();
                    }
                });
            }

            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showErrorMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        // After a failed request, registered users get a cleared captcha input and
                        // a freshly fetched image before retrying. The refusal is shown after the
                        // input is cleared, whose watcher clears the message.
                        if (AppUtils.isRegistered) {
                            captchaImage.setVisibility(View.VISIBLE);
                            retryCaptchaImage.setVisibility(View.VISIBLE);
                            captchaInput.setVisibility(View.VISIBLE);
                            captchaLayout.setVisibility(View.VISIBLE);
                            captchaInput.setText("");
                            requestCaptcha("CaptchaForgotPasswordSession");
                        }
                        // This runs after captchaInput.setText(""), whose watcher clears the
                        // message view, so the refusal stays visible.
                        showErrorMessage(ServicesNew.getInstance().errorMessage);
                    }
                });
            }
        });
        // Sent as soon as the request is queued, before any callback runs, so it counts every
        // attempt whatever the result.
        new Analytics.MetrixEvent("fbexi").send();
    }

    /**
     * Sends both password values. On success it logs a SUC event, hides all inputs, and shows the
     * success text in the message view, with the button now leading to login. Because currentStep
     * becomes STEP_DONE, the next press goes to the splash screen.
     */
    private void submitNewPassword() {
        showProgressDialog();
        ServicesNew.getInstance().submitNewPassword(hostActivity, newPassword, repeatPassword, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] objects) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        sendToGoogleAnalytic("SUC", "SUC_" + AppUtils.originScreen);
                        findViewById(R.id.linTel).setVisibility(View.GONE);
                        findViewById(R.id.linCode).setVisibility(View.GONE);
                        newPasswordInput.setVisibility(View.GONE);
                        repeatPasswordInput.setVisibility(View.GONE);
                        captchaInput.setVisibility(View.GONE);
                        captchaImage.setVisibility(View.GONE);
                        passwordRulesText.setVisibility(View.GONE);
                        findViewById(R.id.textPasswordLabel).setVisibility(View.GONE);
                        findViewById(R.id.textPasswordRetype).setVisibility(View.GONE);
                        // The success notice reuses the error message view, so the next click's
                        // clearErrorMessage hides it again.
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText("کلمه عبور شما با موفقیت تغییر کرد.");
                        submitButton.setText("ورود");
                        currentStep = STEP_DONE;
                    }
                });
            }

            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Timeouts are logged as FL events without a message; server errors are
                        // logged as DLG events that carry the service's error text.
                        sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);
                        showErrorMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        sendToGoogleAnalytic("DLG", "DLG_" + AppUtils.originScreen + ":" + ServicesNew.getInstance().errorMessage);
                        showErrorMessage(ServicesNew.getInstance().errorMessage);

                    }
                });
            }
        });
    }

    /**
     * A null message is ignored and the current message view is left unchanged; otherwise the text
     * is shown and the keyboard is hidden.
     */
    private void showErrorMessage(String message) {
        if (message != null) {
            messageText.setText(message);
            messageText.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(hostActivity);
        }
    }
}
