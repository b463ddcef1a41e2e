/*
 * Runs the second step of buying an internet package: the user picks a SIM card type on one wheel,
 * the server returns the package periods for the destination number, a second wheel lists those
 * periods, and a list shows the chosen period's packages that fit the chosen SIM type and
 * operator. initViews builds the SIM list and sends the first request. The response feeds
 * setupPeriodPicker, which sets selectedPeriod and calls filterPackages to refill
 * filteredPackages, the list the adapter is bound to. A card ViewPager copies the selected bank
 * card's fields into AppState on each page change.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.aigestudio.wheelpicker.WheelPicker;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.CardPageTransformer;
import ir.drasaza.hamrahcard.adapter.CardPagerAdapter;
import ir.drasaza.hamrahcard.adapter.PackageListAdapter;
import ir.drasaza.hamrahcard.api.ApiService;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.fragment.CardFragment;
import ir.drasaza.hamrahcard.fragment.DialogManager;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.model.PackageData;
import ir.drasaza.hamrahcard.model.PeriodOption;
import ir.drasaza.hamrahcard.model.SimCardType;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.DisplayUtils;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.util.OperatorResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuyInternetNextstep extends BaseActivity {
    private List<SimCardType> simCardTypes;
    private SimCardType selectedSimCard;
    private List<PeriodOption> periodOptions;
    /**
     * Read from the launching intent in initViews and reused for every package request, including
     * those made when the SIM wheel changes.
     */
    private String destinationNumber;
    private RecyclerView packageTypeList;
    private PackageListAdapter packageAdapter;
    private String[] periodNames;
    private Activity activity;
    private ViewPager viewPager;
    private CardPagerAdapter cardPagerAdapter;
    /**
     * Serves as the permission request code and also as the request code for the contact picker
     * started once the permission is granted.
     */
    private final int PERMISSION_REQUEST_CODE = 200;
    DialogManager messageDialog = DialogManager.newInstance();
    /**
     * Bound to the adapter in setupPackageAdapter and never replaced afterwards. filterPackages
     * clears and refills this same instance, so the adapter only needs refresh() to show the new
     * contents.
     */
    private List<PackageData> filteredPackages = new ArrayList<>();
    /**
     * Starts as an empty PeriodOption and is replaced with the first period of each successful
     * response.
     */
    private PeriodOption selectedPeriod = new PeriodOption();

    /**
     * Shows progress, then asks ApiService for the packages of the given number, passing
     * AppState.operatorCode and the SIM type's request key. Every callback moves its work onto the
     * UI thread before it touches dialogs, pickers or fields, and each one hides the progress
     * first.
     */
    private void requestPackages(String destinationMobileNumber, SimCardType simCardType, final String serviceType) {

        showProgress();
        // The SIM type's request key is turned into a String by concatenating it with "".
        ApiService.getInstance().getInternetPackages(activity, destinationMobileNumber, AppState.operatorCode, "" + simCardType.getRequestKey(), new ServiceCallback() {
            @Override
            public void onSuccess(Object[] data) {
                activity.runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void run() {

                        hideProgress();
                        periodOptions = new ArrayList<>();
                        // The first element of the result is cast, unchecked, to the period list
                        // and replaces any earlier response.
                        periodOptions = (List<PeriodOption>) data[0];
                        // An empty response only shows a message and leaves the period wheel and
                        // the package list as they were.
                        if (periodOptions.size() == 0) {
                            AppState.dialogMessage = getString(R.string.emptyPackageList);
                            messageDialog.show(getSupportFragmentManager(), "");

                        } else {
                            // The titles are built in the same order as periodOptions, so wheel
                            // position i maps straight to periodOptions.get(i).
                            periodNames = new String[periodOptions.size()];
                            for (int i = 0; i < periodOptions.size(); i++) {
                                periodNames[i] = periodOptions.get(i).getTitle();
                            }
                            setupPeriodPicker(periodNames);
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideProgress();
                        // As in the other branches, the shared AppState.dialogMessage is set
                        // before the dialog is shown.
                        AppState.dialogMessage = getResources().getString(R.string.service_server_time_out);
                        messageDialog.show(getSupportFragmentManager(), "");
                    }
                });

            }

            @Override
            public void onFailure() {


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.dialogMessage = ApiService.getInstance().responseMessage;
                        messageDialog.show(getSupportFragmentManager(), "");

                        // Two seconds after a failure the screen closes itself, which gives the
                        // user time to read the server's message first.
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
     * Loads the period titles into the wheel and wires its selection to refilter the packages. It
     * then selects the first period straight away, so the list is filled without waiting for user
     * input.
     */
    private void setupPeriodPicker(String[] periodNames) {
        WheelPicker periodPicker = (WheelPicker) findViewById(R.id.byInternetSecondStep_periodPicker);

        // This placeholder is used only when no titles are given.
        String[] emptyData = {" ", "", ""};
        if (periodNames.length == 0) {
            List<String> data = Arrays.asList(emptyData);
            periodPicker.setData(data);
        } else {
            List<String> data = Arrays.asList(periodNames);
            periodPicker.setData(data);
        }

        periodPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The wheel position is used directly as an index into periodOptions, which holds
                // because the wheel data come from periodNames in the same order.
                selectedPeriod = periodOptions.get(position);
                filterPackages();
                packageAdapter.refresh();
            }
        });
        // Each response starts from its own first period.
        selectedPeriod = periodOptions.get(0);
        // The filter must run before refresh so the adapter redraws the refilled list and not the
        // old one.
        filterPackages();
        packageAdapter.refresh();

    }

    private void initViews() {

        activity = this;

        // The number defaults to an empty string when the extra is absent, and it is mirrored into
        // AppState for other screens.
        destinationNumber = getIntent().getExtras().getString("DestinationNumber", "");
        AppState.destinationNumber = destinationNumber;
        AppState.currentPage = "BuyInternet";
        screenName = "BuyInternet";
        trackScreen(screenName);

        OperatorResolver operatorResolver = new OperatorResolver();
        String operatorName = operatorResolver.getOperatorName(AppState.operatorCode);

        findViewById(R.id.image_back).setOnClickListener(this);
        // Picks the wheel background and text colors from the operator name, using the case checks
        // as they stand. The branches are tested in order, so a name that matches an earlier test
        // never reaches the "ra" test. A name that matches none keeps the layout's default colors.
        if (operatorName.contains("mci") || operatorName.contains("MCI")) {
            findViewById(R.id.byInternetSecondStep_ll_periodPicker).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));
            findViewById(R.id.byInternetSecondStep_ll_simCardPicker).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));
            ((WheelPicker) findViewById(R.id.byInternetSecondStep_simCardPicker)).setItemTextColor(getResources().getColor(R.color.mdtp_white));
            ((WheelPicker) findViewById(R.id.byInternetSecondStep_periodPicker)).setItemTextColor(getResources().getColor(R.color.mdtp_white));
        } else if (operatorName.toLowerCase().contains("mtn")) {
            findViewById(R.id.byInternetSecondStep_ll_periodPicker).setBackgroundColor(getResources().getColor(R.color.new_irancell));
            findViewById(R.id.byInternetSecondStep_ll_simCardPicker).setBackgroundColor(getResources().getColor(R.color.new_irancell));
            ((WheelPicker) findViewById(R.id.byInternetSecondStep_simCardPicker)).setItemTextColor(getResources().getColor(R.color.new_main_menu_title));
            ((WheelPicker) findViewById(R.id.byInternetSecondStep_periodPicker)).setItemTextColor(getResources().getColor(R.color.new_main_menu_title));
        } else if (operatorName.contains("ra") || operatorName.contains("RAY")) {
            findViewById(R.id.byInternetSecondStep_ll_periodPicker).setBackgroundColor(getResources().getColor(R.color.new_rightel));
            findViewById(R.id.byInternetSecondStep_ll_simCardPicker).setBackgroundColor(getResources().getColor(R.color.new_rightel));
            ((WheelPicker) findViewById(R.id.byInternetSecondStep_simCardPicker)).setItemTextColor(getResources().getColor(R.color.mdtp_white));
            ((WheelPicker) findViewById(R.id.byInternetSecondStep_periodPicker)).setItemTextColor(getResources().getColor(R.color.mdtp_white));
        }
        // The SIM list is built only while it is empty, so the first package request is sent only
        // then. The codes 10, 20, 30, 32, 34 and 40 are the values filterPackages switches on.
        if (simCardTypes == null || simCardTypes.size() == 0) {
            simCardTypes = new ArrayList<>();
            simCardTypes.add(new SimCardType(10, getString(R.string.permanentSimCard), "PermanentSimCard"));
            simCardTypes.add(new SimCardType(20, getString(R.string.creditSimCard), "CreditSimCard"));
            simCardTypes.add(new SimCardType(30, getString(R.string.dataSimCard), "DataSimCard"));
            simCardTypes.add(new SimCardType(32, getString(R.string.permanentDataSimCard), "PermanentDataSimCard"));
            simCardTypes.add(new SimCardType(34, getString(R.string.creditDataSimCard), "CreditDataSimCard"));
            simCardTypes.add(new SimCardType(40, getString(R.string.special), "Special"));
            // The first entry is preselected, matching position 0 of the SIM wheel.
            selectedSimCard = simCardTypes.get(0);
            if (periodOptions == null || periodOptions.size() == 0) {
                requestPackages(destinationNumber, simCardTypes.get(0), AppState.serviceType);
            }
        }


        WheelPicker simCardPicker = (WheelPicker) findViewById(R.id.byInternetSecondStep_simCardPicker);
        // The labels are listed in the same order as simCardTypes, because the listener uses the
        // wheel position as an index into that list.
        List<String> data = Arrays.asList(getString(R.string.permanentSimCard), getString(R.string.creditSimCard), getString(R.string.dataSimCard), getString(R.string.permanentDataSimCard), getString(R.string.creditDataSimCard), getString(R.string.special));
        simCardPicker.setData(data);
        simCardPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedSimCard = simCardTypes.get(position);
                // Each SIM change sends a new request. The filtering below still runs at once
                // against the period kept from the previous response, now with the new SIM type.
                // When the new response arrives, setupPeriodPicker resets the period and filters
                // again.
                requestPackages(destinationNumber, selectedSimCard, AppState.serviceType);
                if ((periodOptions != null && periodOptions.size() > 0) && periodNames != null && periodNames.length > 0) {
                    filterPackages();
                    packageAdapter.refresh();
                }


            }
        });


        // RecyclerView Part
        packageTypeList = (RecyclerView) findViewById(R.id.byInternetSecondStep_rv_packageTypeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        packageTypeList.setLayoutManager(layoutManager);
        // The layout manager is set before the adapter, which binds the shared filteredPackages
        // list.
        setupPackageAdapter();

    }

    /**
     * Builds one card fragment per saved card, shows the neighbouring cards at the edges, opens on
     * AppState.selectedCardIndex, and links the tab indicator. viewPager must already be assigned
     * when this runs.
     */
    private void setupViewPager() {

        cardPagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), DisplayUtils.dpToPx(2, activity));
        // The fragments are added before setAdapter, so the pager sees the full card list from the
        // start.
        addCardFragments();
        CardPageTransformer cardPageTransformer = new CardPageTransformer(viewPager, cardPagerAdapter);
        cardPageTransformer.setEnabled(true);
        viewPager.setAdapter(cardPagerAdapter);
        viewPager.setPageTransformer(false, cardPageTransformer);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(AppState.selectedCardIndex);
        viewPager.setClipToPadding(false);
        // 50 dp of padding on each side, together with clipToPadding(false), lets the previous and
        // next cards show beside the current one. Pages are spaced 12 dp apart.
        viewPager.setPadding((int) DisplayUtils.dpToPx(50, activity), 0, (int) DisplayUtils.dpToPx(50, activity), 0);
        viewPager.setPageMargin((int) DisplayUtils.dpToPx(12, this));

        TabLayout indicator = (TabLayout) findViewById(R.id.indicator_tab_layout);
        // Passing true makes the indicator tabs rebuild whenever the adapter's data change.
        indicator.setupWithViewPager(viewPager, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change copies the selected card's number, expiry date, bank, owner
                // and id into AppState, so the other screens read the card the user is viewing.
                AppState.selectedCardIndex = position;
                AppState.selectedCard = AppState.cards.get(AppState.selectedCardIndex);
                AppState.selectedCardNumber = AppState.selectedCard.getCardNumber();
                AppState.selectedCardExpireDate = AppState.selectedCard.getExpireDate();
                AppState.selectedCardBankName = AppState.selectedCard.getBankName();
                AppState.selectedCardOwnerName = AppState.selectedCard.getOwnerName();
                AppState.selectedCardId = AppState.selectedCard.getCardId();
                cardPagerAdapter.updateCard(position);
            }
        });

        // setCurrentItem ran before the listener was added, so no page-change callback has covered
        // the first card shown. This delayed task, run 100 ms later, performs the same AppState
        // copy and card update for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                cardPagerAdapter.updateCard(AppState.selectedCardIndex);
                AppState.selectedCard = AppState.cards.get(AppState.selectedCardIndex);
                AppState.selectedCardNumber = AppState.selectedCard.getCardNumber();
                AppState.selectedCardExpireDate = AppState.selectedCard.getExpireDate();
                AppState.selectedCardBankName = AppState.selectedCard.getBankName();
                AppState.selectedCardOwnerName = AppState.selectedCard.getOwnerName();
                AppState.selectedCardId = AppState.selectedCard.getCardId();
            }
        }, 100);
    }

    private void addCardFragments() {
        // Only the first card's fragment is given Init = true, and every later card gets false.
        boolean init = true;
        for (CardModel card : AppState.cards) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", card);
            bundle.putBoolean("Init", init);
            init = false;
            CardFragment fragment = new CardFragment();
            fragment.setArguments(bundle);
            cardPagerAdapter.addFragment(fragment);
        }
    }

    /**
     * Rebuilds filteredPackages from the selected period's packages, keeping those whose category
     * suits the operator and the selected SIM code. If the operator name matches none of the three
     * branches, the list stays empty.
     */
    private void filterPackages() {
        filteredPackages.clear();
        OperatorResolver operatorResolver = new OperatorResolver();
        String operatorName = operatorResolver.getOperatorName(AppState.operatorCode);
        // This reduces the operator name to one of three tags. The first test here checks
        // lowercase "mci" only.
        if (operatorName.contains("mci")) {
            operatorName = "MCI";
        } else if (operatorName.toLowerCase().contains("mtn")) {
            operatorName = "MTN";
        } else if (operatorName.contains("ra")) {
            operatorName = "RAY";
        }
        for (PackageData packageData : selectedPeriod.getPackages()) {

            // MCI: code 10 keeps categories 2 and 0, code 20 keeps 2 and 1, and every other code
            // keeps all packages.
            if (operatorName.contains("MCI")) {
                switch (selectedSimCard.getCode()) {
                    case 10:
                        if (packageData.getCategory().equalsIgnoreCase("2") || packageData.getCategory().equalsIgnoreCase("0")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 20:
                        if (packageData.getCategory().equalsIgnoreCase("2") || packageData.getCategory().equalsIgnoreCase("1")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    default:
                        filteredPackages.add(packageData);
                        break;
                }
            } else if (operatorName.contains("RAY")) {
                // RAY: code 10 keeps category 1 and code 20 keeps 2. Codes 30, 32 and 34 all keep
                // category 3, and code 40 falls to the default, which keeps everything.
                switch (selectedSimCard.getCode()) {
                    case 10:
                        if (packageData.getCategory().equalsIgnoreCase("1")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 20:
                        if (packageData.getCategory().equalsIgnoreCase("2")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 30:
                        if (packageData.getCategory().equalsIgnoreCase("3")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 32:
                        if (packageData.getCategory().equalsIgnoreCase("3")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 34:
                        if (packageData.getCategory().equalsIgnoreCase("3")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    default:
                        filteredPackages.add(packageData);
                        break;
                }
            } else if (operatorName.contains("MTN")) {
                // MTN: each code has its own categories. For example, code 30 keeps 3, 4, 7 and 8,
                // code 32 keeps only 7 and 8, code 34 keeps 3 and 4, and code 40 keeps 5 and 6.
                switch (selectedSimCard.getCode()) {
                    case 10:
                        if (packageData.getCategory().equalsIgnoreCase("2")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 20:
                        if (packageData.getCategory().equalsIgnoreCase("1")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 30:
                        if (packageData.getCategory().equalsIgnoreCase("3") || packageData.getCategory().equalsIgnoreCase("4")|| packageData.getCategory().equalsIgnoreCase("7")|| packageData.getCategory().equalsIgnoreCase("8")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 32:
                        if (packageData.getCategory().equalsIgnoreCase("7") || packageData.getCategory().equalsIgnoreCase("8")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 34:
                        if (packageData.getCategory().equalsIgnoreCase("3") || packageData.getCategory().equalsIgnoreCase("4")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    case 40:
                        if (packageData.getCategory().equalsIgnoreCase("5") || packageData.getCategory().equalsIgnoreCase("6")) {
                            filteredPackages.add(packageData);
                        }
                        break;
                    default:
                        filteredPackages.add(packageData);
                        break;
                }
            }


        }
    }

    /**
     * Treats a change of more than 150 px in the window's visible height as the soft keyboard
     * opening or closing, and swaps the operator images for their text labels, or back, to match.
     */
    private void installKeyboardListener() {
        final View activityRootView = getWindow().getDecorView();

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {

                // Retrieve visible rectangle inside window.
                activityRootView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                // The first layout only records the height, because with nothing stored there is
                // nothing to compare against. For example, going from 1800 to 1000 counts as SHOW,
                // since 1800 > 1150. Going back from 1000 to 1800 counts as HIDE, since 1150 <
                // 1800. A change of 100 px does nothing.
                if (lastVisibleDecorViewHeight != 0) {
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        Log.e("keyboard", "SHOW");
                        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setVisibility(View.VISIBLE);

                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        Log.e("keyboard", "HIDE");
                        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setVisibility(View.GONE);

                    }
                }
                // The height is saved after every layout, so each comparison is against the one
                // just before it.
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        });
    }


    public void setupPackageAdapter() {
        packageAdapter = new PackageListAdapter(BuyInternetNextstep.this, filteredPackages);
        packageTypeList.setAdapter(packageAdapter);
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the id is checked.
        AppState.hideKeyboard(activity);

        switch (v.getId()) {

            case R.id.image_back:
                activity.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is logged, and the steps after it are skipped.
        try {
            setContentView(R.layout.buy_internet_second_step);
            Drawable background = getResources().getDrawable(R.drawable.bg_inside);
            getWindow().setBackgroundDrawable(background);

            initViews();

            // The pager has to be found before setupViewPager runs, because that method uses it
            // right away.
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            setupViewPager();

            installKeyboardListener();

        } catch (final Exception ex) {
            ErrorLogger.logException(ex);
        }

    }

    /**
     * Only a result for request code 200 is handled. Only the first grant result is checked, and
     * if it is granted the contact picker is opened with the same code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                startActivityForResult(contactPickerIntent, PERMISSION_REQUEST_CODE);
            }


        }
    }

    @Override
    protected void onResume() {
        // The try block absorbs failures, for example when onCreate stopped before viewPager or
        // cardPagerAdapter were set. super.onResume() runs after this block either way.
        try {
            viewPager.setCurrentItem(AppState.selectedCardIndex);
            cardPagerAdapter.updateCard(AppState.selectedCardIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
