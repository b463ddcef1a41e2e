/*
 * Lets a logged-in user change their password. onCreate sets FLAG_SECURE, inflates the form, and
 * shows the password rule text from AppState.settings when one is configured. A tap on the send
 * button resets errorMessage and runs validateAndSubmit, which checks the three fields in a fixed
 * order and either shows the first error or calls sendChangeRequest. On success, after two
 * seconds, the user's details are wiped from AppState, the session and the preferences, a kill
 * broadcast is sent, and the app restarts at Splash.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.bank.SessionManager;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

public class ChangePassword extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate. The anonymous callbacks and runnables use it to reach the activity.
     */
    Activity activity;
    private EditText newPasswordInput, currentPasswordInput, repeatPasswordInput;
    /**
     * errorMessage starts empty and is reset by onClick. An empty value means every check passed.
     * The three password strings are filled by validateAndSubmit.
     */
    private String newPassword, errorMessage = "", repeatPassword, currentPassword;
    private Button sendButton;
    private TextView passConfigText;

    /**
     * Sends the three values that validateAndSubmit captured, so it must run only after that
     * method has filled the fields. The loading indicator stays up until one of the callbacks
     * hides it on the UI thread.
     */
    private void sendChangeRequest() {
        showLoading();
        ApiService.getInstance().changePassword(activity, newPassword, repeatPassword, currentPassword,
                new ServiceCallback() {
                    @Override
                    public void onError() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                // The server's error text is logged under a DLG tag, together with
                                // the current screen name, before it is shown to the user.
                                logEvent("DLG", "DLG_" + AppState.currentScreen + ":" +
                                        ApiService.getInstance().errorMessage);
                                AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object[] objects) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                logEvent("SUC", "SUC_" + AppState.currentScreen);
                                AppState.showMessage(activity,
                                        "رمز عبور شما با موفقیت تغییر یافت,لطفا با رمز جدید به برنامه وارد شوید");
                                // The Handler is created inside a UI-thread runnable, so the
                                // delayed block also runs on the UI thread. It runs 2000 ms after
                                // the success message appears, which gives the user time to read
                                // it before the screen closes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The static login fields, the stored session and cache,
                                        // and the saved token and canLogin flag are all cleared
                                        // before Splash is started, so none of the old credentials
                                        // remain in these stores for the next screen.
                                        AppState.userToken = "";
                                        AppState.userId = "";
                                        AppState.userName = "";
                                        AppState.cardNumber = "";
                                        AppState.nationalCode = "";
                                        AppState.mobileNumber = "";
                                        SessionManager sessionManager = new SessionManager(activity);
                                        sessionManager.clearSession();
                                        sessionManager.clearCache();
                                        App.preferences.putBoolean("canLogin", false);
                                        App.preferences.putString("token", "");
                                        // NEW_TASK combined with CLEAR_TOP starts Splash in a new
                                        // task and removes any activities above an existing Splash
                                        // instance.
                                        Intent intent = new Intent(activity
                                                .getApplicationContext(), Splash.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        Intent emm = new Intent("kill");
                                        emm.setType("content://sparta");
                                        getApplicationContext().sendBroadcast(emm);

                                        // finishAndRemoveTask exists only from API 21, so it is
                                        // guarded. finish is called on every version.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                            activity.finishAndRemoveTask();
                                        }
                                        activity.finish();
                                        activity.startActivity(intent);
                                    }
                                }, 2000);
                            }
                        });
                    }

                    @Override
                    public void onTimeout() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                logEvent("FL", "FL_" + AppState.currentScreen);
                                AppState.showMessage(activity,
                                        getResources().getString(R.string.service_server_time_out));
                            }
                        });
                    }
                });
    }

    /**
     * All three inputs are read first, then checked in this order: current password empty, new
     * password empty, repeat empty, repeat not matching. Only the first check that fails sets
     * errorMessage and takes focus. Only the current password is trimmed, so a new password made
     * of spaces counts as non-empty. The match ignores case, so 'Abc1' and 'abc1' count as equal.
     */
    private void validateAndSubmit() {
        newPassword = newPasswordInput.getText().toString();
        repeatPassword = repeatPasswordInput.getText().toString();
        currentPassword = currentPasswordInput.getText().toString().trim();
        if (currentPassword.length() == 0) {
            errorMessage = "کلمه عبور فعلی را وارد نمایید.";
            this.currentPasswordInput.setFocusable(true);
            currentPasswordInput.requestFocus();
        } else if (newPassword.length() == 0) {
            this.errorMessage = "کلمه عبور جدید را وارد نمایید.";
            this.newPasswordInput.setFocusable(true);
            newPasswordInput.requestFocus();
        } else if (repeatPassword.length() == 0) {
            errorMessage = "تکرار کلمه عبور را وارد نمایید.";
            this.repeatPasswordInput.setFocusable(true);
            repeatPasswordInput.requestFocus();
        } else if (!(repeatPassword.equalsIgnoreCase(newPassword))) {
            errorMessage = "کلمه عبور  و تکرار کلمه عبور با یکدیگر مطابقت ندارند.";
            this.repeatPasswordInput.setFocusable(true);
            repeatPasswordInput.requestFocus();
        }

        //check for errors:
        if (errorMessage.isEmpty()) {
            // The request is sent only when none of the checks above set a message. This depends
            // on onClick having cleared errorMessage beforehand.
            sendChangeRequest();
        } else {
            // On a validation failure the message is logged under an ERR tag and shown, and no
            // request is sent.
            logEvent("ERR", "ERR_" + AppState.currentScreen + ":" + errorMessage);
            AppState.showMessage(this, errorMessage);
        }

    }

    /**
     * Compares the visible window height on every global layout pass with the height from the
     * previous pass. Example: a drop from 1800 to 1000 pixels is more than 150, so btnInvisible is
     * set to GONE. A rise back to 1800 sets it to INVISIBLE, which keeps its space in the layout.
     * Any change of 150 pixels or less only updates the baseline.
     */
    private void watchKeyboardLayout() {
        final View activityRootView = getWindow().getDecorView();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The Rect is reused on every pass so that no new object is allocated per
                    // layout.
                    private final Rect r = new Rect();
                    private int lastHeight = 0;

                    @Override
                    public void onGlobalLayout() {
                        activityRootView.getWindowVisibleDisplayFrame(r);

                        int currentHeight = r.height();

                        // lastHeight starts at 0, so the first pass only records a baseline and
                        // shows or hides nothing.
                        if (lastHeight != 0) {
                            // a shrink of more than 150 pixels means the keyboard opened
                            if (lastHeight > currentHeight + 150) {
                                Log.e("keyboard", "SHOW");
                                boolean debugging = AppState.debugEnabled;
                                findViewById(R.id.btnInvisible).setVisibility(View.GONE);
                                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
                            } else if (lastHeight + 150 < currentHeight) {
                                Log.e("keyboard", "HIDE");
                                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
                                findViewById(R.id.btnInvisible).setVisibility(View.INVISIBLE);
                            }
                        }

                        // The baseline is replaced on every pass, so each comparison is against
                        // the previous layout only.
                        lastHeight = currentHeight;
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The reset comes before validation, otherwise an earlier error would block a valid retry.
        // The keyboard is hidden on every click, not only on the send button.
        errorMessage = "";
        AppState.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.change_pass_btn_send_request:
                validateAndSubmit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays. It is
        // set before super.onCreate so the window already carries it when content first appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        try {

            activity = this;
            AppState.currentScreen = "ChangePassword";
            setContentView(R.layout.change_password);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
            // The rule text and the keyboard listener are set up only when a non-empty password
            // config exists. Otherwise neither is set up here, and the text view keeps the
            // visibility from its layout.
            if (!(AppState.settings.getPassConfig() == null || AppState.settings.getPassConfig().isEmpty())) {

                TextView textView = (TextView) findViewById(R.id.ChangePass_txtPassConfig);
                textView.setText(AppState.settings.getPassConfig());

                watchKeyboardLayout();
                textView.setVisibility(View.VISIBLE);
            }
            trackScreen(AppState.currentScreen);
            passConfigText = (TextView) findViewById(R.id.ChangePass_txtPassConfig);

            newPasswordInput = (EditText) findViewById(R.id.change_pass_edt_pass);
            repeatPasswordInput = (EditText) findViewById(R.id.change_pass_edt_pass_repeat);
            currentPasswordInput = (EditText) findViewById(R.id.change_pass_edt_current_pass);
            sendButton = (Button) findViewById(R.id.change_pass_btn_send_request);
            sendButton.setOnClickListener(this);

        } catch (Exception ex) {
            // If setup throws partway through, the error is logged and any views after that point
            // stay unbound, including the send button's listener.
            ErrorLogger.logException(ex);
        }

    }
}
