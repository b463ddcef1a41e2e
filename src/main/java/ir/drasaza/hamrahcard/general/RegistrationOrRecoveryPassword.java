/*
 * Drives one screen through either account registration or password recovery by phone number,
 * picking the flow from the launching intent. Each press of the active button goes through
 * onClick, which acts on the current step. First the phone number and optional captcha are checked
 * and sent, then the texted code is verified, and in recovery a new password is entered before the
 * app restarts at Splash. Network calls go through the ApiService singleton, whose callbacks
 * return to the UI thread, hide the progress indicator, and either advance the step or show an
 * error. Shared AppState supplies the captcha switch, the flow name, the last result code and the
 * password hint.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.callback.CaptchaCallback;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.util.AppState;

/**
 * The activity is its own text watcher and click listener, so every watched field and clickable
 * view funnels into the same callbacks and one onClick switch.
 */
public class RegistrationOrRecoveryPassword extends BaseActivity implements TextWatcher, View.OnClickListener {
    private Activity activity;
    private ImageView captchaImage;
    private String verificationCode, phoneNumber, captchaText, password, infoMessage, repeatPassword, timerMessage;
    private TextView timerText, tryAgainText, messageText, descriptionText;
    private EditText phoneEdit, passwordEdit, repeatPasswordEdit, receiveCodeEdit, captchaEdit;
    private Button registerButton, recoveryButton;
    private CountDownTimer countDownTimer;
    private ImageView retryCaptchaImage;
    private LinearLayout captchaLayout, loginLayout;
    private TextView passwordConfigText;
    /**
     * Step values for the state machine in onClick: 0 waits for a phone number, 1 waits for the
     * texted code, 2 waits for a new password (recovery only), and 3 follows a successful password
     * change.
     */
    private final int stepInitial = 0;
    private final int stepAwaitingCode = 1;
    private final int stepEnterPassword = 2;
    private final int stepFinished = 3;
    private int countdownSeconds = 60;
    /**
     * Holds registerMode or recoveryMode and is set once in initViews. It picks the visible
     * button, the captcha session name and which send and verify calls run.
     */
    private int mode;
    /**
     * Must be empty before a validation method runs, because those methods only assign it on
     * failure and then test isEmpty; onClick clears it first.
     */
    private String errorMessage = "";
    private int step = stepInitial;
    private int registerMode = 1;
    private int recoveryMode = 2;

    /**
     * Returns the screen to step 0. It stops the timer, clears and shows the phone field, hides
     * and clears the code field, and shows only the current mode's button with its initial label.
     * When captcha is enabled, the captcha input is cleared and a new image is fetched for the
     * mode's session.
     */
    private void resetForm() {
        cancelTimer();
        phoneEdit.setVisibility(View.VISIBLE);
        phoneEdit.setText("");
        receiveCodeEdit.setVisibility(View.GONE);
        receiveCodeEdit.setText("");
        step = stepInitial;
        // Register and recovery differ only in which button is shown and which captcha session
        // name is loaded.
        if (mode == registerMode) {
            registerButton.setVisibility(View.VISIBLE);
            recoveryButton.setVisibility(View.GONE);
            registerButton.setText("دریافت کد");
            if (AppState.captchaEnabled) {
                captchaImage.setVisibility(View.VISIBLE);
                retryCaptchaImage.setVisibility(View.VISIBLE);
                captchaEdit.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                captchaEdit.setText("");
                loadCaptcha("CaptchaRegisterSession");
            }
        } else {
            registerButton.setVisibility(View.GONE);
            recoveryButton.setVisibility(View.VISIBLE);
            recoveryButton.setText("دریافت کد");
            if (AppState.captchaEnabled) {
                captchaImage.setVisibility(View.VISIBLE);
                retryCaptchaImage.setVisibility(View.VISIBLE);
                captchaEdit.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                captchaEdit.setText("");
                loadCaptcha("CaptchaForgotPasswordSession");
            }
        }
    }

