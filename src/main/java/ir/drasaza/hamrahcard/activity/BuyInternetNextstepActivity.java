/*
 * Runs the second step of buying a mobile internet package: it reads the destination number and
 * operation type from the launching intent, fetches package offers for AppUtils.operatorName,
 * narrows them to the chosen SIM type and lists them, and shows a pager of payment cards. onCreate
 * must run initViews before setupViewPager, because initViews sets the activity field that pager
 * sizing and the callbacks use. The page position and selected card live in static AppUtils
 * fields, with selectedIndex kept one higher than the page number. A tapped package goes either to
 * PaymentInfoActivity for card payment or to the wallet service with WalletChargeCallback.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BankCardPagerAdapter;
import app.adapters.PackageTypeAdapter;

import app.util.AppUtils;
import app.util.DimensionUtils;
import app.util.LogUtil;
import app.util.OperatorNames;

import app.bankcard.BankCardPageFragment;
import app.bankcard.WalletCardFragment;

import app.callbacks.ServiceCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelPackageDataList;
import ir.drasaza.hamrahcard.models.entity.ModelPackageInfo;
import ir.drasaza.hamrahcard.models.entity.ModelSimType;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.ScalePageListener;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;

import java.util.ArrayList;
import java.util.List;

public class BuyInternetNextstepActivity extends BaseActivity implements BankCardPagerAdapter.BankCardActionListener {
    /**
     * Set to this activity in initViews and null until then; getActivity, dpToPx and the service
     * callbacks read it.
     */
    private Activity activity;

    private RecyclerView packageTypeRecycler;
    private PackageTypeAdapter adapter;
    private BankCardPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private String[] periodTypes;
    /**
     * Fixed list of six ModelSimType entries built in initViews; its first entry (code 10) becomes
     * the selected type.
     */
    private List simTypeList;
    /**
     * Raw List of ModelPackageInfo taken from the offers response; refreshPackageList falls back
     * to its first entry.
     */
    private List packageInfoList;
    /**
     * Must be set before filterPackagesBySim runs, since its SIM code drives every switch there.
     */
    private ModelSimType selectedSimType;
    private TextIranSansMedium titleView;

    /**
     * Used both as the permission request code and as the request code of the contact picker
     * launched after the grant.
     */
    private final int contactPickRequestCode = 200;
    /**
     * The same list instance is handed to PackageTypeAdapter, so it is cleared and refilled in
     * place rather than reassigned, and notifyDataSetChanged then shows the new contents.
     */
    private List<ModelPackageDataList> filteredPackages = new ArrayList<>();
    private String destinationNumber;
    /**
     * Card payment unless initViews reads another type from the intent; goToPayment and
     * addCardFragments both branch on it.
     */
    private String operationType = AppUtils.typeCardKey;
    /**
     * Starts as an empty model, so the first refreshPackageList swaps in the first received
     * ModelPackageInfo when this one's data list is null or empty.
     */
    private ModelPackageInfo packageInfo = new ModelPackageInfo();

    // Lets the wallet charge callback reach the hosting activity
    static Activity getActivity(BuyInternetNextstepActivity buyActivity) {
        // Returns the field set in initViews, so it is null if called before that.
        return buyActivity.activity;
    }

    /**
     * In wallet mode it adds only the first eWallet card and stops; otherwise it adds one
     * BankCardPageFragment per non-wallet card. The "Init" flag is true only for the first list
     * entry, whether or not that entry is added: for a wallet card followed by two bank cards in
     * card mode, the wallet is skipped with Init true and both bank cards get Init false with
     * indexes 0 and 1.
     */
    private void addCardFragments() {

        boolean initialize = true;
        int i = 0; // Counter for non-eWallet cards
        for (UserBanksCard card : AppUtils.creditCardList) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", card);
            bundle.putBoolean("Init", initialize);


            if (operationType.equals(AppUtils.typeWalletKey)) {
                if (card.isEWallet()) {
                    WalletCardFragment fragment = new WalletCardFragment();
                    fragment.setArguments(bundle);
                    pagerAdapter.addCard(fragment);
                    break;
                }
            } else {

                if (!card.isEWallet()) {
                    // Receives the full list size, wallet cards included, and its position counted
                    // among non-wallet cards only.
                    BankCardPageFragment fragment = new BankCardPageFragment(AppUtils.creditCardList.size(), i++, this);
                    fragment.setArguments(bundle);
                    pagerAdapter.addCard(fragment);
                }

            }

            initialize = false;
        }
    }


    /**
     * Rebuilds filteredPackages from packageInfo's data list by matching each package type code
     * against the selected SIM code, per operator. A SIM code not listed for an operator keeps
     * every package, and an operator name that ends up matching none of the three branches leaves
     * the list empty.
     */
    private void filterPackagesBySim() {
        filteredPackages.clear();

        String operatorName = new OperatorNames().operatorNameOf(AppUtils.operatorName);
        // Tested in order: lowercase "mci", then "mtn" in any case, then lowercase "ra"; a name
        // already holding "MCI" or "RAY" is left unchanged and still matches the checks below.
        if (operatorName.contains("mci")) {
            operatorName = "MCI";
        } else if (operatorName.toLowerCase().contains("mtn")) {
            operatorName = "MTN";
        } else if (operatorName.contains("ra")) {
            operatorName = "RAY";
        }

        for (ModelPackageDataList packageData : packageInfo.getPackageDataList()) {
            if (operatorName.contains("MCI")) {
                // MCI: code 10 keeps types 0 and 2 and code 20 keeps 1 and 2, so type 2 packages
                // appear for both; the data and special codes fall to default and keep all.
                switch (selectedSimType.getSimCode()) {
                    case 10: // PermanentSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("2") || packageData.getPackageTypeCode().equalsIgnoreCase("0"))
                            filteredPackages.add(packageData);
                        break;
                    case 20: // CreditSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("2") || packageData.getPackageTypeCode().equalsIgnoreCase("1"))
                            filteredPackages.add(packageData);
                        break;
                    default:
                        filteredPackages.add(packageData);
                        break;
                }
            } else if (operatorName.contains("RAY")) {
                // Rightel: the three data SIM codes share one case and keep type 3 only; code 40
                // falls to default and keeps all.
                switch (selectedSimType.getSimCode()) {
                    case 10: // PermanentSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("1"))
                            filteredPackages.add(packageData);
                        break;
                    case 20: // CreditSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("2"))
                            filteredPackages.add(packageData);
                        break;
                    case 30: // DataSimCard
                    case 32: // PermanentDataSimCard
                    case 34: // CreditDataSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("3"))
                            filteredPackages.add(packageData);
                        break;
                    default:
                        filteredPackages.add(packageData);
                        break;
                }
            } else if (operatorName.contains("MTN")) {
                // MTN: code 30 keeps types 3, 4, 7 and 8, the union of what code 34 (3, 4) and
                // code 32 (7, 8) keep; code 40 keeps 5 and 6.
                switch (selectedSimType.getSimCode()) {
                    case 10: // PermanentSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("2"))
                            filteredPackages.add(packageData);
                        break;
                    case 20: // CreditSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("1"))
                            filteredPackages.add(packageData);
                        break;
                    case 30: // DataSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("3") || packageData.getPackageTypeCode().equalsIgnoreCase("4") || packageData.getPackageTypeCode().equalsIgnoreCase("7") || packageData.getPackageTypeCode().equalsIgnoreCase("8"))
                            filteredPackages.add(packageData);
                        break;
                    case 32: // PermanentDataSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("7") || packageData.getPackageTypeCode().equalsIgnoreCase("8"))
                            filteredPackages.add(packageData);
                        break;
                    case 34: // CreditDataSimCard
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("3") || packageData.getPackageTypeCode().equalsIgnoreCase("4"))
                            filteredPackages.add(packageData);
                        break;
                    case 40: // special
                        if (packageData.getPackageTypeCode().equalsIgnoreCase("5") || packageData.getPackageTypeCode().equalsIgnoreCase("6"))
                            filteredPackages.add(packageData);
                        break;
                    default:
                        filteredPackages.add(packageData);
                        break;
                }
            }
        }
    }

    private void setupViewPager() {
        // pagerAdapter must exist before addCardFragments adds to it; the 2 dp value uses the
        // activity field set in initViews.
        pagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, activity));

        addCardFragments();

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page p is stored as selectedIndex p + 1, and the next line reads creditCardList
                // entry p + 1, so page 0 reads list entry 1.
                storeCardPosition(position);

                AppUtils.userBankCard = AppUtils.creditCardList.get(AppUtils.selectedIndex);
                AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();
                pagerAdapter.selectCard(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        // Passed to setPageTransformer below, so it is applied to each page while the pager
        // scrolls.
        ScalePageListener scalePageListener = new ScalePageListener(viewPager, pagerAdapter);
        scalePageListener.setScaleEnabled(true);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, scalePageListener);
        // Keeps up to three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);
        // Opens on the stored card, page selectedIndex - 1.
        viewPager.setCurrentItem(getInitialPageIndex());
        viewPager.setClipToPadding(false);
        // With clipToPadding off, the 50 dp side padding leaves room where neighbouring cards show
        // beside the current one.
        viewPager.setPadding((int) DimensionUtils.dpToPx(50, activity), 0,
                (int) DimensionUtils.dpToPx(50, activity), 0);
        viewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));

        TabLayout tabLayout = findViewById(R.id.indicator_tab_layout);
        // The tab indicator follows the pager and refreshes when the adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);
        // Added after setCurrentItem, so the initial page jump does not reach onPageSelected; the
        // delayed task below does that work instead.
        viewPager.addOnPageChangeListener(onPageChangeListener);

        // Initialize the first card
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms later on the main thread, selecting the initial card and copying its
                // fields into AppUtils just as onPageSelected does.
                pagerAdapter.selectCard(getInitialPageIndex());

                AppUtils.userBankCard = AppUtils.creditCardList.get(AppUtils.selectedIndex);
                AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();
            }
        }, 100);
    }

    private int getInitialPageIndex() {
        // Inverse of storeCardPosition: selectedIndex 3 gives page 2.
        return AppUtils.selectedIndex - 1;
    }

    private void refreshPackageList(String[] periodTypesStr) {
        // Needs a non-empty packageInfoList when packageInfo has no data; onSuccess only calls
        // this after checking the list size. Once packageInfo holds data, later calls keep it and
        // only refilter.
        if (packageInfo == null
                || packageInfo.getPackageDataList() == null
                || packageInfo.getPackageDataList().size() == 0) {
            packageInfo = (ModelPackageInfo) packageInfoList.get(0);
        }

        filterPackagesBySim();
        adapter.notifyDataSetChanged();
    }

    private void requestPackageList(String destinationNumber, ModelSimType modelSimType, String serviceType) {
        // Each callback below moves to the UI thread and dismisses this progress dialog before
        // doing anything else.
        showProgressDialog();
        ServicesNew.getInstance().getInternetOffers(
                activity,
                destinationNumber,
                AppUtils.operatorName,
                modelSimType.getSimName() + "",
                new ServiceCallback() {

            @Override
            public void onTimeout() {
                // Dialogs are touched only on the UI thread, hence runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppUtils.dialogMessage = getResources().getString(R.string.service_server_time_out);
                        showMessageDialog("", AppUtils.dialogMessage,true);

                    }
                });
            }

            @Override
            public void onSuccess(Object[] params) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();


                        packageInfoList = new ArrayList<>();

                        Object[] packageList = params;
                        // The first element of params is taken as a raw List whose entries are
                        // later cast to ModelPackageInfo.
                        packageInfoList = (List) packageList[0];

                        // An empty offer list shows a message and returns without touching
                        // filteredPackages.
                        if (packageInfoList.size() == 0) {
                            AppUtils.dialogMessage = getString(R.string.emptyPackageList);
                            showMessageDialog("", AppUtils.dialogMessage,true);
                            return;
                        } else {
                            // One Persian period type name per ModelPackageInfo, in the same order
                            // as packageInfoList.
                            periodTypes = new String[packageInfoList.size()];
                            for (int index = 0; index < packageInfoList.size(); index++) {
                                periodTypes[index] = ((ModelPackageInfo) packageInfoList.get(index)).getPersianPackagePeriodType();
                            }

                            refreshPackageList(periodTypes);
                        }
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        AppUtils.dialogMessage = ServicesNew.getInstance().errorMessage;
                        showMessageDialog("", AppUtils.dialogMessage,true);
                        // The screen closes 2000 ms after the error message is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        }, 2000);
                    }
                });
            }
        });
    }

    /**
     * Compares the window's visible height between layout passes to judge keyboard visibility: a
     * drop of more than 150 px hides the operator images and shows their text labels, and a rise
     * of more than 150 px restores the images.
     */
    private void handleKeyboardLayout() {
        final View rootView = getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();
            // Holds the visible frame height from the previous layout pass; 0 means no pass has
            // been recorded yet, so the first pass only records.
            private int keyBoardHeight = 0;

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(r);
                // The current visible frame height, not a difference.
                final int heightDifference = r.height();
                if (keyBoardHeight != 0) {
                    // Example: previous height 1800 and current 1000 gives 1800 > 1150, so the
                    // keyboard counts as shown; changes of 150 px or less leave the views as they
                    // are.
                    if (keyBoardHeight > heightDifference + 150) {
                        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setVisibility(View.VISIBLE);
                    } else if (keyBoardHeight + 150 < heightDifference) {
                        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setVisibility(View.GONE);
                    }
                }
                // Recorded on every pass, so each comparison is against the immediately previous
                // layout.
                keyBoardHeight = heightDifference;
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Reads the intent, sets screen state, colors the pickers for the operator, builds the SIM
     * type list and starts the first offer request, then binds the package list.
     */
    private void initViews() {
        activity = BuyInternetNextstepActivity.this;
        // getExtras must not be null here; a missing DestinationNumber extra gives an empty
        // string.
        destinationNumber = getIntent().getExtras().getString("DestinationNumber", "");
        // goToPayment reads the number back from traceNumber rather than from the field.
        AppUtils.traceNumber = destinationNumber;
        AppUtils.originScreen = "BuyInternet";
        // This shared currentOperation is read again by WalletChargeCallback through BaseActivity.
        currentOperation = "BuyInternet";
        setScreenName("BuyInternet");

        String operatorName = new OperatorNames().operatorNameOf(AppUtils.operatorName);

        findViewById(R.id.image_back).setOnClickListener(this);

        titleView = findViewById(R.id.buy_internet_tv_title);
        {
            // Only the wallet key changes the title; a null extra falls back to card mode, and any
            // other non-null value is kept as is, which goToPayment treats as non-card.
            if (getIntent().getStringExtra(AppUtils.typeKey) != null) {
                operationType = getIntent().getStringExtra(AppUtils.typeKey);
                if (operationType != null) {
                    if (operationType.equals(AppUtils.typeWalletKey)) {
                        titleView.setText(R.string.str_buy_internet_by_wallet);
                    }
                } else {
                    operationType = AppUtils.typeCardKey;
                }
            } else {
                operationType = AppUtils.typeCardKey;
            }
        }

        // Same operator tests as filterPackagesBySim, except that uppercase "MCI" and "RAY" are
        // matched directly here.
        if (operatorName.contains("mci") || operatorName.contains("MCI")) {
            findViewById(R.id.byInternetSecondStep_ll_periodPicker).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));
            findViewById(R.id.byInternetSecondStep_ll_simCardPicker).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));
        } else if (operatorName.toLowerCase().contains("mtn")) {
            findViewById(R.id.byInternetSecondStep_ll_periodPicker).setBackgroundColor(getResources().getColor(R.color.new_irancell));
            findViewById(R.id.byInternetSecondStep_ll_simCardPicker).setBackgroundColor(getResources().getColor(R.color.new_irancell));
        } else if (operatorName.contains("ra") || operatorName.contains("RAY")) {
            findViewById(R.id.byInternetSecondStep_ll_periodPicker).setBackgroundColor(getResources().getColor(R.color.new_rightel));
            findViewById(R.id.byInternetSecondStep_ll_simCardPicker).setBackgroundColor(getResources().getColor(R.color.new_rightel));
        }

        // The list and the first request are made only while the list is empty, so this block runs
        // once per instance.
        if (simTypeList == null || simTypeList.size() == 0) {
            simTypeList = new ArrayList();
            simTypeList.add(new ModelSimType(10, getString(R.string.permanentSimCard), "PermanentSimCard"));
            simTypeList.add(new ModelSimType(20, getString(R.string.creditSimCard), "CreditSimCard"));
            simTypeList.add(new ModelSimType(30, getString(R.string.dataSimCard), "DataSimCard"));
            simTypeList.add(new ModelSimType(32, getString(R.string.permanentDataSimCard), "PermanentDataSimCard"));
            simTypeList.add(new ModelSimType(34, getString(R.string.creditDataSimCard), "CreditDataSimCard"));
            simTypeList.add(new ModelSimType(40, getString(R.string.special), "Special"));
            // The filter and the first request both start with the code 10 entry.
            selectedSimType = (ModelSimType) simTypeList.get(0);
            if (packageInfoList == null || packageInfoList.size() == 0) {
                // AppUtils.receiptNumber is passed as the serviceType argument.
                requestPackageList(destinationNumber, (ModelSimType) simTypeList.get(0), AppUtils.receiptNumber);
            }
        }

        String permanentSimCard = getString(R.string.permanentSimCard);
        String creditSimCard = getString(R.string.creditSimCard);
        String dataSimCard = getString(R.string.dataSimCard);
        String permanentDataSimCard = getString(R.string.permanentDataSimCard);
        String creditDataSimCard = getString(R.string.creditDataSimCard);
        String special = getString(R.string.special);


        packageTypeRecycler = (RecyclerView) findViewById(R.id.byInternetSecondStep_rv_packageTypeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        packageTypeRecycler.setLayoutManager(layoutManager);

        setupPackageAdapter();
    }

    /**
     * Card mode opens PaymentInfoActivity with the package and destination; any other type shows a
     * progress dialog and buys from the wallet, with WalletChargeCallback handling the reply.
     */
    private void goToPayment(ModelPackageDataList packageData, int position) {


        if (operationType.equals(AppUtils.typeCardKey)) {
            Intent intent = new Intent(this, PaymentInfoActivity.class);
            // The key of the position extra comes from a string resource rather than a literal.
            intent.putExtra(activity.getResources().getString(R.string.selectedPackageDataList), position);
            intent.putExtra("currentOperation", "BuyInternet");
            intent.putExtra("packageDataList", packageData);
            intent.putExtra("DestinationNumber", AppUtils.traceNumber);
            intent.putExtra("OperatorName", AppUtils.operatorName);
            intent.putExtra("showSecondPassMessage", true);
            startActivity(intent);
        } else {
            showProgressDialog();
            Service.getInstance().walletInternet(
                    this,
                    packageData.getPackageCode(),
                    packageData.getPackageCost(),
                    AppUtils.traceNumber,
                    new OperatorNames().operatorNameOf(AppUtils.operatorName),
                    new WalletChargeCallback(this));
        }
    }

    /**
     * Stores the 0-based page as a 1-based index: page 2 becomes 3.
     */
    private void storeCardPosition(int i) {
        AppUtils.selectedIndex = i + 1;
    }

    @Override
    public void onCardSelected(BankCardPageFragment fragment, UserBanksCard card) {
        // Moves the pager one card forward; ViewPager clamps this at the last page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment fragment, UserBanksCard card) {
        // Moves the pager one card back; ViewPager clamps this at page 0.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Override
    public void onClick(View view) {
        // Besides preventDoubleClick, the back button has its own 1000 ms guard on mLastClickTime
        // below.
        preventDoubleClick();

        AppUtils.hideKeyboard(activity);

        if (view.getId() == R.id.image_back) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            activity.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is logged and swallowed, leaving the screen partly set up.
        try {
            setContentView(R.layout.buy_internet_second_step);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));

            initViews();

            // Looked up after initViews and before setupViewPager, which needs both this view and
            // the activity field.
            viewPager = findViewById(R.id.viewPager);
            setupViewPager();

            handleKeyboardLayout();
        } catch (Exception exp) {
            LogUtil.logException(exp);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission for code 200 is granted, the contact picker opens with the same
        // code; a denial does nothing.
        if (requestCode == contactPickRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        contactPickRequestCode);
            }
        }
    }

    @Override
    protected void onResume() {
        // Re-applies the stored card on every resume; the catch covers a null pager or adapter
        // when onCreate stopped early.
        try {
            viewPager.setCurrentItem(getInitialPageIndex());
            pagerAdapter.selectCard(getInitialPageIndex());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Binds the shared filteredPackages list to a new adapter and sends each tapped package and
     * its position to goToPayment.
     */
    public void setupPackageAdapter() {
        BuyInternetNextstepActivity thisActivity = this;
        adapter = new PackageTypeAdapter(thisActivity, filteredPackages);
        packageTypeRecycler.setAdapter(adapter);

        adapter.setListener((packageData, position) -> goToPayment(packageData, position));
    }
}
