/*
 * Drives one screen through two phone-based flows picked by the launching intent's status extra:
 * registration when it is 1, password recovery otherwise. The step field records progress (phone
 * and captcha, then SMS code, then new password, then success), and onClick sends each button
 * press to the validator or service call for the current step. Each ServicesNew request shows a
 * progress dialog, and its callbacks move to the UI thread and dismiss the dialog. On success they
 * change which views are visible and often advance step; on failure they show ServicesNew's shared
 * errorMessage. Validators write into the shared errorMessage field, which onClick empties before
 * it dispatches, and a 60-second CountDownTimer shows the resend link when it runs out.
 */
package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.util.AppState;
import app.callbacks.BitmapCallback;
import app.callbacks.ServiceCallback;
import app.util.Analytics;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;
import app.util.StatusBarUtils;

import androidx.core.app.ActivityCompat;

/**
 * Registers itself as the click listener for five tappable views and as a shared TextWatcher on
 * five inputs. The progress dialog, analytics, screen name, double-click and mLastClickTime
 * helpers used here are inherited.
 */
public class RegisterOrRecoveryPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private TextView countdownText, errorText, resendText, instructionText, passwordRulesText;
    private EditText phoneInput, captchaInput, verificationCodeInput, passwordInput, repeatPasswordInput, friendsCodeInput;
    private ImageView captchaImage, captchaRefreshImage;
    private Button requestCodeButton, actionButton;
    private LinearLayout captchaLayout, backLayout;
    private CountDownTimer timer;
    /**
     * errorMessage starts empty because every validator tests isEmpty() on it. onClick resets it
     * to empty before each dispatch, so a message only lasts for one click.
     */
    private String timerMessage, errorMessage = "";
    private int remainingSeconds;
    private String phoneNumber, captchaCode, verificationCode, password, repeatPassword;
    private String captchaMessage;
    private int mode;
    private int step = 0; //0 : phone, 1 : verification code, 2 : password 3 : success
    /**
     * The two mode constants, 1 for registration and 2 for recovery. The mode field holds one of
     * them and is set once in initViews from the intent.
     */
    private int registerMode = 1;
    private int recoveryMode = 2;
    /**
     * Set to this in onCreate before initViews runs. Service calls use it as their context, and
     * callbacks use it to reach the UI thread.
     */
    private Activity currentActivity;

    /**
     * Sends the phone number and captcha text gathered by validatePhoneAndSubmit to
     * forgetPasswordStep1. On success the screen moves to the SMS-code step with the countdown
     * running.
     */
    private void requestRecoveryCode() {
        showProgressDialog();

        ServicesNew.getInstance().forgetPasswordStep1(currentActivity, phoneNumber, captchaCode, new ServiceCallback() {
            @Override
            public void onTimeout() {
                // ServicesNew callbacks post their view changes through runOnUiThread, since views
                // may only be touched on the UI thread.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] data) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        phoneInput.setVisibility(View.VISIBLE);
                        passwordInput.setVisibility(View.GONE);
                        repeatPasswordInput.setVisibility(View.GONE);
                        passwordRulesText.setVisibility(View.GONE);

                        verificationCodeInput.setVisibility(View.VISIBLE);

                        backLayout.setVisibility(View.GONE);

                        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_for_keyboard_active));
                        countdownText.setVisibility(View.VISIBLE);

                        // Only in recovery mode does success set step 1 and start the timer. The
                        // visibility changes above apply in either mode.
                        if (mode == recoveryMode) {
                            captchaMessage = "برای بازیابی کلمه عبور شما کدی به شماره " + phoneNumber + " ارسال شده است, لطفا\u064b\u064b پس از دریافت آن را وارد نمایید.";
                            actionButton.setText("تایید");
                            //captcha
                            captchaImage.setVisibility(View.GONE);
                            captchaRefreshImage.setVisibility(View.GONE);
                            captchaInput.setVisibility(View.GONE);
                            captchaLayout.setVisibility(View.GONE);

                            // Step 1 makes the next actionButton press run verifyCode.
                            step = 1;
                            startCountdown();
                        }

                    }
                });
            }

            @Override
            public void onError() {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(ServicesNew.getInstance().errorMessage);

                        // When AppUtils.isRegistered is set, the captcha block is shown again with
                        // an emptied input and a new image from the forgot-password captcha
                        // session, so the user can type the new image's code.
                        if (AppUtils.isRegistered) {
                            captchaImage.setVisibility(View.VISIBLE);
                            captchaRefreshImage.setVisibility(View.VISIBLE);
                            captchaInput.setVisibility(View.VISIBLE);
                            captchaLayout.setVisibility(View.VISIBLE);

                            captchaInput.setText("");
                            loadCaptcha("CaptchaForgotPasswordSession");
                        }

                    }
                });
            }
        });
        // This event is sent on every call, right after the request is handed to ServicesNew,
        // whatever callback follows.
        Analytics.MetrixEvent event = new Analytics.MetrixEvent("fbexi");
        event.send();
    }

    /**
     * Called by validatePasswords once both fields are filled and match. It sends the password
     * pair, and on success shows a confirmation in errorText and sets step 3, so the next
     * actionButton press runs restartToSplash.
     */
    private void submitNewPassword() {
        showProgressDialog();

        ServicesNew.getInstance().submitNewPassword(currentActivity, password, repeatPassword, new ServiceCallback() {
            @Override
            public void onTimeout() {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Analytics labels take the form prefix_screenName. For example, this
                        // gives FL_RecoveryPassword, since only the recovery flow reaches the
                        // password step.
                        sendToGoogleAnalytic("FL","FL_" + AppState.screenName);
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        sendToGoogleAnalytic("SUC","SUC_" + AppState.screenName);
                        phoneInput.setVisibility(View.GONE);
                        verificationCodeInput.setVisibility(View.GONE);
                        passwordInput.setVisibility(View.GONE);
                        repeatPasswordInput.setVisibility(View.GONE);
                        captchaInput.setVisibility(View.GONE);
                        captchaImage.setVisibility(View.GONE);
                        passwordRulesText.setVisibility(View.GONE);

                        // errorText also serves as the success message area here. It stays visible
                        // until clearError runs on the next click or text change.
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText("کلمه عبور شما با موفقیت تغییر کرد.");

                        actionButton.setText("ورود");
                        step = 3;
                    }
                });
            }

            @Override
            public void onError() {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        sendToGoogleAnalytic("DLG","DLG_" + AppState.screenName + ":" + ServicesNew.getInstance().errorMessage);
                        showError(ServicesNew.getInstance().errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Registration counterpart of requestRecoveryCode. It sends the phone and captcha plus two
     * fixed extra arguments, an empty string and "Iranian", to registerUserStep1.
     */
    private void requestRegistrationCode() {
        showProgressDialog();

        ServicesNew.getInstance().registerUserStep1(currentActivity, phoneNumber, captchaCode, "", "Iranian", new ServiceCallback() {
            @Override
            public void onTimeout() {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        phoneInput.setVisibility(View.VISIBLE);
                        passwordInput.setVisibility(View.GONE);
                        repeatPasswordInput.setVisibility(View.GONE);
                        passwordRulesText.setVisibility(View.GONE);
                        verificationCodeInput.setVisibility(View.VISIBLE);
                        backLayout.setVisibility(View.GONE);
                        // The friends code field is hidden once the code is requested;
                        // validatePhoneAndSubmit has already saved any accepted value.
                        friendsCodeInput.setVisibility(View.GONE);
                        countdownText.setVisibility(View.VISIBLE);
                        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_for_keyboard_active));

                        // Only the texts and captcha views depend on mode here. Unlike the
                        // recovery path, step and the countdown below change in either mode.
                        if (mode == registerMode) {
                            captchaMessage = "برای تایید هویت شما کدی به شماره " + phoneNumber + " ارسال شده است, لطفا\u064b\u064b پس از دریافت آن را وارد نمایید.";
                            requestCodeButton.setText("تایید");
                            //captcha
                            captchaImage.setVisibility(View.GONE);
                            captchaRefreshImage.setVisibility(View.GONE);
                            captchaInput.setVisibility(View.GONE);
                            captchaLayout.setVisibility(View.GONE);
                        }
                        // Step 1 sends the next requestCodeButton press to verifyCode.
                        step = 1;
                        startCountdown();
                    }
                });
            }

            @Override
            public void onError() {
                currentActivity.runOnUiThread(new Runnable() {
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
     * A null message is ignored, so a null ServicesNew errorMessage leaves no error shown. The
     * progress dialog has already been dismissed by then.
     */
    private void showError(String message) {
        if (message != null) {
            errorText.setText(message);
            errorText.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(currentActivity);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_for_keyboard_active));

        }
    }

    /**
     * timer stays null until startCountdown first runs, so the null check lets resetForm and
     * verifyRecoveryCode call this before any countdown has started. The countdown label is hidden
     * either way.
     */
    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        countdownText.setVisibility(View.GONE);
    }

    /**
     * Asks for the SMS code to be sent again through sendConfirmation, which takes no phone
     * number, only the activity. On success it restarts the 60-second countdown and hides the
     * resend link.
     */
    private void resendCode() {
        showProgressDialog();
        ServicesNew.getInstance().sendConfirmation(currentActivity, new ServiceCallback() {
            @Override
            public void onTimeout() {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // remainingSeconds is reset to 60 here, matching the timer length; the new
                        // timer below counts its own 60 seconds.
                        remainingSeconds = 60;
                        startCountdown();
                        countdownText.setVisibility(View.VISIBLE);
                        resendText.setVisibility(View.GONE);

                        // Only requestCodeButton's label changes here. actionButton, the button
                        // recovery mode uses, keeps its current label.
                        requestCodeButton.setText("تایید");
                    }
                });
            }

            @Override
            public void onError() {
                currentActivity.runOnUiThread(new Runnable() {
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
     * Runs a 60000 ms timer that ticks every 1000 ms. Each tick shows the whole seconds left by
     * integer division, so 42700 ms shows 42. Each call builds and starts a new CountDownTimer and
     * stores it in timer, which stopCountdown cancels.
     */
    private void startCountdown() {
        timer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                countdownText.setText("" + millisUntilFinished / 1000);
            }

            // When time runs out, the countdown label is swapped for the resend link, whose click
            // runs resendCode. timerMessage is built from the current mode and phone number.
            public void onFinish() {
                resendText.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                timerMessage = (mode == registerMode ? "در صورتی که کد فعال سازی برای شماره "
                        : "در صورتی که کد پیامکی برای شماره ") + phoneNumber + " ارسال نشده است , بر روی ارسال مجدد کلیک کنید.\n"
                        + "جهت تغییر شماره تلفن بر روی تغییر شماره موبایل کلیک کنید.";
            }
        }.start();
    }

    /**
     * Reads both password fields and checks, in order, for an empty password, an empty repeat and
     * a mismatch. Only the first failing check sets errorMessage and focuses its field. It relies
     * on onClick having emptied errorMessage, so a message from an earlier click does not block
     * submission.
     */
    private void validatePasswords() {
        password = passwordInput.getText().toString();
        repeatPassword = repeatPasswordInput.getText().toString();

        if (password.length() == 0) {
            errorMessage = "کلمه عبور را وارد نمایید.";
            passwordInput.setFocusable(true);
            passwordInput.requestFocus();
        } else if (repeatPassword.length() == 0) {
            errorMessage = "تکرار کلمه عبور را وارد نمایید.";
            repeatPasswordInput.setFocusable(true);
            repeatPasswordInput.requestFocus();
        } else if (!repeatPassword.equalsIgnoreCase(password)) {
            errorMessage = "کلمه عبور  و تکرار کلمه عبور با یکدیگر مطابقت ندارند.";
            repeatPasswordInput.setFocusable(true);
            repeatPasswordInput.requestFocus();
        }

        if (errorMessage.isEmpty()) {
            submitNewPassword();
        } else {
            sendToGoogleAnalytic("ERR","ERR_" + AppState.screenName + ":" + errorMessage);
            showError(errorMessage);
        }
    }

    /**
     * Reached from step 3. Closes this task's activities and opens SplashActivity with SINGLE_TOP
     * and CLEAR_TOP. If anything throws, the same finish-and-start is tried again without the SDK
     * check, and the stack trace is printed.
     */
    private void restartToSplash() {
        try {
            // The activity's own finishAffinity runs only on API 16 and up; the ActivityCompat
            // call below runs on every level.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                finishAffinity();
            }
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * This watcher is shared by five inputs, and any edit clears the error display. The reference
     * comparison with the code field's Editable picks out edits to that field. Its text size goes
     * from 16 dip when empty to 19 dip once it has non-blank text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        clearError();

        if (s == verificationCodeInput.getText())
            verificationCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, verificationCodeInput.getText().toString().trim().length() == 0 ? 16 : 19);
    }

    /**
     * Returns the screen to step 0 with empty phone and code fields and the countdown stopped. It
     * is called when the code check fails with answer code 53. Button visibility, labels and the
     * captcha block are set up the way initViews does for the same mode.
     */
    private void resetForm() {
        stopCountdown();

        phoneInput.setVisibility(View.VISIBLE);
        phoneInput.setText("");

        verificationCodeInput.setVisibility(View.GONE);
        verificationCodeInput.setText("");

        step = 0;

        if (mode == registerMode) {
            requestCodeButton.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);

            requestCodeButton.setText("دریافت کد");

            if (AppUtils.isRegistered) {
                captchaImage.setVisibility(View.VISIBLE);
                captchaRefreshImage.setVisibility(View.VISIBLE);
                captchaInput.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                captchaInput.setText("");
                loadCaptcha("CaptchaRegisterSession");
            }
        } else {
            requestCodeButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("دریافت کد");

            if (AppUtils.isRegistered) {
                captchaImage.setVisibility(View.VISIBLE);
                captchaRefreshImage.setVisibility(View.VISIBLE);
                captchaInput.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                captchaInput.setText("");
                loadCaptcha("CaptchaForgotPasswordSession");
            }
        }
    }

    /**
     * action names the server captcha session: CaptchaRegisterSession in register mode,
     * CaptchaForgotPasswordSession in recovery. The returned bitmap becomes captchaImage's
     * background.
     */
    private void loadCaptcha(String action) {
        showProgressDialog();
        ServicesNew.getInstance().getCaptcha(currentActivity, action, new BitmapCallback() {
            @Override
            public void onTimeout() {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        captchaImage.setBackgroundDrawable(drawable);
                        captchaImage.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError() {
                currentActivity.runOnUiThread(new Runnable() {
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
     * Empties and hides errorText. It runs on every click and every text change in the shared
     * watcher, so any error or success text lasts only until the next interaction.
     */
    private void clearError() {
        errorText.setText("");
        errorText.setVisibility(View.GONE);
    }

    /**
     * Infers whether the soft keyboard is open from changes in the window's visible height. It
     * then swaps the window background and the arrow view's visibility to match the fields
     * currently shown.
     */
    private void adjustBackgroundForKeyboard() {
        final View decorView = getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Height from the previous layout pass. 0 means there is none yet, so the first pass
            // only records a baseline.
            private int lastHeight;
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int currentHeight = visibleFrame.height();
                if (lastHeight != 0) {
                    // A drop of more than 150 px counts as opening and a rise of more than 150 px
                    // as closing; smaller changes are ignored. For example, 1800 to 1100 is a drop
                    // of 700, which is more than 150, so it is treated as the keyboard opening.
                    if (lastHeight > currentHeight + 150) {
                        findViewById(R.id.arrow).setVisibility(View.GONE);
                        //keyboard opened
                        if (AppUtils.isRegistered || passwordInput.getVisibility() == View.VISIBLE)
                            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_for_keyboard_inactive_no_captcha));
                        else
                            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_for_keyboard_active));
                    } else if (lastHeight + 150 < currentHeight) {
                        //keyboard closed
                        if (verificationCodeInput.getVisibility() == View.VISIBLE)
                            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_for_keyboard_active));
                        else if (passwordInput.getVisibility() == View.VISIBLE)
                            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_for_keyboard_inactive_no_captcha));
                        else
                            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_background));

                        findViewById(R.id.arrow).setVisibility(View.INVISIBLE);
                    }
                }
                // Updated on every pass, so each change is measured against the previous layout,
                // not the first one.
                lastHeight = currentHeight;
            }
        });
    }

    /**
     * Reads the status extra (1 means registration, any other value recovery, and 0 when absent),
     * then sets mode and the shared screen name. It binds views and listeners, then prepares step
     * 0 for the chosen mode.
     */
    private void initViews() {
        // This local mode hides the field of the same name, so the field is written and read below
        // as this.mode.
        int mode = getIntent().getIntExtra("status", 0);

        String screenName = (mode == 1) ? "Registration" : "RecoveryPassword";
        this.mode = (mode == 1) ? registerMode : recoveryMode;
        // AppState.screenName is shared and is read by every analytics label in this class.
        AppState.screenName = screenName;
        setScreenName(AppState.screenName);

        captchaLayout = (LinearLayout) findViewById(R.id.layout_captcha_image);
        backLayout = (LinearLayout) findViewById(R.id.layout_back);
        phoneInput = (EditText) findViewById(R.id.edittext_phone);
        passwordInput = (EditText) findViewById(R.id.edittext_password);
        captchaInput = (EditText) findViewById(R.id.edittext_captcha);
        repeatPasswordInput = (EditText) findViewById(R.id.edittext_confirm_password);
        verificationCodeInput = (EditText) findViewById(R.id.edittext_verification_code);
        passwordRulesText = (TextView) findViewById(R.id.textview_password_rules);
        errorText = (TextView) findViewById(R.id.textview_error);
        resendText = (TextView) findViewById(R.id.textview_resend);
        countdownText = (TextView) findViewById(R.id.textview_timer);
        instructionText = (TextView) findViewById(R.id.textview_instruction);
        friendsCodeInput = (EditText) findViewById(R.id.edittext_friends_code);
        requestCodeButton = (Button) findViewById(R.id.button_get_verification_code);
        actionButton = (Button) findViewById(R.id.button_action);
        captchaImage = (ImageView) findViewById(R.id.iv_captcha_image);
        captchaRefreshImage = (ImageView) findViewById(R.id.iv_refresh_captcha_image);

        requestCodeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        captchaRefreshImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // The shared watcher goes on five inputs but not on the friends code field, so typing
        // there does not clear errors.
        captchaInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        repeatPasswordInput.addTextChangedListener(this);
        verificationCodeInput.addTextChangedListener(this);

        phoneInput.setFocusable(true);
        phoneInput.requestFocus();

        // The password rules text from app config replaces the layout's text only when it is
        // present and non-empty.
        if (AppUtils.appConfig.getPasswordRulesDescription() != null && !AppUtils.appConfig.getPasswordRulesDescription().isEmpty())
            ((TextView) findViewById(R.id.textview_password_rules)).setText(AppUtils.appConfig.getPasswordRulesDescription());

        // A second watcher on phoneInput, added alongside the shared one.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // At 11 characters, the minimum length validatePhoneAndSubmit accepts, the
                // keyboard is closed.
                if (charSequence.length() == 11)
                    AppUtils.hideKeyboard(RegisterOrRecoveryPasswordActivity.this);

                // Editing the phone while the code field is showing sends the flow back to step 0,
                // so a new code must be requested for the changed number.
                if (verificationCodeInput.getVisibility() == View.VISIBLE) {
                    verificationCodeInput.setText("");
                    verificationCodeInput.setVisibility(View.GONE);
                    resendText.setVisibility(View.GONE);
                    countdownText.setVisibility(View.GONE);
                    step = 0;
                    actionButton.setText("دریافت کد");
                    requestCodeButton.setText("دریافت کد");
                    if (AppUtils.isRegistered) {
                        captchaImage.setVisibility(View.VISIBLE);
                        captchaRefreshImage.setVisibility(View.VISIBLE);
                        captchaInput.setVisibility(View.VISIBLE);
                        captchaLayout.setVisibility(View.VISIBLE);
                        captchaInput.setText("");
                        // mode here is the local status value captured in initViews, not the
                        // field. Registration status 1 equals registerMode, so the captcha session
                        // chosen matches the field's mode.
                        loadCaptcha(mode == registerMode ? "CaptchaRegisterSession" : "CaptchaForgotPasswordSession");
                    }
                }
                // Same size rule as the code field, 16 dip when empty and 19 otherwise, but here
                // by raw length, spaces included.
                phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, charSequence.length() == 0 ? 16 : 19);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        step = 0;

        // Register mode uses requestCodeButton and shows the friends code field; recovery mode
        // uses actionButton instead. The captcha block is shown and loaded only while
        // AppUtils.isRegistered is set.
        if (this.mode == registerMode) {
            requestCodeButton.setText("دریافت کد");
            instructionText.setText(" در صورتی که قبلا ثبت نام کرده اید");
            friendsCodeInput.setVisibility(View.VISIBLE);
            requestCodeButton.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            if (AppUtils.isRegistered) {
                captchaImage.setVisibility(View.VISIBLE);
                captchaRefreshImage.setVisibility(View.VISIBLE);
                captchaInput.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                captchaInput.setText("");
                loadCaptcha("CaptchaRegisterSession");
            }
        } else {
            requestCodeButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("دریافت کد");
            instructionText.setText(" در صورتی که کلمه عبور خود را به یاد دارید.");
            friendsCodeInput.setVisibility(View.GONE);
            if (AppUtils.isRegistered) {
                captchaImage.setVisibility(View.VISIBLE);
                captchaRefreshImage.setVisibility(View.VISIBLE);
                captchaInput.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                loadCaptcha("CaptchaForgotPasswordSession");
                captchaInput.setText("");
            }
        }
    }

    /**
     * Step 0 check for both modes. The phone must be non-empty, at least 11 characters long and
     * start with 09. For example, 0912345678 is too short and 19123456789 fails the prefix test.
     * The captcha is checked only after the phone passes.
     */
    private void validatePhoneAndSubmit() {
        password = passwordInput.getText().toString();
        repeatPassword = repeatPasswordInput.getText().toString();
        phoneNumber = phoneInput.getText().toString();
        captchaCode = captchaInput.getText().toString();

        if (phoneNumber.length() != 0) {
            if (phoneNumber.length() < 11) {
                errorMessage = "شماره تلفن را ناقص وارد نموده اید.";

                phoneInput.setFocusable(true);
                phoneInput.requestFocus();
            } else if (!phoneNumber.startsWith("09")) {
                errorMessage = "شماره تلفن باید با 09 شروع شود.";

                phoneInput.setFocusable(true);
                phoneInput.requestFocus();
            } else {
                if (AppUtils.isRegistered) {
                    // The captcha is required only while AppUtils.isRegistered is set, and
                    // whitespace-only input counts as empty.
                    if (captchaInput.getText().toString().trim().length() == 0) {
                        errorMessage = " کد امنیتی را وارد نمایید";
                    }
                }
            }
        } else {
            errorMessage = "شماره تلفن مورد نظر را وارد نمایید.";
        }
        // The friends code is checked whatever the phone result was. A code that
        // CommonUtils.isSixCharCode accepts is saved trimmed under FriendsCode, even when the
        // phone failed. A rejected code replaces any phone error as the message shown.
        if (!friendsCodeInput.getText().toString().isEmpty()) {
            if (CommonUtils.isSixCharCode(friendsCodeInput.getText().toString())) {
                App.instance.putString2("FriendsCode", friendsCodeInput.getText().toString().trim());
            } else {
                errorMessage = getString(R.string.userCodeNotComplete);
            }
        }


        // Only an empty errorMessage sends the request; the mode picks the registration call or
        // the recovery call.
        if (errorMessage.isEmpty()) {
            if (mode == registerMode) {
                requestRegistrationCode();
            } else {
                requestRecoveryCode();
            }
        } else {
            showError(errorMessage);
            sendToGoogleAnalytic("ERR","ERR_" + AppState.screenName + ":" + errorMessage);
        }
    }

    /**
     * Step 1 check: the SMS code must be non-empty and at least 4 characters, so 123 is rejected
     * as incomplete. Then mode picks the registration or recovery confirmation call.
     */
    private void verifyCode() {
        verificationCode = verificationCodeInput.getText().toString();

        if (verificationCode.length() == 0) {
            errorMessage = "کد پیامکی دریافتی را وارد نمایید.";
        } else if (verificationCode.length() < 4) {
            errorMessage = "کد پیامکی را ناقص وارد نموده اید.";
            verificationCodeInput.setFocusable(true);
            verificationCodeInput.requestFocus();
        }

        if (errorMessage.isEmpty()) {
            if (mode == registerMode) {
                verifyRegistrationCode();
            } else {
                verifyRecoveryCode();
            }
        } else {
            sendToGoogleAnalytic("ERR","ERR_" + AppState.screenName + ":" + errorMessage);
            showError(errorMessage);
        }
    }

    private void verifyRecoveryCode() {
        showProgressDialog();

        // The code is read again from the field rather than from verificationCode, which
        // verifyCode filled from the same text.
        ServicesNew.getInstance().confirmConfirmation(currentActivity, verificationCodeInput.getText().toString(), new ServiceCallback() {
            @Override
            public void onTimeout() {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        phoneInput.setVisibility(View.GONE);
                        verificationCodeInput.setVisibility(View.GONE);
                        // The countdown is stopped because the code step is over. Setting step 2
                        // makes the next actionButton press run validatePasswords.
                        stopCountdown();

                        passwordInput.setVisibility(View.VISIBLE);
                        repeatPasswordInput.setVisibility(View.VISIBLE);
                        passwordRulesText.setVisibility(View.VISIBLE);
                        actionButton.setText("ثبت");
                        step = 2;
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // AppUtils.lastAnswerCode holds the answer code of the failed call. 70
                        // sets remainingSeconds to 1, and 53 shows a fixed message and sends the
                        // user back to step 0 through resetForm. Any other code just shows the
                        // service error.
                        if (AppUtils.lastAnswerCode.equalsIgnoreCase("70"))
                            remainingSeconds = 1;

                        if (!AppUtils.lastAnswerCode.equalsIgnoreCase("53")) {
                            showError(ServicesNew.getInstance().errorMessage);
                        } else {
                            showError("تعداد تلاش ناموفق بیش از حد مجاز بوده است\nلطفا\u064b\u064b مجددا عملیات را تکرار کنید");
                            resetForm();
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the same confirmation call as the recovery path, but success closes this screen and
     * opens CompleteRegistrationInfoActivity instead of showing password fields. Answer codes 70
     * and 53 are handled as in verifyRecoveryCode, and other codes also send an analytics event.
     */
    private void verifyRegistrationCode() {
        showProgressDialog();

        ServicesNew.getInstance().confirmConfirmation(currentActivity, verificationCodeInput.getText().toString(), new ServiceCallback() {
            @Override
            public void onTimeout() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        sendToGoogleAnalytic("FL","FL_" + AppState.screenName);
                        showError(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // finish only marks this activity to close, so the analytics event and
                        // startActivity below still run in this same pass.
                        finish();
                        sendToGoogleAnalytic("SUC","SUC_" + AppState.screenName);
                        Intent intent = new Intent(RegisterOrRecoveryPasswordActivity.this, CompleteRegistrationInfoActivity.class);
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
                        if (AppUtils.lastAnswerCode.equalsIgnoreCase("70"))
                            remainingSeconds = 1;

                        if (!AppUtils.lastAnswerCode.equalsIgnoreCase("53")) {
                            sendToGoogleAnalytic("DLG","DLG_" + AppState.screenName + ":" + ServicesNew.getInstance().errorMessage);
                            showError(ServicesNew.getInstance().errorMessage);
                        } else {
                            showError("تعداد تلاش ناموفق بیش از حد مجاز بوده است\nلطفا\u064b\u064b مجددا عملیات را تکرار کنید");
                            resetForm();
                        }
                    }
                });

            }
        });
    }

    /**
     * Every click first empties errorMessage and the error display, which the validators depend
     * on, then hides the keyboard. Each branch drops the click if less than 1000 ms have passed
     * since mLastClickTime. All branches share that value, so two taps on different views within a
     * second also count as one.
     */
    @Override
    public void onClick(View view) {
        preventDoubleClick();
        errorMessage = "";
        clearError();
        AppUtils.hideKeyboard(this);

        switch (view.getId()) {
            case R.id.button_get_verification_code:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // requestCodeButton, used in register mode, handles only steps 0 and 1, because a
                // correct code in that mode leaves this screen.
                switch (step) {
                    case 0:
                        validatePhoneAndSubmit();
                        break;
                    case 1:
                        verifyCode();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.button_action:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // actionButton, used in recovery mode, covers all four steps: request the code,
                // verify it, set the password, then restart from the splash screen.
                switch (step) {
                    case 0:
                        validatePhoneAndSubmit();
                        break;
                    case 1:
                        verifyCode();
                        break;
                    case 2:
                        validatePasswords();
                        break;
                    case 3:
                        restartToSplash();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.iv_refresh_captcha_image:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                loadCaptcha(mode == registerMode ? "CaptchaRegisterSession" : "CaptchaForgotPasswordSession");
                break;
            case R.id.layout_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // When the previousPage extra equals Tut, ignoring case, the login screen is
                // opened as this one closes; otherwise this screen just closes.
                if (getIntent().getStringExtra("previousPage").equalsIgnoreCase("Tut")) {
                    currentActivity.finish();
                    startActivity(new Intent(currentActivity, LoginActivity.class));
                }
                else
                    currentActivity.finish();
                break;
            case R.id.textview_resend:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                resendCode();
                break;
            default:
                break;
        }
    }

    /**
     * The window background is set before super.onCreate; showError, the service callbacks and the
     * keyboard listener swap it later. currentActivity must be assigned before initViews, since
     * initViews may start loadCaptcha, which passes it to ServicesNew. Any exception during setup
     * is logged and not rethrown, so the activity stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_background));
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_register_or_recover_password);
            currentActivity = this;
            initViews();
            adjustBackgroundForKeyboard();
            StatusBarUtils.setLightStatusBar(this);
        } catch (Exception ex) {
            LogUtil.logException(ex);
        }
    }
}
