/*
 * Drives the launch screen. Once the environment checks pass, it fetches a Firebase installation
 * token and registers the device if no pass key is stored. It then requests session tokens and
 * copies them into the Service and ServicesNew singletons. Next it compares the app version with
 * the server minimum, may show an update sheet, loads the app config and opens either the tutorial
 * or the login screen. loadingBar and tryAgainText are toggled between loading and retry states,
 * and one shared BottomSheetDialog shows every message, with an OK action that depends on
 * AppUtils.lastAnswerCode.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.CryptoHelper;
import app.util.SessionStorage;
import app.util.LogUtil;
import app.util.StatusBarUtils;
import app.callbacks.ServiceCallback;
import app.security.TamperCheck;
import data.AmountProvider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResTokens;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class SplashActivity extends AppCompatActivity {

    int pendingState = 0;
    //Internal vars
    boolean debuggable;
    /**
     * Set to this in onCreate. The message dialog's OK handler uses it to finish the activity or
     * restart the task.
     */
    Activity currentActivity;
    /**
     * Shared sheet that showMessageDialog reuses. It is replaced with a new instance when the
     * session is reset, and dismissed in onDestroy.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    protected Tracker tracker;
    /**
     * Set each time a message dialog is shown. onResume pops the fragment back stack once and then
     * clears it.
     */
    private boolean submitPressed;
    private ProgressBar loadingBar;
    private TextView tryAgainText;
    /**
     * Read and written by LoginStartTask so that the token request after registration runs only
     * once.
     */
    private boolean loginStarted = false;

    /**
     * These static accessors let DeviceRegistrationCallback and LoginStartTask reach this
     * activity's private members.
     */
    static boolean isLoginStarted(SplashActivity activity) {
        return activity.loginStarted;
    }

    static void setLoginStarted(SplashActivity activity, boolean started) {
        activity.loginStarted = started;
    }

    static void showTryAgainOf(SplashActivity activity) {
        activity.showTryAgain();
    }

    static void requestTokensOf(SplashActivity activity, String firebaseId) {
        activity.requestTokens(firebaseId);
    }

    /**
     * An empty stored pass key sends the device through registration after the cache is cleared,
     * with isRegistered set true. That flag later keeps the new-features text and routes to the
     * tutorial. With a stored key, tokens are requested directly with isRegistered false, which
     * leads to the login screen.
     */
    private void registerOrLogin(String firebaseId) {
        String current = App.instance.getString(AppUtils.devicePassKey, "");
        if (current.isEmpty()) {
            AppUtils.isRegistered = true;
            AppUtils.clearCache(this);
            registerDevice(firebaseId);
        } else {
            AppUtils.isRegistered = false;
            requestTokens(firebaseId);
        }
    }

    private void showTryAgain() {
        loadingBar.setVisibility(View.INVISIBLE);
        tryAgainText.setVisibility(View.VISIBLE);
    }

    private void fetchInstallationToken() {
        // getToken(true) forces a refreshed installation token, and the result arrives later in
        // onInstallationTokenResult.
        FirebaseInstallations.getInstance().getToken(true)
                .addOnCompleteListener(this::onInstallationTokenResult);
    }

    private void requestTokens(String firebaseId) {
        showLoading();
        String versionName = App.instance.getVersionName();
        // The sapp key saved at registration, or on an earlier run, is passed through
        // encryptRsaWithPem with the Android ID's bytes after colons are stripped. It is then sent
        // with the version name and installation token.
        String sapp = SessionStorage.getSappKeyData();
        String mFieldDeviceId = CommonUtils.getAndroidId();
        mFieldDeviceId = mFieldDeviceId.replace(":", "");
        sapp = CryptoHelper.INSTANCE.encryptRsaWithPem(sapp, mFieldDeviceId.getBytes());
        Service.getInstance().registerToken(this, versionName, firebaseId, sapp, new ApiResultListener<ResTokens>() {
            @Override
            public void onResponse(ResTokens resTokens, RootResponse rootResponse) {
                handleTokens(resTokens, rootResponse);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                showTryAgain();
                showMessageDialog("خطا", message, true);
            }

            @Override
            public void onStatus(String code, Integer appVersion, String title, String error) {
                showTryAgain();
                showMessageDialog("خطا", code, true);
            }

            // The version name's digits are compared with the minimum version the server accepts
            private void checkAppVersion() {
                // Example: a version name "3.2.1_r" becomes 321, and with androidVersion 320 the
                // flow goes straight on. Characters other than digits, dots and the listed
                // suffixes make parseInt throw NumberFormatException.
                int version = Integer.parseInt(App.instance.getVersionName().replace(".", "")
                        .replace("_r", "").replace("_p", "").replace("_d", ""));
                if (version < AppUtils.androidVersion) {
                    showUpdateDialog();
                } else {
                    navigateToNextScreen();
                }
            }

            private void handleTokens(ResTokens data, RootResponse root) {
                // Newly registered devices keep the server's feature text and others get it
                // blanked, but a non-empty value from the server overrides this below in either
                // case.
                if (AppUtils.isRegistered) {
                    AppUtils.newFeatures = data.getNewFeatures();
                } else
                    AppUtils.newFeatures = "";

                // androidVersion holds the server's android version, which checkAppVersion compares
                // against.
                AppUtils.androidVersion = data.getAndroidVersion();
                if (!(data.getNewFeatures() == null || data.getNewFeatures().isEmpty())) {
                    AppUtils.newFeatures = data.getNewFeatures();
                }
                // If reading the captcha flag throws, captcha is treated as not needed.
                try{
                    AppUtils.isCaptchaNeeded=data.isCaptchaNeeded();

                }catch (Exception ee){
                    AppUtils.isCaptchaNeeded=false;

                }
                data.getDownloadAndroid();
                // androidDownloadLink is the Android download link opened by the update dialog, and
                // isUpdateForced is the force flag that decides whether the update can be
                // skipped.
                AppUtils.androidDownloadLink =data.getDownloadAndroid();
                AppUtils.iosDownloadLink =data.getDownloadIos();
                AppUtils.isUpdateForced = data.isForce();
                // Both service singletons receive the same values: lastMessage, sessionId and
                // captchaInput get the main token, renew token and captcha key, so later requests
                // through either service carry them along with the CSRF tokens.
                ServicesNew.getInstance().lastMessage = data.getMainTokenCode();
                ServicesNew.getInstance().sessionId =  data.getRenewToken();
                ServicesNew.getInstance().captchaInput = data.getCaptchaOperationKey();
                ServicesNew.getInstance().csrfTokens = data.getCsrfTokens();
                Service.getInstance().setCsrfTokens(data.getCsrfTokens());
                Service.getInstance().getTokens().setMainTokenCode(data.getMainTokenCode());
                Service.getInstance().getTokens().setRenewToken(data.getRenewToken());
                Service.getInstance().getTokens().setCaptchaOperationKey(data.getCaptchaOperationKey());
                // A response that arrives after the activity has started finishing stops here,
                // with no version check or navigation.
                if(SplashActivity.this.isFinishing())
                    return;
                SplashActivity.this.runOnUiThread(this::checkAppVersion);
            }
        });
    }

    /**
     * Non-cancelable sheet showing newFeatures. OK opens androidDownloadLink in a viewer and
     * leaves the sheet open. Cancel continues to the next screen unless the update is forced, in
     * which case the activity finishes.
     */
    private void showUpdateDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(SplashActivity.this);
        //setting custom layout to dialog
        dialog.setContentView(R.layout.bottom_dialog_update_version);
        dialog.setCancelable(false);
        TextView descriptionTxt = dialog.findViewById(R.id.updateDialog_txtDescribtio);
        descriptionTxt.setText(AppUtils.newFeatures);
        //adding button click event
        Button okBtn = dialog.findViewById(R.id.updateDialog_btnOK);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppUtils.androidDownloadLink));
                startActivity(intent);
            }
        });
        Button cancleBtn = dialog.findViewById(R.id.updateDialog_btnCancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isUpdateForced) {
                    dialog.dismiss();
                    navigateToNextScreen();
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * A failed task still goes on with an empty token, so registration or login is attempted
     * without one. A successful task with a null result goes no further.
     */
    private void onInstallationTokenResult(Task<InstallationTokenResult> task) {
        if (!task.isSuccessful()) {
            registerOrLogin("");
            return;
        }
        InstallationTokenResult result = task.getResult();
        if (result != null) {
            String token = result.getToken();
            // Kept in defaultUrl so navigateToNextScreen can log it later under a key name from
            // the app config.
            App.instance.defaultUrl = token;
            registerOrLogin(token);
            Log.e("TAG", "firebase instanceId received");
        }
    }

    /**
     * Retry restarts from the installation-token fetch and does not repeat the environment checks.
     */
    private void onTryAgainClick(View v) {
        fetchInstallationToken();
    }

    private void registerDevice(String firebaseId) {
        showLoading();
        // The callback keeps the installation token so that the token request can follow
        // registration.
        Service.getInstance().registerDevice(this, new DeviceRegistrationCallback(this, firebaseId));
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        tryAgainText.setVisibility(View.INVISIBLE);
    }

    private void setDebuggable() {
        // Must run before checkEnvironment, which reads debuggable.
        debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Any exception during setup is caught and ignored, and the signature check and status-bar
        // styling after this block still run.
        try {


            AppUtils.selectedIndex = 0;
            // Set before tracking, so the screen view and every analytics event from the
            // environment checks use this screen name.
            AppUtils.originScreen = "SplashActivity";
            currentActivity = this;
            // The shared dialog must exist before checkEnvironment, which may show a message right
            // away.
            dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
            loadingBar = findViewById(R.id.splash_loading_pb);
            tryAgainText = findViewById(R.id.splash_tryagain_tv);
            TextView verText = findViewById(R.id.splash_txt_app_version);
            // This view shows the Persian date from App, not the version name.
            String date = App.getPersianDate();
            verText.setText(date);
            // An analytics setup failure is ignored. tracker may then stay null, and
            // sendToGoogleAnalytic catches the resulting exception.
            try {
                tracker = ((App) this.getApplication()).getTracker();
                setScreenName(AppUtils.originScreen);
            } catch (Exception ee) {

            }

            tryAgainText.setOnClickListener(this::onTryAgainClick);
            setDebuggable();
            checkEnvironment(true);

            WindowManager mWinMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int displayWidth = mWinMgr.getDefaultDisplay().getWidth();
            LogUtil.logChunk("displayWidth:" + displayWidth);
            AppUtils.defaultAmount = "";

        } catch (Exception e) {

        }

        // Sits outside the try block, so it runs even if setup threw.
        TamperCheck.verifySignature();


        StatusBarUtils.setDarkStatusBar(this);
    }

    public void checkEnvironment(boolean navigateToNext) {
        // Only the first matching condition applies, so one analytics event and one message are
        // sent. In each blocking branch, showTryAgain hides the loading bar and the retry text is
        // then hidden as well. lastAnswerCode "-1" makes the message's OK button finish the
        // activity, and the dialog ignores outside touches.
        if (AppUtils.isTestBuild() || AppUtils.isRooted()) {
            showTryAgain();
            sendToGoogleAnalytic(AppUtils.originScreen, "RootedDevice");
            AppUtils.lastAnswerCode = "-1";

            tryAgainText.setVisibility(View.INVISIBLE);

                AppUtils.dialogMessage = getResources().getString(R.string.rooted_message);
                showMessageDialog("",AppUtils.dialogMessage,false);

        } else

        if (AppUtils.isEmulator()) {
            showTryAgain();
            sendToGoogleAnalytic(AppUtils.originScreen, "Emulator");
            AppUtils.lastAnswerCode = "-1";

            tryAgainText.setVisibility(View.INVISIBLE);


            AppUtils.dialogMessage = getResources().getString(R.string.emulator_message);
            showMessageDialog("", AppUtils.dialogMessage,false);
        }
        else if (debuggable) {

            showTryAgain();
            sendToGoogleAnalytic(AppUtils.originScreen, "DebuggableDevice");
            AppUtils.lastAnswerCode = "-1";
            AppUtils.dialogMessage = getResources().getString(R.string.debuggable_device_message);

            tryAgainText.setVisibility(View.INVISIBLE);

            showMessageDialog("", AppUtils.dialogMessage,false);

        } else if (CommonUtils.isVpnConnected(getApplicationContext())) {

            showTryAgain();
            sendToGoogleAnalytic(AppUtils.originScreen, "VPN Active");
            AppUtils.lastAnswerCode = "-1";

            tryAgainText.setVisibility(View.INVISIBLE);

            AppUtils.dialogMessage = getResources().getString(R.string.vpn_message);
            showMessageDialog("", AppUtils.dialogMessage,false);

        } else {
            // The launch flow continues to the token fetch only when none of the conditions above
            // holds.
            fetchInstallationToken();
        }
    }

    public void navigateToNextScreen() {
        // Each callback posts its view work to the UI thread before touching loadingBar,
        // tryAgainText or the dialog.
        ServicesNew.getInstance().loadAppConfig(this, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] response) {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the loading bar and the retry text end up hidden before the screen
                        // changes.
                        showTryAgain();
                        tryAgainText.setVisibility(View.INVISIBLE);
                        App.logCustomKey(AppUtils.appConfig.getMetrixTokenNameAndroid(), App.instance.defaultUrl);
                        // Newly registered devices go to TutActivity and devices with a stored
                        // pass key go to LoginActivity. The splash finishes in both cases.
                        if (AppUtils.isRegistered) {
                            finish();
                            Intent intent = new Intent(SplashActivity.this, TutActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                SplashActivity.this.runOnUiThread(new Runnable() {

                                                      @Override
                                                      public void run() {
                                                          showTryAgain();
                                                          // The error text comes from ServicesNew. The retry
                                                          // text stays visible and an outside touch can
                                                          // dismiss the message.
                                                          AppUtils.dialogMessage = ServicesNew.getInstance().errorMessage;
                                                          showMessageDialog("", AppUtils.dialogMessage, true);

                                                      }
                                                  }

                );


            }

            @Override
            public void onTimeout() {

                SplashActivity.this.runOnUiThread(new Runnable() {

                                                      @Override
                                                      public void run() {
                                                          showTryAgain();
                                                          // Like the error path, but with a fixed timeout
                                                          // message from resources.
                                                          AppUtils.dialogMessage = getResources().getString(R.string.service_server_time_out);
                                                          showMessageDialog("", AppUtils.dialogMessage,true);

                                                      }
                                                  }

                );


            }

        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing a sheet that is still showing before destruction keeps its window from
        // outliving the activity.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Because submitPressed is set whenever a message is shown, resuming after one pops one
        // back-stack entry.
        if (submitPressed) {
            getSupportFragmentManager().popBackStack();
            submitPressed = false;
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("SUBMIT_PRESSED", submitPressed);
        super.onSaveInstanceState(outState);
    }

    protected void sendToGoogleAnalytic(String screenName, String action) {
        // Any failure in sending the event, including a null tracker, is printed and ignored.
        try {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(screenName)
                    .setAction(action)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void setScreenName(String screenName) {
        // Sets and sends a screen view; a failure, including a null tracker, is printed and
        // ignored.
        try {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Inflates the message layout into the shared dialog and sets its title and text. isout
     * decides whether an outside touch dismisses it. An IllegalStateException anywhere in this
     * setup is swallowed, and then the dialog is not shown and submitPressed is left unchanged.
     */
    public void showMessageDialog(String title, String Describtion, boolean isout) {
        try{
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(
                    R.layout.bottom_dialog_show_message, null);
            dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(isout);
        TextView titlTxt = view.findViewById(R.id.noPermission_txtTitle);
        titlTxt.setText(title);
        TextView describtionTxt = view.findViewById(R.id.noPermission_txtDescribtion);
        describtionTxt.setText(Describtion);
        Button okBtn = view.findViewById(R.id.noPermission_btnOk);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Codes "30" and "31", or an unlocked state while originScreen equals the
                // please_login text, reset the session. The stored token is blanked, every
                // activity in the task is closed, a "kill" broadcast is sent, and the splash
                // restarts on a new task. Code "-1" only finishes the current activity, and any
                // other code just dismisses.
                if (AppUtils.lastAnswerCode.equalsIgnoreCase("30") ||
                        AppUtils.lastAnswerCode.equalsIgnoreCase("31") ||
                        (AppUtils.isLocked == false && AppUtils.originScreen.equalsIgnoreCase(currentActivity.getResources().getString(R.string.please_login)))) {
                    // The reset clears the AmountProvider session before any activity is closed.
                    new AmountProvider(currentActivity).clearSession();
                    App.instance.putString2("token", "");
                    // If finishAffinity throws, only the current activity is finished.
                    try{
                        ActivityCompat.finishAffinity(currentActivity);
                    }catch(Exception ee){
                        currentActivity.finish();
                    }
                    Intent i = new Intent(currentActivity.getApplicationContext(), SplashActivity.class);
                    // NEW_TASK with CLEAR_TOP starts the splash afresh after the task's activities
                    // have been finished.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intent = new Intent("kill");
                    intent.setType("content://sparta");
                    currentActivity.getApplicationContext().sendBroadcast(intent);

                    // A new sheet replaces the dismissed one before the restart, so later messages
                    // do not reuse it.
                    dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(currentActivity);
                    currentActivity.startActivity(i);


                } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("-1")) {
                    currentActivity.finish();
                }


            }
        });
        // The dialog is not shown if it is already visible or the activity is finishing, for
        // example after the "-1" path.
        if (!currentActivity.isFinishing() && !dialog.isShowing())
            dialog.show();
        // Records that a message was shown, so onResume pops the back stack once.
        submitPressed = true;
        }catch (IllegalStateException ex){
        }
    }

}
