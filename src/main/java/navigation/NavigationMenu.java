/*
 * Builds the side navigation drawer for a BaseActivity and routes every drawer and main-screen tap
 * to a screen, a sheet or a server call. The constructor fills the header with the stored user
 * name, shows or hides rows from saved preferences and AppUtils.appConfig, and registers this
 * object as the listener for the menu and the clickable views. Both callbacks,
 * onNavigationItemSelected and onClick, branch on the view or item id. They start activities, open
 * bottom sheets, or call Service and ServicesNew whose listeners finish the job. Logout always
 * ends in logout(), which wipes shared session state in AppUtils, App and BaseActivity, finishes
 * the host activity and restarts at SplashActivity.
 */
package navigation;

import update.ApkDownloader;
import app.bankcard.DeleteCardSheet;
import app.bankcard.RamzbanSheet;
import app.bankcard.RatingDialog;
import app.callbacks.ServiceCallback;
import app.navigation.ServiceNavigator;
import app.util.AppUtils;
import app.util.LogUtil;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.AboutUsActivity;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.ChangePasswordActivity;
import ir.drasaza.hamrahcard.activity.DiscountActivity;
import ir.drasaza.hamrahcard.activity.EditCardActivity;
import ir.drasaza.hamrahcard.activity.GiftActivity;
import ir.drasaza.hamrahcard.activity.InviteFriendsActivity;
import ir.drasaza.hamrahcard.activity.LotteryActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.activity.MessagesActivity;
import ir.drasaza.hamrahcard.activity.PointsActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TransactionListActivity;
import ir.drasaza.hamrahcard.activity.UserProfileActivity;
import ir.drasaza.hamrahcard.activity.VersionsListActivity;
import ir.drasaza.hamrahcard.financialManagement.ui.setting.SmsSettingActivity;
import ir.drasaza.hamrahcard.models.ResIsRate;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelAboutUs;
import ir.drasaza.hamrahcard.models.response.ResGifActive;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;

import java.util.ArrayList;
import java.util.List;

/**
 * App navigation Manager and also handle App click events.
 */
