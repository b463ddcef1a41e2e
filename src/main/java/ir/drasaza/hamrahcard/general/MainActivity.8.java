package ir.drasaza.hamrahcard.general;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.d.ChargeAmountProvider;
import ir.drasaza.hamrahcard.d.NotificationItem;
import ir.drasaza.hamrahcard.g.BaseActivity;

/**
 * Home screen with the card carousel and one expandable section per operation. Only one operation
 * is open at a time: currentLayout holds its inflated content and previousLayout is its outer
 * section, which the next tap on that tile hides.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {

    LinearLayout bottomLayout;
    ImageView exitImage;
    Animation anim;
    TextView balanceText;
    Button actionButton;
    private Button inquiryButton;
    private ChargeAmountProvider notificationStore;

    private LinearLayout transferExpandableLayout;
    private LinearLayout destinationLayout;
    private View moneyTransferView;

    private LinearLayout balanceExpandableLayout;
    private LinearLayout balancePaymentLayout;

    private LinearLayout statementInitLayout;
    private LinearLayout contentContainer;
    private LinearLayout statementButtonsLayout;

    private LinearLayout billExpandableLayout;
    private LinearLayout amountLayout;

    private LinearLayout charityExpandableLayout;
    private LinearLayout charityPaymentLayout;

    private LinearLayout buyInternetLayout;
    private LinearLayout buyChargeLayout;
    private View buyChargeView;
    private LinearLayout favoriteExpandableLayout;
    public ScrollView scrollView;
    private LinearLayout currentLayout;
    private LinearLayout previousLayout;
    private Button billMobileButton;
    private Button billServiceButton;
    private Button billCompanyButton;
    private Activity activity;
    private LinearLayout eshterakLayout;
    private LinearLayout messageLayout;
    private LinearLayout trakoneshLayout;
    private LinearLayout profileLayout;
    private LinearLayout amniatLayout;
    private LinearLayout aboutUsLayout;
    private LinearLayout exitLayout;

    private ImageView menuImage;
    private LinearLayout dialogLayout;
    private View disabledView;
    private Button buyChargeButton, buyInternetButton;
    private TextView mobileBankText;
    private int feleshButtonId;
    private final int maxCardCount;
    public String code;
    public static MainActivity instance;
    private Context appContext;
    public String bankName;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Set before anything else, so the static instance is assigned even if later setup
            // throws and is swallowed by the catch below.
            instance = this;
            // A VmPolicy builder with nothing enabled detects nothing, which replaces any VM
            // policy set earlier.
            StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(vmBuilder.build());

            StrictMode.ThreadPolicy.Builder threadBuilder = new StrictMode.ThreadPolicy.Builder();
            // permitAll lets disk and network calls run on the main thread without StrictMode
            // penalties.
            StrictMode.setThreadPolicy(threadBuilder.permitAll().build());

            appContext = getApplicationContext();
            activity = this;
            ir.drasaza.hamrahcard.g.AppState.currentActivity = "MainActivity";

            setContentView(R.layout.new_activity_main);

            anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotator);

            notificationStore = new ChargeAmountProvider(this);
            final Intent launchIntent = getIntent();
            final String action = launchIntent.getAction();
            // A launch with ACTION_VIEW only adds the charge support phone message; setup
            // continues as usual.
            if (android.content.Intent.ACTION_VIEW.equals(action)) {
                ir.drasaza.hamrahcard.g.AppState.showMessage(activity, "جهت انجام امور پشتیبانی مربوط به شارژ با شماره تلفن ( " + ir.drasaza.hamrahcard.g.AppState.chargeSupport.getPhoneNumber() + " ) تماس حاصل فرمایید.");
            }

            updateHeader(ir.drasaza.hamrahcard.g.AppState.currentActivity);
            findViewById(R.id.layout_account_balance).setOnClickListener(this);
            findViewById(R.id.layout_bill_payment).setOnClickListener(this);
            findViewById(R.id.layout_statement).setOnClickListener(this);
            findViewById(R.id.layout_money_transfer).setOnClickListener(this);
            findViewById(R.id.layout_buy_charge).setOnClickListener(this);
            findViewById(R.id.layout_charity).setOnClickListener(this);
            findViewById(R.id.layout_favorite).setOnClickListener(this);
            findViewById(R.id.layout_insurance).setOnClickListener(this);
            findViewById(R.id.layout_mobileBank).setOnClickListener(this);
            findViewById(R.id.layout_ramzban).setOnClickListener(this);
            Favorit.findViewById(R.id.recyclerView_favorite).setOnClickListener(this);
            transferExpandableLayout = (LinearLayout) findViewById(R.id.layout_expandable_transfer);
            balanceExpandableLayout = (LinearLayout) findViewById(R.id.layout_expandable_balance);
            balancePaymentLayout = (LinearLayout) findViewById(R.id.layout_expandable_balance_payment);
            // statement
            statementInitLayout = (LinearLayout) findViewById(R.id.layout_expandable_statement_init);
            contentContainer = (LinearLayout) findViewById(R.id.layout_expandable_statement_payment);
            statementButtonsLayout = (LinearLayout) findViewById(R.id.layout_expandable_statement_buttons);
            // bill
            billExpandableLayout = (LinearLayout) findViewById(R.id.layout_expandable_bill);
            amountLayout = (LinearLayout) findViewById(R.id.layout_expandable_bill_payment);
            // charity
            charityExpandableLayout = (LinearLayout) findViewById(R.id.layout_expandable_charity);
            charityPaymentLayout = (LinearLayout) findViewById(R.id.layout_expandable_charity_payment);
            // charge
            buyInternetLayout = (LinearLayout) findViewById(R.id.layout_expandable_charge);
            buyChargeLayout = (LinearLayout) findViewById(R.id.layout_expandable_charge_payment);
            // transfer
            destinationLayout = (LinearLayout) findViewById(R.id.layout_expandable_transfer_payment);
            // favorite
            favoriteExpandableLayout = (LinearLayout) findViewById(R.id.layout_expandable_favorite);
            scrollView = (ScrollView) findViewById(R.id.content_main_scroll_sv);
            eshterakLayout = (LinearLayout) findViewById(R.id.content_main_eshterak_ll);
            messageLayout = (LinearLayout) findViewById(R.id.content_main_peygham_ll);
            trakoneshLayout = (LinearLayout) findViewById(R.id.content_main_trakonesh_ll);
            profileLayout = (LinearLayout) findViewById(R.id.content_main_profile_ll);
            amniatLayout = (LinearLayout) findViewById(R.id.content_main_amniat_ll);
            aboutUsLayout = (LinearLayout) findViewById(R.id.content_main_aboutus_ll);
            menuImage = (ImageView) findViewById(R.id.content_main_menue_iv);
            dialogLayout = (LinearLayout) findViewById(R.id.content_main_semicirclemenue_rl);
            disabledView = (View) findViewById(R.id.content_main_disabledview_vu);
            exitLayout = (LinearLayout) findViewById(R.id.content_main_exit);
            menuImage.setOnClickListener(this);
            eshterakLayout.setOnClickListener(this);
            messageLayout.setOnClickListener(this);
            trakoneshLayout.setOnClickListener(this);
            profileLayout.setOnClickListener(this);
            amniatLayout.setOnClickListener(this);
            aboutUsLayout.setOnClickListener(this);
            exitLayout.setOnClickListener(this);
            // bill
            billMobileButton = (Button) findViewById(R.id.btn_billMobile);
            billServiceButton = (Button) findViewById(R.id.btn_billService);
            billCompanyButton = (Button) findViewById(R.id.btn_billCompany);
            billServiceButton.setOnClickListener(this);
            billMobileButton.setOnClickListener(this);
            billCompanyButton.setOnClickListener(this);
            // charge
            buyChargeButton = (Button) findViewById(R.id.btnBuyCharge);
            buyInternetButton = (Button) findViewById(R.id.btn_buyBuyInternet);
            buyChargeButton.setOnClickListener(this);
            buyInternetButton.setOnClickListener(this);
            // mobileBank
            mobileBankText = (TextView) findViewById(R.id.txt_mobileBank);

            bottomLayout = (LinearLayout) findViewById(R.id.layout_card);
            // addView throws if the shared cardView still has a parent, so it is detached from its
            // old parent first.
            if (cardView.getParent() != null)
                ((ViewGroup) cardView.getParent()).removeView(cardView);
            bottomLayout.addView(cardView);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int height = display.getHeight();
            int width = display.getWidth();

            // the card area takes 38% of the screen height
            ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
            // Integer division runs before the multiply, so the result rounds down in steps of 1%.
            // For example, a height of 1920 gives 19 * 38 = 722 px, not 729.
            params.height = (height / 100) * 38;
            params.width = (int) LinearLayout.LayoutParams.MATCH_PARENT;
            bottomLayout.setLayoutParams(params);

            exitImage = (ImageView) findViewById(R.id.img_exit);
            exitImage.setOnClickListener(this);
            updateInsuranceVisibility();

            // The flag is cleared before the notice is shown, so the feature list appears at most
            // once while the flag stays false.
            if (ir.drasaza.hamrahcard.g.AppState.newFeatures != null && !TextUtils.isEmpty(ir.drasaza.hamrahcard.g.AppState.newFeatures) && ir.drasaza.hamrahcard.g.AppState.showNewFeatures) {
                ir.drasaza.hamrahcard.g.AppState.showNewFeatures = false;
                ir.drasaza.hamrahcard.g.AppState.showNotice(activity, "ویژگی های افزوده شده به این نسخه:\n" + ir.drasaza.hamrahcard.g.AppState.newFeatures);
            }
            // The mobile bank tile and its border show only when the link is non-empty and the
            // feature is enabled. Otherwise both are hidden.
            if (ir.drasaza.hamrahcard.g.AppState.appConfig.getMobileBankLink() != null && !TextUtils.isEmpty(ir.drasaza.hamrahcard.g.AppState.appConfig.getMobileBankLink())) {
                if (ir.drasaza.hamrahcard.g.AppState.appConfig.isMobileBankEnabled()) {
                    findViewById(R.id.layout_mobileBank).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_mobileBank_border).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_mobileBank).setVisibility(View.GONE);
                    findViewById(R.id.layout_mobileBank_border).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.layout_mobileBank_border).setVisibility(View.GONE);
                findViewById(R.id.layout_mobileBank).setVisibility(View.GONE);
            }

            // Same rule as the mobile bank tile, applied to the ramzban tile.
            if (ir.drasaza.hamrahcard.g.AppState.appConfig.getRamzbanLink() != null && !TextUtils.isEmpty(ir.drasaza.hamrahcard.g.AppState.appConfig.getRamzbanLink())) {
                if (ir.drasaza.hamrahcard.g.AppState.appConfig.isRamzbanEnabled()) {
                    findViewById(R.id.layout_ramzban).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_ramzban_border).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_ramzban).setVisibility(View.GONE);
                    findViewById(R.id.layout_ramzban_border).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.layout_ramzban_border).setVisibility(View.GONE);
                findViewById(R.id.layout_ramzban).setVisibility(View.GONE);
            }

            if (getIntent().getExtras() != null) {
                for (String key : getIntent().getExtras().keySet()) {
                    ir.drasaza.hamrahcard.g.AppLogger.log("Key: " + key + " Value: " + getIntent().getExtras().get(key));
                }
            }
        } catch (Exception ex) {
            ir.drasaza.hamrahcard.g.AppLogger.logError(ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem mnu = menu.findItem(R.id.notifications);
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed to onBackPressed, so the default key handling
        // never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.notifications) {
            // An empty store gets one welcome item before the list opens, so the notifications
            // screen always has at least one entry.
            if (notificationStore.getNotificationCount() <= 0) {
                notificationStore.addNotification(new NotificationItem("نرم افزار صاپ", "به نرم افزار صاپ خوش آمدید.", "2017-08-14T12:39:59.196219+04:30", 0));
            }
            final Intent notificationIntent = new Intent(activity, Notification.class);
            startActivity(notificationIntent);
        }

        // The superclass is called even after the notifications item is handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ir.drasaza.hamrahcard.g.AppLogger.log("onRequestPermissionsResult: " + requestCode);

        switch (requestCode) {
            // Camera permission. When it is granted, the scanner starts and its result comes back
            // under request code 300.
            case 100: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// permission was granted
                    final Intent testIntent = new Intent(this, Scanner.class);
                    startActivityForResult(testIntent, 300);
                } else {// permission denied
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                    return;
                }

            }
            break;
            // Contacts picker for request code 200. The pick result comes back under the same
            // code.
            case 200: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// permission was granted
                    Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(pickContactIntent, 200);
                    return;
                }
            }
            // a denied 200 request falls through to the toast below
            case 220: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// permission was granted
                    Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(pickContactIntent, 220);
                    return;
                }
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
            break;
            // Unknown request codes are ignored.
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        try {
            ir.drasaza.hamrahcard.g.AppLogger.log("StaticsValues.strCurrentActivity:" + ir.drasaza.hamrahcard.g.AppState.currentActivity);
            ir.drasaza.hamrahcard.g.AppLogger.log("currentOperation:" + currentOperation);

            // Coming back from card management or a result screen rebuilds the carousel, or
            // cancels when no cards are left. The open section is then reset.
            if(ir.drasaza.hamrahcard.g.AppState.currentActivity.equalsIgnoreCase("ManageCards") || ir.drasaza.hamrahcard.g.AppState.currentActivity.equalsIgnoreCase("Result")) {
                if (ir.drasaza.hamrahcard.g.AppState.cards != null && ir.drasaza.hamrahcard.g.AppState.cards.size() > 0) {
                    setupCarousel();
                } else {
                    cancelRequest();
                }
                resetLayout(currentLayout);
            }

            // Refresh the carousel unless the user returns in the middle of an operation or from
            // the destination card list. Returning from ManageCards or AddFavorite always
            // refreshes, even during an operation.
            if ((!currentOperation.equalsIgnoreCase("BuyCharge") && !currentOperation.equalsIgnoreCase("BuyInternet") && !currentOperation.equalsIgnoreCase("Statement")
                    && !currentOperation.equalsIgnoreCase("BillService") && !currentOperation.equalsIgnoreCase("BillMobile") && !currentOperation.equalsIgnoreCase("Charity")
                    && !currentOperation.equalsIgnoreCase("MoneyTransfer") && !currentOperation.equalsIgnoreCase("MoneyTransferVerification")
                    && !ir.drasaza.hamrahcard.g.AppState.currentActivity.equalsIgnoreCase("DestinationCardList"))
                    || ir.drasaza.hamrahcard.g.AppState.currentActivity.equalsIgnoreCase("ManageCards") || ir.drasaza.hamrahcard.g.AppState.currentActivity.equalsIgnoreCase("AddFavorite")) {

                if (ir.drasaza.hamrahcard.g.AppState.cards != null && ir.drasaza.hamrahcard.g.AppState.cards.size() > 0) {
                    setupCarousel();
                } else {
                    cancelRequest();
                }
                resetLayout(currentLayout);

                // Only one of the two card panels is visible at a time, chosen by whether any card
                // exists.
                if(ir.drasaza.hamrahcard.g.AppState.cards != null && ir.drasaza.hamrahcard.g.AppState.cards.size() > 0) {
                    cardView.findViewById(R.id.layout_has_card).setVisibility(View.VISIBLE);
                    cardView.findViewById(R.id.layout_has_no_card).setVisibility(View.GONE);
                } else {
                    cardView.findViewById(R.id.layout_has_card).setVisibility(View.GONE);
                    cardView.findViewById(R.id.layout_has_no_card).setVisibility(View.VISIBLE);
                }

            } else if (currentOperation.equalsIgnoreCase("MoneyTransfer")) {
                if (ir.drasaza.hamrahcard.g.AppState.transferCardSelected) {
                    attachContentTo(destinationLayout);

                    refreshTransferView();

                    findViewById(R.id.card_transfer_border).setVisibility(View.VISIBLE);
                } else {
                    // inquiryButton stays null until something outside onCreate assigns it, so
                    // this branch is skipped before that.
                    if (inquiryButton != null) {
                        inquiryButton.setVisibility(View.VISIBLE);
                        removeFromLayout(destinationLayout);
                    }
                }
            }
            // Marking the activity as current again keeps the next onResume from repeating the
            // branches keyed on the screen left behind.
            ir.drasaza.hamrahcard.g.AppState.currentActivity = "MainActivity";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The superclass runs last and on every path, because exceptions above are caught and only
        // printed.
        super.onResume();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void showMoneyTransfer() {

        // The transfer section opens only when cards exist and the card check passes. Otherwise
        // the tap does nothing.
        if (hasCardsAvailable() && checkMoneyTransferCard()) {

            // The tile is a toggle: GONE means open now, anything else means hide the section
            // opened last.
            if (transferExpandableLayout.getVisibility() == View.GONE) {

                // Cleared on every open, so onResume does not attach destination content until a
                // card is picked again.
                ir.drasaza.hamrahcard.g.AppState.transferCardSelected = false;
                resetLayout(currentLayout);
                transferExpandableLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.felash_transfer).setBackgroundResource(R.drawable.felesheicon);
                transferState.setValue("");
                ir.drasaza.hamrahcard.g.AppState.operationTitle = "انتقال وجه ";
                currentOperation = "MoneyTransfer";
                ir.drasaza.hamrahcard.g.AppState.currentActivity = "MoneyTransfer";
                updateHeader(currentOperation);

                // Inflated with a null root, so each open adds a new copy into destinationLayout.
                moneyTransferView = LayoutInflater.from(this).inflate(R.layout.money_transfer_content, null, false);
                if (moneyTransferView.getParent() != null)
                    ((ViewGroup) moneyTransferView.getParent()).removeView(moneyTransferView);
                destinationLayout.addView(moneyTransferView);
                // Recorded so the next toggle or reset knows which inner and outer sections to
                // clear.
                currentLayout = destinationLayout;
                previousLayout = transferExpandableLayout;
                feleshButtonId = R.id.felash_transfer;
                initMoneyTransfer();
            }else {
                hideLayout(previousLayout);
            }
        }
    }

    /**
     * Unlike the transfer toggle, the title and current operation are set before the toggle check,
     * so closing the section also marks the operation as BuyCharge.
     */
    public void showBuyCharge() {
        ir.drasaza.hamrahcard.g.AppState.operationTitle = " شارژ ";
        ir.drasaza.hamrahcard.g.AppState.currentActivity = "BuyCharge";
        currentOperation = "BuyCharge";

        if (buyInternetLayout.getVisibility() == View.GONE) {
            resetLayout(currentLayout);
            updateHeader(currentOperation);

            // With no saved charge amounts, ensureProfile runs instead of showing the section. The
            // content below is still inflated and added in both cases.
            if (notificationStore.getChargeAmountCount() == 0) {
                ensureProfile();
            } else {
                buyInternetLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.felesh_charge).setBackgroundResource(R.drawable.felesheicon);
            }

            buyChargeView = LayoutInflater.from(this).inflate(R.layout.buy_charge_content, null, false);
            if (buyChargeView.getParent() != null) {
                ((ViewGroup) buyChargeView.getParent()).removeView(buyChargeView);
            }
            buyChargeLayout.addView(buyChargeView);
            currentLayout = buyChargeLayout;
            previousLayout = buyInternetLayout;
            feleshButtonId = R.id.felesh_charge;
            bindChargeViews();
            // Charge is the selected tab by default: its button is highlighted and the internet
            // button is shown as unselected.
            buyChargeButton.setBackgroundResource(R.drawable.bottom);
            buyChargeButton.setTextColor(getResources().getColor(R.color.colorWhite));
            buyInternetButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            buyInternetButton.setTextColor(getResources().getColor(R.color.color_main_page_font));
            // The gap view may not exist in the current layout, so each lookup is null-checked.
            if (findViewById(R.id.gap) != null) {
                findViewById(R.id.gap).setVisibility(View.INVISIBLE);
            }
        } else {
            if (findViewById(R.id.gap) != null) {
                findViewById(R.id.gap).setVisibility(View.GONE);
            }
            hideLayout(previousLayout);
        }
    }

}
