/*
 * Runs the home screen, with a swipe pager of fragments, a bottom navigation bar and a side
 * drawer. Tabs 1 to 4 launch separate actions: card management, QR scanning, the mobile bank app
 * and the transaction list. Every other tab switches the pager page. The same four actions can be
 * triggered by local broadcasts, registered in onCreate and unregistered in onDestroy. At start-up
 * the screen copies a default card into the static AppUtils selection fields and asks for a
 * national code if none is saved. It also shows the new-message badge when there are unread
 * messages.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.MainPagerAdapter;

import navigation.NavigationMenu;

import app.util.AppUtils;
import app.util.LogUtil;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.navigation.ServiceNavigator;
import app.navigation.CardStateHelper;

import data.AmountProvider;

import listeners.BottomNavListener;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletQRScannerActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.ui.MainNavigationViewPager;
import ir.drasaza.hamrahcard.ui.bottomnav.BottomNavView;

public class MainActivity extends BaseActivity implements BottomNavListener {

    MainNavigationViewPager mainPager;
    BottomNavView bottomNav;

    BroadcastReceiver actionReceiver;
    IntentFilter actionFilter;
    MainPagerAdapter pagerAdapter;
    private NavigationMenu drawerController;
    public final String analyticsPrefix;
    public final String analyticsEventPrefix;

    public MainActivity() {
        analyticsPrefix = "BT";
        analyticsEventPrefix = "BT_";
    }

    /**
     * NEW_TASK lets a non-activity Context launch this screen. CLEAR_TASK with CLEAR_TOP removes
     * the existing task, so this screen becomes its only activity, for example after login.
     */
    public static void startMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Registered as a field initialiser because activity-result launchers must be registered
     * before the activity reaches the STARTED state. The result goes to onCameraPermissionResult.
     */
    private ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    this::onCameraPermissionResult
            );

    private void onCameraPermissionResult(Boolean granted) {
        // If permission is denied, nothing happens and the scanner is not opened.
        if (granted) {
            openQrScanner();
        }
    }

    /**
     * Opens the scanner directly when camera permission is already held. Otherwise it requests the
     * permission and leaves the callback to open the scanner once it is granted.
     */
    private void checkCameraAndScan() {
        boolean alreadyGranted =
                checkSelfPermission(Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;
        if (!alreadyGranted) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
            return;
        }
        openQrScanner();
    }

    private void openMobileBank() {
        String uri = null;
        Intent launchIntent;
        sendToGoogleAnalytic("BT", "BT_MobileBank");
        AppUtils.serviceTitle = " همراه نمونه ";
        AppUtils.originScreen = "MobileBank";
        currentOperation = "MobileBank";
        try {
            // a configured download URL takes precedence over launching the installed app
            launchIntent = AppUtils.appConfig.getDownloadMobileBankUrlInAndroid() != null && !AppUtils.appConfig.getDownloadMobileBankUrlInAndroid().isEmpty() ? null : getPackageManager().getLaunchIntentForPackage("com.isc.bsinew");
            // Null here means either a download URL is configured or the package is not installed,
            // since getLaunchIntentForPackage returns null for a missing package.
            if (launchIntent != null) {
                startActivity(launchIntent);
                return;
            }
            // Uses the configured URL when present, otherwise a fixed bank page.
            uri = AppUtils.appConfig.getDownloadMobileBankUrlInAndroid() != null && !AppUtils.appConfig.getDownloadMobileBankUrlInAndroid().isEmpty() ? AppUtils.appConfig.getDownloadMobileBankUrlInAndroid() : "https://www.bank.example/Pages/Homa.aspx";
            if (uri != null) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                } catch (Exception e3) {
                    LogUtil.logException(e3);
                    e3.printStackTrace();
                }
            }
        } catch (ActivityNotFoundException e) {
            // Reached when starting the launch intent throws. The VIEW attempt above has its own
            // catch, so this second fallback page is tried only in that case.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("Https://www.bank.example/Pages/sapp.aspx")));
            } catch (Exception e2) {
                LogUtil.logException(e2);
                e2.printStackTrace();
            }
        }
    }


    private void openManageCards() {
        AppUtils.originScreen = "ManageCards";
        // The "Card" extra is set to "Source" for ManageCardsActivity.
        startActivity(new Intent(this, ManageCardsActivity.class).putExtra("Card", "Source"));
    }

    private void openQrScanner() {
        // Opens the scanner only when ensureWalletActive returns true.
        if (ServiceNavigator.ensureWalletActive(this)) {
            EWalletQRScannerActivity.start(this);
        }
    }

    private void openTransactionList() {
        sendToGoogleAnalytic("BT", "BT_TransactionList");
        startActivity(new Intent(MainActivity.this, TransactionListActivity.class));
    }

    private void initSdks() {
        // Runs after the default card has been copied into AppUtils in onCreate.
        ServiceNavigator.selectMainCard(this);
        CardStateHelper.applyServiceStatus();
    }

    /**
     * Unlike startMain, this adds no flags, so the existing back stack is kept.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only builds the filter. The receiver is registered with it later in onCreate, so this must
     * run first or the filter would be null there.
     */
    void registerActionReceiver() {
        actionFilter = new IntentFilter();
        actionFilter.addAction("ir.drasaza.hamrahcard.scan");
        actionFilter.addAction("ir.drasaza.hamrahcard.cards");
        actionFilter.addAction("ir.drasaza.hamrahcard.accounts");
        actionFilter.addAction("ir.drasaza.hamrahcard.transactions");

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it show the exit
        // dialog instead of leaving at once.
        if (drawerController.isDrawerOpen()) {
            drawerController.toggleDrawer();
        } else {
            drawerController.showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A RuntimeException at any step is printed and the remaining setup is skipped.
        try {
            setContentView(R.layout.new_activity_main);
            registerActionReceiver();
            bottomNav = findViewById(R.id.bottomNav);
            mainPager = findViewById(R.id.mainNavigationViewPager);
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), mainPager);
            mainPager.setAdapter(pagerAdapter);
            bottomNav.setBottomNavListener(this);
            // Needs at least two cards and takes the one at index 1, the second card. With zero or
            // one card, no selection is written here.
            if (AppUtils.creditCardList != null && AppUtils.creditCardList.size() > 1) {

                AppUtils.userBankCard = AppUtils.creditCardList.get(1);
                AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();

            }

            // Must be created before back presses or openDrawer reach drawerController.
            drawerController = new NavigationMenu(this, findViewById(R.id.nav_view));

            initSdks();

            // An empty saved national code shows a dialog whose button opens the profile screen.
            if (App.instance.getString("NationalCode", "").isEmpty()) {
                showMessageDialog("کد ملی",
                        "جهت ادامه ی استفاده از برنامه ی صاپ، ابتدا باید کد ملی خود را در قسمت پروفایل وارد کنید.",
                        "ورود به پروفایل",
                        false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActivity.this, UserProfileActivity.class);
                                startActivity(intent);
                            }
                        });
            }
            AmountProvider st = new AmountProvider(this);
            // The badge views are shown only when there is at least one new message.
            if (!(st.getNewMessages().size() <= 0)) {
                findViewById(R.id.menu_txt_newmessage).setVisibility(View.VISIBLE);
                findViewById(R.id.notifBulletViewMenu).setVisibility(View.VISIBLE);
            }
            // Maps each broadcast action to the same handler as the matching bottom tab. Unknown
            // actions are ignored.
            actionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String str = intent.getAction();
                    switch (str) {
                        case "ir.drasaza.hamrahcard.scan":
                            checkCameraAndScan();
                            return;

                        case "ir.drasaza.hamrahcard.transactions":
                            openTransactionList();
                            return;

                        case "ir.drasaza.hamrahcard.cards":
                            openManageCards();
                            return;

                        case "ir.drasaza.hamrahcard.accounts":
                            openMobileBank();
                            return;

                        default:
                            return;
                    }
                }
            };
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach
            // the receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, actionFilter);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Sets the static auto-refresh flag to true when this screen is destroyed.
        AppUtils.isAutoRefresh = true;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
    }

    public void onPagerReset() {


    }

    public void openDrawer() {
        drawerController.toggleDrawer();
    }

    /**
     * Rebuilds the drawer controller against the same nav_view.
     */
    public void createDrawer() {
        drawerController = new NavigationMenu(this, findViewById(R.id.nav_view));
    }

    /**
     * Starts the app again at the splash screen, as ServicesNew does when the session ends.
     */
    public void startLoginScreen() {
        // Clears stored data with reset before launch restarts the flow, so the next screen starts
        // from the cleared state.
        AmountProvider amountProvider = new AmountProvider(this);
        amountProvider.reset();
        amountProvider.launch();
    }

    public void onDrawerReset() {


    }


    @Override
    public void onTabSelected(BottomNavView bottomNav, int position) {
        // Example: position 2 opens the scanner, 1 opens cards, 3 the mobile bank, 4 transactions.
        // Position 0 or any other value switches the pager without animation and refreshes the
        // fragment now shown.
        if (position == 2) {
            checkCameraAndScan();
        } else if (position == 1) {
            openManageCards();
        } else if (position == 3) {
            openMobileBank();
        } else if (position == 4) {
            openTransactionList();
        } else {
            mainPager.setCurrentItem(position, false);
            ((MainPagerAdapter) mainPager.getAdapter()).refreshCurrentFragment();
        }
    }

}
