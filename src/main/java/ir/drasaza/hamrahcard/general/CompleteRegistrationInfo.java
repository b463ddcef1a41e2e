/*
 * Lets a user set a password to finish registration. onCreate sets FLAG_SECURE, binds the two
 * password fields and the send button, shows the password rule text when one is configured, and
 * always registers the keyboard listener. A send tap checks both trimmed fields; if they pass,
 * submitRegistration sends firstField, secondField and the password through ApiService. On
 * success, showInfoDialog opens, and its button closes the activity stack and starts Splash.
 * errorMessage is reset on each click and holds the first check that failed.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

public class CompleteRegistrationInfo extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate, before the try, so the callbacks and the dialog can reach the
     * activity even if setup throws.
     */
    Activity activity;
    private EditText passwordInput, repeatPasswordInput;
    private String firstField, secondField, phoneNumber, password, errorMessage = "", repeatPassword;
    private Button sendButton;

    /**
     * The loading indicator stays up until a callback hides it on the UI thread. Error and timeout
     * only show a message. Only onSuccess leads onward, through showInfoDialog.
     */
    private void submitRegistration() {
        showLoading();
        ApiService.getInstance().completeRegistration(activity,firstField, secondField, password, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Opens the custom dialog with a fixed success text and title. Pressing
                        // its button is the step that leaves this screen.
                        showInfoDialog(activity, "ثبت نام با موفقیت انجام شد, لطفاً وارد برنامه شوید", "اعلان");

                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Uses the same 150-pixel rule and zero baseline as the ChangePassword listener. When the
     * keyboard is up, txtSetPass is also made INVISIBLE and btnInvisible GONE. When the window
     * grows by more than 150 pixels, btnInvisible becomes INVISIBLE and txtSetPass VISIBLE again.
     */
    private void watchKeyboardLayout() {
        final View activityRootView = getWindow().getDecorView();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect r = new Rect();
                    private int lastHeight = 0;

                    @Override
                    public void onGlobalLayout() {
                        activityRootView.getWindowVisibleDisplayFrame(r);

                        int currentHeight = r.height();

                        if (lastHeight != 0) {
                            if (lastHeight > currentHeight + 150) {
                                Log.e("keyboard", "SHOW");
                                boolean debugging = AppState.debugEnabled;
                                findViewById(R.id.btnInvisible).setVisibility(View.GONE);
                                findViewById(R.id.txtSetPass).setVisibility(View.INVISIBLE);
                                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));

                            } else if (lastHeight + 150 < currentHeight) {
                                Log.e("keyboard", "HIDE");
                                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
                                findViewById(R.id.btnInvisible).setVisibility(View.INVISIBLE);
                                findViewById(R.id.txtSetPass).setVisibility(View.VISIBLE);

                            }
                        }

                        // The baseline is updated on every pass, so each comparison is against the
                        // previous layout.
                        lastHeight = currentHeight;
                    }
                });
    }

    /**
     * Inflates custom_dialog_layout into an AlertDialog themed with DialogTheme, sizes its window
     * to wrap its content, centers it, and then fills in the title and description. The icon view
     * is looked up but not changed.
     */
    public void showInfoDialog(final Activity activity, String description, String strTitle) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);

        final LayoutInflater inflater = activity.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.custom_dialog_layout, null);
        builder.b(dialoglayout);

        final AlertDialog dialog = builder.b();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView title = (TextView) dialoglayout.findViewById(R.id.dialog_title);
        title.setText(strTitle);

        TextView message = (TextView) dialoglayout.findViewById(R.id.description);
        message.setText(description);

        ImageView icon = (ImageView) dialoglayout.findViewById(R.id.img_custom_dialog_icon);

        final Button button = (Button) dialoglayout.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the dialog and then tries to finish every activity of this task's
                // affinity; finishAffinity exists from API 16. If anything in the try block
                // throws, only this activity is finished. Splash is started afterwards in both
                // cases.
                dialog.hide();
                try {
                    if (Build.VERSION.SDK_INT >= 16)
                        finishAffinity();
                    android.support.v4.app.a_2.a(activity);
                } catch (Exception e) {
                    activity.finish();
                }
                Intent intent = new Intent(activity, Splash.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(final View v) {
        // Both fields are trimmed here, so ' abc ' is sent as 'abc'. The checks run in order
        // (empty password, empty repeat, then a case-insensitive match), and the first failure
        // sets the message.
        AppState.hideKeyboard(this);
        errorMessage = "";
        switch (v.getId()) {
            case R.id.complete_registration_info_btn_send_request:
                password = passwordInput.getText().toString().trim();
                repeatPassword = repeatPasswordInput.getText().toString().trim();
                if (password.isEmpty()) {
                    errorMessage = "کلمه عبور را وارد نمایید.";
                } else if (repeatPassword.isEmpty()) {
                    errorMessage = "تکرار کلمه عبور را وارد نمایید.";
                } else if (!repeatPassword.equalsIgnoreCase(password)) {
                    errorMessage = "تکرار کلمه عبور با کلمه عبور مطابقت ندارد.";
                }

                if (errorMessage.isEmpty()) {
                    submitRegistration();
                } else {
                    // A failed check is logged under an ERR tag with the screen name and shown,
                    // and no request is sent.
                    logEvent("ERR", "ERR_"+AppState.currentScreen+":"+errorMessage);
                    AppState.showMessage(activity, errorMessage);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate so the password screen is kept out of
        // screenshots from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        activity = this;
        try {
            setContentView(R.layout.compelete_registeration_info);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
            AppState.currentScreen = "CompleteRegistrationInfo";
            trackScreen(AppState.currentScreen);
            // Read from the phoneNumber intent extra. The value is null if the starting intent did
            // not include it.
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            passwordInput = (EditText) findViewById(R.id.complete_registration_info_edt_pass);
            repeatPasswordInput = (EditText) findViewById(R.id.complete_registration_info_edt_pass_repeat);
            sendButton = (Button) findViewById(R.id.complete_registration_info_btn_send_request);
            sendButton.setOnClickListener(this);
            // The rule text is shown only when a non-empty password config exists. Unlike in
            // ChangePassword, the keyboard listener below is registered either way.
            if (!(AppState.settings.getPassConfig() == null || AppState.settings.getPassConfig().isEmpty())) {

                TextView textView = (TextView) findViewById(R.id.completeRegistrationInfo_txtPassConfig);
                textView.setText(AppState.settings.getPassConfig());
                textView.setVisibility(View.VISIBLE);
            }
            watchKeyboardLayout();
        } catch (Exception ex) {
            // If setup throws, the exception is logged and any views not yet bound stay unbound.
            ErrorLogger.logException(ex);
        }
    }
}
