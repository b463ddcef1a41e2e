/*
 * Collects and confirms a new password to finish registration, then sends it with the stored
 * FriendsCode through ServicesNew.registerUserStep2. initViews, called from onCreate, binds views
 * and sets the shared AppUtils.originScreen. onClick validates input in a fixed order and either
 * reports the first error to analytics and a dialog or calls sendRegistrationRequest. The service
 * callbacks post back to the UI thread to dismiss progress and show a result; on success a dialog
 * finishes the task's activities and restarts at SplashActivity. A global-layout listener infers
 * keyboard visibility from height changes and toggles two views.
 */
package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class CompleteRegistrationInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Lets callbacks and dialog code refer to this screen. It is set in initViews, so it stays
     * null if onCreate throws before that call.
     */
    private Activity activity;

    private ImageView imageBack;
    private EditText passwordEdit, repeatPasswordEdit;
    private Button sendButton;
    private String password, repeatPassword, friendsCode;
    /**
     * Reset to empty on every click; only if it is still empty after validation is the request
     * sent.
     */
    private String errorMessage = "";

    private void initViews() {
        activity = this;
        // originScreen is a shared static. It names this screen and prefixes the analytics error
        // label, giving "ERR_CompleteRegistrationInfo:<message>".
        AppUtils.originScreen = "CompleteRegistrationInfo";
        setScreenName(AppUtils.originScreen);
        passwordEdit = (EditText) findViewById(R.id.complete_registration_info_edt_pass);
        repeatPasswordEdit = (EditText) findViewById(R.id.complete_registration_info_edt_pass_repeat);
        imageBack = (ImageView) this.findViewById(R.id.imgBack);
        sendButton = (Button) findViewById(R.id.complete_registration_info_btn_send_request);
        sendButton.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        // The rules text view keeps its layout-defined state unless config supplies a non-empty
        // description.
        if (AppUtils.appConfig.getPasswordRulesDescription() != null && !AppUtils.appConfig.getPasswordRulesDescription().isEmpty()) {
            TextView txtPassConfig = (TextView) findViewById(R.id.completeRegistrationInfo_txtPassConfig);
            txtPassConfig.setText(AppUtils.appConfig.getPasswordRulesDescription());
            txtPassConfig.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // mLastClickTime is inherited, and each branch ignores a tap within 1000 ms of the last
        // accepted one: taps at 5000 and 5600 ms keep only the first.
        preventDoubleClick();
        AppUtils.hideKeyboard(this);
        errorMessage = "";
        int id = v.getId();
        if (id == R.id.imgBack) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                finish();
        } else if (id == R.id.complete_registration_info_btn_send_request) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Both fields are trimmed, so leading or trailing spaces count toward neither the
                // length nor the match.
                password = passwordEdit.getText().toString().trim();
                repeatPassword = repeatPasswordEdit.getText().toString().trim();
                friendsCode = App.instance.getString("FriendsCode", "");
                // Only the first failing rule sets errorMessage: empty password, fewer than 8
                // characters (a 7-character password fails here), empty repeat, then mismatch.
                if (password.isEmpty()) {
                    errorMessage = getString(R.string.enterNewtPass);
                }
                else if (password.length() < 8) {
                    errorMessage = "به لحاظ امنیتی حداقل طول کاراکتر کلمه عبور 8 کاراکتر می باشد. لطفا کلمه عبور قویتری انتخاب کنید.";
                }
                else if (repeatPassword.isEmpty()) {
                    errorMessage = getString(R.string.enterRepeatPass);
                } else if (!repeatPassword.equals(password)) {
                    errorMessage = getString(R.string.passwordsAreNotMatch);
                }
                if (!errorMessage.isEmpty()) {
                    sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);
                    showMessageDialog("", errorMessage, true);
                } else {
                    sendRegistrationRequest();
                }
        }
    }

    private void sendRegistrationRequest() {
        showProgressDialog();
        // Passes empty strings for the first two arguments and reads FriendsCode again from
        // App.instance, with empty as the fallback when none is stored.
        ServicesNew.getInstance().registerUserStep2(activity, "", "", password, App.instance.getString("FriendsCode", ""), new ServiceCallback() {


            @Override
            public void onError() {
                // UI work in each callback is posted through runOnUiThread, so dialogs are touched
                // only on the main thread whatever thread the service calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The error text is read from the errorMessage field of the ServicesNew
                        // singleton.
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });

            }


            @Override
            public void onSuccess(Object[] results) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showCustomDialog(activity, CompleteRegistrationInfoActivity.this.getString(R.string.registerSuccessful), "");
                    }
                });

            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);

                    }
                });

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup sits inside the try, so an exception is logged rather than crashing the
        // screen, which may then be left only partly built.
        try {
            getWindow().setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.bg_login_cap));
            setContentView(R.layout.compelete_registeration_info);
            initViews();
            setupKeyboardListener();

        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Builds a centered dialog from custom_dialog_layout. Its single button clears the task's
     * activities and opens SplashActivity, so after a successful registration the user restarts
     * from the splash screen.
     */
    public void showCustomDialog(final Activity activity, String description, String title) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.DialogTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.custom_dialog_layout, null);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView dialogTitle, descriptionText;
        Button button;
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        descriptionText = (TextView) view.findViewById(R.id.description);
        dialogTitle.setText(title);
        descriptionText.setText(description);
        button = (Button) view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                preventDoubleClick();
                dialog.hide();
                // If finishing the affinity throws, this falls back to finishing just the given
                // activity; the splash screen is started in either case.
                try {
                    finishAffinity();
                    ActivityCompat.finishAffinity(activity);
                } catch (Exception e) {
                    activity.finish();
                }
                Intent intent = new Intent(activity, SplashActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();

    }

    /**
     * Compares the visible frame height between layout passes. A drop of more than 150 px is taken
     * as the keyboard opening and a rise of more than 150 px as it closing: going from 1800 to
     * 1000 hides btnInvisible and txtSetPass, and going back to 1800 shows them again.
     */
    private void setupKeyboardListener() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private int lastHeight;

            // A temporary place to save the visible display frame
            private final Rect localVisibleRect = new Rect();

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(localVisibleRect);

                int currentHeight = localVisibleRect.height();
                // lastHeight starts at 0, so the first pass only records a baseline.
                if (lastHeight != 0) {
                    if (lastHeight > currentHeight + 150) {
                        //it seems that keyboard is open when the current height is 150 pixels smaller than the previous height
                        findViewById(R.id.btnInvisible).setVisibility(View.GONE);
                        findViewById(R.id.txtSetPass).setVisibility(View.INVISIBLE);
                        if (AppUtils.isRegistered) {
                            getWindow().setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.bg_login_cap));
                        } else {
                            getWindow().setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.bg_login_cap));
                        }
                    } else if (lastHeight + 150 < currentHeight) {
                        //it seems that keyboard is closed when the current height is 150 pixels bigger than the previous height

                        getWindow().setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.bg_login_cap));
                        findViewById(R.id.btnInvisible).setVisibility(View.INVISIBLE);
                        findViewById(R.id.txtSetPass).setVisibility(View.VISIBLE);

                    }
                }
                // Updated on every pass, so changes under 150 px shift the baseline without
                // toggling any view.
                lastHeight = currentHeight;
            }
        });
    }


}
