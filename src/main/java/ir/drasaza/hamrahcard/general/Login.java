/*
 * Runs the login screen: it validates a phone number, password and optional captcha, then calls
 * ApiService and opens MainActivityNew when the login succeeds. onCreate calls bindViews, which
 * finds the views, registers this class as click and text listener, and restores the saved phone
 * number. A click on the login button runs validation and then submitLogin. Shared AppState flags
 * (captchaRequired, serverCode, currentScreen) decide when the captcha row is shown, and
 * loadCaptcha fills it. A layout listener watches the visible window height to swap backgrounds
 * when the soft keyboard opens or closes.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.callback.CaptchaCallback;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

public class Login extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText captchaEdit;
    private LinearLayout captchaLayout;
    private Button loginButton;
    private TextView registerButton;
    private TextView recoverPassButton;
    private TextView messageView;

    private String phoneNumber;
    private String password;
    private String captchaText;
    /**
     * Reset to empty at each login click; staying empty after validation is the signal that the
     * request may be sent.
     */
    private String errorMessage = "";

    private ImageView captchaImage;
    private ImageView retryCaptchaImage;
    /**
     * Zero until loadCaptcha succeeds and sets it to 4; any nonzero value makes the captcha field
     * mandatory during validation, and a validation that passes resets it to 0 before submitting.
     */
    private int captchaState = 0;

    /**
     * Set in onCreate before bindViews, because bindViews may call loadCaptcha, and the callbacks
     * post their work through this reference.
     */
    private Activity activity;

    public ScrollView scrollView;

    /**
     * Null messages are ignored. Text is trimmed and newlines are removed so it shows as one line,
     * and the keyboard is hidden so the message stays visible.
     */
    private void showMessage(String message) {
        if (message != null) {
            messageView.setText(message.trim().replace("\n", ""));
            messageView.setVisibility(View.VISIBLE);
            AppState.hideKeyboard(activity);
        }
    }

    /**
     * The text watchers are registered before the saved phone number is restored. Restoring an
     * 11-character number therefore fires afterTextChanged, which sets the text size to 19 dip and
     * moves focus to the password field.
     */
    private void bindViews() {

        scrollView = ((ScrollView) findViewById(R.id.content_main_scroll_sv));

        phoneEdit = ((EditText) findViewById(R.id.login_edt_number));
        passwordEdit = ((EditText) findViewById(R.id.login_edt_pas));
        captchaEdit = ((EditText) findViewById(R.id.login_edt_captcha));
        captchaLayout = (LinearLayout) findViewById(R.id.login_ll_captcha);
        loginButton = ((Button) findViewById(R.id.login_btn_login));
        registerButton = ((TextView) findViewById(R.id.login_btn_register));
        recoverPassButton = ((TextView) findViewById(R.id.login_btn_recover_pass));
        messageView = ((TextView) findViewById(R.id.login_txtMessage));
        captchaImage = ((ImageView) findViewById(R.id.login_img_captcha));
        retryCaptchaImage = ((ImageView) findViewById(R.id.img_retry_captcha));

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        recoverPassButton.setOnClickListener(this);
        retryCaptchaImage.setOnClickListener(this);

        phoneEdit.addTextChangedListener(this);
        captchaEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        phoneEdit.requestFocus();

        // When a captcha was already required, the screen opens with the captcha row and its
        // background shown, and a fresh image is requested at once.
        if (AppState.captchaRequired) {
            captchaEdit.setVisibility(View.VISIBLE);
            captchaLayout.setVisibility(View.VISIBLE);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
            captchaImage.setVisibility(View.VISIBLE);
            retryCaptchaImage.setVisibility(View.VISIBLE);
            loadCaptcha();
        }

        phoneEdit.setText(App.preferences.getString("phoneNumber", ""));
    }

    /**
     * Called on every text edit, so any shown error disappears as soon as the user types.
     */
    private void clearMessage() {

        messageView.setText("");
        messageView.setVisibility(View.GONE);
    }

    /**
     * Sends the values that onClick captured into the fields. The callbacks use runOnUiThread, so
     * every view change they make runs on the UI thread, and each path hides the progress shown
     * here.
     */
    private void submitLogin() {
        showProgress();

        ApiService.getInstance().login(activity, phoneNumber, password, captchaText, new ServiceCallback() {
            @Override
            public void onSuccess(final Object[] authData) {
                activity.runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               hideProgress();

                                               // The event is tracked before currentScreen is reset
                                               // to "Login", so it carries whatever screen name
                                               // AppState held at that moment.
                                               trackEvent("SUC", "SUC_" + AppState.currentScreen);

                                               // Clears the password and captcha and hides the
                                               // captcha row, so a later return to this screen does
                                               // not show the old secrets or a stale captcha.
                                               passwordEdit.setText("");
                                               captchaEdit.setText("");
                                               captchaEdit.setVisibility(View.GONE);
                                               captchaLayout.setVisibility(View.GONE);
                                               captchaImage.setVisibility(View.GONE);
                                               retryCaptchaImage.setVisibility(View.GONE);

                                               AppState.currentScreen = "Login";

                                               // On API 16 and later finishAffinity closes the
                                               // whole task; if anything in this block throws, only
                                               // this activity is finished. Either way the main
                                               // screen is started afterwards.
                                               try {
                                                   if (Build.VERSION.SDK_INT >= 16) {
                                                       finishAffinity();
                                                   }
                                                   android.support.v4.app.a_2.a(activity);
                                               } catch (Exception e1) {
                                                   activity.finish();
                                               }
                                               AppState.loggedIn = true;
                                               Intent i = new Intent(activity, MainActivityNew.class);
                                               startActivity(i);

                                           }
                                       }
                );
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               hideProgress();
                                               // After a rejected login the password and captcha
                                               // are cleared and focus returns to the password
                                               // field, so the user retypes them.
                                               passwordEdit.setText("");
                                               passwordEdit.setFocusable(true);
                                               passwordEdit.requestFocus();
                                               captchaEdit.setText("");
                                               // these server codes ask for a captcha
                                               if (AppState.serverCode.equalsIgnoreCase("60") ||
                                                       AppState.serverCode.equalsIgnoreCase("53") ||
                                                       AppState.captchaRequired) {
                                                   captchaEdit.setVisibility(View.VISIBLE);
                                                   captchaLayout.setVisibility(View.VISIBLE);
                                                   captchaImage.setVisibility(View.VISIBLE);
                                                   retryCaptchaImage.setVisibility(View.VISIBLE);
                                                   loadCaptcha();
                                                   getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
                                               }
                                               // The server message in lastMessage is both tracked
                                               // and shown, so the user sees the server's reason
                                               // and not a local text.
                                               trackEvent("DLG", "DLG_" + AppState.currentScreen + ":" + ApiService.getInstance().lastMessage);
                                               showMessage(ApiService.getInstance().lastMessage);
                                           }
                                       }
                );
            }

            @Override
            public void onFailure() {
                // A transport failure only hides the progress and records an event; unlike the
                // error and captcha-failure paths, no message is shown.
                activity.runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               hideProgress();
                                               trackEvent("FL", "FL_" + AppState.currentScreen);
                                           }
                                       }
                );
            }
        });

    }

    /**
     * Requests a new image for the "CaptchaLoginSession" session. Success sets captchaState, which
     * makes the captcha field required for the next login attempt. A server error shows
     * lastMessage and a failure shows the timeout string.
     */
    private void loadCaptcha() {
        showProgress();

        ApiService.getInstance().fetchCaptcha(activity, "CaptchaLoginSession", new CaptchaCallback() {
            @Override
            public void onSuccess(final Bitmap captcha) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        captchaState = 4;
                        // The bitmap is set as the view background, not its image source.
                        captchaImage.setBackgroundDrawable(new BitmapDrawable(getResources(), captcha));
                        captchaImage.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showMessage(ApiService.getInstance().lastMessage);
                    }
                });
            }

            @Override
            public void onFailure() {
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

    private void closeScreen() {
        finish();
    }

    /**
     * A change counts only when the visible frame height moves by more than 150 px from the
     * previous layout. For example, a drop from 1800 to 1000 (1800 > 1150) counts as keyboard
     * shown, and a rise back from 1000 to 1800 (1150 < 1800) counts as keyboard hidden; smaller
     * changes only update lastHeight.
     */
    private void watchKeyboard() {
        // Switch the background and helper views when the soft keyboard shows or hides
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int height = visibleFrame.height();
                // lastHeight starts at 0, so the first layout only records a baseline and switches
                // nothing.
                if (lastHeight != 0) {
                    if (lastHeight > height + 150) {
                        Log.e("keyboard", "SHOW");
                        findViewById(R.id.btnInvisible).setVisibility(View.GONE);
                        // The captcha background takes priority over the keyboard state whenever
                        // the captcha row is visible, so that row never loses its taller
                        // background.
                        if (findViewById(R.id.login_ll_captcha).getVisibility() == View.VISIBLE) {
                            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
                        } else {
                            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_key));
                        }
                        findViewById(R.id.view2).setVisibility(View.INVISIBLE);

                    } else if (lastHeight + 150 < height) {
                        Log.e("keyboard", "HIDE");
                        findViewById(R.id.btnInvisible).setVisibility(View.INVISIBLE);
                        if (findViewById(R.id.login_ll_captcha).getVisibility() == View.VISIBLE) {
                            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
                        } else {
                            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_nokey));
                        }
                        findViewById(R.id.view2).setVisibility(View.GONE);
                    }
                }
                lastHeight = height;
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {
        clearMessage();
        if (editable == phoneEdit.getEditableText()) {
            // Eleven characters is the full length the login validation expects, so focus jumps
            // straight to the password.
            if (phoneEdit.getText().length() == 11) {
                passwordEdit.setFocusable(true);
                passwordEdit.requestFocus();
            }
            if (phoneEdit.getText().length() == 0) {
                phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            }
        } else if (editable == captchaEdit.getEditableText()) {
            // At six captcha characters the keyboard is closed so the login button is in view.
            if (captchaEdit.getText().length() == 6) {
                AppState.hideKeyboard(activity);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onClick(View v) {
        // Every click resets captchaStep, including register and recover clicks, before the switch
        // is reached.
        AppState.captchaStep = 0;
        Intent intent;
        switch (v.getId()) {
            case R.id.img_retry_captcha:
                trackEvent("Captcha", AppState.currentScreen);
                loadCaptcha();
                break;
            case R.id.login_btn_login:

                AppState.hideKeyboard(activity);
                // Phone and password are read untrimmed, but the captcha is trimmed, so spaces in
                // the first two count toward their lengths.
                phoneNumber = phoneEdit.getText().toString();
                password = passwordEdit.getText().toString();
                captchaText = captchaEdit.getText().toString().trim();
                errorMessage = "";

                // Checks run in a fixed order and only the first failure is reported: empty phone,
                // phone shorter than 11, phone not starting with "09", empty password, then
                // missing captcha. For example, "0912345" (7 characters) gets the
                // incomplete-number message, and "12345678901" fails on the prefix. A phone longer
                // than 11 characters that starts with "09" passes.
                if (phoneNumber.length() == 0) {
                    errorMessage = "شماره تلفن مورد نظر را وارد نمایید.";
                } else {
                    if (phoneNumber.length() < 11) {
                        errorMessage = "شماره تلفن را ناقص وارد نموده اید.";
                        phoneEdit.setFocusable(true);
                        phoneEdit.requestFocus();
                    } else if (phoneNumber.startsWith("09")) {

                        if (password.length() == 0) {
                            errorMessage = "کلمه عبور را وارد نمایید.";
                            passwordEdit.setFocusable(true);
                            passwordEdit.requestFocus();
                        } else {
                            // A captcha is demanded if one was loaded on this screen or if
                            // AppState already requires one.
                            if ((captchaState != 0 || AppState.captchaRequired) &&
                                    captchaEdit.getText().toString().trim().length() == 0) {
                                errorMessage = " کد امنیتی را وارد نمایید";
                            }
                        }
                    } else {
                        errorMessage = "شماره تلفن باید با 09 شروع شود.";
                        phoneEdit.setFocusable(true);
                        phoneEdit.requestFocus();
                    }
                }


                if (errorMessage.isEmpty()) {
                    // Cleared before the request; if the server asks again, onError reloads the
                    // image, and that load sets the state once more.
                    captchaState = 0;

                    submitLogin();
                } else {
                    trackEvent("ERR", "ERR_" + AppState.currentScreen + ":" + errorMessage);

                    showMessage(errorMessage);
                }


                break;
            case R.id.login_btn_register:
                // Registration and password recovery open the same activity and differ only by the
                // "status" extra: 1 for register and 2 for recovery.
                intent = new Intent(activity, RegistrationOrRecoveryPassword.class);
                intent.putExtra("status", 1);
                startActivity(intent);
                break;
            case R.id.login_btn_recover_pass:
                intent = new Intent(activity, RegistrationOrRecoveryPassword.class);
                intent.putExtra("status", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate, so the window that holds the credentials
        // cannot be captured in screenshots or shown on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_nokey));

        // The keyboard listener is attached before the content view exists; its view lookups run
        // only on later layout passes.
        watchKeyboard();
        // Any exception while inflating or binding is logged and swallowed, so the activity stays
        // open even if it is only partly set up.
        try {
            AppState.captchaStep = 0;
            activity = this;
            AppState.currentScreen = "Login";
            setContentView(R.layout.login);
            setScreenName(AppState.currentScreen);
            bindViews();
        } catch (Exception e) {
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and only finishes this activity; all other keys go to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeScreen();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