    /**
     * Closes this task's activities on API 16 and above, then opens Splash with CLEAR_TOP and
     * SINGLE_TOP. With those flags, an existing Splash in the stack is brought forward rather than
     * stacked again.
     */
    private void restartToSplash() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.finishAffinity();
            }
            android.support.v4.app.a_2.a(this);
            Intent intent = new Intent(this, Splash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e) {
            android.support.v4.app.a_2.a(this);
            Intent intent = new Intent(this, Splash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before the content is shown, so the window with its phone, code and
        // password fields is kept out of screenshots and off non-secure displays. The no-keyboard
        // background is applied before super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.bg_login_nokey));

        super.onCreate(savedInstanceState);
        // A failure while inflating or wiring the views is logged through ErrorLogger instead of
        // propagating, so the activity stays open even if setup stopped partway.
        try {
            setContentView(R.layout.registration_or_recovery_password);
            activity = this;
            initViews();
            setupKeyboardListener();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Null messages are ignored, which matters because the error callbacks pass ApiService's
     * lastErrorMessage straight in. Showing a message also hides the keyboard and switches to the
     * keyboard background, because the message area takes the space.
     */
    private void showMessage(String message) {
        if (message == null) return;
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        AppState.hideKeyboard(activity);
        getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.bg_login_key));
    }

    /**
     * Hiding the view as GONE, not just emptying it, gives its space back to the layout.
     */
    private void clearMessage() {
        messageText.setText("");
        messageText.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs for every field registered in initViews, so any edit clears the visible message. The
     * identity check against receiveCodeEdit's own Editable singles out the code field. That
     * field's font grows from 16 to 19 dip once it holds non-blank text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        clearMessage();
        if (s == receiveCodeEdit.getText()) {
            if (receiveCodeEdit.getText().toString().trim().length() == 0) {
                receiveCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            } else {
                receiveCodeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reset before dispatch so an earlier validation error does not block this attempt.
        errorMessage = "";
        clearMessage();
        // The keyboard is hidden before dispatch so that error messages or newly shown fields are
        // not covered.
        AppState.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.recovery_pass_btn_send_request_to_register:
                // The register button only handles steps 0 and 1. A successful registration code
                // check leaves this screen for CompleteRegistrationInfo, so steps 2 and 3 never
                // arise in register mode.
                switch (step) {
                    case stepInitial:
                        validatePhoneAndSend();
                        break;
                    case stepAwaitingCode:
                        submitVerificationCode();
                        break;
                }
                break;
            case R.id.recovery_pass_btn_send_request_to_recovery:
                // The recovery button drives all four steps. At step 3 its label has been changed
                // by submitNewPassword, and a press restarts the app at Splash.
                switch (step) {
                    case stepInitial:
                        validatePhoneAndSend();
                        break;
                    case stepAwaitingCode:
                        submitVerificationCode();
                        break;
                    case stepEnterPassword:
                        validatePasswords();
                        break;
                    case stepFinished:
                        restartToSplash();
                        break;
                }
                break;
            // The try-again text only becomes visible when the countdown ends, so a resend can
            // only be asked for after the 60 seconds have run out.
            case R.id.recovery_pass_txt_try_again:
                resendCode();
                break;
            // A new captcha image is fetched for the session that matches the current mode.
            case R.id.img_retry_captcha:
                loadCaptcha(mode == registerMode ? "CaptchaRegisterSession" : "CaptchaForgotPasswordSession");
                break;
            // Tapping the login row only closes this screen, returning to whatever started it.
            case R.id.ll_login:
                activity.finish();
                break;
        }
    }

    /**
     * Works out whether the soft keyboard is showing by comparing the window's visible height
     * across layout passes. It then swaps the window background and the visibility of
     * btnInvisible.
     */
    private void setupKeyboardListener() {
        final View rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            final Rect visibleFrame = new Rect();
            // Stays zero until the first layout pass. Both branches require a non-zero previous
            // height, so the first measurement only records a baseline.
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                // Example: a drop from 1800 to 1000 px counts as shown, because 1800 is more than
                // 1000 + 150. A rise from 1000 to 1800 counts as hidden. Changes of 150 px or less
                // match neither branch and only update lastHeight.
                int currentHeight = visibleFrame.height();

                // A change of more than 150px in the visible height means the soft keyboard was shown or hidden
                if ((lastHeight != 0) && (lastHeight > (currentHeight + 150))) {
                    Log.e("keyboard", "SHOW");
                    findViewById(R.id.btnInvisible).setVisibility(View.GONE);
                    // With the keyboard up, bg_login_cap is used when captcha is enabled or the
                    // password fields are visible; otherwise bg_login_key is used.
                    if (AppState.captchaEnabled || passwordEdit.getVisibility() == View.VISIBLE) {
                        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));

                    } else {
                        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_key));
                    }
                } else if ((lastHeight != 0) && ((lastHeight + 150) < currentHeight)) {
                    Log.e("keyboard", "HIDE");
                    // When the keyboard hides, the background follows the step the visible fields
                    // show: code entry, then password entry, otherwise the phone step.
                    if (receiveCodeEdit.getVisibility() == View.VISIBLE) {
                        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_key));

                    } else if (passwordEdit.getVisibility() == View.VISIBLE) {
                        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
                    } else {
                        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_nokey));
                    }
                    findViewById(R.id.btnInvisible).setVisibility(View.INVISIBLE);
                }
                // Updated on every pass, including passes that matched no branch, so each
                // comparison is against the immediately previous height.
                lastHeight = currentHeight;
            }
        });
    }

    /**
     * Fetches a captcha image for the named server session while the progress indicator shows.
     * Each callback moves to the UI thread before touching views and hides the progress first.
     * Callers pass CaptchaRegisterSession in register mode and CaptchaForgotPasswordSession in
     * recovery mode.
     */
    private void loadCaptcha(String sessionName) {
        showProgress();
        ApiService.getInstance().loadCaptchaImage(activity, sessionName, new CaptchaCallback() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        // The bitmap becomes the view's background drawable rather than its image
                        // source.
                        captchaImage.setBackgroundDrawable(drawable);
                        captchaImage.setVisibility(View.VISIBLE);
                    }

                });

            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        // On error the server's last message is shown, and the old captcha image
                        // stays on screen.
                        showMessage(ApiService.getInstance().lastErrorMessage);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Only a status extra of exactly 1 selects registration. A missing extra defaults to 0, so it
     * falls into recovery. The flow name stored in AppState is used in the tracked screen name and
     * as the tag in every logged event.
     */
    private void initViews() {
        if (getIntent().getIntExtra("status", 0) == 1) {
            mode = registerMode;
            AppState.flowName = "Registration";
        } else {
            mode = recoveryMode;
            AppState.flowName = "RecoveryPassword";

        }
        trackScreen(AppState.flowName);
        captchaLayout = findViewById(R.id.login_ll_captcha);
        loginLayout = findViewById(R.id.ll_login);
        phoneEdit = findViewById(R.id.recovery_pass_edt_number);
        passwordEdit = findViewById(R.id.recovery_pass_edt_pass);
        captchaEdit = findViewById(R.id.recovery_pass__edt_captcha);
        repeatPasswordEdit = findViewById(R.id.recovery_pass_edt_pass_repeat);
        receiveCodeEdit = findViewById(R.id.recovery_pass_edt_receive_code);
        passwordConfigText = findViewById(R.id.RegisterationOrRecovery_txtPassConfig);
        messageText = findViewById(R.id.recovery_pass_txt_message);
        tryAgainText = findViewById(R.id.recovery_pass_txt_try_again);
        timerText = findViewById(R.id.recovery_pass_txt_timer);
        descriptionText = findViewById(R.id.txtLoginDesc);
        registerButton = findViewById(R.id.recovery_pass_btn_send_request_to_register);
        recoveryButton = findViewById(R.id.recovery_pass_btn_send_request_to_recovery);
        captchaImage = findViewById(R.id.recovery_pass_img_captcha);
        retryCaptchaImage = findViewById(R.id.img_retry_captcha);
        registerButton.setOnClickListener(this);
        recoveryButton.setOnClickListener(this);
        tryAgainText.setOnClickListener(this);
        retryCaptchaImage.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        // All five inputs share the activity's watcher, so typing in any of them clears the
        // message.
        captchaEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        repeatPasswordEdit.addTextChangedListener(this);
        receiveCodeEdit.addTextChangedListener(this);
        // Focus starts in the phone field because step 0 begins with the number.
        phoneEdit.setFocusable(true);
        phoneEdit.requestFocus();
        // The password hint from config replaces the layout's text only when it is present and
        // non-empty; otherwise the layout's own text stays.
        if (AppState.config.getPasswordConfig() != null && !AppState.config.getPasswordConfig().isEmpty()) {
            TextView passConfigTextView = findViewById(R.id.RegisterationOrRecovery_txtPassConfig);
            passConfigTextView.setText(AppState.config.getPasswordConfig());
        }

        // A second watcher on the phone field, alongside the shared one, rolls the flow back when
        // the number is edited after a code was requested.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Eleven characters is the length validatePhoneAndSend requires, so the keyboard
                // is dismissed as soon as the number reaches that length.
                if (s.length() == 11) {
                    AppState.hideKeyboard(RegistrationOrRecoveryPassword.this);
                }
                // A visible code field means a code was already sent for the old number. Editing
                // the number discards that code, hides the timer and retry text, returns to step 0
                // and restores both button labels. With captcha enabled, it also fetches a new
                // captcha.
                if (receiveCodeEdit.getVisibility() == View.VISIBLE) {
                    receiveCodeEdit.setText("");
                    receiveCodeEdit.setVisibility(View.GONE);
                    tryAgainText.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    step = stepInitial;
                    recoveryButton.setText("دریافت کد");
                    registerButton.setText("دریافت کد");
                    if (AppState.captchaEnabled) {
                        captchaImage.setVisibility(View.VISIBLE);
                        retryCaptchaImage.setVisibility(View.VISIBLE);
                        captchaEdit.setVisibility(View.VISIBLE);
                        captchaLayout.setVisibility(View.VISIBLE);
                        captchaEdit.setText("");
                        loadCaptcha(mode == registerMode ? "CaptchaRegisterSession" : "CaptchaForgotPasswordSession");
                    }
                }
                // The phone field's font grows from 16 to 19 dip once it holds any character,
                // matching the code field's behaviour.
                if (s.length() == 0)
                    phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                else
                    phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The initial state mirrors resetForm but also sets each mode's description text under the
        // login link.
        step = stepInitial;
        if (mode == registerMode) {
            registerButton.setText("دریافت کد");
            descriptionText.setText(" در صورتی که قبلا ثبت نام کرده اید");
            registerButton.setVisibility(View.VISIBLE);
            recoveryButton.setVisibility(View.GONE);
            if (AppState.captchaEnabled) {
                captchaImage.setVisibility(View.VISIBLE);
                retryCaptchaImage.setVisibility(View.VISIBLE);
                captchaEdit.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                captchaEdit.setText("");
                loadCaptcha("CaptchaRegisterSession");
            }
        } else {
            registerButton.setVisibility(View.GONE);
            recoveryButton.setVisibility(View.VISIBLE);
            recoveryButton.setText("دریافت کد");
            descriptionText.setText(" در صورتی که کلمه عبور خود را به یاد دارید.");
            if (AppState.captchaEnabled) {
                captchaImage.setVisibility(View.VISIBLE);
                retryCaptchaImage.setVisibility(View.VISIBLE);
                captchaEdit.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                loadCaptcha("CaptchaForgotPasswordSession");
                captchaEdit.setText("");
            }
        }
    }

    /**
     * Runs a fixed 60-second countdown that ticks each second and shows whole seconds left. For
     * example, with 59,400 ms remaining, integer division shows 59. When it ends, the timer hides
     * and the try-again text appears; this is the only place that makes the try-again text
     * visible.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                timerText.setText(millisUntilFinished / 1000 + "");
            }

            public void onFinish() {
                tryAgainText.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
                // Builds a mode-specific message naming the number the code went to, and stores it
                // in timerMessage.
                if (mode == registerMode)
                    timerMessage = "در صورتی که کد فعال سازی برای شماره " + phoneNumber + " ارسال نشده است , بر روی ارسال مجدد کلیک کنید.\n" + "جهت تغییر شماره تلفن بر روی تغییر شماره موبایل کلیک کنید.";
                else
                    timerMessage = "در صورتی که کد پیامکی برای شماره " + phoneNumber + " ارسال نشده است , بر روی ارسال مجدد کلیک کنید.\n" + "جهت تغییر شماره تلفن بر روی تغییر شماره موبایل کلیک کنید.";

            }
        }.start();
    }

    /**
     * Reads all inputs into fields first, because the send calls use phoneNumber and captchaText
     * from these fields. The checks run in order and stop at the first failure: empty, shorter
     * than 11, not starting with 09, then a blank captcha when captcha is enabled. For example,
     * ten digits starting with 09 fail the length check and refocus the phone field. An entry of
     * 11 characters starting with 09, plus a captcha, passes.
     */
    private void validatePhoneAndSend() {
        password = passwordEdit.getText().toString();
        repeatPassword = repeatPasswordEdit.getText().toString();
        phoneNumber = phoneEdit.getText().toString();
        captchaText = captchaEdit.getText().toString();

        if (phoneNumber.length() == 0)
            errorMessage = "شماره تلفن مورد نظر را وارد نمایید.";
        else if (phoneNumber.length() < 11) {
            errorMessage = "شماره تلفن را ناقص وارد نموده اید.";
            phoneEdit.setFocusable(true);
            phoneEdit.requestFocus();
        } else if (!phoneNumber.startsWith("09")) {
            errorMessage = "شماره تلفن باید با 09 شروع شود.";
            phoneEdit.setFocusable(true);
            phoneEdit.requestFocus();
        } else if (AppState.captchaEnabled) {
            if (captchaEdit.getText().toString().trim().length() == 0)
                errorMessage = " کد امنیتی را وارد نمایید";
        }
        // On success the mode's send request goes out. On failure the message is shown and logged
        // as an ERR event tagged with the flow name.
        if (errorMessage.isEmpty()) {
            if (mode == registerMode) {
                sendRegistrationCode();
            } else {
                requestRecoveryCode();
            }
        } else {

            showMessage(errorMessage);
            logEvent("ERR", "ERR_" + AppState.flowName + ":" + errorMessage);
        }
    }

    /**
     * Asks the server to text a registration code to phoneNumber along with the captcha answer. On
     * success the code field and timer appear and the password fields, hint and login row hide.
     * The button changes to its confirm label, the captcha hides, and the step moves to 1 before
     * the countdown starts.
     */
    private void sendRegistrationCode() {
        showProgress();
        ApiService.getInstance().requestRegistrationCode(activity, phoneNumber, captchaText, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        phoneEdit.setVisibility(View.VISIBLE);
                        passwordEdit.setVisibility(View.GONE);
                        repeatPasswordEdit.setVisibility(View.GONE);
                        passwordConfigText.setVisibility(View.GONE);
                        receiveCodeEdit.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.GONE);
                        timerText.setVisibility(View.VISIBLE);
                        getWindow().setBackgroundDrawable(
                                getResources().getDrawable(R.drawable.bg_login_key));


                        if (mode == registerMode) {
                            infoMessage = "برای تایید هویت شما کدی به شماره " + phoneNumber + " ارسال شده است, لطفا\u064b\u064b پس از دریافت آن را وارد نمایید.";
                            registerButton.setText("تایید");
                            captchaImage.setVisibility(View.GONE);
                            retryCaptchaImage.setVisibility(View.GONE);
                            captchaEdit.setVisibility(View.GONE);
                            captchaLayout.setVisibility(View.GONE);
                        }
                        // The step is set before the countdown starts, so a button press during
                        // the countdown already goes to code submission.
                        step = stepAwaitingCode;
                        startCountdown();
                    }
                });
            }

            // Errors leave the step at 0 and show the server's last error message.
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        String message = ApiService.getInstance().lastErrorMessage;
                        showMessage(message);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

        });
    }

    /**
     * Accepts any code of five or more characters; an empty field and a shorter code get separate
     * messages. Only the short-code case refocuses the code field. Once the code passes, the
     * verify call for the current mode runs.
     */
    private void submitVerificationCode() {
        verificationCode = receiveCodeEdit.getText().toString();
        if (verificationCode.length() == 0)
            errorMessage = "کد پیامکی دریافتی را وارد نمایید.";
        else if (verificationCode.length() < 5) {
            errorMessage = "کد پیامکی را ناقص وارد نموده اید.";
            receiveCodeEdit.setFocusable(true);
            receiveCodeEdit.requestFocus();
        }
        if (errorMessage.isEmpty()) {
            if (mode == registerMode) {
                verifyRegistrationCode();
            } else {
                verifyRecoveryCode();
            }
        } else {
            logEvent("ERR", "ERR_" + AppState.flowName + ":" + errorMessage);
            showMessage(errorMessage);
        }
    }

    /**
     * Sends the typed code to the server. On success the phone and code fields hide, the countdown
     * stops and hides, and the password fields and hint appear. The button gets its submit label
     * and the step moves to 2.
     */
    private void verifyRecoveryCode() {
        showProgress();
        ApiService.getInstance().verifyCode(activity, receiveCodeEdit.getText().toString(), new ServiceCallback() {
            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        phoneEdit.setVisibility(View.GONE);
                        receiveCodeEdit.setVisibility(View.GONE);
                        cancelTimer();
                        passwordEdit.setVisibility(View.VISIBLE);
                        repeatPasswordEdit.setVisibility(View.VISIBLE);
                        passwordConfigText.setVisibility(View.VISIBLE);
                        recoveryButton.setText("ثبت");
                        step = stepEnterPassword;
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Result code 70 sets countdownSeconds to 1. Result code 53 replaces the
                        // server text with a fixed message and resets the form to step 0. Any
                        // other code shows the server's message and keeps step 1 so the code can
                        // be retyped. Both comparisons ignore case.
                        if (AppState.resultCode.equalsIgnoreCase("70")) {
                            countdownSeconds = 1;
                        }
                        if (!AppState.resultCode.equalsIgnoreCase("53")) {
                            showMessage(ApiService.getInstance().lastErrorMessage);
                        } else {
                            showMessage("تعداد تلاش ناموفق بیش از حد مجاز بوده است\nلطفا\u064b\u064b مجددا عملیات را تکرار کنید");
                            resetForm();

                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Runs the same server check as verifyRecoveryCode. On success it ends this activity, logs a
     * SUC event and opens CompleteRegistrationInfo to continue registration.
     */
    private void verifyRegistrationCode() {
        showProgress();
        ApiService.getInstance().verifyCode(activity, receiveCodeEdit.getText().toString(), new ServiceCallback() {
            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // finish only schedules this activity to close, so the calls after it on
                        // this run still execute and the next screen still starts.
                        finish();
                        logEvent("SUC", "SUC_" + AppState.flowName);
                        Intent openRegistrationForm = new Intent(RegistrationOrRecoveryPassword.this, CompleteRegistrationInfo.class);
                        startActivity(openRegistrationForm);
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Error handling matches verifyRecoveryCode, except that errors other than
                        // 53 are also logged as DLG events with the server's message.
                        if (AppState.resultCode.equalsIgnoreCase("70")) {
                            countdownSeconds = 1;
                        }
                        if (!AppState.resultCode.equalsIgnoreCase("53")) {
                            logEvent("DLG", "DLG_" + AppState.flowName + ":" + ApiService.getInstance().lastErrorMessage);
                            showMessage(ApiService.getInstance().lastErrorMessage);
                        } else {
                            showMessage("تعداد تلاش ناموفق بیش از حد مجاز بوده است\nلطفا\u064b\u064b مجددا عملیات را تکرار کنید");
                            resetForm();
                        }
                    }
                });
            }


            @Override
            public void onTimeout() {

                // Timeouts are logged as FL events before the standard timeout message is shown.
                // The step stays at 1, so the same code can be submitted again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        logEvent("FL", "FL_" + AppState.flowName);
                        showMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * The recovery counterpart of sendRegistrationCode: it asks the server to text a recovery code
     * to phoneNumber along with the captcha answer.
     */
    private void requestRecoveryCode() {
        showProgress();
        ApiService.getInstance().requestRecoveryCode(activity, phoneNumber, captchaText, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        phoneEdit.setVisibility(View.VISIBLE);
                        passwordEdit.setVisibility(View.GONE);
                        repeatPasswordEdit.setVisibility(View.GONE);
                        passwordConfigText.setVisibility(View.GONE);
                        receiveCodeEdit.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.GONE);
                        getWindow().setBackgroundDrawable(
                                getResources().getDrawable(R.drawable.bg_login_key));
                        timerText.setVisibility(View.VISIBLE);
                        // Here the step change and the countdown start sit inside the mode check.
                        // This method is only called in recovery mode, so the branch is taken
                        // every time it runs.
                        if (mode == recoveryMode) {
                            infoMessage = "برای بازیابی کلمه عبور شما کدی به شماره " + phoneNumber + " ارسال شده است, لطفا\u064b\u064b پس از دریافت آن را وارد نمایید.";
                            recoveryButton.setText("تایید");
                            captchaImage.setVisibility(View.GONE);
                            retryCaptchaImage.setVisibility(View.GONE);
                            captchaEdit.setVisibility(View.GONE);
                            captchaLayout.setVisibility(View.GONE);
                            step = stepAwaitingCode;
                            startCountdown();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        showMessage(ApiService.getInstance().lastErrorMessage);
                        // On failure, when captcha is enabled, the captcha input is cleared and a
                        // new image is loaded for the forgot-password session.
                        if (AppState.captchaEnabled) {
                            captchaImage.setVisibility(View.VISIBLE);
                            retryCaptchaImage.setVisibility(View.VISIBLE);
                            captchaEdit.setVisibility(View.VISIBLE);
                            captchaLayout.setVisibility(View.VISIBLE);
                            captchaEdit.setText("");
                            loadCaptcha("CaptchaForgotPasswordSession");
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Sends the password and its repeat, already read into fields by validatePasswords. Success
     * hides every input and shows a fixed success text in the message area directly, not through
     * showMessage, so the keyboard and background stay as they are. The button is relabelled and
     * the step moves to 3, where the next press restarts at Splash.
     */
    private void submitNewPassword() {
        showProgress();
        ApiService.getInstance().changePassword(activity, password, repeatPassword, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        logEvent("SUC", "SUC_" + AppState.flowName);
                        phoneEdit.setVisibility(View.GONE);
                        receiveCodeEdit.setVisibility(View.GONE);
                        repeatPasswordEdit.setVisibility(View.GONE);
                        passwordEdit.setVisibility(View.GONE);
                        captchaEdit.setVisibility(View.GONE);
                        captchaImage.setVisibility(View.GONE);
                        passwordConfigText.setVisibility(View.GONE);
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText("کلمه عبور شما با موفقیت تغییر کرد.");
                        recoveryButton.setText("ورود");
                        step = stepFinished;
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        // Failures are logged as DLG events and the step stays at 2, so the
                        // passwords can be changed and sent again.
                        logEvent("DLG", "DLG_" + AppState.flowName + ":" + ApiService.getInstance().lastErrorMessage);
                        showMessage(ApiService.getInstance().lastErrorMessage);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        logEvent("FL", "FL_" + AppState.flowName);
                        showMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Asks the server to resend the code without passing the number again. On success a new
     * 60-second countdown starts and the try-again text hides until that countdown ends.
     */
    private void resendCode() {
        showProgress();
        ApiService.getInstance().resendCode(activity, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        countdownSeconds = 60;
                        startCountdown();
                        timerText.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.GONE);
                        // Only the register button's label is set here; the recovery button keeps
                        // the label it got in requestRecoveryCode.
                        registerButton.setText("تایید");
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        showMessage(ApiService.getInstance().lastErrorMessage);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showMessage(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });

    }


    /**
     * The timer only exists after a code request has succeeded, hence the null check; the timer
     * text is hidden in either case.
     */
    private void cancelTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        timerText.setVisibility(View.GONE);
    }

    /**
     * Checks in order that the password is present, that the repeat is present, and that the two
     * match ignoring letter case. Each failure focuses the field to correct. On success
     * submitNewPassword runs; otherwise the error is logged and shown.
     */
    private void validatePasswords() {
        password = passwordEdit.getText().toString();
        repeatPassword = repeatPasswordEdit.getText().toString();
        if (password.length() == 0) {
            errorMessage = "کلمه عبور را وارد نمایید.";
            passwordEdit.setFocusable(true);
            passwordEdit.requestFocus();
        } else if (repeatPassword.length() == 0) {
            errorMessage = "تکرار کلمه عبور را وارد نمایید.";
            repeatPasswordEdit.setFocusable(true);
            repeatPasswordEdit.requestFocus();
        } else if (!repeatPassword.equalsIgnoreCase(password)) {
            errorMessage = "کلمه عبور  و تکرار کلمه عبور با یکدیگر مطابقت ندارند.";
            repeatPasswordEdit.setFocusable(true);
            repeatPasswordEdit.requestFocus();
        }
        if (errorMessage.isEmpty())
            submitNewPassword();
        else {
            logEvent("ERR", "ERR_" + AppState.flowName + ":" + errorMessage);
            showMessage(errorMessage);
        }
    }
}
