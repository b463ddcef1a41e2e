/*
 * Runs a screen that turns on fingerprint sign-in for a phone number. A tap on the send button
 * validates the phone and password and sends a login request, with a captcha when one is shown. If
 * the server accepts, a biometric prompt opens, and its success callback registers the fingerprint
 * with the service. The success dialog then offers a fingerprint login, which closes this task and
 * opens MainActivity. The phoneNumber field is set during validation and read later by the
 * registration step, and AppUtils.originScreen is shared static state that tags analytics events.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.LogUtil;
import app.util.SessionStorage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.callbacks.BitmapCallback;
import app.callbacks.ServiceCallback;

import app.biometric.BiometricCallback;
import app.biometric.BiometricPrompt2;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;

/**
 * Acts as its own click listener and its own biometric callback, so the prompt built after a
 * successful login reports back to the overrides in this class.
 */
public class ActiveFingerPrintActivity extends BaseActivity implements View.OnClickListener, BiometricCallback {
    /**
     * Holds this activity so the anonymous service callbacks can call runOnUiThread and pass a
     * context; it is assigned at the start of initViews, before any request can be sent.
     */
    Activity activity;
    private EditText passwordEdit;
    private EditText numberEdit;
    private EditText captchaEdit;
    private LinearLayout captchaLayout;
    private ImageView captchaImage;
    private ImageView retryCaptchaImage;
    BottomSheetDialog bottomSheetDialog;
    private String phoneNumber;
    private String password;
    private Button sendButton;
    /**
     * Starts empty and is reset to empty on every click, because validateAndSubmit treats an empty
     * value as passing validation.
     */
    private String errorMessage = "";
    /**
     * Set to 4 each time a captcha image arrives; nothing else in this class reads it.
     */
    private int step = 0;
    private String captcha;
    /**
     * Set just before authenticate is called, so the cancel callback finds it already assigned.
     */
    BiometricPrompt2 biometricManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while inflating or wiring the views is only logged, so the screen stays open
        // rather than crashing.
        try {
            setContentView(R.layout.active_finger_print);
            initViews();
        } catch (Exception ex) {
            LogUtil.logException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // The bottom sheet is also dismissed in onPause; checking isShowing here avoids dismissing
        // a dialog that is already closed.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    private void initViews() {
        try {
            activity = this;
            // Sets the shared screen label before the analytics screen name and every later event
            // on this screen read it.
            AppUtils.originScreen = "ActiveFingerPrint";

            bottomSheetDialog = new BottomSheetDialog(activity);

            observeKeyboardVisibility();

            setScreenName(AppUtils.originScreen);

            passwordEdit = findViewById(R.id.activeFingerPrint_edt_pass);
            captchaEdit = findViewById(R.id.login_edt_captcha_fp);
            numberEdit = findViewById(R.id.activeFingerPrint_edt_number);
            sendButton = findViewById(R.id.activeFingerPrint_btn_send_request);
            captchaLayout = findViewById(R.id.login_ll_captcha_fp);
            captchaImage = findViewById(R.id.login_img_captcha_fp);
            retryCaptchaImage = findViewById(R.id.img_retry_captcha_fp);
            retryCaptchaImage.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            // A registered user sees the captcha row and gets a captcha request right away, so the
            // first login request already carries a captcha value.
            if (AppUtils.isRegistered){
                captchaEdit.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                captchaImage.setVisibility(View.VISIBLE);
                retryCaptchaImage.setVisibility(View.VISIBLE);

                loadCaptcha();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detects the soft keyboard from changes in the visible window height between layout passes,
     * and hides a layout view while the keyboard is up.
     */
    private void observeKeyboardVisibility() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();
                // The first layout pass only records a baseline height, because
                // lastVisibleDecorViewHeight is still 0.
                if (lastVisibleDecorViewHeight != 0) {
                    // A shrink of more than 150 pixels counts as the keyboard opening. For
                    // example, 1800 to 1000: 1800 > 1000 + 150, so btnInvisible becomes GONE.
                    // Smaller changes, such as 1800 to 1700, change nothing.
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        findViewById(R.id.btnInvisible).setVisibility(View.GONE);
                        // Visible keyboard
                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        findViewById(R.id.btnInvisible).setVisibility(View.INVISIBLE);
                    }
                }
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            errorMessage = "";
            AppUtils.hideKeyboard(this);
            // The captcha is read before the switch. validateAndSubmit reads it again, so the send
            // path uses the value as it stands at submit time.
            captcha = captchaEdit.getText().toString().trim();
            switch (v.getId()) {
                case R.id.activeFingerPrint_btn_send_request:
                    validateAndSubmit();

                    break;
                case R.id.img_retry_captcha_fp:
                    // Ignores captcha refresh taps within 1000 ms of the previous one. A tap at
                    // 5000 ms after one at 4500 ms returns here and loads nothing.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    sendToGoogleAnalytic("Captcha", AppUtils.originScreen);
                    loadCaptcha();

                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only forwards to sendActivationRequest.
     */
    private void submitActivation() {
        sendActivationRequest();
    }

    /**
     * Checks run in order and only the first failing check sets the message. For example,
     * "0912345" fails the length test, and "9123456789012" passes the length test but fails the
     * "09" prefix test. The phone is trimmed but the password is not.
     */
    private void validateAndSubmit() {
        password = passwordEdit.getText().toString();
        phoneNumber = numberEdit.getText().toString().trim();
        captcha = captchaEdit.getText().toString().trim();

        // Only a lower bound is checked, so a number longer than 11 characters that starts with
        // "09" passes.
        if (phoneNumber.length() == 0) {
            errorMessage = "\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.";
        } else if (phoneNumber.length() < 11) {
            errorMessage = "\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0631\u0627 \u0646\u0627\u0642\u0635 \u0648\u0627\u0631\u062f \u0646\u0645\u0648\u062f\u0647 \u0627\u06cc\u062f.";
            numberEdit.setFocusable(true);
            numberEdit.requestFocus();
        } else if (!phoneNumber.startsWith("09")) {
            errorMessage = "\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0628\u0627\u06cc\u062f \u0628\u0627 09 \u0634\u0631\u0648\u0639 \u0634\u0648\u062f.";
            numberEdit.setFocusable(true);
            numberEdit.requestFocus();
        } else if (password.length() == 0) {
            errorMessage = getString(R.string.enterPass);
            passwordEdit.setFocusable(true);
            passwordEdit.requestFocus();
        }

        // Relies on onClick having cleared errorMessage, so an empty value here means every check
        // passed.
        if (errorMessage.isEmpty()) {
            submitActivation();
        } else {
            // Records the validation text in the analytics label, with the screen name, before
            // showing it to the user.
            sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);

            showMessageDialog("", errorMessage, getString(R.string.accept), true);
        }
    }

    /**
     * Registers the fingerprint with the service. It runs only from onAuthenticationSuccessful,
     * after the login request has succeeded and phoneNumber has been set by validation.
     */
    private void activateFingerPrint() {
        showProgressDialog();
        ServicesNew.getInstance().onFingerPrint(activity, new ServiceCallback() {
            @Override
            public void onTimeout() {
                // Service callbacks may arrive off the main thread, so every view and dialog
                // change is posted with runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // A timeout only closes the progress dialog and logs an event; the user
                        // sees no message.
                        sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);

                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the activated phone number under two preference keys and in the
                        // session, so later screens can find the number that fingerprint login
                        // belongs to.
                        App.instance.putString2("fingerPrimtIsActivated", phoneNumber);
                        App.instance.putString2("phoneNumber", phoneNumber);
                        dismissProgressDialog();
                        SessionStorage.setMobileNoTsm(phoneNumber);
                        // The dialog button starts fingerprint login right away, without another
                        // trip through this form.
                        showMessageDialog("", getString(R.string.register_success), "\u0648\u0631\u0648\u062f \u0628\u0647 \u0635\u0627\u067e", false, view -> startFingerPrintLogin());
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The error text is read from the service singleton, which is assumed to
                        // hold the message for the request that just failed.
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, getString(R.string.accept), true);
                    }
                });
            }
        });
    }

    private void sendActivationRequest() {
        showProgressDialog();
        // Sends phone, password and captcha as a normal login; the false flag is passed through
        // unchanged to the service.
        ServicesNew.getInstance().login(activity, phoneNumber, password, captcha, false, new ServiceCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);

                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // An empty result array is a plain success: the password and captcha are
                        // cleared, the captcha row is hidden, and the biometric prompt opens.
                        if (result.length <= 0) {
                            passwordEdit.setText("");
                            captchaEdit.setText("");
                            captchaEdit.setVisibility(View.GONE);
                            captchaLayout.setVisibility(View.GONE);
                            captchaImage.setVisibility(View.GONE);
                            retryCaptchaImage.setVisibility(View.GONE);
                            try {
                                // The prompt reports to this activity's BiometricCallback
                                // overrides. A build or authenticate failure is only logged, so
                                // the user is left on the form with no dialog.
                                biometricManager = new BiometricPrompt2.Builder(activity)
                                        .setTitle(getString(R.string.biometric_title_active))
                                        .setSubtitle(getString(R.string.biometric_subtitle))
                                        .setDescription(getString(R.string.putYourFingerOnTouchId))
                                        .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                        .build();
                                biometricManager.authenticate(ActiveFingerPrintActivity.this);
                            } catch (Exception ex) {
                                LogUtil.logChunk("mBiometricManager: " + ex.getMessage());
                                ex.printStackTrace();
                            }
                        } else {
                            // Code 20: the user has to sign in with credentials first, so hand them back to the caller
                            if (((String) result[0]).equalsIgnoreCase("20"))
                                showMessageDialog("\u062a\u0648\u062c\u0647", "\u0643\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u064a\u060c \u0642\u0628\u0644 \u0627\u0632 \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u064a \u0642\u0627\u0628\u0644\u064a\u062a \u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u064a\u062a \u0628\u064a\u0648\u0645\u062a\u0631\u064a\u0643(\u0627\u062b\u0631 \u0627\u0646\u06af\u0634\u062a \u0648 \u2026)\u060c \u0644\u0637\u0641\u0627 \u06cc\u06a9 \u0628\u0627\u0631 \u0628\u0627 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u0628\u0631\u06cc \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f", "\u062a\u0627\u06cc\u06cc\u062f", false, view -> {
                                    // Returns the typed phone and password to the caller as
                                    // extras, so the caller can sign in with them.
                                    Intent intent = new Intent();
                                    intent.putExtra("userName", numberEdit.getText().toString().trim());
                                    intent.putExtra("password", passwordEdit.getText().toString());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }).show();
                            else {
                                // Any result code other than "20" takes the same path as an empty
                                // result: clear the fields and open the biometric prompt.
                                passwordEdit.setText("");
                                captchaEdit.setText("");
                                captchaEdit.setVisibility(View.GONE);
                                captchaLayout.setVisibility(View.GONE);
                                captchaImage.setVisibility(View.GONE);
                                retryCaptchaImage.setVisibility(View.GONE);
                                try {

                                    biometricManager = new BiometricPrompt2.Builder(activity)
                                            .setTitle(getString(R.string.biometric_title_active))
                                            .setSubtitle(getString(R.string.biometric_subtitle))
                                            .setDescription(getString(R.string.putYourFingerOnTouchId))
                                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                            .build();
                                    biometricManager.authenticate(ActiveFingerPrintActivity.this);
                                } catch (Exception ex) {
                                    LogUtil.logChunk("mBiometricManager: " + ex.getMessage());
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Code "60", code "53", or a registered user all show the captcha row and
                        // fetch a new image, so the retry can carry a captcha. Either way, the
                        // service's error message is shown afterwards.
                        if (AppUtils.lastAnswerCode.equalsIgnoreCase("60")) {
                            captchaEdit.setVisibility(View.VISIBLE);
                            captchaLayout.setVisibility(View.VISIBLE);
                            captchaImage.setVisibility(View.VISIBLE);
                            retryCaptchaImage.setVisibility(View.VISIBLE);
                            loadCaptcha();
                        }else if (AppUtils.lastAnswerCode.equalsIgnoreCase("53")||AppUtils.isRegistered) {
                            captchaEdit.setVisibility(View.VISIBLE);
                            captchaLayout.setVisibility(View.VISIBLE);
                            captchaImage.setVisibility(View.VISIBLE);
                            retryCaptchaImage.setVisibility(View.VISIBLE);
                            loadCaptcha();
                        }
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, getString(R.string.accept), true);
                    }
                });
            }
        });
    }

    @Override
    public void onBiometricAuthenticationInternalError(String status) {
        // Shows the status text passed by the biometric helper as a long toast.
        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationCancelled() {
        // Cancels the prompt built in sendActivationRequest; that field is assigned before
        // authenticate, which is what can trigger this callback.
        biometricManager.cancel();
    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {
        Toast.makeText(getApplicationContext(), getString(R.string.biometric_error_permission_not_granted), Toast.LENGTH_LONG).show();
    }

    /**
     * Help hints, authentication errors and single failed reads are ignored, so the prompt's own
     * UI is the only feedback for them.
     */
    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {
        Toast.makeText(getApplicationContext(), getString(R.string.biometric_error_fingerprint_not_available), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    @Override
    public void onAuthenticationSuccessful() {
        // A recognised fingerprint moves on to server-side registration.
        activateFingerPrint();
    }

    @Override
    public void onBiometricAuthenticationNotSupported() {
        Toast.makeText(getApplicationContext(), getString(R.string.biometric_error_hardware_not_supported), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onSdkVersionNotSupported() {
        Toast.makeText(getApplicationContext(), getString(R.string.biometric_error_sdk_not_supported), Toast.LENGTH_LONG).show();
    }

    /**
     * Signs in with the fingerprint just registered. Timeout and error both show a dialog whose
     * button calls this method again, so the user can retry without limit.
     */
    public void startFingerPrintLogin() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();
        showProgressDialog();
        ServicesNew.getInstance().loginWithFingerprint(activity, true, new ServiceCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);
                        showMessageDialog("\u062e\u0637\u0627", ServicesNew.getInstance().errorMessage, "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", true, view -> startFingerPrintLogin());
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is closed before the task is finished and the next
                        // screen is started.
                        dismissProgressDialog();
                        // The event is sent before originScreen is switched, so it still carries
                        // this screen's label.
                        sendToGoogleAnalytic("SUC", "SUC_" + AppUtils.originScreen);
                        // After this point, later events are tagged with the login screen's label
                        // rather than this one.
                        AppUtils.originScreen = "LoginActivity";
                        try {
                            // Closes every activity in this task with both the activity's own call
                            // and the compat helper. If either throws, only this activity is
                            // finished.
                            finishAffinity();
                            androidx.core.app.ActivityCompat.finishAffinity(activity);
                        } catch (Exception ex) {
                            activity.finish();
                        }
                        // The lock flag is set before MainActivity starts, so that screen sees it
                        // from its first launch.
                        AppUtils.isLocked = true;
                        Intent telegramIntent = new Intent(activity, MainActivity.class);
                        startActivity(telegramIntent);

                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Unlike the timeout path, an error is logged with the service's error
                        // text in the event label.
                        sendToGoogleAnalytic("DLG", "DLG_" + AppUtils.originScreen + ":" + ServicesNew.getInstance().errorMessage);

                        showMessageDialog("\u062e\u0637\u0627", ServicesNew.getInstance().errorMessage, "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", true, view -> startFingerPrintLogin());
                    }
                });
            }
        });
    }

    /**
     * Requests a new captcha image under the "CaptchaLoginSession" key; each call replaces the
     * image shown.
     */
    private void loadCaptcha() {
        showProgressDialog();
        ServicesNew.getInstance().getCaptcha(activity,"CaptchaLoginSession", new BitmapCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), getString(R.string.accept), true);
                    }
                });
            }

            @Override
            public void onSuccess(final Bitmap result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        step = 4;
                        BitmapDrawable postBackground = new BitmapDrawable(getResources(), result);
                        // The bitmap is set as the view's background rather than its image
                        // content, and the view is made visible in case it was hidden.
                        captchaImage.setBackground(postBackground);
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
                        // A captcha failure shows the service's error text; the captcha row stays
                        // as it was.
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, getString(R.string.accept), true);
                    }
                });
            }
        });
    }
}