public class NavigationMenu implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Looked up from the host activity rather than from navigationView, so the activity layout
     * must contain R.id.drawer_layout or every open and close call throws.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Created once per NavigationMenu, when the object is built, with the RamzBan flag read from
     * the app config at that moment; later config changes do not reach this instance.
     */
    private RamzbanSheet dynamicPassDialog = RamzbanSheet.newInstance(false, ServiceNavigator.getAppConfig().isShowRamzBanAppInAndroid());
    /**
     * Holds the most recent logout sheet; each call to showExitDialog or showLogoutDialog replaces
     * it, and the cancel buttons dismiss whatever it holds then.
     */
    private BottomSheetDialog exitDialog;
    /**
     * Stays null unless the constructor finds the installed version older than the server's; only
     * that case wires the download button to downloadApk.
     */
    private ApkDownloader apkDownloader;
    private BaseActivity activity;

    /**
     * All setup happens here, so the views, preferences and AppUtils.appConfig must be ready
     * before the menu is built; the menu row texts and flags are read once and not refreshed
     * later.
     */
    public NavigationMenu(BaseActivity context, NavigationView navigationView) {
        this.activity = context;
        this.navigationView = navigationView;
        this.drawerLayout = context.findViewById(R.id.drawer_layout);

        navigationView.setNavigationItemSelectedListener(this);

        // The menu item title is the name, then the family, then the edit-profile string, joined
        // by spaces.
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.menu_userName);
        menuItem.setTitle(App.instance.getString("name", "")
                + " " + App.instance.getString("family", "") + " " + App.instance.getString(R.string.editProfile));

        // The trimmed title is blank only when the name, the family and the edit-profile string
        // are all empty; any non-empty part keeps the joined title.
        if (menuItem.getTitle().toString().trim().equalsIgnoreCase(""))
            menuItem.setTitle(App.instance.getString("phoneNumber", "پروفایل کاربر"));

        TextView txtUserName = navigationView.findViewById(R.id.menu_userName);
        TextView cardManagement = navigationView.findViewById(R.id.menu_cardManagement);
        TextView financialManagement = navigationView.findViewById(R.id.menu_financialManagement);
        TextView transactionList = navigationView.findViewById(R.id.menu_transactionsList);
        TextView shareWithFriends = navigationView.findViewById(R.id.menu_shareAppWithFriends);
        TextView aboutUs = navigationView.findViewById(R.id.menu_aboutUs);
        TextView logout = navigationView.findViewById(R.id.menu_logoutAccount);
        TextView changePass = navigationView.findViewById(R.id.menu_ChangePass);


        // The header view shows only name and family. With both empty, the text is a single space,
        // which trims to "", so the stored phone number is shown, or a fixed default label if no
        // phone number is saved.
        String userName = App.instance.getString("name", "") + " " + App.instance.getString("family", "");
        txtUserName.setText(userName);

        if (txtUserName.getText().toString().trim().equalsIgnoreCase(""))
            txtUserName.setText(App.instance.getString("phoneNumber", "پروفایل کاربر"));

        // The same listener handles the text views and their row containers; onClick treats a text
        // id and its menu_ll_ row id as one target.
        txtUserName.setOnClickListener(this);
        cardManagement.setOnClickListener(this);
        financialManagement.setOnClickListener(this);
        transactionList.setOnClickListener(this);
        shareWithFriends.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        logout.setOnClickListener(this);
        changePass.setOnClickListener(this);

        navigationView.findViewById(R.id.menu_ll_aboutUs).setOnClickListener(this);
        navigationView.findViewById(R.id.menu_ll_rating).setOnClickListener(this);
        navigationView.findViewById(R.id.menu_ll_cardManagement).setOnClickListener(this);
        navigationView.findViewById(R.id.menu_ll_financialManagement).setOnClickListener(this);
        navigationView.findViewById(R.id.menu_ll_messages).setOnClickListener(this);
        navigationView.findViewById(R.id.linLastVersion).setOnClickListener(this);
        navigationView.findViewById(R.id.menu_ll_ChangePass).setOnClickListener(this);
        navigationView.findViewById(R.id.menu_ll_logoutAccount).setOnClickListener(this);
        navigationView.findViewById(R.id.menu_ll_shareAppWithFriends).setOnClickListener(this);
        navigationView.findViewById(R.id.linPointsRow).setOnClickListener(this);

        // The default of -1 means that a missing count hides the unread marker, as a count of zero
        // does.
        if (App.instance.getPrefs().getInt("UnreadMessagesCount", -1) > 0) {
            navigationView.findViewById(R.id.notifBulletViewMenu).setVisibility(View.VISIBLE);
            navigationView.findViewById(R.id.menu_txt_newmessage).setVisibility(View.VISIBLE);
        } else {
            navigationView.findViewById(R.id.notifBulletViewMenu).setVisibility(View.GONE);
            navigationView.findViewById(R.id.menu_txt_newmessage).setVisibility(View.GONE);
        }

        // Each optional row is enabled when AppUtils.isFeatureDisabled() returns true or its own
        // config flag is set; otherwise it is hidden. For the discount row, the first branch only
        // attaches the click listener.
        if ((AppUtils.isFeatureDisabled() || AppUtils.appConfig.isBookFairOffActive())) {
            navigationView.findViewById(R.id.menu_ll_discount).setOnClickListener(this);
        } else {
            navigationView.findViewById(R.id.menu_ll_discount).setVisibility(View.GONE);
        }

        if ((AppUtils.isFeatureDisabled() || AppUtils.appConfig.isReceiveGiftActive())) {
            navigationView.findViewById(R.id.linGift).setVisibility(View.VISIBLE);
            navigationView.findViewById(R.id.linGift).setOnClickListener(this);
        } else {
            navigationView.findViewById(R.id.linGift).setVisibility(View.GONE);
        }

        if ((AppUtils.isFeatureDisabled() || AppUtils.appConfig.isLotteryActive())) {
            navigationView.findViewById(R.id.linLottery).setVisibility(View.VISIBLE);
            navigationView.findViewById(R.id.linLottery).setOnClickListener(this);
        } else {
            navigationView.findViewById(R.id.linLottery).setVisibility(View.GONE);
        }

        navigationView.findViewById(R.id.menu_ll_transactionsList).setOnClickListener(this);
        navigationView.findViewById(R.id.menu_ll_userName).setOnClickListener(this);
        navigationView.findViewById(R.id.menu_edit_userName).setOnClickListener(this);

        // The update button appears only when the config turns it on and supplies both a version
        // name and a URL.
        if (AppUtils.appConfig.isShowurlupdateandroid()) {
            String version = AppUtils.appConfig.getVersionnameupdateandroid();
            String url = AppUtils.appConfig.getUrlupdateandroid();
            try {
                if (version != null && url != null) {
                    // Build suffixes are stripped and the dots removed, so the version becomes one
                    // number. Example: "2.3.1_r" becomes "231", and a server version of "2.4.0"
                    // becomes 240, so 231 < 240 and the download path is chosen.
                    long appVersion = Integer.parseInt(App.instance.getVersionName().replaceAll("_r", "").replaceAll("_a", "").replaceAll("_b", "").replaceAll("_p", "").replaceAll("_d", "").replaceAll("_opd", "").replaceAll("\\.", ""));
                    long appVersionApi = Long.parseLong(version.replaceAll("\\.", ""));
                    // The button is made visible before the comparison, so it shows in both cases.
                    // Only its action differs: it downloads when the server is newer, and it tells
                    // the user they are up to date otherwise.
                    navigationView.findViewById(R.id.btnDownloadApk).setVisibility(View.VISIBLE);
                    if (appVersion < appVersionApi) {
                        apkDownloader = new ApkDownloader(context);
                        navigationView.findViewById(R.id.btnDownloadApk).setOnClickListener(view -> downloadApk(url, view));
                    } else {
                        navigationView.findViewById(R.id.btnDownloadApk).setOnClickListener(view -> showUpdateMessage(context, view));
                    }
                } else {
                    navigationView.findViewById(R.id.btnDownloadApk).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while parsing either version, such as a name left non-numeric after
                // stripping, hides the button instead of letting the constructor throw.
                navigationView.findViewById(R.id.btnDownloadApk).setVisibility(View.GONE);
            }
        } else {
            navigationView.findViewById(R.id.btnDownloadApk).setVisibility(View.GONE);
        }
    }

    /**
     * Opened from the financial-management row only after at least one matching card was found.
     */
    private void openSmsSettings() {
        Intent intent = new Intent(activity, SmsSettingActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Perform application logout operation.
     */
    private void logout() {
        // The order is: clear the session and the cached config, then reset the navigation and
        // lifecycle flags, then empty both card lists, and only then swap the activity. The next
        // screen therefore starts from blank shared state.
        ServiceNavigator.resetSessionData();
        App.instance.configLoader.reset();
        App.instance.configLoader.clear();
        AppUtils.originScreen = "SplashActivity";
        // The activity timer is stopped and the login-needed and background flags are set false,
        // so the BaseActivity lifecycle checks do not act on this deliberate exit.
        activity.stopActivityTransitionTimer();
        BaseActivity.isLoginNeeded = false;
        BaseActivity.isAppWentToBg = false;
        AppUtils.cardList.clear();
        AppUtils.creditCardList.clear();
        // The host is finished before SplashActivity starts, so the back stack keeps no screen of
        // the logged-out session.
        activity.finish();
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        LogUtil.logChunk("navvv");
        // Handles the NavigationView menu items. Several ids share a branch with onClick, and the
        // empty branches do nothing except close the drawer.
        int id = item.getItemId();

        if (R.id.menu_ChangePass == id) {
            Intent intent = new Intent(activity, ChangePasswordActivity.class);
            activity.startActivity(intent);
        } else if (R.id.menu_transactionsList == id || R.id.menu_ll_transactionsList == id) {
            activity.sendToGoogleAnalytic("BT", "BT_" + "TransactionList");
            Intent intent = new Intent(activity, TransactionListActivity.class);
            activity.startActivity(intent);
        } else if (R.id.menu_cardManagement == id) {
            // originScreen is set before the next screen starts, and this activity is finished,
            // so back does not return here.
            AppUtils.originScreen = "ManageCards";
            activity.finish();
            Intent cardsIntent = new Intent(activity, ManageCardsActivity.class);
            cardsIntent.putExtra("Card", "Source");
            activity.startActivity(cardsIntent);
        } else if (R.id.menu_guid == id) {

        } else if (R.id.menu_aboutUs == id) {
            activity.sendToGoogleAnalytic("BT", "BT_" + "AboutUs");
            openAboutUs();
        } else if (R.id.menu_devices == id) {

        } else if (R.id.menu_logoutAccount == id) {
            activity.sendToGoogleAnalytic("BT", "BT_" + "Exit");
            showLogoutDialog(1);
        } else if (R.id.menu_messages == id) {

        } else if (R.id.menu_shareAppWithFriends == id) {
            Intent intent = new Intent(activity, InviteFriendsActivity.class);
            activity.startActivity(intent);
        } else if (R.id.menu_points == id) {
            PointsActivity.startPointsActivity(activity);
        } else if (R.id.menu_setting == id) {

        } else if (R.id.menu_update == id) {

        } else if (R.id.menu_userName == id) {
            activity.sendToGoogleAnalytic("BT", "BT_" + "UserProfile");
            Intent intent = new Intent(activity, UserProfileActivity.class);
            activity.startActivity(intent);
        }
        // The drawer is taken from the drawerLayout field, as in onClick.
        DrawerLayout drawer = drawerLayout;
        // Whichever branch ran, the drawer closes and true is returned, which tells NavigationView
        // that the item was handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void onClick(View v) {
        // Some ids here, such as imgMenu, main_btn_dynamicPass, delete_button and edit_button, are
        // not registered in the constructor; they reach this method only if other code sets this
        // object as their listener.
        int i = v.getId();

        if (i == R.id.imgMenu) {
            toggleDrawer();

        } else if (i == R.id.main_btn_dynamicPass) {
            // The isAdded check stops a second tap from showing the same fragment instance again
            // while it is already attached.
            if (!dynamicPassDialog.isAdded())
                dynamicPassDialog.show(activity.getSupportFragmentManager(), "");

        } else if (i == R.id.delete_button) {
            DeleteCardSheet.newInstance().show(activity.getSupportFragmentManager(), "");

        } else if (i == R.id.edit_button) {
            // The edit screen receives AppUtils.selectedIndex, so it opens the card currently
            // selected on the main screen.
            Intent editCardIntent = new Intent(activity, EditCardActivity.class);
            editCardIntent.putExtra("position", AppUtils.selectedIndex);
            editCardIntent.putExtra("from", "MainActivity");
            activity.startActivity(editCardIntent);

        } else if (i == R.id.menu_userName || i == R.id.menu_ll_userName || i == R.id.menu_edit_userName) {
            activity.sendToGoogleAnalytic("BT", "BT_" + "UserProfile");
            Intent intent = new Intent(activity, UserProfileActivity.class);
            activity.startActivity(intent);
            drawerLayout.closeDrawer(GravityCompat.START);

        } else if (i == R.id.menu_cardManagement || i == R.id.menu_ll_cardManagement) {
            // Unlike most drawer branches, this one finishes the host activity before starting
            // card management, so the drawer is not closed here.
            AppUtils.originScreen = "ManageCards";
            activity.finish();
            Intent cardsIntent = new Intent(activity, ManageCardsActivity.class);
            cardsIntent.putExtra("Card", "Source");
            activity.startActivity(cardsIntent);

        } else if (i == R.id.menu_ll_rating) {
            // The drawer is closed right after the rating request starts; the result comes later
            // through the listener in checkRating.
            checkRating();
            drawerLayout.closeDrawer(GravityCompat.START);

        } else if (i == R.id.menu_financialManagement || i == R.id.menu_ll_financialManagement) {
            AppUtils.originScreen = "FinancialManagement";
            drawerLayout.closeDrawer(GravityCompat.START);
            // Collect the user's cards (skipping the first entry) that belong to the 603769 BIN
            List<UserBanksCard> filterWalets = new ArrayList<>();
            // j only counts the iterations while i1 walks the indices, starting at 1. Example: a
            // list of size 3 gives j = 1 and then 0, visiting indices 1 and 2. A list of size 0 or
            // 1 makes j negative at once, so nothing is visited and the add-card prompt follows.
            for (int j = AppUtils.creditCardList.size() - 2, i1 = 1; j >= 0; j--, i1++) {
                if (AppUtils.creditCardList.get(i1).getStrCardNumber().startsWith("603769")) {
                    filterWalets.add(AppUtils.creditCardList.get(i1));
                }
            }

            // The follow-up runs 80 ms later through a Handler on the current thread's looper,
            // after the drawer close call has been made.
            if (filterWalets.isEmpty()) {
                new Handler().postDelayed(() -> {
                    showAddCardDialog();
                }, 80);

            } else {
                new Handler().postDelayed(() -> {
                    openSmsSettings();
                }, 80);
            }

        } else if (i == R.id.menu_ll_messages) {
            // originScreen is set before the messages screen starts, so that screen can read where
            // it was opened from.
            AppUtils.originScreen = "Messages";
            MessagesActivity.start(activity);

        } else if (i == R.id.linLastVersion) {
            VersionsListActivity.start(activity);
        } else if (i == R.id.menu_ll_transactionsList || i == R.id.menu_transactionsList) {
            activity.sendToGoogleAnalytic("BT", "BT_" + "TransactionList");
            activity.startActivity(new Intent(activity, TransactionListActivity.class));

        } else if (i == R.id.menu_ChangePass || i == R.id.menu_ll_ChangePass) {
            Intent intent = new Intent(activity, ChangePasswordActivity.class);
            activity.startActivity(intent);

        } else if (i == R.id.menu_ll_discount) {
            Intent intent = new Intent(activity, DiscountActivity.class);
            activity.startActivity(intent);

        } else if (i == R.id.menu_shareAppWithFriends) {
            activity.sendToGoogleAnalytic("BT", "BT_" + "ShareApplication");
            Intent intent = new Intent(activity, InviteFriendsActivity.class);
            activity.startActivity(intent);

        } else if (i == R.id.linPointsRow) {
            PointsActivity.startPointsActivity(activity);
        } else if (i == R.id.linGift) {
            // The gift and lottery checks are asynchronous. toggleDrawer here closes the drawer,
            // which is open because the tap came from inside it.
            openGift();
            toggleDrawer();
        } else if (i == R.id.linLottery) {
            openLottery();
            toggleDrawer();
        } else if (i == R.id.menu_ll_aboutUs || i == R.id.menu_aboutUs) {
            activity.sendToGoogleAnalytic("BT", "BT_" + "AboutUs");
            openAboutUs();

        } else if (i == R.id.menu_ll_logoutAccount || i == R.id.menu_logoutAccount) {
            activity.sendToGoogleAnalytic("BT", "BT_" + "Exit");
            showLogoutDialog(1);

        }
    }

    /**
     * Shows the logout confirmation sheet.
     */
    public void showExitDialog() {

        // Inflates the shared exit layout. Its OK button calls requestLogout, which uses the
        // logout call without a type code.
        View view = LayoutInflater.from(activity).inflate(R.layout.bottom_dialog_exit, null);
        exitDialog = new BottomSheetDialog(activity);
        exitDialog.setContentView(view);

        ((TextView) view.findViewById(R.id.noPermission_txtDescribtion)).setText("آیا می خواهید از حساب خود خارج شوید؟");
        ((Button) view.findViewById(R.id.noPermission_btnOk)).setOnClickListener(v -> requestLogout(v));
        ((Button) view.findViewById(R.id.noPermission_btCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        // The sheet is not shown when the activity is already finishing, because there would be no
        // live window to attach it to.
        if (!activity.isFinishing()) {
            exitDialog.show();
        }
    }

    /**
     * Shows the logout confirmation sheet; confirming logs out with the given type.
     */
    public void showLogoutDialog(int logoutType) {

        // Same sheet as showExitDialog, but OK passes logoutType on to requestLogoutWithCode. The
        // drawer always calls this with 1.
        View view = LayoutInflater.from(activity).inflate(R.layout.bottom_dialog_exit, null);
        exitDialog = new BottomSheetDialog(activity);
        exitDialog.setContentView(view);

        ((TextView) view.findViewById(R.id.noPermission_txtDescribtion)).setText("آیا می خواهید از حساب خود خارج شوید؟");
        ((Button) view.findViewById(R.id.noPermission_btnOk)).setOnClickListener(v -> requestLogoutWithCode(logoutType, v));
        ((Button) view.findViewById(R.id.noPermission_btCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        if (!activity.isFinishing()) {
            exitDialog.show();
        }
    }

    /**
     * On timeout, success and error alike, the progress dialog is dismissed and the local logout
     * runs. The user is signed out on the device whatever the server replies.
     */
    class LogoutCallback extends ServiceCallback {

        /**
         * Every outcome goes through runOnUiThread, because logout() finishes and starts
         * activities and dismisses a dialog, which must run on the main thread whichever thread
         * delivers the callback.
         */
        @Override
        public void onTimeout() {
            activity.runOnUiThread(new LogoutRunnable());
        }

        private void finishLogout() {
            activity.dismissProgressDialog();
            logout();
        }

        @Override
        public void onSuccess(Object[] objects) {
            activity.runOnUiThread(() -> finishLogout());
        }

        @Override
        public void onError() {
            activity.runOnUiThread(new FinishRunnable());
        }

        class FinishRunnable implements Runnable {
            @Override
            public void run() {
                activity.dismissProgressDialog();
                logout();
            }
        }

        class LogoutRunnable implements Runnable {
            @Override
            public void run() {
                activity.dismissProgressDialog();
                logout();
            }
        }
    }

    /**
     * Behaves exactly like LogoutCallback; it is used for the logout request that carries a type
     * code.
     */
    class LogoutWithCodeCallback extends ServiceCallback {

        @Override
        public void onTimeout() {
            activity.runOnUiThread(new LogoutRunnable());
        }

        private void finishLogout() {
            activity.dismissProgressDialog();
            logout();
        }

        @Override
        public void onSuccess(Object[] objects) {
            activity.runOnUiThread(() -> finishLogout());
        }

        @Override
        public void onError() {
            activity.runOnUiThread(new FinishRunnable());
        }

        class FinishRunnable implements Runnable {
            @Override
            public void run() {
                activity.dismissProgressDialog();
                logout();
            }
        }

        class LogoutRunnable implements Runnable {
            @Override
            public void run() {
                activity.dismissProgressDialog();
                logout();
            }
        }
    }

    /**
     * invoke logout API service which perform logout operation from server.
     */
    private void requestLogout(View view) {
        activity.sendToGoogleAnalytic("SUC", "SUC_" + "Exit");
        activity.showProgressDialog();
        // The progress dialog shown here is dismissed only by the LogoutCallback outcomes.
        ServicesNew.getInstance().logout(activity, new LogoutCallback());
    }

    /**
     * invoke logout API service which perform logout operation from server.
     */
    private void requestLogoutWithCode(int logoutType, View view) {
        activity.sendToGoogleAnalytic("SUC", "SUC_" + "Exit");
        activity.showProgressDialog();
        // Same flow as requestLogout, except that logoutType is sent to the server.
        ServicesNew.getInstance().logout(logoutType, activity, new LogoutWithCodeCallback());
    }

    /**
     * Opens the about us screen, loading its data from the about us API service first if it is not cached.
     */
    private void openAboutUs() {

        // The about-us data counts as cached when its support phone is non-empty; AppUtils.aboutUs
        // itself must be non-null, or this check throws.
        if (AppUtils.aboutUs.getBankPhoneSupporter() == null || AppUtils.aboutUs.getBankPhoneSupporter().isEmpty()) {

            activity.showProgressDialog();
            // On success, the loaded model replaces AppUtils.aboutUs before the screen opens, so
            // later calls skip the request. On the error paths the handling is left to
            // handleWebServiceError.
            Service.getInstance().getAboutUs(activity, new ApiResultListener() {
                public void onAboutUsLoaded(ModelAboutUs aboutUs, RootResponse rootResponse) {
                    activity.dismissProgressDialog();
                    AppUtils.aboutUs = aboutUs;
                    Intent intent = new Intent(activity, AboutUsActivity.class);
                    activity.startActivity(intent);
                }

                @Override
                public void onStatus(String title, Integer status, String message, String internalStatus) {
                    activity.handleWebServiceError(title, status, message, internalStatus);
                }

                @Override
                public void onResponse(Object result, RootResponse rootResponse) {
                    // The generic result is cast to ModelAboutUs, so this listener relies on
                    // getAboutUs delivering that type.
                    onAboutUsLoaded((ModelAboutUs) result, rootResponse);
                }

                @Override
                public void onFailure(String title, Throwable message) {
                    activity.handleWebServiceError(title, message);
                }
            });
        } else {
            Intent intent = new Intent(activity, AboutUsActivity.class);
            activity.startActivity(intent);
        }
    }

    private void checkRating() {
        activity.showProgressDialog();
        // The server decides whether rating is allowed. When it is disabled, the server's own
        // message is shown instead of the form.
        Service.getInstance().getRate(activity, new ApiResultListener() {
            public void onRatingLoaded(ResIsRate ratingdata, RootResponse rootResponse) {
                activity.dismissProgressDialog();
                if (ratingdata.isEnable()) {
                    openRatingForm();
                } else {
                    activity.showMessageDialog("نظر سنجی", ratingdata.getMessage(), true);
                }
            }

            @Override
            public void onStatus(String title, Integer status, String message, String internalStatus) {
                activity.dismissProgressDialog();
                // On a status error only the title is shown, under a fixed warning heading;
                // message and internalStatus are not displayed.
                activity.showMessageDialog("اخطار", title, true);

            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
                onRatingLoaded((ResIsRate) result, rootResponse);
            }

            @Override
            public void onFailure(String title, Throwable message) {
                activity.dismissProgressDialog();
                activity.showMessageDialog("اخطار", title, true);
            }
        });
    }


    /**
     * open rating fragment for rating app.
     */
    private void openRatingForm() {
        // The dialog owns the rating submission and reports back only progress changes and errors
        // through the listener set below.
        RatingDialog ratingDialog = new RatingDialog(activity);
        ratingDialog.show(activity.getSupportFragmentManager(), RatingDialog.class.getName());
        // The listener is attached after show() is called, so the dialog must not report anything
        // before that point.
        ratingDialog.setListener(new RatingDialog.RatingListener() {

            @Override
            public void onRatingError(String message) {
                activity.dismissProgressDialog();
                activity.showMessageDialog("اخطار", message, true);
            }

            @Override
            public void hideProgress() {
                activity.dismissProgressDialog();
            }

            @Override
            public void showProgress() {
                activity.showProgressDialog();
            }
        });
    }


    /**
     * Downloads the new version of the APK.
     */
    private void downloadApk(String url, View view) {
        // Reached only through the listener set in the constructor's "server is newer" branch,
        // which also creates apkDownloader, so it is non-null here.
        apkDownloader.download(url);
    }


    private void showUpdateMessage(BaseActivity context, View view) {
        // Used when the installed version is not older than the server's. The confirm button
        // dismisses the sheet through BottomSheetDismissListener.
        context.showMessageDialog("", "شما از آخرین نسخه موجود استفاده میکنید",
                "تایید", false, new BottomSheetDismissListener(context));
    }


    /**
     * Works only on the START-gravity drawer. It is called from the menu icon and after the gift
     * and lottery requests start.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Holds its own reference to the activity and closes that activity's current bottomSheetDialog
     * when its button is tapped.
     */
    class BottomSheetDismissListener implements View.OnClickListener {
        BaseActivity context;

        BottomSheetDismissListener(BaseActivity context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            context.bottomSheetDialog.dismiss();
        }
    }

    /**
     * Starts card management without finishing the host, unlike the drawer's card-management
     * branch, so back returns to the current screen.
     */
    private void openManageCards(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent cardsIntent = new Intent(activity, ManageCardsActivity.class);
        cardsIntent.putExtra("Card", "Source");
        activity.startActivity(cardsIntent);
    }

    private void showAddCardDialog() {
        // Shown when the user has no card that passes the financial-management filter. Its button
        // opens card management so a card can be added.
        activity.showMessageDialog("ثبت کارت", "جهت استفاده از خدمات مدیریت مالی کارت بانکی صادراتی خود را ثبت نمایید", "افزودن کارت", true,
                NavigationMenu.this::openManageCards).show();
    }


    /**
     * Checks through the API whether the gift feature is active and opens it if so.
     */

    public void openGift() {
        // The progress dialog is dismissed when gift data loads. On the status and failure paths,
        // handleWebServiceError receives the error.
        activity.showProgressDialog();

        // The server's enable flag decides the result. When it is on, GiftActivity gets the whole
        // response; when it is off, a sheet with the disabled message appears, and its button
        // dismisses that sheet.
        Service.getInstance().getGifActive(activity, new ApiResultListener() {
            public void onGiftLoaded(ResGifActive resGifActive, RootResponse rootResponse) {
                activity.dismissProgressDialog();
                if (resGifActive.isEnable()) {
                    GiftActivity.start(activity, resGifActive);
                } else {

                    activity.showMessageDialog("", App.instance.getString(R.string.str_gif_is_disable),
                            App.instance.getString(R.string.str_confirm), false, v -> {
                                dismissSheet(v);
                            });
                }
            }

            @Override
            public void onStatus(String title, Integer status, String message, String internalStatus) {
                activity.handleWebServiceError(title, status, message, internalStatus);
            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
                onGiftLoaded((ResGifActive) result, rootResponse);
            }

            @Override
            public void onFailure(String title, Throwable message) {
                activity.handleWebServiceError(title, message);
            }

        });
    }

    private void openLottery() {
        activity.showProgressDialog();

        // Same pattern as openGift, but it calls getGifActiveList and opens LotteryActivity. The
        // response has the same ResGifActive type, and the disabled case shows the lottery
        // message.
        Service.getInstance().getGifActiveList(activity, new ApiResultListener() {
            public void onLotteryLoaded(ResGifActive resGifActive, RootResponse rootResponse) {
                activity.dismissProgressDialog();
                if (resGifActive.isEnable()) {
                    LotteryActivity.start(activity, resGifActive);
                } else {
                    activity.showMessageDialog("", App.instance.getString(R.string.str_lottery_is_disable),
                            App.instance.getString(R.string.str_confirm), false, v -> {
                                dismissSheet(v);
                            });
                }

            }

            @Override
            public void onStatus(String title, Integer status, String message, String internalStatus) {
                activity.handleWebServiceError(title, status, message, internalStatus);
            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
                onLotteryLoaded((ResGifActive) result, rootResponse);
            }

            @Override
            public void onFailure(String title, Throwable message) {
                activity.handleWebServiceError(title, message);
            }

        });
    }


    private void dismissSheet(View view) {
        // Closes whichever sheet the activity currently holds in bottomSheetDialog, which is the
        // one just opened by showMessageDialog.
        activity.bottomSheetDialog.dismiss();

    }


    public boolean isDrawerOpen() {
        // Reports only the START-gravity drawer; the host can use it to decide whether back should
        // close the drawer first.
        return this.drawerLayout.isDrawerOpen(GravityCompat.START);

    }
}
