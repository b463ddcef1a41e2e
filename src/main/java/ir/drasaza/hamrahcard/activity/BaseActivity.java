/*
 * Base screen for the app's activities. In onCreate it checks whether the device is debuggable,
 * rooted, a test build or an emulator, and shows a blocking message when it is. It also tracks
 * when the app leaves and returns to the foreground. onStop marks the app as backgrounded and
 * starts a Timer that sets isLoginNeeded once the configured delay passes; onResume cancels that
 * Timer, and onStart then either logs the user out or asks them to log in again. One
 * BottomSheetDialog per screen is reused by every showMessageDialog overload, and all
 * handleWebServiceError overloads pass into a single six-argument version. The static flags are
 * shared by every screen, so a flag set on one screen is seen by the next one.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.StatementAdapter;

import app.sms.SmsRetrieverReceiver;

import app.util.AppUtils;
import app.util.StatusBarUtils;
import app.util.LogUtil;

import data.AmountProvider;

import androidx.core.content.ContextCompat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.BillMobilePaymentInfo;
import ir.drasaza.hamrahcard.models.BillServicePaymentInfo;
import ir.drasaza.hamrahcard.models.CardTransfer;
import ir.drasaza.hamrahcard.models.entity.ModelCharity;
import ir.drasaza.hamrahcard.models.entity.ModelPackageDataList;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.LoadingDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses inherit the lifecycle hooks below. They must call through to super, or the background
 * Timer and the foreground checks stop running for that screen.
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener{
    public static final String TAG = BaseActivity.class.getName();
    /**
     * Written by onWindowFocusChanged. applicationdidenterbackground counts a stop as going to the
     * background only while this is false.
     */
    public static boolean isWindowFocused;
    /**
     * While this is true, the next focus loss clears it and forces isWindowFocused back to true,
     * so the onStop that follows is not counted as going to the background.
     */
    public static boolean isBackPressed;
    /**
     * Static, so it keeps the value set by whichever screen called setCurrentOperation last.
     * onRequestPermissionsResult acts only when it equals "Statement", ignoring case.
     */
    protected static String currentOperation = "";
    /**
     * Set by applicationdidenterbackground and consumed and reset by
     * applicationWillEnterForeground on the next qualifying onStart.
     */
    public static boolean isAppWentToBg = false;
    /**
     * Set to true by the Timer task on the Timer's own thread once the background delay has
     * passed. Only logoutMethod resets it, because stopActivityTransitionTimer leaves it as it is.
     */
    public static boolean isLoginNeeded = false;
    protected LoadingDialog progressDialog;
    public BottomSheetDialog bottomSheetDialog;
    private Activity activity;
    /**
     * Filled in by setDebuggable in onCreate, before checkDeviceSecurity reads it.
     */
    boolean debuggable;
    TextView txtExpireDate;
    protected String strTransactionToDate;
    protected String strTransactionFromDate;
    protected String strTransactionCount;
    public RecyclerView recyclerViewStatment;
    /**
     * True once the background Timer has fired, and reset to false by stopActivityTransitionTimer.
     */
    public boolean wasInBackground;
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;
    protected Tracker mTracker;
    public StatementAdapter customAdapterStatment;
    protected View viewStatementLis;
    final public String BT = "BT";
    final public String FL = "FL";
    final public String SUC = "SUC";
    final public String ERR = "ERR";
    final public String DLG = "DLG";

    final public String BT_ = "BT_";
    final public String FL_ = "FL_";
    final public String SUC_ = "SUC_";
    final public String ERR_ = "ERR_";
    final public String DLG_ = "DLG_";
    /**
     * Set to true each time showMessageDialog builds a sheet. The next onResume pops the fragment
     * back stack (except on StatementList) and clears it again.
     */
    private boolean submitPressed;
    protected SmsRetrieverReceiver smsUserConsentBroadcastReceiver;
    protected int REQ_USER_CONSENT = 2002;
    /**
     * These models are created with the instance, so subclasses can fill them in without checking
     * for null.
     */
    protected BillServicePaymentInfo billServicePaymentInfo = new BillServicePaymentInfo();
    protected BillMobilePaymentInfo billMobilePaymentMiddle = new BillMobilePaymentInfo();
    protected BillMobilePaymentInfo billMobilePaymentInfo = new BillMobilePaymentInfo();
    protected BillMobilePaymentInfo billMobilePaymentFinal = new BillMobilePaymentInfo();
    protected ModelPackageDataList packageDataList = new ModelPackageDataList();
    protected CardTransfer cardTransfer = new CardTransfer();
    protected ModelCharity charitySelected = new ModelCharity();
    protected String strErrorMessage = "";
    protected String bankNames = "";
    protected long mLastClickTime = 0;
    /**
     * When this is null, startSmsUserConsent uses senderPhoneNumbers instead, which must then be
     * non-null.
     */
    protected String senderPhoneNumber = null;
    protected ArrayList<String> senderPhoneNumbers = null;

    public BaseActivity() {
    }

    // Blocks debuggable, rooted and emulated devices and screens that need a login.
    private void checkDeviceSecurity() {
        if (debuggable) {
            sendToGoogleAnalytic(AppUtils.originScreen, "DebuggableDevice");
            // A lastAnswerCode of "-1" makes the default sheet button in showMessageDialog
            // finish the activity, unless lastAnswerCode has been changed in between.
            AppUtils.lastAnswerCode = "-1";
            // The isFinishing check keeps the sheet from being shown for a screen that is already
            // closing.
            if (!activity.isFinishing())
                showMessageDialog("", getResources().getString(R.string.debuggable_device_message), true);
        } else if (AppUtils.originScreen.equalsIgnoreCase(SplashActivity.class.getSimpleName()) || AppUtils.originScreen.equalsIgnoreCase("LoginActivity") || AppUtils.originScreen.equalsIgnoreCase("RecoveryPassword") || AppUtils.originScreen.equalsIgnoreCase("Registration") || AppUtils.originScreen.equalsIgnoreCase("CompleteRegistrationInfo") || AppUtils.originScreen.equalsIgnoreCase("introduction") || AppUtils.originScreen.equalsIgnoreCase("") || AppUtils.isLocked) {
            // A test build is handled exactly like a rooted device.
            if (AppUtils.isTestBuild() || AppUtils.isRooted()) {
                sendToGoogleAnalytic(AppUtils.originScreen, "RootedDevice");
                AppUtils.lastAnswerCode = "-1";
                if (!activity.isFinishing()) {
                    showMessageDialog("", getResources().getString(R.string.rooted_message), true);
                }
            } else {
                // The emulator check runs only when neither test build nor root was found, so at
                // most one device message appears.
                if (AppUtils.isEmulator()) {
                    sendToGoogleAnalytic(AppUtils.originScreen, "Emulator");
                    AppUtils.lastAnswerCode = "-1";
                    if (!activity.isFinishing()) {
                        showMessageDialog("", getResources().getString(R.string.emulator_message), true);
                    }
                }
            }
        } else
            showMessageDialog("", getResources().getString(R.string.please_login), true);
    }

    /**
     * Example: the app goes to the background for longer than the Timer delay. onStop sets
     * isAppWentToBg, and the Timer sets isLoginNeeded, so onStart here logs out. If the user
     * returns in time, isLoginNeeded is still false, so the flag is just cleared and onResume then
     * cancels the Timer.
     */
    private void applicationWillEnterForeground() {
        if (isAppWentToBg) {
            isAppWentToBg = false;
            if (isLoginNeeded) {
                LogUtil.logChunk("App is in foreground");
                logoutMethod();
            }
        } else {
            // This branch runs when no move to the background was recorded. It asks for a new
            // login if the Timer already fired or the Service has no CSRF tokens.
            if (isLoginNeeded || Service.getInstance().getCsrfTokens() == null) {
                showMessageDialog("", getResources().getString(R.string.login_again), "تایید", false,
                        view -> {
                            Intent intent = new Intent(this, SplashActivity.class);
                            // Clearing the task means the back button cannot return to any screen
                            // opened before the new login.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        });
                LogUtil.logChunk("LoginActivity Again");
            } else
                return;
        }
    }

    /**
     * Clears the static session state before restarting at the splash screen. originScreen is set
     * to the splash name, so onStart and onStop skip their foreground and background checks.
     */
    private void logoutMethod() {
        AppUtils.userBankCard = null;
        AppUtils.selectedCardBankName = "";
        AppUtils.selectedCardCvv2 = "";
        AppUtils.selectedCardExpireDate = "";
        AppUtils.selectedCardNumber = "";
        AppUtils.selectedCardOwnerName = "";
        AppUtils.lastAnswerCode = "";
        AppUtils.transactionList.clear();
        // The provider is built from this screen and wipes both the stored session and the stored
        // user data.
        final AmountProvider provider = new AmountProvider(activity);
        provider.clearSession();
        provider.clearUserData();
        AppUtils.originScreen = SplashActivity.class.getSimpleName();
        // The Timer is stopped before isLoginNeeded is reset, so a task still waiting cannot set
        // the flag to true again after logout.
        stopActivityTransitionTimer();
        isLoginNeeded = false;
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        activity.finish();
    }

    private void setDebuggable() {
        // Masks FLAG_DEBUGGABLE out of the application flags. Any non-zero result means the app
        // was built debuggable.
        debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public void applicationdidenterbackground() {
        // A stop counts as going to the background only when the window had already lost focus.
        if (!isWindowFocused) {
            isAppWentToBg = true;
            LogUtil.logChunk("App is Going to Background");
        }
    }

    /**
     * Joins the Persian bank names of contacts whose card-transfer service is active into
     * AppUtils.balanceText. It runs only for a selected card number of at least six characters,
     * whose first six characters become strBankCode.
     */
    protected void checkMoneyTransferStatus() {
        String strAccout;
        String strBankCode = "";
        if (AppUtils.userBankCard != null && AppUtils.userBankCard.getStrCardNumber().length() >= 6) {
            bankNames = "";
            strAccout = AppUtils.userBankCard.getStrCardNumber();
            strBankCode = strAccout.substring(0, 6);
            for (int index = 0; index < AppUtils.contactList.size(); index++) {
                if (AppUtils.contactList.get(index).isCardTransferServiceActive()) {
                    // A name is skipped when it already appears anywhere in the joined text, which
                    // also covers exact repeats.
                    if (!bankNames.contains(AppUtils.contactList.get(index).getPersianBankName())) {
                        bankNames += AppUtils.contactList.get(index).getPersianBankName() + "، ";
                    }
                }
            }
            // Example: active contacts A, B, A give "A، B، ". Cutting the final two characters
            // leaves "A، B".
            if (bankNames.endsWith("، ")) {
                bankNames = bankNames.substring(0, bankNames.length() - 2);
            }
            AppUtils.balanceText = bankNames;
            LogUtil.logChunk("StaticsValues.BankName=bankNames:" + AppUtils.balanceText);
            for (int index = 0; index < AppUtils.contactList.size(); index++) {
                if (AppUtils.contactList.get(index).getBankCode().equalsIgnoreCase(strBankCode)) {
                    if (AppUtils.contactList.get(index).isCardTransferServiceActive()) {
                    } else {
                    }
                }
            }
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads the label resource declared for this activity in the manifest. It returns "" when the
     * component is not found or the label resource cannot be resolved, for example when no label
     * is set.
     */
    protected String getActivityLabel() {
        String activityName = "";
        try {
            activityName = getResources().getString(getPackageManager().getActivityInfo(getComponentName(), 0).labelRes);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
        }
        return activityName;
    }

    public void handleWebServiceError(@NonNull String error,
                                      @Nullable Throwable throwable) {
        // Passing a null error code makes the six-argument version skip the redirect dialog and
        // the special codes and go straight to showServiceError without finishing.
        handleWebServiceError(error, throwable, null, null,
                null, false);
    }

    public void hideBottomSheetDialog() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // activity must be assigned before checkDeviceSecurity, which calls
            // activity.isFinishing().
            activity = this;
            setDebuggable();
            checkDeviceSecurity();
            mTracker = ((App) getApplication()).getTracker();
            bottomSheetDialog = new BottomSheetDialog(activity);
            StatusBarUtils.setDarkStatusBar(this);

        } catch (Exception ex) {
            // Any failure during setup is printed and swallowed, so the screen still opens.
            ex.printStackTrace();
        }
        // This sits outside the try, so the portrait lock applies even when setup threw.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        LogUtil.logChunk("onDestroy: " + AppUtils.originScreen);
        try {
            // unregisterReceiver throws if the receiver was never registered. Wrapping it in try
            // lets teardown continue in that case.
            if (smsUserConsentBroadcastReceiver != null) {
                unregisterReceiver(smsUserConsentBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissProgressDialog();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        // Cancels a pending background Timer so it does not outlive the screen.
        stopActivityTransitionTimer();
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentOperation.equalsIgnoreCase("Statement")) {
            // Saves the statement adapter's result layout as an image only for request code 1000
            // with the first permission granted. customAdapterStatment must already be set at that
            // point.
            if (requestCode == 1000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                customAdapterStatment.saveViewAsImage(customAdapterStatment.llShareResult);
            }
        }

    }

    @Override
    protected void onResume() {
        // Pops the back stack once after a message sheet was shown, except on StatementList, and
        // then clears the flag so it happens only once.
        if (submitPressed) {
            if (!AppUtils.originScreen.equalsIgnoreCase("StatementList"))
                getSupportFragmentManager().popBackStack();
            submitPressed = false;
        }
        LogUtil.logChunk("onResume: " + AppUtils.originScreen);
        // Coming back to the screen before the delay ends cancels the pending logout Timer.
        stopActivityTransitionTimer();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps submitPressed in the saved state under the "SUBMIT_PRESSED" key.
        outState.putBoolean("SUBMIT_PRESSED", submitPressed);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // Splash, login and EWalletCashInStep2Activity skip the foreground check, so those screens
        // never trigger a logout or a please-login sheet.
        if (!AppUtils.originScreen.equalsIgnoreCase(SplashActivity.class.getSimpleName()) &&
                !AppUtils.originScreen.equalsIgnoreCase("LoginActivity") &&
                !AppUtils.originScreen.equalsIgnoreCase("EWalletCashInStep2Activity")) {
            applicationWillEnterForeground();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same screens are excluded here, so leaving them neither marks the app as
        // backgrounded nor starts the Timer.
        if (!AppUtils.originScreen.equalsIgnoreCase(SplashActivity.class.getSimpleName()) &&
                !AppUtils.originScreen.equalsIgnoreCase("LoginActivity") &&
                !AppUtils.originScreen.equals("EWalletCashInStep2Activity")) {
            LogUtil.logChunk("onStop : " + AppUtils.originScreen);
            applicationdidenterbackground();
            startActivityTransitionTimer();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isWindowFocused = hasFocus;
        if (isBackPressed && !hasFocus) {
            isBackPressed = false;
            isWindowFocused = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void sendToGoogleAnalytic(String strActivity, String strEventName) {
        try {
            // Any failure while building or sending the event is printed and swallowed, so
            // tracking never interrupts the caller.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(strActivity)
                    .setAction(strEventName)
                    .build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setCurrentOperation(String operation) {
        currentOperation = operation;
    }

    public void setScreenName(String strScreenName) {
        try {
            // The screen name stays on the tracker, so later hits sent through it carry the same
            // screen name.
            mTracker.setScreenName(strScreenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    protected void showDialogRedirectIfNeeded(@Nullable String description,
                                              @Nullable String redirectURL) {
        // Both a description and a URL are needed; if either is missing, no dialog is shown.
        if (description == null || redirectURL == null) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity,
                R.style.DialogTheme);

        final LayoutInflater inflater = this.activity.getLayoutInflater();

        final View view = inflater.inflate(R.layout.custom_dialog_layout, null);

        builder.setView(view);

        final AlertDialog dialog = builder.create();

        final Window window = dialog.getWindow();

        // Without a window the dialog cannot be laid out, so nothing is shown.
        if (window == null) return;

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        final ImageView                        img_custom_dialog_icon = view.findViewById(R.id.img_custom_dialog_icon);
        img_custom_dialog_icon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_launcher));

        final TextView dialogDescription      = view.findViewById(R.id.description);
        final TextView dialogTitle            = view.findViewById(R.id.dialog_title);
        final Button   button                 = view.findViewById(R.id.button);

                        dialogDescription.setText(description);
                        dialogTitle.setVisibility(View.GONE);
                        button.setText("تایید");

        // The button hides the dialog and then hands the URL to whichever app handles ACTION_VIEW
        // for it.
        button.setOnClickListener(v -> {
            dialog.hide();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectURL)));
        });

                        dialog.show();
    }

    public void showMessageDialog(int titleId, int messageId, boolean finish) {
        showMessageDialog(getString(titleId), getString(messageId), finish);
    }

    /**
     * Show progress dialog for hold user.
     */
    public void showProgressDialog() {
        // One LoadingDialog is created on first use and reused for every later call on this
        // screen.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    public void showServiceError(final @NonNull String error, final boolean finish) {
        // The flag is reversed here. With finish set, the sheet cannot be dismissed and its button
        // closes the screen. Otherwise the sheet can be dismissed and uses the default button
        // routing.
        if (finish) {
            showMessageDialog("", error, getString(R.string.accept), false, view -> finish());
        } else {
            showMessageDialog("", error, true);
        }
    }

    public void startActivityTransitionTimer() {
        try {
            // The delay is the configured text parsed as a long and used as milliseconds. If the
            // config is missing or not numeric, the failure is swallowed, no Timer runs and
            // isLoginNeeded never gets set.
            mActivityTransitionTimer = new Timer();
            mActivityTransitionTimerTask = new TimerTask() {
                public void run() {
                    wasInBackground = true;
                    isLoginNeeded = true;
                    LogUtil.logChunk("startActivityTransitionTimer");
                }
            };
            mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                    Long.parseLong(AppUtils.appConfig.getTimerBackGround()));
        } catch (Throwable tr) {
        }
    }

    protected void startSmsUserConsent() {
        // Asks the SMS Retriever for user consent on each listed sender. The success and failure
        // results are ignored.
        if (senderPhoneNumber == null) {
            int i = 0;
            while (i <= senderPhoneNumbers.size() - 1) {
                SmsRetriever.getClient(this).startSmsUserConsent(senderPhoneNumbers.get(i))
                        .addOnSuccessListener(aVoid -> {
                        })
                        .addOnFailureListener(e -> {
                        });
                i++;
            }
        } else {
            int index = 0;
            // A single sender is tried both as given and with a leading "+", to cover both forms
            // of the number.
            String[] strPhoneNumbers = {senderPhoneNumber, "+" + senderPhoneNumber};
            while (index <= strPhoneNumbers.length - 1) {
                SmsRetriever.getClient(this).startSmsUserConsent(strPhoneNumbers[index])
                        .addOnSuccessListener(aVoid -> {
                        })
                        .addOnFailureListener(e -> {
                        });
                index++;
            }
        }


    }

    public void stopActivityTransitionTimer() {
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
            LogUtil.logChunk("mActivityTransitionTimerTask.cancel()");
        }
        if (this.mActivityTransitionTimer != null) {
            this.mActivityTransitionTimer.cancel();
            LogUtil.logChunk("mActivityTransitionTimer.cancel");
        }
        // Only wasInBackground is reset. If the Timer already fired, isLoginNeeded stays true for
        // the foreground check.
        this.wasInBackground = false;
    }

    public void handleWebServiceError(@NonNull String error,
                                      @NonNull int errorCode, @Nullable String description,
                                      @Nullable String redirectURL) {
        // The int code is boxed to a non-null Integer, so the six-argument version does check the
        // redirect and the special codes.
        handleWebServiceError(error, null, errorCode, description,
                redirectURL, false);
    }

    protected void handleWebServiceError(@NonNull String error,
                                         @Nullable Throwable throwable,
                                         boolean finish) {
        handleWebServiceError(error, throwable, null, null,
                null, finish);
    }

    protected void handleWebServiceError(@NonNull String error,
                                         @NonNull int errorCode, @Nullable String description,
                                         @Nullable String redirectURL, boolean finish) {
        handleWebServiceError(error, null, errorCode, description,
                redirectURL, finish);
    }

    public void showMessageDialog(int messagId, boolean finish) {
        // The resource text becomes the title and the message is empty. On UserProfile, the
        // default button therefore skips its success check.
        showMessageDialog(getString(messagId), "", finish);
    }

    protected void handleWebServiceError(@NonNull String error,
                                         @Nullable Throwable throwable,
                                         @Nullable Integer errorCode, @Nullable String description,
                                         @Nullable String redirectURL, boolean finish) {
        // The progress dialog is dismissed first, so every error path leaves no spinner on screen.
        dismissProgressDialog();
        // Server error codes are handled only when no throwable was passed. Example: code 31 with
        // a description and URL shows the redirect dialog and then the login-again dialog, and
        // returns without showServiceError.
        if (throwable == null && errorCode != null) {
            showDialogRedirectIfNeeded(description,
                    redirectURL);
            if (errorCode == 30 || errorCode == 31 || errorCode == 50) {
                ServicesNew.getInstance().showErrorDialog(this, getString(R.string.login_again));
                return;
            }
        }
        showServiceError(error, finish);
    }

    public void showMessageDialog(String Title, String Message, boolean finishFlag) {
        // Uses the accept string as the button label together with the default button routing.
        showMessageDialog(Title, Message, getString(R.string.accept), finishFlag);
    }

    public void showMessageDialog(String Title, String Message, String Button, boolean finishFlag) {
        showMessageDialog(Title, Message, Button, finishFlag, view -> {
            // The default button closes the sheet first. A pending login after the Timer fired
            // takes priority over every route below.
            bottomSheetDialog.dismiss();
            if (isLoginNeeded) {
                logoutMethod();
                return;
            }
            if (AppUtils.originScreen.equalsIgnoreCase("UserProfile")) {
                if (!Message.isEmpty()) {
                    // Compares dialogMessage with a fixed message text, so any change to the
                    // wording skips this branch.
                    if (AppUtils.dialogMessage.equalsIgnoreCase("اطلاعات با موفقیت ذخیره شد.")) {
                        activity.finish();
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } else {
                        bottomSheetDialog.dismiss();
                    }
                }
            } else if (AppUtils.originScreen.equalsIgnoreCase("AddNewCard")) {
                if (AppUtils.dialogMessage.equalsIgnoreCase("ثبت کارت با موفقیت انجام شد")) {
                    activity.finish();
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } else if (AppUtils.originScreen.equalsIgnoreCase("AutoCharge")) {
                // An empty dialogMessage means the AutoCharge screen is reopened.
                if (AppUtils.dialogMessage.isEmpty()) {
                    activity.finish();
                    ActivateAutoChargeActivity.start(activity,true);
                }
            } else if (!AppUtils.lastAnswerCode.equalsIgnoreCase("30") && !AppUtils.lastAnswerCode.equalsIgnoreCase("31")
                    && (AppUtils.isLocked || !AppUtils.originScreen.equalsIgnoreCase(activity.getResources().getString(R.string.please_login)))) {
                if (AppUtils.lastAnswerCode.equalsIgnoreCase("-1")) {
                    activity.finish();
                }
            } else {
                // Clears the session and the stored token before closing every screen in the task.
                new AmountProvider(activity).clearSession();
                App.instance.putString2("token", "");
                try {
                    // finishAffinity is tried first, and if it throws, only this screen is closed.
                    androidx.core.app.ActivityCompat.finishAffinity(activity);
                } catch (Exception e) {
                    activity.finish();
                }
                Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Sends an intent with action "kill" and this type to the whole app before
                // starting the splash screen.
                Intent finish = new Intent("kill");
                finish.setType("content://sparta");
                activity.getApplicationContext().sendBroadcast(finish);
                activity.startActivity(intent);
            }
        });
    }

    public BottomSheetDialog showMessageDialog(String Title, String Message, String Button, final boolean finishFlag, View.OnClickListener listener) {
        try {
            // A fresh layout is inflated into the shared sheet on each call, replacing any earlier
            // content. finishFlag controls whether the sheet can be closed by touching outside or
            // by back.
            final View sheetView = getLayoutInflater().inflate(R.layout.bottom_dialog_show_message, null);
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ((View) sheetView.getParent()).setBackgroundColor(0);
            bottomSheetDialog.setCanceledOnTouchOutside(finishFlag);
            bottomSheetDialog.setCancelable(finishFlag);

            TextView txtTitle = sheetView.findViewById(R.id.noPermission_txtTitle);
            txtTitle.setText(Title);
            TextView txtMessage = sheetView.findViewById(R.id.noPermission_txtDescribtion);
            txtMessage.setText(Message);
            Button btnOk = sheetView.findViewById(R.id.noPermission_btnOk);
            btnOk.setText(Button);
            btnOk.setOnClickListener(listener);
            if (!activity.isFinishing()) {
                // The sheet is shown only if it is not already showing. A second call while it is
                // open just swaps its content.
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
            }
            // This is set even when the sheet was not shown, so the next onResume still pops the
            // back stack.
            submitPressed = true;
        } catch (IllegalStateException ex) {
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bottomSheetDialog;
    }

    protected void preventDoubleClick() {
    }
}
