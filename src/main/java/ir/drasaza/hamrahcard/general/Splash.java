/*
 * Runs the launch screen: it shows the installed version, blocks a debuggable build, a tampered
 * app, a device with a su binary or root manager, or an emulator, then asks the server about the
 * version and config before opening the tutorial or the login screen. The chain is
 * checkDeviceSecurity, checkPassKeyAndStart, loadConfigWithDeviceId or loadConfig, then
 * openNextScreen. Each later step is started from the previous step's callback, on the UI thread.
 * Results travel through static Globals fields, with statusMessage always set just before the
 * shared dialog is shown. The retry text restarts the chain from the security checks.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.analytic.App;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.dialog.MessageDialog;
import ir.drasaza.hamrahcard.service.ApiService;
import ir.drasaza.hamrahcard.utils.Globals;
import ir.drasaza.hamrahcard.utils.Logger;

public class Splash extends BaseActivity {

    /**
     * Set in onCreate before the first checkDeviceSecurity call, which reads it; it stays false
     * until then.
     */
    boolean debuggable;
    /**
     * One dialog instance is shared by every error path, each of which sets Globals.statusMessage
     * first and then shows it under getErrorKey().
     */
    MessageDialog dialogManager = MessageDialog.newInstance();
    private ProgressBar loadingBar;
    private TextView retryText;
    private TextView versionText;
    /**
     * Lets the device-id path fall back to loadConfig only once per activity instance. Retry does
     * not reset it, so after one fallback every later failure of that path only shows the retry
     * text.
     */
    private boolean fallbackShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // currentScreen is also the event category that checkDeviceSecurity passes to logEvent.
        Globals.navState = 0;
        Globals.currentScreen = "Splash";
        setScreenName(Globals.currentScreen);

        loadingBar = findViewById(R.id.splash_loading_pb);
        retryText = findViewById(R.id.splash_tryagain_tv);
        versionText = findViewById(R.id.splash_txt_app_version);

        // نمایش ورژن
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // The version is also stored under "AppVersion" in App.prefs. If the package lookup
            // fails, neither the label nor the pref is set, and startup still continues.
            versionText.setText("Mobile App version " + version + " - " + getResources().getString(R.string.app_name_english));
            App.prefs.putString("AppVersion", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Retry button
        retryText.setOnClickListener(v -> {
            // Retry re-runs the security checks, not only the failed network call, so a device
            // that was flagged is checked again each time.
            checkDeviceSecurity(true);
        });

        // DEBUG guard
        debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        // امنیت دیوایس
        checkDeviceSecurity(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * بررسی DevicePassKey و شروع مسیر با شناسه دستگاه یا مسیر عادی
     */
    private void checkPassKeyAndStart() {
        // A missing DevicePassKey reads as "" and selects the device-id path with
        // needsRegistration true. Any non-empty value selects loadConfig. openNextScreen later
        // uses needsRegistration to pick Tut over Login.
        String key = App.prefs.getString("DevicePassKey", "");
        if (key.isEmpty()) {
            Globals.needsRegistration = true;
            loadConfigWithDeviceId();
        } else {
            Globals.needsRegistration = false;
            loadConfig();
        }
    }

    /**
     * مسیر با شناسه دستگاه - ارسال 3 پارامتر
     * در پاسخ onFailure → یک بار fallback به loadConfig
     */
    private void loadConfigWithDeviceId() {
        showProgress();

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        String deviceUniqueID = getDeviceId();

        // Sends the version name together with the ANDROID_ID from getDeviceId.
        ApiService.getInstance().checkVersionWithDeviceId(version, deviceUniqueID, this, new ServiceCallback() {
            @Override
            public void onSuccess() {
                // onSuccess ends the flow here: it shows retry and puts the server's message in
                // the error dialog.
                runOnUiThread(() -> {
                    showRetryButton();
                    Globals.statusMessage = ApiService.getInstance().serverMessage;
                    dialogManager.show(getErrorKey(), "");
                });
            }

            @Override
            public void onFailure(Object[] ob) {
                runOnUiThread(() -> {
                    // The first failure moves to the version-only loadConfig path. After that the
                    // flag is set, so a second failure only shows retry.
                    if (!fallbackShown) {
                        loadConfig();
                        fallbackShown = true;
                    } else {
                        showRetryButton();
                    }
                });
            }

            @Override
            public void onTimeout() {
                runOnUiThread(() -> {
                    showRetryButton();
                    Globals.statusMessage = getResources().getString(R.string.service_server_time_out);
                    dialogManager.show(getErrorKey(), "");
                });
            }
        });
    }

    /**
     * مسیر عادی - فقط 2 پارامتر
     */
    private void loadConfig() {
        showProgress();

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;

        // The callbacks match the device-id path except onFailure, which receives a positional
        // result array.
        ApiService.getInstance().checkVersion(version, this, new ServiceCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    showRetryButton();
                    Globals.statusMessage = ApiService.getInstance().serverMessage;
                    dialogManager.show(getErrorKey(), "");
                });
            }

            @Override
            public void onFailure(Object[] ob) {
                runOnUiThread(() -> {
                    // If ob[0] is true, ob[3] becomes statusMessage and the update dialog opens;
                    // if it is false, the flow goes to openNextScreen. ob[1] and ob[2] are read
                    // into locals, while the dialog takes its text, URL and force flag from
                    // Globals. The casts throw if the array is shorter or holds other types.
                    if ((boolean) ob[0]) {
                        boolean updateStatus = (boolean) ob[1];
                        String url = (String) ob[2];
                        Globals.statusMessage = (String) ob[3];
                        showUpdateDialog();
                    } else {
                        openNextScreen();
                    }
                });
            }

            @Override
            public void onTimeout() {
                runOnUiThread(() -> {
                    showRetryButton();
                    Globals.statusMessage = getResources().getString(R.string.service_server_time_out);
                    dialogManager.show(getErrorKey(), "");
                });
            }
        });
    }

    private void showProgress() {
        // showProgress and showRetryButton always leave exactly one of the two views visible.
        loadingBar.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);
    }

    private void showRetryButton() {
        loadingBar.setVisibility(View.GONE);
        retryText.setVisibility(View.VISIBLE);
    }



    // نمایش دیالوگ آپدیت
    private void showUpdateDialog() {
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_dialog_update_version, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Splash.this);
        bottomSheetDialog.setContentView(bottomSheetView);
        // The dialog cannot be cancelled, so its two buttons are the only way out.
        bottomSheetDialog.setCancelable(false);

        TextView message = bottomSheetView.findViewById(R.id.updateDialog_txtDescribtio);
        message.setText(Globals.updateMessage);

        Button updateBtn = bottomSheetView.findViewById(R.id.updateDialog_btnOK);
        updateBtn.setOnClickListener(v -> {
            // Opens Globals.updateUrl with ACTION_VIEW. Nothing dismisses the dialog, so it is
            // still there when the user returns.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(Globals.updateUrl);
            browserIntent.setData(uri);
            startActivity(browserIntent);
        });

        Button exitBtn = bottomSheetView.findViewById(R.id.updateDialog_btnCancle);
        exitBtn.setOnClickListener(v -> {
            // With forceUpdate the exit button closes the splash screen. Otherwise the flow goes
            // on to openNextScreen, as if no update had been offered.
            if (Globals.forceUpdate) {
                Splash.this.finish();
            } else {
                openNextScreen();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * چک امنیت دیوایس - فقط یک بار اجرا می‌شود
     */
    public void checkDeviceSecurity(boolean rootChecker) {
        // The checks run in a fixed order: debuggable, tamper, su binary or root manager,
        // emulator. The first hit logs its own event, sets errorCode to "-1", shows its message
        // and returns, so the later checks and all network calls are skipped.
        if (debuggable) {
            showRetryButton();
            logEvent(Globals.currentScreen, "DebuggableDevice");
            Globals.errorCode = "-1";
            Globals.statusMessage = getResources().getString(R.string.debuggable_device_message);
            dialogManager.show(getErrorKey(), "");
            return;
        }

        if (Globals.isTampered(this)) {
            showRetryButton();
            logEvent(Globals.currentScreen, "ApplicationTamper");
            Globals.errorCode = "-1";
            Globals.statusMessage = getResources().getString(R.string.code_temper);
            dialogManager.show(getErrorKey(), "");
            return;
        } else if (Globals.isSuBinaryPresent() || Globals.isRootManagerPresent()) {
            showRetryButton();
            logEvent(Globals.currentScreen, "RootedDevice");
            Globals.errorCode = "-1";
            Globals.statusMessage = getResources().getString(R.string.rooted_message);
            dialogManager.show(getErrorKey(), "");
            return;
        } else if (Globals.isEmulator()) {
            showRetryButton();
            logEvent(Globals.currentScreen, "Emulator");
            Globals.errorCode = "-1";
            Globals.statusMessage = getResources().getString(R.string.emulator_message);
            dialogManager.show(getErrorKey(), "");
            return;
        }

        // بعد از بررسی امنیت → چک PassKey و شروع مسیر
        checkPassKeyAndStart();
    }

    public void openNextScreen() {
        // As above, onSuccess shows the server message with retry, and onFailure is the path that
        // navigates on.
        ApiService.getInstance().checkConfig(this, new ServiceCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    showRetryButton();
                    Logger.log("App Config failed");
                    Globals.statusMessage = ApiService.getInstance().serverMessage;
                    dialogManager.show(getErrorKey(), "");
                });
            }

            @Override
            public void onFailure(Object[] ob) {
                runOnUiThread(() -> {
                    Intent i;
                    // When registration is needed, only this activity finishes and Tut opens.
                    // Otherwise the whole task affinity is finished before Login starts, so Back
                    // from Login does not return to earlier screens.
                    if (Globals.needsRegistration) {
                        Splash.this.finish();
                        i = new Intent(Splash.this, Tut.class);
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                Splash.this.finishAffinity();
                            // ActivityCompat.finishAffinity falls back to a plain finish below API
                            // 16. Any exception here drops to finish() so that navigation still
                            // happens.
                            ActivityCompat.finishAffinity(Splash.this);
                        } catch (Exception e) {
                            Splash.this.finish();
                        }
                        i = new Intent(Splash.this, Login.class);
                    }
                    Splash.this.startActivity(i);
                    // The retry text is shown after the next activity starts, so if this screen
                    // comes back into view the user can run the flow again.
                    showRetryButton();
                });
            }

            @Override
            public void onTimeout() {
                runOnUiThread(() -> {
                    showRetryButton();
                    Logger.log("App Config time out");
                    Globals.statusMessage = getResources().getString(R.string.service_server_time_out);
                    dialogManager.show(getErrorKey(), "");
                });
            }
        });
    }


    public String getDeviceId() {
        // Reads ANDROID_ID from Settings.Secure, and the annotation silences the lint hardware-id
        // warning. The value is logged and sent by loadConfigWithDeviceId.
        @SuppressLint({"HardwareIds"}) final String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.log("deviceUniqueIdentifier: " + android_id);
        return android_id;
    }
}
