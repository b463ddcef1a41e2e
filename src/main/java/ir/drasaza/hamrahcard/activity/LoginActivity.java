/*
 * Runs the login screen, which takes a phone number, a password and, when the server or the
 * registration flag requires it, a captcha answer. onClick validates the fields and calls
 * sendLoginRequest, which goes through the ServicesNew singleton; every result is moved back to
 * the UI thread with runOnUiThread. A plain success finishes this task and starts MainActivity,
 * answer "20" opens LoginConfirmActivity, and errors reveal and reload the captcha through
 * loadCaptcha. The fingerprint path compares the number stored under "fingerPrimtIsActivated" with
 * the number field, shows BiometricPrompt2, and on success calls loginWithFingerPrint. onCreate
 * must assign activity before bindViews, which builds the shared BottomSheetDialog from it.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.SessionStorage;
import app.util.StatusBarUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.biometric.BiometricCallback;
import app.biometric.BiometricPrompt2;
import app.biometric.BiometricUtils;
import app.callbacks.BitmapCallback;
import app.callbacks.ServiceCallback;
import app.security.TamperCheck;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

import java.security.SecureRandom;

/**
 * One onClick dispatches on view ids for all five buttons, and one TextWatcher serves three
 * fields, with afterTextChanged telling them apart by Editable identity. The BiometricCallback
 * methods receive the outcome of the prompt started from onCreate or onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, BiometricCallback {


    private LinearLayout captchaLayout;
    private EditText captchaEdit, passwordEdit, numberEdit;
    private View loginButton, registerButton, recoverPassButton;
    private TextView messageText;
    private ImageView captchaImage, retryCaptchaImage, fingerPrintImage;
    private SharedPreferences preferences;
    /**
     * onClick copies these from the fields just before sendLoginRequest reads them;
     * loginWithFingerPrint overwrites phoneNumber with the stored fingerprint number.
     */
    private String phoneNumber, password, captchaCode;
    /**
     * Set true when the fingerprint button is tapped and reset to false in bindViews.
     */
    public boolean fingerPrintRequested = false;
    /**
     * 0 means the captcha is not forced; a successful loadCaptcha sets 4, and any nonzero value
     * makes onClick require a captcha answer. onClick resets it to 0 once validation passes.
     */
    private int captchaState = 0;
    /**
     * The empty string means validation passed; onClick clears it before each check run.
     */
    private String errorMessage = "";
    /**
     * Assigned in onCreate before bindViews, because bindViews and every service callback use it
     * as Context and for runOnUiThread.
     */
    public Activity activity;
    /**
     * Created once in bindViews and reused by each showFingerPrintDialog call; onPause and
     * onDestroy dismiss it if it is showing.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Rebuilt before each authentication; onAuthenticationCancelled dereferences it, so it is only
     * set after a prompt has been built in onCreate or onClick.
     */
    BiometricPrompt2 biometricPrompt;
    /**
     * Precondition: onClick's validation passed and phoneNumber, password and captchaCode hold the
     * submitted values. The progress dialog shown here is dismissed by the callback branch that
     * handles the reply.
     */
    private void sendLoginRequest() {
        showProgressDialog();

        // The callbacks may arrive off the main thread, so each one wraps its view work in
        // runOnUiThread.
        ServicesNew.getInstance().login(this.activity, this.phoneNumber, this.password, this.captchaCode, true, new ServiceCallback(){

            @Override
            public void onTimeout() {
                LoginActivity.this.activity.runOnUiThread(() -> {
                    LoginActivity.this.dismissProgressDialog();
                    LoginActivity.this.sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);
                    LoginActivity.this.showMessageDialog("خطا", "خطا در برقراری ارتباط با سرور", true);
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                LoginActivity.this.activity.runOnUiThread(() -> {
                    // A non-empty result carries an answer code in element 0; only "20", compared
                    // ignoring case, leads to the confirmation screen. An empty result is treated
                    // as a finished login.
                    if (result.length > 0) {
                        if (((String) result[0]).equalsIgnoreCase("20")) {
                            LoginActivity.this.dismissProgressDialog();
                            LoginActivity.this.openConfirmActivity();
                        }
                    } else {
                        LoginActivity.this.dismissProgressDialog();
                        
                        // If the number saved for TSM differs from the one that just logged in,
                        // the TSM key data is cleared so it does not carry over to another number.
                        if(!SessionStorage.getMobileNoTsm().trim().equals(phoneNumber)){
                            SessionStorage.setTsmKeyData("");
                        }

                        // Stored trimmed; bindViews reads it back to prefill the number field on
                        // the next start.
                        SessionStorage.setMobileNoTsm(LoginActivity.this.phoneNumber.trim());
                        // Skips the UI and navigation work when the activity is already finishing.
                        if (!LoginActivity.this.isFinishing()) {
                            LoginActivity.this.sendToGoogleAnalytic("SUC", "SUC_" + AppUtils.originScreen);
                            // Entered credentials and the captcha are wiped before the screen
                            // closes.
                            LoginActivity.this.passwordEdit.setText("");
                            LoginActivity.this.captchaEdit.setText("");
                            LoginActivity.this.captchaLayout.setVisibility(View.GONE);

                            AppUtils.originScreen = "LoginActivity";
                            // finishAffinity closes this activity and those below it in the same
                            // task; if that throws, only this activity is finished.
                            try {
                                LoginActivity.this.finishAffinity();
                                ActivityCompat.finishAffinity(LoginActivity.this.activity);
                            } catch (Exception e){
                                LoginActivity.this.activity.finish();

                            }


                            // The flag is set before MainActivity is started.
                            AppUtils.isLocked = true;
                            MainActivity.start(LoginActivity.this.activity);
                        }
                    }
                });
            }

            @Override
            public void onError() {
                LoginActivity.this.activity.runOnUiThread(() -> {
                    LoginActivity.this.dismissProgressDialog();
                    // Codes "60" and "53" always show and reload the captcha; any other code does
                    // so only when isRegistered is true. In every branch the service's error
                    // message is logged and shown afterwards.
                    if (AppUtils.lastAnswerCode.equalsIgnoreCase("60")) {
                        LoginActivity.this.captchaLayout.setVisibility(View.VISIBLE);
                        LoginActivity.this.captchaEdit.setText("");
                        LoginActivity.this.loadCaptcha();
                    } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("53")) {
                        LoginActivity.this.captchaLayout.setVisibility(View.VISIBLE);
                        LoginActivity.this.captchaEdit.setText("");
                        LoginActivity.this.loadCaptcha();
                    } else {
                        if (AppUtils.isRegistered) {
                            LoginActivity.this.captchaLayout.setVisibility(View.VISIBLE);
                            LoginActivity.this.captchaEdit.setText("");
                            LoginActivity.this.loadCaptcha();
                        }
                    }

                    // The analytics label joins the origin screen and the error text, for example
                    // "DLG_LoginActivity:" followed by the message.
                    LoginActivity.this.sendToGoogleAnalytic("DLG", "DLG_" + AppUtils.originScreen + ":" + ServicesNew.getInstance().errorMessage);
                    LoginActivity.this.showMessage(ServicesNew.getInstance().errorMessage);
                });
            }
        });
    }

    /**
     * A null message is ignored. The text is trimmed and newline characters are removed, so " a\nb
     * " is shown as "ab"; the keyboard is hidden so it does not cover the message. Any exception
     * is printed and swallowed.
     */
    private void showMessage(String message) {
        try {
            if (message != null) {
                this.messageText.setText(message.trim().replace("\n", ""));
                this.messageText.setVisibility(View.VISIBLE);
                AppUtils.hideKeyboard(this.activity);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Used by onKeyDown when the back key is pressed.
     */
    private void closeActivity() {
        finish();
    }

    /**
     * Creates a key only when none is stored, so later starts keep the first one. Each of the 24
     * characters is drawn with SecureRandom from a 36-symbol alphabet of digits and lowercase
     * letters, giving 36^24 possible keys, about 124 bits.
     */
    private void ensurePublicLoginKey() {
        if (App.instance.getString("PublicLoginKey", "").isEmpty()) {
            SecureRandom rnd = new SecureRandom();
            StringBuilder sb = new StringBuilder(24);
            String string = "0123456789qwertyuiopasdfghjklzxcvbnm";
            // append a character randomly from the above string
            for (int i = 0; i < 24; i++) {
                sb.append(string.charAt(rnd.nextInt(string.length())));
            }
            App.instance.putString2("PublicLoginKey", sb.toString());
            App.instance.putString2("PublicLoginKey", sb.toString());

        }
    }

    /**
     * Callers clear the captcha input before a new image is fetched; clearing it on arrival would
     * also wipe a refusal just shown (the text watcher clears the message). Success sets
     * captchaState to 4, which makes the captcha mandatory on the next login.
     */
    private void loadCaptcha() {
        // Every callback below dismisses this dialog again.
        showProgressDialog();

        // "CaptchaLoginSession" is passed to getCaptcha as the session name for this image.
        ServicesNew.getInstance().getCaptcha(LoginActivity.this.activity, "CaptchaLoginSession", new BitmapCallback(){

            @Override
            public void onTimeout() {
                LoginActivity.this.activity.runOnUiThread( () -> {
                    LoginActivity.this.dismissProgressDialog();
                    // A timeout is shown inline in messageText, not in the dialog that a login
                    // timeout uses.
                    LoginActivity.this.showMessage(LoginActivity.this.getResources().getString(R.string.service_server_time_out));
                });
            }

            @Override
            public void onSuccess(Bitmap result) {
                LoginActivity.this.activity.runOnUiThread( () -> {
                    LoginActivity.this.dismissProgressDialog();
                    LoginActivity.this.captchaState = 4;
                    // The bitmap is set as the view's background, so it is stretched to the
                    // ImageView's bounds rather than scaled as image content.
                    BitmapDrawable temp = new BitmapDrawable(LoginActivity.this.getResources(), result);
                    captchaImage.setBackground(temp);
                    captchaImage.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onError() {
                LoginActivity.this.activity.runOnUiThread( () -> {
                    LoginActivity.this.dismissProgressDialog();
                    // The error text is read from the ServicesNew singleton after the callback
                    // fires.
                    LoginActivity.this.showMessage(ServicesNew.getInstance().errorMessage);
                });
            }
        });
    }

    /**
     * The operation id is read from App storage under "userLoginOperationId", with "" when absent,
     * and passed along with the last submitted phone number.
     */
    private void openConfirmActivity() {
        String operationId = App.instance.getString("userLoginOperationId", "");
        LoginConfirmActivity.launch(activity, operationId, phoneNumber);
    }

    /**
     * GONE removes the message from the layout; afterTextChanged calls this on every edit, so
     * typing hides the message.
     */
    private void clearMessage() {
        this.messageText.setText("");
        this.messageText.setVisibility(View.GONE);
    }

    /**
     * On every global layout pass it stores the height of the window's visible frame, which
     * shrinks while the soft keyboard is up, in the listener's visibleHeight field.
     */
    private void setupKeyboardListener() {
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                this.visibleHeight = visibleFrame.height();
            }
        });
    }

    /**
     * Passed to startActivityForResult in handleFingerPrintHint and matched in onActivityResult.
     */
    private int fingerPrintRequestCode = 2004;
    /**
     * Must run after setContentView so findViewById succeeds, and after activity is set, since the
     * BottomSheetDialog is built from it.
     */
    private void bindViews() {
        this.numberEdit = findViewById(R.id.login_edt_number);
        this.passwordEdit = findViewById(R.id.login_edt_pas);
        this.captchaEdit = findViewById(R.id.login_edt_captcha);
        this.captchaLayout = findViewById(R.id.login_ll_captcha);
        this.loginButton = findViewById(R.id.login_btn_login);
        this.registerButton = findViewById(R.id.login_btn_register);
        this.recoverPassButton = findViewById(R.id.login_btn_recover_pass);
        this.messageText = findViewById(R.id.login_txtMessage);
        this.captchaImage = findViewById(R.id.login_img_captcha);
        this.retryCaptchaImage = findViewById(R.id.img_retry_captcha);
        this.fingerPrintImage =  findViewById(R.id.login_btn_fingerPrint);
        TamperCheck.verifySignature();
        this.loginButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.recoverPassButton.setOnClickListener(this);
        this.retryCaptchaImage.setOnClickListener(this);
        this.fingerPrintImage.setOnClickListener(this);
        // The listeners are attached before the prefill below, so that setText already triggers
        // afterTextChanged.
        this.numberEdit.addTextChangedListener(this);
        this.captchaEdit.addTextChangedListener(this);
        this.passwordEdit.addTextChangedListener(this);
        this.numberEdit.requestFocus();
        // Registered users get the captcha shown and fetched at start; onResume repeats the same
        // steps on each resume.
        if (AppUtils.isRegistered) {
            this.captchaEdit.setVisibility(View.VISIBLE);
            this.captchaLayout.setVisibility(View.VISIBLE);
            this.captchaImage.setVisibility(View.VISIBLE);
            this.retryCaptchaImage.setVisibility(View.VISIBLE);
            this.captchaEdit.setText("");
            this.loadCaptcha();
        }
        // Prefills the number saved at the last login. An 11-digit value then moves focus to the
        // password field through afterTextChanged.
        if (!SessionStorage.getMobileNoTsm().equals("")) {
            this.numberEdit.setText(SessionStorage.getMobileNoTsm());
        }

        bottomSheetDialog = new BottomSheetDialog(activity);
        fingerPrintRequested = false;
        // INVISIBLE rather than GONE keeps the icon's space in the layout when the hardware is
        // missing or no fingerprint is enrolled.
        if (!BiometricUtils.isSupported()){
            fingerPrintImage.setVisibility(View.INVISIBLE);
        }
        else {
            if (!BiometricUtils.hasEnrolledFingerprints(getApplicationContext())){
                fingerPrintImage.setVisibility(View.INVISIBLE);
            }
            else {
                fingerPrintImage.setVisibility(View.VISIBLE);

            }
        }
        ensurePublicLoginKey();
    }

    /**
     * The branch is chosen by comparing the message text with the hint string resource: only the
     * hint opens ActiveFingerPrintActivity for a result, and any other message just closes the
     * sheet. The sheet is dismissed in both cases.
     */
    private void handleFingerPrintHint(String meesage, View view)
    {

        if (meesage.equalsIgnoreCase(getString(R.string.finger_print_hint_message))){
            Intent intent = new Intent(activity,ActiveFingerPrintActivity.class);
            startActivityForResult(intent,fingerPrintRequestCode);
            bottomSheetDialog.dismiss();

        }
        else {
            bottomSheetDialog.dismiss();

        }
    }

    private void onBackClicked(View v)
    {
        finish();
    }


    /**
     * Every edit in any of the three fields first clears the shown message. At exactly 11
     * characters the number field hands focus to the password. Its text is 16dp when empty and
     * 19dp otherwise, so typing one digit enlarges it. The sixth captcha character hides the
     * keyboard.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        this.clearMessage();
        if (editable == this.numberEdit.getEditableText()) {
            if (this.numberEdit.getText().length() == 11){
                this.passwordEdit.setFocusable(true);
                this.passwordEdit.requestFocus();
            }

            if (this.numberEdit.getText().length() == 0) {
                this.numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            }else {
                this.numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f);
            }

        } else if (editable == this.captchaEdit.getEditableText()) {
            if (this.captchaEdit.getText().length() == 6) {
                AppUtils.hideKeyboard(this.activity);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    /**
     * Shows the status text from the biometric layer as a long toast.
     */
    @Override
    public void onBiometricAuthenticationInternalError(String status) {
        Toast.makeText(getApplicationContext(),status,Toast.LENGTH_LONG).show();
    }

    /**
     * Runs after onAuthenticationSuccessful. It closes an open bottom sheet, then sends the
     * fingerprint login without the typed password; phoneNumber is taken from the stored
     * fingerprint number.
     */
    public void loginWithFingerPrint()
    {
        if (bottomSheetDialog != null)
        {
            if (bottomSheetDialog.isShowing())
            {
                bottomSheetDialog.dismiss();
            }
        }
        showProgressDialog();
        activity = this;
        phoneNumber = App.instance.getString("fingerPrimtIsActivated", "");

        ServicesNew.getInstance().loginWithFingerprint(activity,true,new ServiceCallback() {
            @Override
            public void onTimeout() {
                LoginActivity.this.activity.runOnUiThread(() -> {
                    LoginActivity.this.dismissProgressDialog();
                    // A timeout here only dismisses the progress dialog and logs it; no message is
                    // shown.
                    LoginActivity.this.sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);                });
            }

            @Override
            public void onSuccess(Object[] result) {
                LoginActivity.this.activity.runOnUiThread(() -> {
                    LoginActivity.this.dismissProgressDialog();
                    LoginActivity.this.sendToGoogleAnalytic("SUC", "SUC_" + AppUtils.originScreen);
                    // The event is logged twice, first with the previous origin screen and then
                    // with "LoginActivity" after the reassignment.
                    sendToGoogleAnalytic("LoginFingerPrint",AppUtils.originScreen);
                    AppUtils.originScreen = "LoginActivity";
                    sendToGoogleAnalytic("LoginFingerPrint",AppUtils.originScreen);

                    // Unlike the password path, the number is taken untrimmed from the field.
                    SessionStorage.setMobileNoTsm(numberEdit.getText().toString());


                    try {
                        LoginActivity.this.finishAffinity();
                        ActivityCompat.finishAffinity(LoginActivity.this.activity);
                    } catch (Exception e){
                        LoginActivity.this.activity.finish();
                    }


                    AppUtils.isLocked = true;
                    MainActivity.start(LoginActivity.this.activity);
                });
            }

            @Override
            public void onError() {
                LoginActivity.this.activity.runOnUiThread(() -> {
                    // Errors show the service's message inline and leave the captcha state
                    // unchanged.
                    LoginActivity.this.dismissProgressDialog();
                    LoginActivity.this.sendToGoogleAnalytic("DLG", "DLG_" + AppUtils.originScreen + ":" + ServicesNew.getInstance().errorMessage);
                    LoginActivity.this.showMessage(ServicesNew.getInstance().errorMessage);
                });            }
        });



    }

    /**
     * Cancels the prompt built in onCreate or onClick.
     */
    @Override
    public void onAuthenticationCancelled() {
        biometricPrompt.cancelAuthentication();
    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {
        Toast.makeText(getApplicationContext(),getString(R.string.biometric_error_permission_not_granted),Toast.LENGTH_LONG).show();
    }

    /**
     * Help hints are not acted on.
     */
    @Override
    public void onAuthenticationHelp(int errorCode, CharSequence errString) {

    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {
        Toast.makeText(getApplicationContext(),getString(R.string.biometric_error_fingerprint_not_available),Toast.LENGTH_LONG).show();

    }

    /**
     * Authentication errors are not acted on here.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {

    }

    @Override
    public void onAuthenticationSuccessful() {
        loginWithFingerPrint();
    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

        Toast.makeText(getApplicationContext(),getString(R.string.biometric_error_hardware_not_supported),Toast.LENGTH_LONG).show();
    }

    /**
     * A failed match is not acted on here.
     */
    @Override
    public void onAuthenticationFailed() {

    }

    /**
     * Acts only on fingerPrintRequestCode with RESULT_OK, non-null data and both "userName" and
     * "password" extras present. The two fields are filled, which triggers afterTextChanged for
     * each.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fingerPrintRequestCode) {
            if (resultCode ==  Activity.RESULT_OK && data != null) {
                if (data.hasExtra("userName") && data.hasExtra("password")) {
                    String userName = data.getExtras().getString("userName");
                    String password = data.getExtras().getString("password");
                    CustomEditText etUsername = findViewById(R.id.login_edt_number);
                    CustomEditText etPassword = findViewById(R.id.login_edt_pas);
                    etUsername.setText(userName);
                    etPassword.setText(password);
                }
            }
        }
    }




    /**
     * preventDoubleClick runs first, then each button applies a 1000 ms guard on the shared
     * mLastClickTime. For example, taps at 5000 and 5600 ms elapsed time drop the second one, even
     * when it is on a different button.
     */
    @Override
    public void onClick(View view) {
        preventDoubleClick();
        AppUtils.selectedIndex = 0;
        int id = view.getId();
        if (id == R.id.login_btn_login) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            AppUtils.hideKeyboard(this.activity);
            // The checks run in order and the first failure sets the message: empty number, fewer
            // than 11 characters, no "09" prefix, empty password, then a missing captcha when
            // captchaState is nonzero or isRegistered is true. "0912345" stops at the length
            // check; a longer number passes it.
            this.phoneNumber = this.numberEdit.getText().toString();
            this.password = this.passwordEdit.getText().toString();
            this.captchaCode = this.captchaEdit.getText().toString().trim();
            this.errorMessage = "";
            if (this.phoneNumber.length() == 0) {
                this.errorMessage = "شماره تلفن مورد نظر را وارد نمایید.";
            } else if (this.phoneNumber.length() < 11) {
                this.errorMessage = "شماره تلفن را ناقص وارد نموده اید.";
                this.numberEdit.setFocusable(true);
                this.numberEdit.requestFocus();
            } else if (!this.phoneNumber.startsWith("09")) {
                this.errorMessage = "شماره تلفن باید با 09 شروع شود.";
                this.numberEdit.setFocusable(true);
                this.numberEdit.requestFocus();
            } else if (this.password.length() == 0) {
                this.errorMessage = "کلمه عبور را وارد نمایید.";
                this.passwordEdit.setFocusable(true);
                this.passwordEdit.requestFocus();
            } else if ((this.captchaState != 0 || AppUtils.isRegistered) && this.captchaEdit.getText().toString().trim().length() == 0) {
                this.errorMessage = " کد امنیتی را وارد نمایید";
            }
            if (this.errorMessage.isEmpty()) {
                // Reset before the request; an error that reloads the captcha sets it back to 4 on
                // a successful fetch.
                this.captchaState = 0;

                // The same TSM clear as in the success callback is done before sending, so a stale
                // key is not kept for a different number.
                if(!SessionStorage.getMobileNoTsm().trim().equals(phoneNumber)){
                    SessionStorage.setTsmKeyData("");
                }

                this.sendLoginRequest();
            } else {
                // Validation failures are logged and shown, and no request is sent.
                this.sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + this.errorMessage);
                this.showMessage(this.errorMessage);
            }
        } else if (id == R.id.login_btn_register) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Register and recovery open with status 1 and 2 respectively, and "LoginActivity" as
            // the previous page.
            Intent intent = new Intent(this.activity, RegisterActivity.class);
            intent.putExtra("status", 1);
            intent.putExtra("previousPage", "LoginActivity");
            this.startActivity(intent);
        } else if (id == R.id.login_btn_recover_pass) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(this.activity, RecoverPasswordActivity.class);
            intent.putExtra("status", 2);
            intent.putExtra("previousPage", "LoginActivity");
            this.startActivity(intent);
        } else if (id == R.id.img_retry_captcha) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            this.sendToGoogleAnalytic("Captcha", AppUtils.originScreen);
            this.captchaEdit.setText("");
            this.loadCaptcha();
        }else if (id == R.id.login_btn_fingerPrint) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            try
            {
                sendToGoogleAnalytic("fingerPrint", AppUtils.originScreen);
                fingerPrintRequested = true;
                // With no stored fingerprint number the enable-hint sheet is shown. A stored
                // number equal to the field text starts the prompt with this activity as callback;
                // any other number shows an error dialog. Exceptions are printed and swallowed.
                if (App.instance.getString("fingerPrimtIsActivated","").isEmpty())
                {
                    showFingerPrintDialog(getString(R.string.finger_print_hint_message),getString(R.string.enableTouchId),getString(R.string.Cancle),true,true);
                }
                else {
                    if (App.instance.getString("fingerPrimtIsActivated","").equals(numberEdit.getText().toString())) {
                        biometricPrompt = new BiometricPrompt2.Builder(activity)
                                .setTitle(getString(R.string.biometric_title))
                                .setSubtitle(getString(R.string.biometric_subtitle))
                                .setDescription(getString(R.string.biometric_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();

                        biometricPrompt.authenticate(this);
                    }
                    else
                    {
                        showMessageDialog("خطا","تنظیمات بیومتریک برای شماره تلفن دیگری ثبت شده است",false);
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching the listener needs only the window's decor view, so it can run before
        // setContentView.
        this.setupKeyboardListener();
        this.preferences = getSharedPreferences("ModelUserInfo", Context.MODE_PRIVATE);
        AppUtils.selectedIndex = 0;
        AppUtils.cardCount = 0;
        // Assigned before bindViews, which creates the bottom sheet from it.
        this.activity = this;

        AppUtils.originScreen = "LoginActivity";

        this.setContentView(R.layout.login_activity);
        this.setScreenName(AppUtils.originScreen);

        bindViews();

        StatusBarUtils.setLightStatusBar(this);
        this.findViewById(R.id.imgBack).setOnClickListener(v -> this.onBackClicked(v));

        // The field was prefilled in bindViews; when it equals the fingerprint-enabled number, the
        // prompt starts automatically on launch.
        if (!this.numberEdit.getText().toString().equals(""))
        {

            if(App.instance.getString("fingerPrimtIsActivated","").equals(numberEdit.getText().toString())) {

                biometricPrompt = new BiometricPrompt2.Builder(activity)
                        .setTitle(getString(R.string.biometric_title))
                        .setSubtitle(getString(R.string.biometric_subtitle))
                        .setDescription(getString(R.string.biometric_description))
                        .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                        .build();

                biometricPrompt.authenticate(this);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed keeps its window from
        // leaking.
        if (bottomSheetDialog != null)
        {
            if (bottomSheetDialog.isShowing())
            {
                bottomSheetDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the sheet on pause means it is never left showing behind another screen.
        if (bottomSheetDialog != null)
        {
            if (bottomSheetDialog.isShowing())
            {
                bottomSheetDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens change originScreen, so it is reset on every return.
        AppUtils.originScreen = "LoginActivity";
        // Registered users get a new captcha image on every resume, and the old answer is cleared
        // first.
        if (AppUtils.isRegistered) {
            this.captchaLayout.setVisibility(View.VISIBLE);
            this.captchaEdit.setText("");
            this.loadCaptcha();
        }
    }


    @Override
    public void onSdkVersionNotSupported() {
        // Shows the SDK error string as a long toast.
        Toast.makeText(getApplicationContext(),getString(R.string.biometric_error_sdk_not_supported),Toast.LENGTH_LONG).show();
    }

    /**
     * Each call inflates a new layout into the shared sheet, replacing any earlier content. The
     * window and the sheet's parent container are made transparent so only the layout's own
     * background shows. The positive button passes the same message to handleFingerPrintHint,
     * which chooses the action, and the sheet is shown only if it is not already showing.
     */
    public void showFingerPrintDialog(String message, String pButtonText, String nButtonText, boolean cancelable, boolean finishActivity) {

        View view = getLayoutInflater().inflate(R.layout.finger_print_not_activated, null);

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View parent = (View) view.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
        TextView textView = (TextView) view.findViewById(R.id.noPermission_txtDescribtion);
        textView.setText(message);


        Button pButton = (Button) view.findViewById(R.id.noPermission_btnOk);
        pButton.setText(pButtonText);
        pButton.setOnClickListener(v -> handleFingerPrintHint(message,v));

        Button nButton = (Button) view.findViewById(R.id.noPermission_btCancel);
        nButton.setText(nButtonText);
        nButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }
}
