/*
 * Runs the main screen of a card-payment app. One activity hosts expandable panels for balance,
 * statement, bill payment, money transfer, charge and internet packages, charity and favorites,
 * and sends every click registered with it through one onClick switch. Opening a panel first calls
 * resetLayout on the panel that was open. It then inflates a fresh content view into a container
 * and records that container in currentLayout, its expandable parent in previousLayout and its
 * arrow view id in feleshButtonId; resetLayout, hideLayout and onBackPressed all read these three
 * fields. Server calls go through the ApiManager singleton with a ServiceCallback, and each result
 * is handed back with runOnUiThread before any view is touched. Data shared between screens lives
 * in static AppState fields, and pickers started with startActivityForResult report back to
 * onActivityResult under fixed request codes.
 */
package ir.drasaza.hamrahcard.general;
import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapter.FavoriteAdapter;
import ir.drasaza.hamrahcard.adapter2.ChargeAmountProvider;
import ir.drasaza.hamrahcard.api.ApiManager;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.core.Utils;
import ir.drasaza.hamrahcard.customComponents.ConfirmDialog;
import ir.drasaza.hamrahcard.model.BankCard;
import ir.drasaza.hamrahcard.model.CharityItem;
import ir.drasaza.hamrahcard.model.DataPackage;
import ir.drasaza.hamrahcard.model.PeriodPackage;
import ir.drasaza.hamrahcard.model.ProfileInfo;
import ir.drasaza.hamrahcard.model.SimTypePackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import java.text.DecimalFormat;
import android.net.Uri;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.core.DataStore;
import ir.drasaza.hamrahcard.model.AccountInfo;
import ir.drasaza.hamrahcard.model.CardDetails;
import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import ir.drasaza.hamrahcard.carossel.CarouselAdapter;
import model.FavoriteItem;
import android.os.Bundle;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import data.NotificationItem;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

/**
 * The activity is itself the click, radio-group and date-set listener, so every
 * setOnClickListener(this), setOnCheckedChangeListener(this) and
 * DatePickerDialog.newInstance(this, ...) lands in onClick, onCheckedChanged or onDateSet. It also
 * overrides afterTextChanged, beforeTextChanged and onTextChanged, and the four card-number fields
 * register the activity as their watcher.
 */
public class MainActivity extends BaseActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {
    /**
     * Static handle to the activity, assigned in onCreate, so it refers to the most recently
     * created instance.
     */
    public static MainActivity instance;
    public static String extraData = "";
    /**
     * Concatenation of the four card-number fields, rebuilt in afterTextChanged on every edit. The
     * inquiry button in onClick accepts it only at exactly 16 characters, for example four fields
     * of four digits each.
     */
    public String cardNumber;
    /**
     * Preset target used when mode is 1. bindChargeViews treats it as a phone number and rewrites
     * +98 to 0. initMoneyTransfer passes it to setDestination after a delay.
     */
    public String destinationNumber;
    List<BankCard> cardQueue;
    EditText amountInput;
    private EditText mobileInput;
    private EditText cardInput;
    private EditText descriptionInput;
    private EditText searchInput;
    /**
     * A single ChargeAmountProvider created in onCreate and reused for several lookups: the
     * favorites count, the notification count, the charge-amount count checked by showBuyCharge,
     * the BIN lookup written into log events and filterAmounts for the large charge buttons.
     */
    private ChargeAmountProvider notificationStore;
    private View chargeView;
    private View statementView;
    private View balanceView;
    private View billView;
    private View transferView;
    private View packageView;
    private View favoriteView;
    private View settingsView;
    public String titleText;
    public String descriptionText;
    public ScrollView scrollView;
    LinearLayout bottomLayout;
    ImageView menuImage;
    TextView accountNameText;
    Animation animation;
    List<SimTypePackage> cardList;
    SimTypePackage selectedCard;
    List<PeriodPackage> accountList;
    LinearLayout charityOrganLayout;
    TextView charityRialText;
    TextView charityNameLabel;
    EditText charityAmountInput;
    Button charitySendButton;
    List<CharityItem> charityList;
    private LinearLayout destinationCardList;
    private EditText amountField;
    private TextView rialLabel;
    private TextView amountTitle;
    private ImageView personIcon;
    private ImageView cardLogoImage;
    private ImageView bankLogoImage;
    private Button inquiryButton;
    private Button continueButton;
    private Button billReportButton;
    private LinearLayout toDateEditLayout;
    private LinearLayout fromDateEditLayout;
    private Button fromDateButton;
    private Button toDateButton;
    private RadioGroup reportRadioGroup;
    /**
     * Row limit for statement reports. The count radio buttons set it to 10, 20, 50 or 100 and the
     * date option sets it to 0. Both the date path in onDateSet and the report button turn a 0
     * into 100 before the request is built.
     */
    private int maxRows;
    private LinearLayout paymentButtonsLayout;
    private Button servicePaymentButton;
    private Button companyPaymentButton;
    private Button continueButton2;
    private Button myNumberButton;
    private Button contactsButton;
    private Button amountButton1;
    private View charityView;
    /**
     * Id of the arrow view belonging to the open panel. resetLayout and hideLayout swap its
     * background back to the closed icon, so every panel-opening path must set it together with
     * currentLayout and previousLayout.
     */
    private int feleshButtonId;
    private RecyclerView favoriteList;
    private FavoriteAdapter favoriteAdapter;
    private LinearLayout optionLayout1;
    LinearLayout bottomMenuLayout;
    private LinearLayout eshterakLayout;
    private LinearLayout balanceExpandableLayout;
    private LinearLayout balancePaymentLayout;
    private LinearLayout statementInitLayout;
    private LinearLayout contentContainer;
    private LinearLayout statementButtonsLayout;
    private LinearLayout profileLayout;
    private LinearLayout trakoneshLayout;
    private LinearLayout charityExpandableLayout;
    private LinearLayout charityPaymentLayout;
    private LinearLayout messageLayout;
    private LinearLayout buyChargeLayout;
    private LinearLayout favoriteExpandableLayout;
    /**
     * Container that holds the inflated content of the open panel. resetLayout empties it, and
     * onBackPressed reads null here as "no panel open", so the next back press moves the task to
     * the background.
     */
    private LinearLayout currentLayout;
    /**
     * Expandable parent of the open panel. resetLayout and hideLayout set it to GONE.
     * showFavorites stores the same layout here and in currentLayout.
     */
    private LinearLayout previousLayout;
    TextView statementText;
    TextView balanceText;
    private LinearLayout cardOwnerLayout;
    private TextView cardOwnerName;
    private TextView cardNumberText;
    private Button confirmButton;
    private Button cancelButton;
    private Button payButton;
    private Button shareButton;
    private Button saveButton;
    private Button backButton;
    private RadioGroup operatorRadioGroup;
    private EditText chargeAmountInput;
    private Activity activity;
    private ConfirmDialog confirmDialog;
    private LinearLayout eshterakLayout2;
    private LinearLayout messageLayout2;
    private LinearLayout trakoneshLayout2;
    private LinearLayout amniatLayout;
    private LinearLayout aboutUsLayout;
    private LinearLayout dialogLayout;
    private LinearLayout simTypeLayout;
    ImageView exitImage;
    private LinearLayout cardSelectionContent;
    private View disabledView;
    private Button continueButton3;
    private Button packageButton;
    private Button chargeButton;
    private Button billButton;
    private Button transferButton;
    private Button balanceButton;
    private Button statementButton;
    private Button charityButton;
    private Button favoriteButton;
    private Button aboutButton;
    private Button exitButton;
    private Button settingsButton;
    private TextView operatorTitle;
    private TextView simTypeText;
    private EditText phoneInput;
    private LinearLayout typeLayout;
    private LinearLayout periodLayout;
    private LinearLayout exitLayout;
    private LinearLayout packageListLayout;
    private LinearLayout operatorLayout;
    private LinearLayout amountLayout;
    private TextView periodText;
    private TextView amountLabel2;
    private TextView infoLabel4;
    private TextView infoLabel3;
    private TextView packageTitleText;
    private final int ownerRequestCode;
    private final int maxCardCount;
    /**
     * SIM_REQUEST_CODE and ITEM_REQUEST_CODE hold 220 and 300. These are the same numbers that
     * onClick starts the bill-mobile contact picker and the barcode scanner with, written as
     * literals, and that onActivityResult compares against.
     */
    private final int SIM_REQUEST_CODE;
    private final int ITEM_REQUEST_CODE;
    /**
     * Prefill switch for panels. showFavorites sets it to 1. The money-transfer and charge buttons
     * reset it to 0, and closing the favorites panel does the same. bindChargeViews and
     * initMoneyTransfer fill their fields from destinationNumber and amount only when it is 1.
     */
    public int mode;
    public String code;
    /**
     * Written only by the loadEligibleCards callbacks: true once the eligible-card list has
     * arrived, false after an error or a timeout. loadEligibleCards returns it as it stands when
     * the call is made.
     */
    boolean busyFlag;
    /**
     * Number of favorites added by the latest loadFavorites run. showFavorites multiplies it by
     * the item height to size the favorites panel.
     */
    int count;
    String selectedTitle;
    PeriodPackage accountPeriod;
    DataPackage accountDetails;
    /**
     * Parallel lists filled by loadFavorites, one entry per favorite at the same index, and passed
     * together to FavoriteAdapter. Every list must receive exactly one value per item, or indexes
     * stop lining up.
     */
    private ArrayList<Integer> indexList;
    private ArrayList<Integer> idList;
    private ArrayList<String> titleList;
    private ArrayList<String> contactNameList, phoneList;
    private ArrayList<String> dateList;
    private ArrayList<String> amountList;
    private ArrayList<String> typeList;
    private ArrayList<String> descriptionList;
    private ArrayList<String> codeList;
    private ArrayList<String> nameList;
    private ArrayList<String> statusList;
    private Utils utils;
    public String amount;
    String bankNames;
    private String errorMessage;
    private int periodNo;
    private int selectedColor;
    /**
     * Dates are stored as yyyyMMdd strings in the Persian calendar, with month and day padded to
     * two digits. The report checks compare them as integers. setDateFilter uses 00000000 as the
     * from-date when a fixed row count is chosen.
     */
    private String fromDate;
    private String toDate;
    /**
     * Picker target read by onDateSet. It is 1 while the from-date picker is open and 2 for the
     * to-date picker. Any value other than 1 is treated as the to-date.
     */
    private int dateTarget;
    private Context context;
    private AlphaAnimation fadeAnimation;

    /**
     * Fields are given their starting values here instead of at declaration. The favorite lists
     * start empty so loadFavorites can clear them. The date strings start empty so the report
     * validation sees no date chosen. The request-code constants are fixed for the life of the
     * object.
     */
    public MainActivity() {
        ownerRequestCode = 100;
        maxCardCount = 200;
        SIM_REQUEST_CODE = 220;
        ITEM_REQUEST_CODE = 300;
        mode = 0;
        code = "";
        cardNumber = "";
        busyFlag = false;
        count = 0;
        selectedTitle = "";
        accountPeriod = new PeriodPackage();
        accountDetails = new DataPackage();
        indexList = new ArrayList<>();
        idList = new ArrayList<>();
        titleList = new ArrayList<>();
        dateList = new ArrayList<>();
        amountList = new ArrayList<>();
        typeList = new ArrayList<>();
        descriptionList = new ArrayList<>();
        codeList = new ArrayList<>();
        nameList = new ArrayList<>();
        statusList = new ArrayList<>();
        utils = new Utils();
        amount = "";
        bankNames = "";
        errorMessage = "";
        periodNo = 0;
        selectedColor = 0;
        fromDate = "";
        toDate = "";
        dateTarget = 0;
        context = null;
        fadeAnimation = new AlphaAnimation(1.0F, 0.8F);
    }

    /**
     * Loads the charity list. When the list is not empty, opens CharitiesList with it as a
     * Serializable extra under request code 3001, and onActivityResult later copies the picked
     * entry into selectedCharity. Each callback first hides the progress indicator on the UI
     * thread, and errors or timeouts only show a toast.
     */
    private void requestCharities() {
        showProgress();
        ApiManager.getInstance().getCharities(activity, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showToast(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    @TargetApi(23)
                    @Override
                    public void run() {
                        hideProgress();
                        // objects[0] is cast without checking its element type, so a list of the
                        // wrong type fails only when an element is read as a CharityItem, for
                        // example in onActivityResult.
                        charityList = new ArrayList<CharityItem>();
                        charityList = (List<CharityItem>) objects[0];

                        if (charityList.size() == 0) {
                            AppState.showToast(activity, "لیست حیریه ها موجود نمیباشد.");
                        } else {
                            Intent intent = new Intent(activity, CharitiesList.class);
                            // The extra key is read from a string resource, so the receiving
                            // screen must look the list up under the same resource string.
                            intent.putExtra(getResources().getString(R.string.chariitiesList),
                                    (Serializable) charityList);
                            startActivityForResult(intent, 3001);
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
                        AppState.showToast(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    // Charity Panel

    private void toggleCharityPanel() {
        // Opens the charity panel when its expandable layout is hidden and closes it otherwise.
        // Opening resets the previous panel and starts a new empty selectedCharity. It then
        // inflates R.layout.charity into charityPaymentLayout and records the three panel fields.
        // initCharityPanel runs last because it finds the inflated views by id through the
        // activity, which only works once they are attached.
        AppState.serviceTitle = "نیکوکاری";
        currentService = "Charity";
        AppState.currentTitle = "Charity";
        if (charityExpandableLayout.getVisibility() == View.GONE) {
            selectedCharity = new CharityItem();
            showTitle(AppState.currentTitle);
            resetLayout(currentLayout);
            charityExpandableLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.felesh_charity).setBackgroundResource(R.drawable.felesheicon);
            charityView = LayoutInflater.from(this).inflate(R.layout.charity, null, false);
            if (charityView.getParent() != null)
                ((ViewGroup) charityView.getParent()).removeView(charityView);
            charityPaymentLayout.addView(charityView);
            currentLayout = charityPaymentLayout;
            previousLayout = charityExpandableLayout;
            feleshButtonId = R.id.felesh_charity;
            initCharityPanel();
            // The gap view may be absent from the layout, hence the null checks. It is made
            // invisible while the panel is open and set to GONE when the panel closes.
            if (findViewById(R.id.gap) != null)
                findViewById(R.id.gap).setVisibility(View.INVISIBLE);
        } else {
            if (findViewById(R.id.gap) != null)
                findViewById(R.id.gap).setVisibility(View.GONE);
            hideLayout(previousLayout);

        }
    }

    /**
     * Binds the charity views, which exist only after toggleCharityPanel has attached
     * R.layout.charity. Resets the shared amount to "0" and routes the organ row and send button
     * to onClick, where charity_ll_organ triggers requestCharities. The amount field receives
     * focus so typing can start at once.
     */
    private void initCharityPanel() {
        AppState.amountValue = "0";
        charityOrganLayout = (LinearLayout) findViewById(R.id.charity_ll_organ);
        charityRialText = (TextView) findViewById(R.id.charity_txtRial);
        charityNameLabel = (TextView) findViewById(R.id.charity_txtNameLable);
        charityAmountInput = (EditText) findViewById(R.id.charity_edtAmountlable);
        charitySendButton = (Button) findViewById(R.id.charity_btn_send_request);

        charityOrganLayout.setOnClickListener(this);

        charitySendButton.setOnClickListener(this);
        // paymentView is detached first, then contentView is moved under the charity panel.
        // attachContentTo removes contentView from its old parent before adding it, because
        // Android refuses to add a view that already has a parent.
        removeFromLayout(charityExpandableLayout);
        attachContentTo(charityExpandableLayout);
        refreshActionButton();
        charityAmountInput.requestFocus();
        // Keep the shared amount and the selected charity in step with the typed amount
        charityAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An emptied field writes "0", not an empty string, to AppState.amountValue and
                // selectedCharity, and hides the rial label. Any typed text, for example "5000",
                // is copied unchanged into both.
                if (s.length() > 0) {
                    charityRialText.setVisibility(View.VISIBLE);
                    AppState.amountValue = s.toString();
                    selectedCharity.setAmount(s.toString());
                } else {
                    charityRialText.setVisibility(View.GONE);
                    AppState.amountValue = "0";
                    selectedCharity.setAmount("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Reattaches contentView under buyChargeLayout only when no user is logged in, the current
     * service is BuyCharge and AppState holds a non-empty card serial, destination card and
     * amount. Once the first two tests pass, continueButton2 is hidden and paymentView detached
     * whether or not the attach happens. Operator selectors and amount buttons call it after every
     * change.
     */
    private void showBuyChargePanel() {
        if (!AppState.loggedIn) {
            if (currentService.equalsIgnoreCase("BuyCharge")) {
                continueButton2.setVisibility(View.GONE);
                currentService = "BuyCharge";
                removeFromLayout(buyChargeLayout);
                if (!AppState.cardSerial.isEmpty() && !AppState.destinationCard.isEmpty() && !AppState.amountValue.isEmpty()) {
                    attachContentTo(buyChargeLayout);
                    refreshActionButton();
                }
            }
        }
    }

    /**
     * Opens AboutUs. When AppState.profile has a null or empty value, it first loads the profile
     * from the server and stores it. With a cached value the screen opens at once without a
     * request. Errors and timeouts show a toast and do not open the screen.
     */
    private void openAboutUs() {
        String name = AppState.profile.getValue();
        if (name == null || name.isEmpty()) {
            showProgress();
            ApiManager.getInstance().getAboutUs(activity, new ServiceCallback() {
                @Override
                public void onError() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showToast(activity, ApiManager.getInstance().errorMessage);
                        }
                    });
                }

                @Override
                public void onSuccess(final Object[] objects) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            hideProgress();
                            AppState.profile = (ProfileInfo) objects[0];
                            Intent intent = new Intent(activity, AboutUs.class);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showToast(activity, getResources().getString(R.string.service_server_time_out));
                        }
                    });
                }
            });

        } else {
            Intent intent = new Intent(activity, AboutUs.class);
            startActivity(intent);
        }
    }

    /**
     * Builds the fixed sim-type choices, each with a numeric id, a Persian label and an English
     * key, and opens InternetPackageSimType with them under request code 5000. onActivityResult
     * turns the returned index back into an entry of cardList, so the order of the adds is the
     * order the picker indexes. The id, for example 10 for PermanentSimCard, is what
     * requestInternetPackages later sends as a string.
     */
    private void openSimTypeList() {
        cardList = new ArrayList<SimTypePackage>();
        new SimTypePackage();
        cardList.add(new SimTypePackage(0, "همه بسته ها", "All"));
        cardList.add(new SimTypePackage(10, "سیم کارت دائمی", "PermanentSimCard"));
        cardList.add(new SimTypePackage(20, "سیم کارت اعتباری", "CreditSimCard"));
        cardList.add(new SimTypePackage(30, "سیم کارت دیتا", "DataSimCard"));
        cardList.add(new SimTypePackage(32, "سیم کارت دیتا دائمی", "PermanentDataSimCard"));
        cardList.add(new SimTypePackage(34, "سیم کارت دیتا اعتباری", "CreditDataSimCard"));
        cardList.add(new SimTypePackage(40, "شگفت انگیز و ویژه", "Special"));

        Intent intent = new Intent(activity, InternetPackageSimType.class);
        intent.putExtra(getResources().getString(R.string.InternetPackageSimTypeList), (Serializable) cardList);
        startActivityForResult(intent, 5000);
    }

    /**
     * Asks for confirmation before logging out. On yes, it logs the event and calls the logout
     * API. Only a successful logout clears the cached card fields in AppState, clears and commits
     * the ChargeAmountProvider store and finishes the activity. Errors and timeouts leave all
     * state in place and show a toast.
     */
    private void showExitDialog() {
        confirmDialog = new ConfirmDialog(this, "پیام", "آیا میخواهید از حساب خود خارج شوید؟") {
            @SuppressLint("WrongConstant")
            @Override
            public void onResult(Dialog dialog, boolean b) {
                dialog.dismiss();
                if (b) {
                    MainActivity.this.logEvent("SUC", "SUC_Exit");
                    showProgress();
                    ApiManager.getInstance().logout(activity, new ServiceCallback() {
                        @Override
                        public void onError() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    AppState.showToast(activity, ApiManager.getInstance().errorMessage);
                                }
                            });

                        }

                        @Override
                        public void onSuccess(Object[] objects) {
                            activity.runOnUiThread(new Runnable() {
                                @SuppressLint("WrongConstant")
                                @Override
                                public void run() {
                                    // hideProgress is wrapped in its own try, so a failure there
                                    // is logged and cannot stop the card state from being cleared
                                    // or the activity from finishing.
                                    try {
                                        hideProgress();
                                    } catch (Exception ex) {
                                        ErrorLogger.logError(ex);
                                    }
                                    AppState.cardOwner = "";
                                    AppState.cardType = "";
                                    AppState.cardBank = "";
                                    AppState.cardExpiry = "";
                                    AppState.cardSerialNo = "";
                                    AppState.cardBalance = "";
                                    ChargeAmountProvider chargeAmountProvider = new ChargeAmountProvider(activity);
                                    chargeAmountProvider.clear();
                                    chargeAmountProvider.commit();
                                    activity.finish();
                                }
                            });

                        }

                        @Override
                        public void onTimeout() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    AppState.showToast(activity, getResources().getString(R.string.service_server_time_out));
                                }
                            });
                        }
                    });
                }
            }
        };
        confirmDialog.show();
    }

    /**
     * Opens the bottom card-selection panel. It first closes any open service panel, swaps the
     * toggle icon to a cross and shows disabledView. onClick treats a tap on disabledView as a tap
     * outside and closes the panel again.
     */
    private void showCardPanel() {
        resetLayout(currentLayout);
        cardSelectionContent.setVisibility(View.VISIBLE);
        exitImage.setImageResource(R.drawable.crossicon);
        disabledView.setVisibility(View.VISIBLE);
        cardPanel.startAnimation(animation);


    }

    /**
     * Reverse of showCardPanel. resetLayout and hideLayout both call it, so closing or resetting a
     * service panel also closes the card panel.
     */
    private void hideCardPanel() {
        cardSelectionContent.setVisibility(View.GONE);
        exitImage.setImageResource(R.drawable.cardselect);
        disabledView.setVisibility(View.GONE);
        cardPanel.startAnimation(animation);
    }


    /**
     * Toggles the statement panel. Opening inflates statement_init into statementButtonsLayout but
     * sets currentLayout to contentContainer, where report results are attached later, so a later
     * reset clears the results rather than the buttons. Closing empties both containers and
     * shrinks contentContainer back to wrap_content before hiding the panel.
     */
    private void toggleStatementPanel() {
        if (statementInitLayout.getVisibility() == View.GONE) {
            resetLayout(currentLayout);
            currentService = "Statement";
            AppState.currentTitle = "Statement";
            showTitle(currentService);
            statementInitLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.felash_statement).setBackgroundResource(R.drawable.felesheicon);
            statementView = LayoutInflater.from(this).inflate(R.layout.statement_init, null, false);
            if (statementView.getParent() != null)
                ((ViewGroup) statementView.getParent()).removeView(statementView);
            statementButtonsLayout.removeAllViews();
            statementButtonsLayout.addView(statementView);
            currentLayout = contentContainer;
            previousLayout = statementInitLayout;
            feleshButtonId = R.id.felash_statement;
            // initBillReport finds the date rows, report button and radio group through the
            // activity, so it must run after the inflated view has been added.
            initBillReport();
        } else {
            contentContainer.removeAllViews();
            statementButtonsLayout.removeAllViews();
            // Both dimensions return to wrap_content so the emptied container collapses instead of
            // keeping the size it had while results were shown.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentContainer.setLayoutParams(layoutParams);
            hideLayout(previousLayout);
        }
    }

    //paymentinfo

    private void toggleAccountBalancePanel() {
        // Clears the shared amount on every call, whether opening or closing. Opening inflates
        // payment_info_card_layout into balancePaymentLayout and then calls refreshActionButton.
        // Closing only hides the expandable layout through hideLayout, leaving the inflated view
        // in place until the next resetLayout.
        AppState.amountValue = "";
        if (balanceExpandableLayout.getVisibility() == View.GONE) {
            resetLayout(currentLayout);
            AppState.currentTitle = "AccountBalance";
            showTitle(AppState.currentTitle);
            currentService = "AccountBalance";
            balanceExpandableLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.felash_balance).setBackgroundResource(R.drawable.felesheicon);
            balanceView = LayoutInflater.from(this).inflate(R.layout.payment_info_card_layout, null, false);
            if (balanceView.getParent() != null)
                ((ViewGroup) balanceView.getParent()).removeView(balanceView);
            balancePaymentLayout.addView(balanceView);
            currentLayout = balancePaymentLayout;
            previousLayout = balanceExpandableLayout;
            feleshButtonId = R.id.felash_balance;
            refreshActionButton();
        } else {

            hideLayout(previousLayout);
        }
    }

    /**
     * Opening clears the provider store and asks the server for favorites through showFavorites2,
     * which opens the list once they arrive. Closing sets mode back to 0 so panels opened
     * afterwards do not prefill from stored data.
     */
    private void toggleFavoritePanel() {
        if (favoriteExpandableLayout.getVisibility() == View.GONE) {
            resetLayout(currentLayout);
            currentService = "Favorite";
            AppState.currentTitle = "Favorite";
            showTitle(AppState.currentTitle);
            favoriteExpandableLayout.setVisibility(View.VISIBLE);
            notificationStore.clear();
            showFavorites2();
        } else {
            mode = 0;
            hideLayout(previousLayout);

        }
    }
    private Button billMobileButton;
    private Button billServiceButton;
    private Button billCompanyButton;

    private LinearLayout fromDateLayout;
    private LinearLayout toDateLayout;

    private LinearLayout destinationLayout;
    private LinearLayout cardNoLayout;
    private LinearLayout billExpandableLayout;

    private RadioGroup mobileRadioGroup;
    private EditText billMobileInput;

    private Button myNumberButton2;
    private Button contactsButton2;

    private LinearLayout scanBarcodeLayout;
    private EditText billPaymentIdInput;
    private EditText billIdField;
    private TextView serviceBillInfo;

    TextView amountLabel;


    private EditText billCompanyPaymentId;
    private EditText billCompanyIdentifier;
    private EditText varizIdField;
    private TextView companyBillInfo;
    private ImageView bankIcon;
    private ImageView bankImage;

    public String bankName;
    public String selectedValue;

    public static String cachedValue = "";

    // "BetweenPeriod" or "EndOfDuration"
    private String accountSecret;

    private View billServiceView;
    private View moneyTransferView;


    /**
     * Opens the bill panel on its service-bill tab. It highlights billServiceButton, turns the
     * other two tab buttons transparent, inflates bill_service into amountLayout and binds it with
     * initServiceBill. Closing only hides the expandable layout. The tab buttons handled in
     * onClick later replace amountLayout's content without reopening the panel.
     */
    private void showBillService() {
        ir.drasaza.hamrahcard.util.AppState.serviceTitle = "پرداخت قبض";
        serviceType = "BillService";
        ir.drasaza.hamrahcard.util.AppState.serviceName = "BillService";

        if (billExpandableLayout.getVisibility() == View.GONE) {

            selectService(ir.drasaza.hamrahcard.util.AppState.serviceName);

            billServiceButton.setBackgroundResource(R.drawable.bottom);
            billServiceButton.setTextColor(getResources().getColor(R.color.colorWhite));

            billMobileButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            billMobileButton.setTextColor(getResources().getColor(R.color.color_main_page_font));

            billCompanyButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            billCompanyButton.setTextColor(getResources().getColor(R.color.color_main_page_font));

            resetLayout(currentLayout);

            billExpandableLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.felesh_bill).setBackgroundResource(R.drawable.felesheicon);
            billServiceView = LayoutInflater.from(this).inflate(R.layout.bill_service, null, false);
            if (billServiceView.getParent() != null)
                ((ViewGroup) billServiceView.getParent()).removeView(billServiceView);
            amountLayout.addView(billServiceView);

            currentLayout = amountLayout;
            previousLayout = billExpandableLayout;
            feleshButtonId = R.id.felesh_bill;

            initServiceBill();
        } else {
            hideLayout(previousLayout);
        }
    }

    /**
     * Closes the open panel and clears AppState.selectedItem, then starts Insurance. fetchProfile
     * calls it only once AppState.profile has an id.
     */
    private void openInsurance() {
        ir.drasaza.hamrahcard.util.AppState.serviceTitle = " بیمه ";
        ir.drasaza.hamrahcard.util.AppState.serviceName = "Insurance";
        serviceType = "Insurance";
        resetLayout(currentLayout);
        ir.drasaza.hamrahcard.util.AppState.selectedItem = null;
        Intent intent = new Intent(activity, ir.drasaza.hamrahcard.general.Insurance.class);
        startActivity(intent);
    }

    /**
     * Shows the loading indicator and cancels ApiManager's active call when one exists. onResume
     * uses it instead of building the carousel when AppState.cards is null or empty.
     */
    private void cancelRequest() {
        showLoading();
        if (ir.drasaza.hamrahcard.api.ApiManager.getInstance().activeCall != null) {
            ir.drasaza.hamrahcard.api.ApiManager.getInstance().cancelActiveCall();
        }
    }

    /**
     * Binds the bill_mobile views after onClick has inflated them into amountLayout. The radio
     * group reports to onCheckedChanged, where both period options clear the shown amount and
     * bring back the continue button. The number field receives focus so typing can start at once.
     */
    private void initMobileBill() {
        myNumberButton2 = (Button) findViewById(R.id.billMobile_btn_myNumber);
        contactsButton2 = (Button) findViewById(R.id.billMobile_btn_contacts);

        continueButton3 = (Button) findViewById(R.id.billMobile_btn_continue);
        amountLabel = (TextView) findViewById(R.id.billMobile_txt_paymentInfo);

        mobileRadioGroup = (RadioGroup) findViewById(R.id.billMobile_radioGroup);

        billMobileInput = (EditText) findViewById(R.id.billMobile_edt_contactNumber);

        myNumberButton2.setOnClickListener(this);
        contactsButton2.setOnClickListener(this);
        continueButton3.setOnClickListener(this);

        mobileRadioGroup.setOnCheckedChangeListener(this);

        billMobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the earlier amount and detaches paymentView, so a changed number
                // needs the continue button again before a payment can follow.
                removeFromLayout(amountLayout);
                amountLabel.setText("");
                amountLabel.setVisibility(View.GONE);
                continueButton3.setVisibility(View.VISIBLE);
                // a full mobile number has 11 digits
                if (s.length() == 11) {
                    AppState.hideKeyboard(activity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        billMobileInput.requestFocus();
    }

    /**
     * Binds the bill_service views and puts them in the entry state: scan row and pay button
     * visible, info text empty and hidden. Editing either id field returns to that state and
     * detaches paymentView, so a payment can only follow a fresh lookup through
     * showServiceBillInfo.
     */
    private void initServiceBill() {
        scanBarcodeLayout = (LinearLayout) findViewById(R.id.ll_scan_barcode);

        servicePaymentButton = (Button) findViewById(R.id.btn_payment_bill_service);
        billPaymentIdInput = (EditText) findViewById(R.id.edt_shenase_pardakht);
        billIdField = (EditText) findViewById(R.id.edt_shenase_ghabz);
        serviceBillInfo = (TextView) findViewById(R.id.txt_paymentInfo);

        scanBarcodeLayout.setVisibility(View.VISIBLE);
        servicePaymentButton.setVisibility(View.VISIBLE);
        serviceBillInfo.setText("");
        serviceBillInfo.setVisibility(View.GONE);


        scanBarcodeLayout.setOnClickListener(this);
        servicePaymentButton.setOnClickListener(this);

        billIdField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                removeFromLayout(amountLayout);
                serviceBillInfo.setText("");
                serviceBillInfo.setVisibility(View.GONE);
                scanBarcodeLayout.setVisibility(View.VISIBLE);
                servicePaymentButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        billPaymentIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                removeFromLayout(amountLayout);
                serviceBillInfo.setText("");
                serviceBillInfo.setVisibility(View.GONE);
                scanBarcodeLayout.setVisibility(View.VISIBLE);
                servicePaymentButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        billIdField.requestFocus();
    }

    /**
     * Binds the company-bill views, which have three id fields (bill, payment and deposit) and no
     * scan row. Editing any of the three hides the earlier summary, shows the pay button again and
     * detaches paymentView.
     */
    private void initCompanyBill() {
        companyPaymentButton= (Button) findViewById(R.id.billCompany_btn_payment);
        billCompanyPaymentId = (EditText) findViewById(R.id.billCompany_edt_shenasePardakht);
        billCompanyIdentifier = (EditText) findViewById(R.id.billCompany_edt_shenaseGhabz);
        varizIdField = (EditText) findViewById(R.id.billCompany_edt_shenaseVariz);
        companyBillInfo = (TextView) findViewById(R.id.billCompany_txt_paymentInfo);

        companyPaymentButton.setVisibility(View.VISIBLE);

        companyBillInfo.setText("");
        companyBillInfo.setVisibility(View.GONE);

        companyPaymentButton.setOnClickListener(this);

        billCompanyIdentifier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                removeFromLayout(amountLayout);
                companyBillInfo.setText("");
                companyBillInfo.setVisibility(View.GONE);
                companyPaymentButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        billCompanyPaymentId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                removeFromLayout(amountLayout);
                companyBillInfo.setText("");
                companyBillInfo.setVisibility(View.GONE);
                companyPaymentButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        varizIdField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                removeFromLayout(amountLayout);
                companyBillInfo.setText("");
                companyBillInfo.setVisibility(View.GONE);
                companyPaymentButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        billCompanyIdentifier.requestFocus();
    }
    /**
     * Reached from fetchTransferInfo on success. Copies the trimmed ids into bill and shows a
     * summary of type, ids and amount. It moves on to payment only when the amount's text is not
     * "0", hiding the pay button and attaching contentView. With "0" the summary is shown but the
     * pay button stays, so the lookup can be repeated.
     */
    private void showCompanyBillInfo() {
        bill.setPaymentId(billCompanyPaymentId.getText().toString().trim());
        bill.setBillId(billCompanyIdentifier.getText().toString().trim());
        serviceType = "BillCompany";
        companyBillInfo.setText(ir.drasaza.hamrahcard.util.AppState.serviceTitle + " " + bill.getBillType() + "\n  شناسه قبض " + bill.getBillId() + "\n شناسه پرداخت " + bill.getPaymentId() + "\n مبلغ " +bill.getAmount());
        if (!bill.getAmount().toString().equalsIgnoreCase("0")) {
            companyBillInfo.setVisibility(View.VISIBLE);
            companyPaymentButton.setVisibility(View.GONE);
            attachContentTo(amountLayout);
            showPayment();
        } else
            companyBillInfo.setVisibility(View.VISIBLE);
    }
    /**
     * Service-bill counterpart of showCompanyBillInfo, reached from fetchBalanceInfo on success. A
     * non-"0" amount also hides the scan row before payment opens.
     */
    private void showServiceBillInfo() {
        bill.setPaymentId(billPaymentIdInput.getText().toString().trim());
        bill.setBillId(billIdField.getText().toString().trim());
        serviceType = "BillService";
        serviceBillInfo.setText(ir.drasaza.hamrahcard.util.AppState.serviceTitle + " " + bill.getBillType() + "\n  شناسه قبض " + bill.getBillId() + "\n شناسه پرداخت " + bill.getPaymentId() + "\n مبلغ " + bill.getAmount());
        if (!bill.getAmount().toString().equalsIgnoreCase("0")) {
            serviceBillInfo.setVisibility(View.VISIBLE);
            scanBarcodeLayout.setVisibility(View.GONE);
            servicePaymentButton.setVisibility(View.GONE);
            attachContentTo(amountLayout);
            showPayment();
        } else
            serviceBillInfo.setVisibility(View.VISIBLE);
    }
    /**
     * The scroll is posted with a 100 ms delay instead of running at once, and reads positions as
     * they are when the runnable runs. The target is containerView's bottom plus the view's
     * bottom, capped at the scroll view's own bottom. For example, 800 + 300 with a bottom of 1000
     * scrolls to 1000.
     */
    private final void scrollToView(final View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, Math.min(containerView.getBottom() + view.getBottom(), scrollView.getBottom()));
            }
        }, 100);
    }
    /**
     * Detaches paymentView from whatever parent holds it. Because that first step already removes
     * it from any parent, the named layout does not limit where it is removed from. Callers use it
     * to hide the payment section whenever an input changes.
     */
    private void removeFromLayout(LinearLayout layout) {
        if (paymentView.getParent() != null)
            ((ViewGroup) paymentView.getParent()).removeView(paymentView);

        layout.removeView(paymentView);
    }
    /**
     * Asks the server for internet packages for the typed number and the chosen sim type, sending
     * the type id as text; id 32 is sent as "32". A non-empty result opens
     * InternetPackagePeriodList under request code 3000, where the picked index selects
     * accountInfo. An empty result only shows a message.
     */
    private void requestInternetPackages(final String mobileNumber, final SimTypePackage type, String phoneNumber) {
        showLoading();
        ir.drasaza.hamrahcard.api.ApiManager.getInstance().fetchInternetPackages(MainActivity.this.activity, mobileNumber, ir.drasaza.hamrahcard.util.AppState.sessionToken, type.getId() + "", new app.callbacks.ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(MainActivity.this.activity, ir.drasaza.hamrahcard.api.ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    @TargetApi(23)
                    public void run() {
                        hideLoading();
                        accountList = new ArrayList<>();
                        accountList = (List<PeriodPackage>) response[0];

                        if (accountList.size() == 0) {
                            AppState.showMessage(MainActivity.this.activity, "لیست بسته های اینترنت برای خط شما موجود نمیباشد.");
                        } else {
                            Intent intent = new Intent(activity, ir.drasaza.hamrahcard.general.InternetPackagePeriodList.class);
                            intent.putExtra(getResources().getString(R.string.InternetPackagePeriodList), (Serializable) accountList);
                            startActivityForResult(intent, 3000);
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(MainActivity.this.activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Called after fetchCardDetails succeeds. When mobileBill's amount is not "0", it sets the
     * description from accountSecret, stores the period type and number, shows the amount and
     * opens payment. Otherwise only the amount label is made visible and the continue button
     * stays.
     */
    private void submitMobileBill() {
        serviceType = "BillMobile";
        if (!mobileBill.getAmount().toString().equalsIgnoreCase("0")) {

            if (accountSecret.equalsIgnoreCase("BetweenPeriod"))
                mobileBill.setDescription("پرداخت قبض تلفن همراه-میان دوره");
            else if (accountSecret.equalsIgnoreCase("EndOfDuration"))
                mobileBill.setDescription("پرداخت قبض تلفن همراه-پایان دوره");

            attachContentTo(amountLayout);

            mobileBill.setPeriodType(accountSecret);
            mobileBill.setMobileNumber(billMobileInput.getText().toString().trim());

            // The "#,##0" pattern adds thousands separators, so 125000 is shown as 125,000.
            // Integer.parseInt limits the amount to the int range, at most 2147483647.
            DecimalFormat df = new DecimalFormat("#,##0");
            amountLabel.setText(df.format(Integer.parseInt(mobileBill.getAmount())) + " ریال");
            amountLabel.setVisibility(View.VISIBLE);

            continueButton3.setVisibility(View.GONE);

            showPayment();
        } else {
            amountLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the transfer form after showMoneyTransfer has inflated moneyTransferView. Most views
     * are found through that view, but the accepted-cards text and the four card-number fields are
     * found through the activity. The card-number fields report to this activity's
     * afterTextChanged, which rebuilds cardNumber. With mode 1 the destination is filled from
     * destinationNumber after a delay; otherwise the soft keyboard is forced open.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initMoneyTransfer() {
        TextView acceptedCards = (TextView) findViewById(R.id.momeyTransfer_txtAcceptedCards);
        // bankNames holds the comma-joined list built by checkMoneyTransferCard just before this
        // panel opens. Html.fromHtml shows it in bold inside the notice.
        acceptedCards.setText(Html.fromHtml("انتقال وجه از مبدا بانک های: <b><font color='#150958'>" + bankNames + "</font></b> امکان پذیر میباشد. به زودی سایر بانک ها نیز اضافه خواهد شد."));

        inquiryButton = (Button) moneyTransferView.findViewById(R.id.btn_send_request);
        continueButton = (Button) moneyTransferView.findViewById(R.id.btn_money_transfer_verification);
        amountField = (EditText) moneyTransferView.findViewById(R.id.edt_amount);
        rialLabel = (TextView) moneyTransferView.findViewById(R.id.txt_rial);
        cardOwnerName = (TextView) moneyTransferView.findViewById(R.id.txt_card_owner_name_money_transfer_content);
        bankImage = (ImageView) moneyTransferView.findViewById(R.id.ic_bank);
        personIcon = (ImageView) moneyTransferView.findViewById(R.id.img_transfer_person_icon);
        bankIcon = (ImageView) moneyTransferView.findViewById(R.id.img_transfer_bank_icon);
        cardOwnerLayout = (LinearLayout) moneyTransferView.findViewById(R.id.layout_card_owner_name_money_transfer_content);
        cardNoLayout = (LinearLayout) moneyTransferView.findViewById(R.id.ll_card_no);
        destinationCardList = (LinearLayout) moneyTransferView.findViewById(R.id.ll_destination_card_list);

        EditText cardField1 = (EditText) findViewById(R.id.ac_managecards_cardnumber1_et);
        cardField1.addTextChangedListener(MainActivity.this);
        EditText cardField2 = (EditText) findViewById(R.id.ac_managecards_cardnumber2_et);
        cardField2.addTextChangedListener(MainActivity.this);
        EditText cardField3 = (EditText) findViewById(R.id.ac_managecards_cardnumber3_et);
        cardField3.addTextChangedListener(MainActivity.this);
        EditText cardField4 = (EditText) findViewById(R.id.ac_managecards_cardnumber4_et);
        cardField4.addTextChangedListener(MainActivity.this);

        inquiryButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        cardNoLayout.setOnClickListener(this);
        cardOwnerLayout.setVisibility(View.GONE);
        destinationCardList.setOnClickListener(this);

        // setupTransferCards runs here after 50 ms in addition to the direct call in both branches
        // below, so it must cope with running twice each time the panel opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupTransferCards();
            }
        }, 50);

        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The rial label is made INVISIBLE, not GONE, when the field is empty. It keeps
                // its space, so the row does not shift as the first digit is typed.
                if (s.length() != 0) rialLabel.setVisibility(View.VISIBLE);
                else rialLabel.setVisibility(View.INVISIBLE);

                // a changed amount invalidates an earlier inquiry
                if (moneyTransfer.getInquiryResult() == null || moneyTransfer.getInquiryResult().isEmpty()) return;
                else moneyTransfer.setInquiryResult("");

                cardOwnerLayout.setVisibility(View.GONE);
                cardOwnerName.setText("");
                personIcon.setVisibility(View.INVISIBLE);
                inquiryButton.setText("استعلام");
                inquiryButton.setVisibility(View.VISIBLE);
                inquiryButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                continueButton.setText("ادامه");
                continueButton.setVisibility(View.GONE);
                removeFromLayout(destinationLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mode 1 means the panel was opened with a preset destination. The 102 ms delay places
        // setDestination after the 50 ms setupTransferCards run posted above.
        if (mode == 1) {
            setupTransferCards();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDestination(destinationNumber);
                }
            }, 102);
        } else {
            setupTransferCards();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Binds the statement controls inside statement_init. The row-count radio group reports to
     * onCheckedChanged, and the two date rows and the report button report to onClick.
     */
    private void initBillReport() {
        billReportButton = (Button) findViewById(R.id.btn_bill_report);
        fromDateLayout = (LinearLayout) findViewById(R.id.ll_from_date);
        toDateLayout = (LinearLayout) findViewById(R.id.ll_to_date);
        fromDateButton = (Button) findViewById(R.id.btn_from_date);
        toDateButton = (Button) findViewById(R.id.btn_to_date);
        reportRadioGroup = (RadioGroup) findViewById(R.id.radioGroupTransactionCount);


        reportRadioGroup.setOnCheckedChangeListener(this);

        fromDateLayout.setOnClickListener(this);
        toDateLayout.setOnClickListener(this);
        billReportButton.setOnClickListener(this);
    }

    private Button taliaButton; // btn_operator_talia, BuyInternet_btnOpTalia
    private Button hamrahAvalButton;
    private Button irancelButton;
    private Button rightelButton;
    private Button amountButton2;
    private Button amountButton3;
    private Button amountButton4;
    private Button amountButton5;
    private Button amountButton6;
    private Button amountButton7;
    private LinearLayout buyInternetLayout;
    private LinearLayout optionLayout2;
    private LinearLayout optionLayout3;

    ImageView iconImage;
    TextView labelText;
    private TextView amountText;
    private TextView dataLabel; // BuyInternet_txtTypeValue
    private TextView infoLabel5;
    private TextView cardTypeText;

    /**
     * Source of operator codes through getCode and getOperatorCode. It also supplies, through
     * lookupAmounts, the amount list that applyPackageTheme filters to decide which large charge
     * buttons are shown.
     */
    private DataStore codeProvider;



    /**
     * Binds the buy_internet_package views after onClick has inflated them into buyContentLayout.
     * The phone field drives the form: fewer than 4 characters clears the operator and options,
     * exactly 11 detects the operator and enables the operator buttons, and any other length
     * clears the chosen period, type and amount, detects again, detaches paymentView and disables
     * the operator buttons.
     */
    private void bindBuyInternetViews() {
        phoneInput = (EditText) findViewById(R.id.BuyInternet_edtContactNumber);
        myNumberButton = (Button) findViewById(R.id.BuyInternet_btnMyNumber);
        contactsButton = (Button) findViewById(R.id.BuyInternet_btnContacts);

        typeLayout = (LinearLayout) findViewById(R.id.BuyInternet_layoutType);
        periodLayout = (LinearLayout) findViewById(R.id.BuyInternet_layoutPeriod);
        simTypeLayout = (LinearLayout) findViewById(R.id.BuyInternet_layoutSimType);
        optionLayout2 = (LinearLayout) findViewById(R.id.BuyInternet_layoutTypeSub);
        optionLayout3 = (LinearLayout) findViewById(R.id.BuyInternet_layoutPeriodSub);
        optionLayout1 = (LinearLayout) findViewById(R.id.BuyInternet_layoutSimTypeSub);

        dataLabel = (TextView) findViewById(R.id.BuyInternet_txtPeriod);
        periodText = (TextView) findViewById(R.id.BuyInternet_txtPeriodValue);
        amountLabel2 = (TextView) findViewById(R.id.BuyInternet_txtType);
        infoLabel4 = (TextView) findViewById(R.id.BuyInternet_txtTypeValue);
        infoLabel5 = (TextView) findViewById(R.id.BuyInternet_txtSimType);
        cardTypeText = (TextView) findViewById(R.id.BuyInternet_txtSimTypeValu);

        taliaButton = (Button) findViewById(R.id.BuyInternet_btnOpTalia);
        hamrahAvalButton = (Button) findViewById(R.id.BuyInternet_btnOpHamrahaval);
        irancelButton = (Button) findViewById(R.id.BuyInternet_btnOpIrancell);
        rightelButton = (Button) findViewById(R.id.BuyInternet_btnOpRightel);

        operatorTitle = (TextView) findViewById(R.id.BuyInternet_txtOpName);
        amountText = (TextView) findViewById(R.id.BuyInternet_txtPackageAmount);

        myNumberButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);

        irancelButton.setOnClickListener(this);
        hamrahAvalButton.setOnClickListener(this);
        taliaButton.setOnClickListener(this);
        rightelButton.setOnClickListener(this);

        typeLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        simTypeLayout.setOnClickListener(this);

       AppState.contactNumber = "";
       AppState.chargeAmount = "";
        resetSelection();
       AppState.contactNumber = "";
       AppState.chargeAmount = "";



        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lengths 4 to 10 and 12 or more fall into the last branch. At 4 characters, for
                // example 0912, detectOperator can already read the prefix 912 and select an
                // operator.
                if (s.length() < 4) {
                    resetSelection();
                } else if (s.length() == 11) {
                    amountText.setText(AppState.chargeAmount);
                   AppState.contactNumber = phoneInput.getText().toString();
                    detectOperator(AppState.contactNumber);
                    setPackageButtonsEnabled(true);
                } else {
                    periodText.setText("");
                    infoLabel4.setText("");
                    amountText.setVisibility(View.GONE);
                   AppState.chargeAmount = "";
                    amountText.setText(AppState.chargeAmount);
                   AppState.contactNumber = phoneInput.getText().toString();
                    detectOperator(AppState.contactNumber);
                    removeFromLayout(buyChargeLayout);
                    setPackageButtonsEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });

        phoneInput.requestFocus();
    }

    /**
     * Binds the buy_charge_content views and puts the charge form in its empty state with
     * resetAll. When destinationNumber is set and mode is 1, the form is instead filled from
     * stored data: the number is set with +98 rewritten to 0, the commas are stripped from amount,
     * the operator is detected and the matching amount button is highlighted. The phone watcher
     * added afterwards then reacts to further typing.
     */
    private void bindChargeViews() {
        phoneInput = (EditText) findViewById(R.id.edt_contact_number);
        continueButton2 = (Button) findViewById(R.id.btn_continue_buy_charge);
        myNumberButton = (Button) findViewById(R.id.btn_my_number);
        contactsButton = (Button) findViewById(R.id.btn_contacts);

        taliaButton = (Button) findViewById(R.id.btn_operator_talia);
        hamrahAvalButton = (Button) findViewById(R.id.btn_operator_hamrahaval);
        irancelButton = (Button) findViewById(R.id.btn_operator_irancell);
        rightelButton = (Button) findViewById(R.id.btn_operator_rightel);

        amountButton1 = (Button) findViewById(R.id.btn_1000);
        amountButton2 = (Button) findViewById(R.id.btn_2000);
        amountButton3 = (Button) findViewById(R.id.btn_5000);
        amountButton4 = (Button) findViewById(R.id.btn_10000);
        amountButton5 = (Button) findViewById(R.id.btn_20000);
        amountButton6 = (Button) findViewById(R.id.btn_50000);
        amountButton7 = (Button) findViewById(R.id.btn_100000);

        operatorTitle = (TextView) findViewById(R.id.txt_operator_name);
        amountText = (TextView) findViewById(R.id.txt_charge_amount);

        myNumberButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        continueButton2.setOnClickListener(this);

        amountButton1.setOnClickListener(this);
        amountButton2.setOnClickListener(this);
        amountButton3.setOnClickListener(this);
        amountButton4.setOnClickListener(this);
        amountButton5.setOnClickListener(this);
        amountButton6.setOnClickListener(this);
        amountButton7.setOnClickListener(this);

        irancelButton.setOnClickListener(this);
        hamrahAvalButton.setOnClickListener(this);
        taliaButton.setOnClickListener(this);
        rightelButton.setOnClickListener(this);

       AppState.contactNumber = "";
       AppState.chargeAmount = "";
        resetAll();

        // A non-null destinationNumber with any mode other than 1, or no destinationNumber at all,
        // clears the number and amount and resets the form again.
        if (destinationNumber != null) {
            if (mode == 1) {
                int amountType = -1;
               AppState.contactNumber = destinationNumber;
               // +98 is replaced by 0, so +98 followed by ten digits becomes 0 followed by the
               // same ten digits. That gives the 11-character form the phone watcher and the
               // continue check expect.
               AppState.contactNumber = AppState.contactNumber.replace("+98", "0");
               AppState.chargeAmount = amount.replaceAll(",", "");
                phoneInput.setText(AppState.contactNumber);
                detectOperator(destinationNumber);
                applyPackageTheme(selectedColor);
                setButtonsEnabled(false);
                setPackageButtonsEnabled(true);
                setAmountButtonsEnabled(true);

                // Maps the stored amount string to a button index. The label shows a tenth of the
                // stored figure: "50000" selects index 2, amountButton3 and the label 5,000. Any
                // value outside these seven leaves the index at -1, so no button is raised and the
                // label is not set.
                switch (AppState.chargeAmount) {
                    case "10000":
                        amountType = 0;
                        break;
                    case "20000":
                        amountType = 1;
                        break;
                    case "50000":
                        amountType = 2;
                        break;
                    case "100000":
                        amountType = 3;
                        break;
                    case "200000":
                        amountType = 4;
                        break;
                    case "500000":
                        amountType = 5;
                        break;
                    case "1000000":
                        amountType = 6;
                        break;
                }

                switch (amountType) {
                    case 0:
                        amountText.setText("1,000 تومانی");
                        amountButton1.setAlpha(1f);
                        break;
                    case 1:
                        amountText.setText("2,000 تومانی");
                        amountButton2.setAlpha(1f);
                        break;
                    case 2:
                        amountText.setText("5,000 تومانی");
                        amountButton3.setAlpha(1f);
                        break;
                    case 3:
                        amountText.setText("10,000 تومانی");
                        amountButton4.setAlpha(1f);
                        break;
                    case 4:
                        amountText.setText("20,000 تومانی");
                        amountButton5.setAlpha(1f);
                        break;
                    case 5:
                        amountText.setText("50,000 تومانی");
                        amountButton6.setAlpha(1f);
                        break;
                    case 6:
                        amountText.setText("100,000 تومانی");
                        amountButton7.setAlpha(1f);
                        break;
                }
            } else {
               AppState.contactNumber = "";
               AppState.chargeAmount = "";
                resetAll();
            }
        } else {
           AppState.contactNumber = "";
           AppState.chargeAmount = "";
            resetAll();
        }

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 4) {
                    if (!currentService.equalsIgnoreCase("BuyInternet")) resetAll();
                    else resetSelection();
                } else if (s.length() == 11) {
                    amountText.setText(AppState.chargeAmount);
                   AppState.contactNumber = phoneInput.getText().toString();
                    detectOperator(AppState.contactNumber);
                    setButtonsEnabled(true);
                    setAmountButtonsEnabled(true);
                    setPackageButtonsEnabled(true);
                } else {
                   AppState.chargeAmount = "";
                    amountText.setText(AppState.chargeAmount);
                   AppState.contactNumber = phoneInput.getText().toString();
                    detectOperator(AppState.contactNumber);
                    setButtonsEnabled(false);
                    setAmountButtonsEnabled(false);
                    setPackageButtonsEnabled(false);
                    removeFromLayout(buyChargeLayout);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });

        phoneInput.requestFocus();
    }

    /**
     * Clears the period, type and amount texts of the internet form and hides the amount, then
     * retries showBuyChargePanel. Operator selectors call it for BuyInternet, so an earlier
     * package choice does not carry over to a different operator.
     */
    private void resetAmountViews() {
        periodText.setText("");
        infoLabel4.setText("");
        amountText.setText("");
        amountText.setVisibility(View.GONE);
        showBuyChargePanel();
    }

    private void openPaymentUrl() {
        sendRequest();
        String operatorId = codeProvider.getCode(AppState.selectedOperator);
        ApiManager.getInstance().getChargePaymentUrl(activity, operatorId, AppState.chargeAmount, phoneInput.getText().toString(), new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });

            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });

            }

            @Override
            public void onSuccess(Object[] params) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        String mainUrl = (String) params[0];
                        // relative paths are resolved against the base address
                        if (mainUrl != null && (!mainUrl.startsWith("http://") && !mainUrl.startsWith("https://"))) {
                            mainUrl = AppState.baseUrl + mainUrl;
                        }

                        // A missing viewer app or a null URL throws inside the try, which only
                        // logs the exception, so a failed launch leaves the screen unchanged.
                        try {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainUrl));
                            startActivity(myIntent);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Makes sure AppState.profile has an id before showResultLayout loads the charge options. With
     * no id it first fetches and stores the profile; otherwise it goes straight on. showBuyCharge
     * calls it when the provider holds no charge amounts.
     */
    private void ensureProfile() {
        if (AppState.profile.getId() == null || AppState.profile.getId().isEmpty()) {
            sendRequest();
            ApiManager.getInstance().getProfile(activity, new ServiceCallback() {
                @Override
                public void onFailure() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                        }
                    });

                }

                @Override
                public void onTimeout() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                        }
                    });

                }

                @Override
                public void onSuccess(Object[] params) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The profile is stored before showResultLayout runs. The progress
                            // indicator is not hidden here, so it stays up until that second
                            // request finishes.
                            AppState.profile = (ProfileInfo) params[0];
                            showResultLayout();
                        }
                    });
                }
            });

        } else {
            sendRequest();
            showResultLayout();
        }
    }

    /**
     * Loads the charge options. On success it opens the charge panel and scrolls it into view,
     * with the target being the summed heights of the option grid's children plus headerView's
     * height, less the 100 px offset applied in scrollToY. For example, three 200 px rows and a
     * 150 px header give 750, which scrolls to 650.
     */
    private void showResultLayout() {
        ApiManager.getInstance().fetchChargeOptions(activity, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });

            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });

            }

            @Override
            public void onSuccess(Object[] params) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        buyInternetLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.felesh_charge).setBackgroundResource(R.drawable.felesheicon);
                        int totalHeight = 0;
                        // The grid is looked up again on each pass; heights are those measured at
                        // the time the callback runs.
                        for (int i = 0; i < ((ViewGroup) findViewById(R.id.recovery_pass_grid_recovery_option)).getChildCount(); i++) {
                            View child = ((ViewGroup) findViewById(R.id.recovery_pass_grid_recovery_option)).getChildAt(i);
                            totalHeight += child.getHeight();
                        }
                        totalHeight += headerView.getHeight();
                        scrollToY(totalHeight);
                    }
                });
            }


        });
    }

    /**
     * Asks the server for favorites, then decides by the provider's count rather than by the
     * response. A count of zero hides progress and shows a message. Any other count opens the list
     * through showFavorites, which hides progress itself.
     */
    private void showFavorites2() {
        sendRequest();
        ApiManager.getInstance().fetchFavorites(activity, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });

            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });

            }

            @Override
            public void onSuccess(Object[] params) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (notificationStore.getCount() == 0) {
                            hideProgress();
                            AppState.showMessage(activity, "لیست محبوب جهت نمایش وجود ندارد.");
                        } else {
                            showFavorites();
                        }
                    }
                });
            }

        });
    }

    /**
     * Copies the user's own phone number from preferences into AppState. Without a purchase token
     * it starts a new charge through submitPurchase; with a token it continues directly with
     * sendRequest and that token.
     */
    private void loadPhoneNumber() {
        if (purchaseSession.getToken() == null || purchaseSession.getToken().isEmpty()) {
            sendRequest();
           AppState.userPhoneNumber = App.Preferences.getString("phoneNumber", "");
            submitPurchase();
        } else {
            sendRequest();
           AppState.userPhoneNumber = App.Preferences.getString("phoneNumber", "");
            sendRequest(purchaseSession.getToken());
        }
    }

    /**
     * Submits the charge with the amount, contact number and charge type from AppState. The first
     * result element is a token string that is passed to sendRequest, the same call
     * loadPhoneNumber makes when a token already exists.
     */
    private void submitPurchase() {

        ApiManager.getInstance().submitCharge(activity, AppState.chargeAmount, AppState.contactNumber, AppState.chargeType, new ServiceCallback() {

            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });

            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });


            }

            @Override
            public void onSuccess(final Object[] params) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    @TargetApi(23)
                    public void run() {
                        sendRequest((String) params[0]);
                    }
                });
            }

        });
    }
    /**
     * Event name logged by hasCardsAvailable when the user has no cards.
     */
    private static final String DLG_NO_CARD = "DLG_NoCard";
    private List<BankCard> destinationCards;
    Button actionButton;
    PeriodPackage accountInfo;
    private String accountNumber;

    /**
     * Asks the server to start transfer verification. On success it resets
     * AppState.verificationDone to false and opens MoneyTransferVerification; errors and timeouts
     * only show a message.
     */
    private void openTransferVerification() {
        ApiManager.getInstance().requestTransferVerification(activity, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    @TargetApi(23)
                    public void run() {
                        hideProgress();
                        AppState.verificationDone = false;
                        Intent intent = new Intent(activity, MoneyTransferVerification.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }


    /**
     * Sends the account number and secret taken from accountData, replaces accountData with the
     * returned AccountInfo, and then lets showServiceBillInfo build the service-bill summary.
     */
    private void fetchBalanceInfo() {
        showProgress();
        ApiManager.getInstance().getBalanceInfo(activity, accountData.getAccountNumber(), accountData.getAccountSecret(), new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        accountData = (AccountInfo) objects[0];
                        accountData.setState(((AccountInfo) objects[0]).getState());
                        accountData.setData(((AccountInfo) objects[0]).getData());
                        showServiceBillInfo();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Same request pattern as fetchBalanceInfo, through getTransferInfo, ending in
     * showCompanyBillInfo for the company-bill summary.
     */
    private void fetchTransferInfo() {
        showProgress();
        ApiManager.getInstance().getTransferInfo(activity, accountData.getAccountNumber(), accountData.getAccountSecret(), new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        accountData = (AccountInfo) objects[0];
                        accountData.setState(((AccountInfo) objects[0]).getState());
                        accountData.setData(((AccountInfo) objects[0]).getData());
                        showCompanyBillInfo();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Reached from the bill-mobile continue button, which first sets accountNumber to the typed
     * mobile number and accountSecret to BetweenPeriod or EndOfDuration. On success it stores
     * cardDetails and continues with submitMobileBill.
     */
    private void fetchCardDetails() {
        showProgress();
        ApiManager.getInstance().getCardDetails(activity, accountNumber, accountSecret, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        cardDetails = (CardDetails) objects[0];
                        submitMobileBill();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Loads the transaction list and opens TransactionList with it under the literal key
     * transactionLists. A null or empty list shows a message instead.
     */
    private void showTransactionList() {
        showProgress();
        ApiManager.getInstance().getTransactions(activity, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        List list = (List) objects[0];
                        if (list == null || list.isEmpty() || list.size() == 0)
                            AppState.showMessage(activity,
                                    "تراکنش جهت نمایش وجود ندارد");
                        else {
                            Intent intent = new Intent(activity, TransactionList.class);
                            intent.putExtra(
                                    "transactionLists",
                                    (Serializable) list);
                            startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }


    /**
     * Loads the saved destination cards and opens DestinationCardList under request code 2000.
     * onActivityResult reads a destination string back and passes it to handleDestination. An
     * empty list shows a message asking the user to type the destination card.
     */
    private void showDestinationCards() {
        showProgress();
        ApiManager.getInstance().getDestinationCards(activity, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    @TargetApi(23)
                    public void run() {
                        hideProgress();
                        destinationCards = new ArrayList<>();
                        destinationCards = (List<BankCard>) objects[0];
                        if (destinationCards.size() == 0) {
                            AppState.showMessage(activity, "لیست کارت های شماخالی میباشد, لطفا شماره کارت مقصد را در کادر مربوطه وارد نمایید.");
                        } else {
                            Intent intent = new Intent(activity, DestinationCardList.class);
                            intent.putExtra(getResources()
                                            .getString(R.string.destinationBanksCardList),
                                    (Serializable) destinationCards);
                            startActivityForResult(intent, 2000);
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }



    /**
     * Posted with a 100 ms delay. fullScroll(FOCUS_DOWN) then scrolls to the end of the content as
     * laid out at that moment.
     */
    private void scrollToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    /**
     * Shows the insurance entry and its divider only when an available card with BIN 603769 has
     * statements enabled; with no such card both views are hidden. Called once from onCreate,
     * using the eligible-card list cached at that time. It also clears bankNames.
     */
    private boolean updateInsuranceVisibility() {
        boolean show = false;
        bankNames = "";
        // Only the first card entry with this BIN decides
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).getBin().toString().equalsIgnoreCase("603769")) {
                if (AppState.availableCards.get(i).isStatementEnabled()) {
                    show = true;
                }
                break;
            }
        }
        if (show) {
            findViewById(R.id.layout_insurance).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_insurance_view).setVisibility(View.VISIBLE);
            return true;
        }
        findViewById(R.id.layout_insurance).setVisibility(View.GONE);
        findViewById(R.id.layout_insurance_view).setVisibility(View.GONE);
        return false;
    }

    /**
     * Gate for the statement panel. Returns true when the selected card's first six digits equal
     * the BIN of an available card with statements enabled. It also rebuilds bankNames from every
     * statement-enabled card, each bank once, joined by an Arabic comma and a space with the
     * trailing separator removed, so banks A and B give "A، B". A selected number that is null or
     * shorter than 6 characters returns false without a message.
     */
    private boolean checkSaderatCard() {
        if (AppState.selectedCardNumber == null || AppState.selectedCardNumber.isEmpty()
                || AppState.selectedCardNumber.length() < 6)
            return false;
        bankNames = "";
        boolean result = false;
        String bin = AppState.selectedCardNumber.substring(0, 6);
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            // contains is a substring test, so a bank whose name appears inside a name already in
            // the list is not added again.
            if (AppState.availableCards.get(i).isStatementEnabled() && !bankNames.contains(AppState.availableCards.get(i).getBankName()))
                bankNames += AppState.availableCards.get(i).getBankName() + "، ";
        }
        if (bankNames.endsWith("، "))
            bankNames = bankNames.substring(0, bankNames.length() - 2);

        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).getBin().toString().equalsIgnoreCase(bin)
                    && AppState.availableCards.get(i).isStatementEnabled()) {
                result = true;
            }
        }
        // With no match it logs the bank found for the BIN and shows a fixed message. Unlike
        // checkMoneyTransferCard, it does not append bankNames to that message.
        if (result)
            return true;
        logEvent("DLG", "DLG_Statement-" + notificationStore.lookup(bin));
        AppState.showMessage(activity, getResources()
                .getString(R.string.avalable_card_saderat));
        return false;
    }

    /**
     * Same test as checkSaderatCard but on the transfer flag. It returns on the first matching
     * card. On failure it shows the message followed by the joined list of transfer-enabled banks,
     * which initMoneyTransfer also shows when the panel opens.
     */
    private boolean checkMoneyTransferCard() {
        if (AppState.selectedCardNumber == null || AppState.selectedCardNumber.isEmpty()
                || AppState.selectedCardNumber.length() < 6)
            return false;
        bankNames = "";
        String bin = AppState.selectedCardNumber.substring(0, 6);
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).isTransferEnabled() && !bankNames.contains(AppState.availableCards.get(i).getBankName()))
                bankNames += AppState.availableCards.get(i).getBankName() + "، ";
        }
        if (bankNames.endsWith("، "))
            bankNames = bankNames.substring(0, bankNames.length() - 2);

        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).getBin().toString().equalsIgnoreCase(bin)
                    && AppState.availableCards.get(i).isTransferEnabled()) {
                return true;
            }
        }
        logEvent("DLG", "DLG_MoneyTransfer-" + notificationStore.lookup(bin));
        AppState.showMessage(activity, getResources()
                .getString(R.string.avalable_card) + bankNames);
        return false;
    }

    /**
     * Same test as checkSaderatCard but on the balance flag, with the same fixed message and no
     * bank list appended.
     */
    private boolean checkAccountBalanceCard() {
        if (AppState.selectedCardNumber == null || AppState.selectedCardNumber.isEmpty()
                || AppState.selectedCardNumber.length() < 6)
            return false;
        bankNames = "";
        boolean result = false;
        String bin = AppState.selectedCardNumber.substring(0, 6);
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).isBalanceEnabled() && !bankNames.contains(AppState.availableCards.get(i).getBankName()))
                bankNames += AppState.availableCards.get(i).getBankName() + "، ";
        }
        if (bankNames.endsWith("، "))
            bankNames = bankNames.substring(0, bankNames.length() - 2);

        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).getBin().toString().equalsIgnoreCase(bin)
                    && AppState.availableCards.get(i).isBalanceEnabled()) {
                result = true;
            }
        }

        if (result)
            return true;

        logEvent("DLG", "DLG_AccountBalance-" + notificationStore.lookup(bin));
        AppState.showMessage(activity, getResources()
                .getString(R.string.avalable_card_saderat));

        return false;
    }


    /**
     * Fetches the eligible cards into AppState.availableCards. On success it sets busyFlag and
     * runs hasCardsAvailable again with the new list; errors and timeouts clear busyFlag and show
     * a message.
     */
    private boolean loadEligibleCards() {
        showProgress();
        ApiManager.getInstance().getEligibleCards(activity, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, "خطا در دریافت کارت های مجاز");
                        busyFlag = false;
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        AppState.availableCards = (List) objects[0];
                        hideProgress();
                        busyFlag = true;
                        hasCardsAvailable();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        busyFlag = false;
                        AppState.showMessage(activity, "خطا در دریافت کارت های مجاز");
                        hideProgress();
                    }
                });
            }
        });

        // Returns the flag as it stands now; the request completes asynchronously
        return busyFlag;
    }


    /**
     * Gate used before most services open. It closes the card panel, then fails with an alert and
     * a log event when the user has no cards. With cards but an empty eligible list it starts
     * loadEligibleCards and returns busyFlag, which is false unless an earlier load succeeded, so
     * the service does not open on that tap. Otherwise it returns true.
     */
    private boolean hasCardsAvailable() {
        hideCardPanel();
        if (AppState.userCards == null || AppState.userCards.isEmpty() || AppState.userCards.size() == 0) {
            AppState.showAlert(this, getResources().getString(R.string.insert_card));
            logEvent("DLG", DLG_NO_CARD);
            return false;
        }
        if (AppState.availableCards.size() == 0) {
            return loadEligibleCards();
        }
        return true;
    }

    /**
     * Moves the shared contentView under viewGroup. It is detached from its old parent first,
     * because Android refuses to add a view that already has a parent.
     */
    private void attachContentTo(LinearLayout viewGroup) {
        if (contentView.getParent() != null)
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        viewGroup.addView(contentView);
    }

    /**
     * Closes the open panel. It empties viewGroup, detaches paymentView, restores the closed arrow
     * on feleshButtonId, hides previousLayout, marks the screen as MainActivity and closes the
     * card panel. contentContainer also has its size set back to wrap_content. A null argument
     * does nothing, which covers calls made before any panel has been opened.
     */
    private void resetLayout(LinearLayout viewGroup) {
        if (viewGroup != null) {
            String message;
            if (findViewById(R.id.gap) != null) {
                findViewById(R.id.gap).setVisibility(View.GONE);
                message = "GAp IS NOT NUL";
            } else
                message = "GAp Is NULL";
            ErrorLogger.log(message);
            // removeAllViewsInLayout does not request a new layout. The removeAllViews that
            // follows does, so the emptied container is laid out again.
            viewGroup.removeAllViewsInLayout();
            removeFromLayout(viewGroup);
            viewGroup.removeAllViews();
            findViewById(feleshButtonId)
                    .setBackgroundResource(R.drawable.feleshicon);
            // previousLayout is read here, so every path that opens a panel must set it together
            // with currentLayout.
            previousLayout.setVisibility(View.GONE);
            AppState.currentScreen = "MainActivity";
            hideCardPanel();
            if (viewGroup == contentContainer) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer
                        .getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Lighter close used by the toggles. It hides the expandable layout but keeps its children, so
     * currentLayout and its inflated content stay until the next resetLayout clears them.
     */
    private void hideLayout(LinearLayout viewGroup) {
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
            findViewById(feleshButtonId).setBackgroundResource(R.drawable.feleshicon);
            AppState.currentScreen = "MainActivity";
            hideCardPanel();
        }
    }

    /**
     * Scrolls to y minus 100 px, capped at the scroll view's bottom, after 100 ms. For example, y
     * = 750 with a bottom of 2000 scrolls to 650.
     */
    private void scrollToY(final int y) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int offset = 100;
                scrollView.smoothScrollTo(0, (Math.min(y - offset, scrollView.getBottom())));
            }
        }, 100);
    }
    TextView infoLabel;

    /**
     * Sends the money transfer request to the server and updates the card owner views with the result.
     */
    private void sendRequest(final String name) {
        // The request carries AppState.selectedAmount, AppState.cardNumberText and
        // AppState.carouselCode, so callers must set them first. The callback has two success
        // paths: onSuccess without data and onResult with data.
        ApiManager.getInstance().requestTransfer(activity, AppState.selectedAmount, AppState.cardNumberText,
                AppState.carouselCode, "", new ServiceCallback() {

                    @Override
                    public void onSuccess() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                AppState.showMessage(activity, ApiManager.getInstance().lastResponse);
                                inquiryButton.setVisibility(View.VISIBLE);
                                bankIcon.setVisibility(View.GONE);
                                cardOwnerLayout.setVisibility(View.GONE);
                                cardOwnerName.setText("");
                                personIcon.setVisibility(View.INVISIBLE);
                                inquiryButton.setText("استعلام");
                                inquiryButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                MainActivity.this.removeFromLayout(destinationLayout);
                            }
                        });
                    }

                    @Override
                    public void onResult(final Object[] result) {
                        activity.runOnUiThread(new Runnable() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void run() {

                                hideProgress();
                                cardOwnerLayout.setVisibility(View.VISIBLE);
                                // A null or empty name leaves the formatter's earlier name on
                                // screen. The later setName call stores the argument whatever its
                                // value.
                                if (name != null && !name.isEmpty()) {
                                    cardOwnerLayout.setVisibility(View.VISIBLE);
                                    cardOwnerFormatter.setName(name);
                                }

                                cardOwnerName.setText(cardOwnerFormatter.getName());
                                cardOwnerName.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlue_dark));
                                personIcon.setVisibility(View.VISIBLE);
                                inquiryButton.setVisibility(View.GONE);
                                bankImage.setBackground(null);
                                bankIcon.setBackground(getBankDrawable(AppState.cardNumberText.substring(0, 6)));
                                bankIcon.setVisibility(View.VISIBLE);
                                cardOwnerFormatter.setName(name);
                                // With AppState.isTransferRequest false, the first result element
                                // is a message that is passed together with the name to
                                // MoneyTransferVerification. With it true, the continue button is
                                // hidden, contentView is attached under the transfer panel and
                                // refreshData runs.
                                if (!AppState.isTransferRequest) {
                                    String strMessage = (String) result[0];
                                    ErrorLogger.log("SabtaMessage strMessage" + strMessage);
                                    AppState.isTransferRequest = false;
                                    Intent intent = new Intent(activity, MoneyTransferVerification.class);
                                    intent.putExtra("MessageSabta", strMessage);
                                    intent.putExtra("name", name);
                                    startActivity(intent);

                                } else {
                                    continueButton.setVisibility(View.GONE);
                                    attachContentTo(destinationLayout);
                                    refreshData();
                                    findViewById(R.id.card_transfer_border).setVisibility(View.VISIBLE);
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
                                AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                            }
                        });
                    }
                });
    }

    /**
     * Sets the operator name and the value "20", dims the four operator buttons and raises this
     * one. Outside BuyInternet it themes the amount buttons, sets the charge title and retries the
     * payment panel. For BuyInternet it clears the package texts and themes the option rows. This
     * selector and selectRightel write operatorName and operatorValue, while selectHamrahAval and
     * selectTalia write operatorCode.
     */
    public void selectIrancel() {
        AppState.operatorName = codeProvider.getOperatorCode("MTN");
        AppState.operatorValue = "20";
        dimPackageButtons(false);
        irancelButton.setAlpha(1);
        selectedColor = R.color.colorIrancel;
        if (!requestType.equalsIgnoreCase("BuyInternet")) {
            applyPackageTheme(selectedColor);
            operatorTitle.setText("شارژ ایرانسل");
            showBuyChargePanel();
        } else {
            resetAmountViews();
            operatorTitle.setText("بسته اینترنت ایرانسل");
            applyThemeColor(selectedColor);
        }
    }

    /**
     * Same steps as selectIrancel, with the value "30" and its own color and titles.
     */
    public void selectRightel() {
        AppState.operatorName = codeProvider.getOperatorCode("RAY");
        AppState.operatorValue = "30";
        dimPackageButtons(false);
        rightelButton.setAlpha(1);
        selectedColor = R.color.colorRightel;
        if (!requestType.equalsIgnoreCase("BuyInternet")) {
            applyPackageTheme(selectedColor);
            operatorTitle.setText("شارژ رایتل");
            showBuyChargePanel();
        } else {
            resetAmountViews();
            operatorTitle.setText("بسته اینترنت رایتل");
            applyThemeColor(selectedColor);
        }
    }

    /**
     * Shows the favorites panel. It builds the adapter through loadFavorites, sets mode to 1,
     * which bindChargeViews and initMoneyTransfer read as prefill mode, and sizes the panel for
     * count items. It records the panel as both currentLayout and previousLayout and hides the
     * progress indicator started by the caller.
     */
    protected void showFavorites() {
        requestType = "Favorite";
        AppState.currentMode = "Favorite";
        favoriteList = (RecyclerView) favoriteView.findViewById(R.id.recyclerView_favorite);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        favoriteList.setLayoutManager(linearLayoutManager);
        loadFavorites();

        mode = 1;
        if (favoriteView.getParent() != null)
            ((ViewGroup) favoriteView.getParent()).removeView(favoriteView);
        favoriteExpandableLayout.removeView(favoriteView);
        favoriteExpandableLayout.addView(favoriteView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) favoriteExpandableLayout.getLayoutParams();
        float yPx = convertDpToPx(getResources().getDimension(R.dimen.favorite_listview_itemheight), activity);
        // The height is count times the rounded item height, so five items at 72.4 px round to 72
        // each and give 360 px.
        layoutParams.height = count * (Math.round(yPx));
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        favoriteExpandableLayout.setLayoutParams(layoutParams);
        if (favoriteExpandableLayout.getVisibility() == View.GONE)
            favoriteExpandableLayout.setVisibility(View.VISIBLE);
        previousLayout = favoriteExpandableLayout;
        currentLayout = favoriteExpandableLayout;
        feleshButtonId = R.id.felash_favorite;
        findViewById(R.id.felash_favorite).setBackgroundResource(R.drawable.felesheicon);
        hideProgress();
    }

    /**
     * Rebuilds the parallel lists from the provider's favorite items and sets a new
     * FavoriteAdapter on favoriteList, so favoriteList must already be bound, as showFavorites
     * does first. BuyCharge items get a contact name only when READ_CONTACTS is granted, and a
     * blank otherwise. Other types get a blank name and phone, so all lists keep the same length.
     */
    public void loadFavorites() {
        count = 0;
        indexList.clear();
        idList.clear();
        titleList.clear();
        dateList.clear();
        amountList.clear();
        typeList.clear();
        descriptionList.clear();
        codeList.clear();
        contactNameList.clear();
        phoneList.clear();
        List<FavoriteItem> items = new ChargeAmountProvider(activity).getFavoriteItems();
        count = 0;
        for (FavoriteItem item : items) {
            indexList.add(count);
            idList.add(item.getId());
            titleList.add(item.getTitle());
            dateList.add(item.getDate());
            amountList.add(item.getAmount());
            typeList.add(item.getType());
            descriptionList.add(item.getDescription());
            codeList.add(item.getCode());
            if (item.getType().equalsIgnoreCase("BuyCharge")) {
                contactNameList.add(hasPermission(this, Manifest.permission.READ_CONTACTS) ? findContactName(item.getDate()) : "");
                phoneList.add(item.getPhone());
            } else {
                contactNameList.add("");
                phoneList.add("");
            }
            count++;
        }
        favoriteAdapter = new FavoriteAdapter(this, idList, titleList, dateList, amountList, typeList, descriptionList, contactNameList, phoneList, codeList);
        favoriteList.setAdapter(favoriteAdapter);
    }

    /**
     * Builds the card carousel and restores the last page from AppState.carouselIndex. Selecting a
     * page copies that item's code, name, price, type and icon into AppState, where the transfer
     * request reads carouselCode, then closes the card panel and any open service panel.
     */
    protected void setupCarousel() {
        ViewPager mPager = (ViewPager) findViewById(R.id.carousel_view_pager);
        CarouselAdapter carouselAdapter = new CarouselAdapter(this, getPages(), AppState.carouselItems.size());

        mPager.setAdapter(carouselAdapter);
        mPager.setPageTransformer(false, carouselAdapter);
        mPager.setCurrentItem(AppState.carouselIndex);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {// position is the selected carousel page
                AppState.carouselCode = AppState.carouselItems.get(position).getCode();
                AppState.carouselName = AppState.carouselItems.get(position).getName();
                AppState.carouselPrice = AppState.carouselItems.get(position).getPrice();
                AppState.carouselType = AppState.carouselItems.get(position).getType();
                AppState.carouselIcon = AppState.carouselItems.get(position).getIcon();
                AppState.carouselIndex = position;
                hideCardPanel();
                resetLayout(currentLayout);
            }
        };

        mPager.addOnPageChangeListener(listener);
    }

    /**
     * Receives both date pickers. It first empties contentContainer and shrinks it to
     * wrap_content. The picker month is zero-based, so it is incremented. The button text is
     * unpadded, for example year/3/5, while the stored value pads month and day, giving the year
     * followed by 0305. The from-date is only stored. The to-date is checked against it and, when
     * the range is valid, starts the statement request.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {

        removeFromLayout(contentContainer);
        if (contentContainer.getChildCount() > 0)
            contentContainer.removeAllViews();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentContainer.setLayoutParams(params);
        errorMessage = "";
        month++;
        String persianDate = year + "/" + month + "/" + day;
        String strMonth = String.valueOf(month);
        String strDay = String.valueOf(day);
        String engDate = String.valueOf(year)
                + (strMonth.length() == 1 ? "0" + strMonth : strMonth)
                + (strDay.length() == 1 ? "0" + strDay : strDay);
        if (dateTarget == 1) {
            fromDateButton.setText(persianDate);
            fromDate = engDate;
        } else {
            toDateButton.setText(persianDate);
            toDate = engDate;
            // Integer comparison orders the dates correctly because both are yyyyMMdd with padded
            // fields; within one year 0305 is less than 0412.
            if (fromDate.length() > 0 && toDate.length() > 0) {
                int intfromDate = Integer.valueOf(fromDate);
                int intToDate = Integer.valueOf(toDate);
                if (intfromDate > intToDate) {
                    errorMessage = "بازه زمانی صحیح را وارد نمایید.";
                    removeFromLayout(contentContainer);
                }
            }

            if (errorMessage.length() == 0) {
                if (maxRows == 0) maxRows = 100;
                requestFromDate = fromDate;
                requestToDate = toDate;
                requestMaxRows = String.valueOf(maxRows);
                requestType = "Statement";
                AppState.currentMode = "Statement";
                AppState.selectedAmount = "";
                attachContentTo(contentContainer);
                refreshData();
                findViewById(R.id.btn_bill_report).setVisibility(View.GONE);
                scrollToBottom();
                // Focus and keyboard are requested after 200 ms, later than the 100 ms scroll
                // posted by scrollToBottom.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statementInput.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(statementInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
            } else {

                AppState.showMessage(activity, errorMessage);
                reportError("ERR", "ERR_" + AppState.currentMode + ":" + errorMessage);
            }

        }

    }

    /**
     * Watcher for the four card-number fields. It rebuilds cardNumber from their trimmed texts,
     * clears any earlier owner inquiry through resetInquiry and then formats the edited text. Four
     * full fields give the 16-digit cardNumber the inquiry button requires.
     */
    @Override
    public void afterTextChanged(Editable s) {
        cardNumber = (((EditText) findViewById(R.id.ac_managecards_cardnumber1_et)).getText().toString().trim() +
                ((EditText) findViewById(R.id.ac_managecards_cardnumber2_et)).getText().toString().trim() +
                ((EditText) findViewById(R.id.ac_managecards_cardnumber3_et)).getText().toString().trim() +
                ((EditText) findViewById(R.id.ac_managecards_cardnumber4_et)).getText().toString().trim());
        this.resetInquiry();
        formatInput(s);
    }

    /**
     * Finds the operator from the three digits after a leading 09's 0 or after +98, so 0935... and
     * +98935... both give 935, and calls the matching select method. The number must be at least 4
     * characters in the 09 form and 6 in the +98 form. Any other prefix clears the operator and
     * amount and resets the form. If the field already holds 11 characters, the amount and
     * operator buttons stay enabled so an operator can be picked by hand.
     */
    public void detectOperator(String phoneNumber) {
        String operatorCode = "";
        int operatorId = -1;
        if (phoneNumber.startsWith("09")) operatorCode = phoneNumber.substring(1, 4);
        else if (phoneNumber.startsWith("+98")) operatorCode = phoneNumber.substring(3, 6);

        switch (operatorCode) {
            case "910":
            case "911":
            case "913":
            case "914":
            case "915":
            case "916":
            case "917":
            case "918":
            case "919":
            case "990":
            case "991":
            case "912":
                operatorId = 0;
                break;
            case "901":
            case "902":
            case "930":
            case "933":
            case "935":
            case "936":
            case "937":
            case "938":
            case "939":
                operatorId = 1;
                break;
            case "920":
            case "921":
            case "922":
                operatorId = 2;
                break;

        }

        switch (operatorId) {
            case 0:
                selectHamrahAval();
                break;
            case 1:
                selectIrancel();
                break;
            case 2:
                selectRightel();
                break;
            default:
                selectedColor = 0;
                AppState.operatorName = "";
                AppState.operatorValue = "0";
                AppState.selectedAmount = "";
                amountText.setText(AppState.selectedAmount);
                operatorTitle.setText(AppState.operatorName);
                if (!requestType.equalsIgnoreCase("BuyInternet")) resetAll();
                else resetSelection();
                if (phoneInput.length() == 11) {
                    setAmountButtonsEnabled(true);
                    setPackageButtonsEnabled(true);
                }


        }

    }

    /**
     * Changes only opacity: 1 when enabled and 0.3 when not. Whether the buttons accept clicks is
     * set separately by setAmountButtonsEnabled.
     */
    public void setButtonsEnabled(boolean enabled) {
        float alphaValue = enabled ? 1 : .3f;
        amountButton1.setAlpha(alphaValue);
        amountButton2.setAlpha(alphaValue);
        amountButton3.setAlpha(alphaValue);
        amountButton4.setAlpha(alphaValue);
        amountButton5.setAlpha(alphaValue);
        amountButton6.setAlpha(alphaValue);
        amountButton7.setAlpha(alphaValue);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    /**
     * Scans every contact that has a phone number and returns the display name of the first one
     * whose cleaned number is contained in phoneNumber, or an empty string. Dashes and spaces are
     * removed, an 11-digit 09 number drops its first character and a 13-character +98 number drops
     * four. For example, 09120000000 becomes 9120000000 and +989120000000 becomes 120000000, and
     * both are substrings of 09120000000. Needs READ_CONTACTS, which loadFavorites checks before
     * calling.
     */
    public String findContactName(String phoneNumber) {
        Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(contactUri, null, null, null, null);
        // Loop for every contact in the phone
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (hasPhoneNumber > 0) {
                    Cursor phoneCursor = contentResolver.query(phoneUri, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (phoneCursor.moveToNext()) {
                        String contactNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                        contactNumber = contactNumber.replaceAll("-", "");
                        contactNumber = contactNumber.replaceAll(" ", "");
                        if (contactNumber.trim().length() > 0 && !contactNumber.isEmpty()) {
                            if (contactNumber.startsWith("09") && contactNumber.length() == 11)
                                contactNumber = contactNumber.substring(1);
                            if (contactNumber.startsWith("+98") && contactNumber.length() == 13)
                                contactNumber = contactNumber.substring(4);
                            if (phoneNumber.contains(contactNumber)) {
                                return name;
                            }
                        }
                    }
                    phoneCursor.close();
                }
            }
        }
        return "";
    }

	/**
	 * Option 1 shows the date rows, clears both dates, resets the button labels and opens
	 * AppState's dialog so dates can be chosen. Any other option hides the date rows and requests
	 * the last maxRows entries at once. The from-date is 00000000 and the to-date is today's
	 * Persian date as yyyyMMdd, with the zero-based month incremented and month and day padded, so
	 * month 3 and day 5 give the year followed by 0305.
	 */
	public void setDateFilter(int option) {
		removeFromLayout(contentContainer);
		if (contentContainer.getChildCount() > 0) {
			contentContainer.removeAllViews();
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer
				.getLayoutParams();
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		contentContainer.setLayoutParams(params);

		// show date page
		if (option == 1) {
			findViewById(R.id.layout_statement_date).setVisibility(View.VISIBLE);
			fromDateLayout.setVisibility(View.VISIBLE);
			toDateLayout.setVisibility(View.VISIBLE);
			fromDate = "";
			toDate = "";

			fromDateButton.setText("از تاریخ");
			toDateButton.setText("تا تاریخ");
			AppState.showDialog(activity);

		} else {
			// hide date page
			findViewById(R.id.layout_statement_date).setVisibility(View.GONE);
			fromDateLayout.setVisibility(View.GONE);
			toDateLayout.setVisibility(View.GONE);

			countText = String.valueOf(maxRows);
			// date3 and date4 take the from and to values before toDate is replaced by today's
			// date.
			fromDate = "00000000";
			toDate = "";
			PersianCalendar calendar = new PersianCalendar();

			String actualDate = String.valueOf(calendar.getPersianYear());
			String month = String.valueOf(calendar.getPersianMonth() + 1);
			if (month.length() == 1)
				month = "0" + month;

			String dayOfMonth = String.valueOf(calendar.getPersianDay());
			if (dayOfMonth.length() == 1)
				dayOfMonth = "0" + dayOfMonth;
			date3 = fromDate;
			date4 = toDate;
			toDate = actualDate + month + dayOfMonth;
			attachContentTo(contentContainer);
			refreshContent();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MainActivity.this.focusView.requestFocus();
				}
			}, 200);
			scrollToBottom();
		}

	}

	/**
	 * Dims all four operator buttons to 0.2 when hasData is false and does nothing when it is
	 * true. Each selector then raises its own button back to full opacity.
	 */
	public void dimPackageButtons(boolean hasData) {
		if (!hasData) {
			taliaButton.setAlpha(0.2f);
			hamrahAvalButton.setAlpha(0.2f);
			irancelButton.setAlpha(0.2f);
			rightelButton.setAlpha(0.2f);
		}

	}

	/**
	 * Themes the internet form. The three option rows take the operator color, their labels turn
	 * white, and the operator title and amount take the color. A color of 0 falls back to the
	 * default charge color, and that fallback is also stored in selectedColor.
	 */
	public void applyThemeColor(int color) {
		selectedColor = color == 0 ? R.color.colorDefaultButtonCharge : color;
		optionLayout1.setBackgroundResource(selectedColor);
		optionLayout2.setBackgroundResource(selectedColor);
		optionLayout3.setBackgroundResource(selectedColor);
		infoLabel4.setTextColor(getResources().getColor(R.color.mdtp_white));
		periodText.setTextColor(getResources().getColor(R.color.mdtp_white));
		amountLabel2.setTextColor(getResources().getColor(R.color.mdtp_white));
		dataLabel.setTextColor(getResources().getColor(R.color.mdtp_white));
		infoLabel5.setTextColor(getResources().getColor(R.color.mdtp_white));
		cardTypeText.setTextColor(getResources().getColor(R.color.mdtp_white));
		amountText.setTextColor(getResources().getColor(selectedColor));
		operatorTitle.setTextColor(getResources().getColor(selectedColor));
	}

	/**
	 * Sets whether the seven amount buttons accept clicks. Their opacity is handled by
	 * setButtonsEnabled.
	 */
	public void setAmountButtonsEnabled(boolean enabled) {

		amountButton1.setEnabled(enabled ? true : false);
		amountButton2.setEnabled(enabled ? true : false);
		amountButton3.setEnabled(enabled ? true : false);
		amountButton4.setEnabled(enabled ? true : false);
		amountButton5.setEnabled(enabled ? true : false);
		amountButton6.setEnabled(enabled ? true : false);
		amountButton7.setEnabled(enabled ? true : false);
	}

	/**
	 * Themes the seven amount buttons with the operator color, where 0 means the default color,
	 * and dims them all while no amount label is set. The three largest buttons are then shown
	 * only when the filtered amount list for AppState.amountKey contains their value: 200000,
	 * 500000 or 1000000. The four smaller buttons are not touched here.
	 */
	public void applyPackageTheme(int color) {
		selectedColor = color == 0 ? R.color.colorDefaultButtonCharge : color;
		amountButton1.setBackgroundResource(selectedColor);
		amountButton2.setBackgroundResource(selectedColor);
		amountButton3.setBackgroundResource(selectedColor);
		amountButton4.setBackgroundResource(selectedColor);
		amountButton5.setBackgroundResource(selectedColor);
		amountButton6.setBackgroundResource(selectedColor);
		amountButton7.setBackgroundResource(selectedColor);
		amountText.setTextColor(getResources().getColor(selectedColor));
		operatorTitle.setTextColor(getResources().getColor(selectedColor));
		if (!(amountText.getText().length() > 0)) {
			setButtonsEnabled(false);
		}
		// The list is recomputed on every call, so the visible buttons follow the current
		// amountKey each time an operator or amount is chosen.
		List<String> filteredAmounts = notificationStore.filterAmounts(codeProvider.lookupAmounts(AppState.amountKey));
		if (filteredAmounts.contains("200000"))
			amountButton5.setVisibility(View.VISIBLE);
		else
			amountButton5.setVisibility(View.GONE);
		if (filteredAmounts.contains("500000"))
			amountButton6.setVisibility(View.VISIBLE);
		else
			amountButton6.setVisibility(View.GONE);
		if (filteredAmounts.contains("1000000"))
			amountButton7.setVisibility(View.VISIBLE);
		else
			amountButton7.setVisibility(View.GONE);

	}

	/**
	 * Sets whether the four operator buttons accept clicks. Their opacity is handled by
	 * dimPackageButtons.
	 */
	public void setPackageButtonsEnabled(boolean enabled) {
		rightelButton.setEnabled(enabled ? true : false);
		irancelButton.setEnabled(enabled ? true : false);
		hamrahAvalButton.setEnabled(enabled ? true : false);
		taliaButton.setEnabled(enabled ? true : false);

	}

	/**
	 * Handles the results of the bill scanner, the package, sim type and
	 * charity pickers and the contact picker.
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 2000 returns from DestinationCardList with a destination string. A
		// non-empty one goes to handleDestination, and paymentView is detached in both cases, so
		// the transfer has to be confirmed again.
		if (requestCode == 2000) {

			Bundle bundle = data.getExtras();
			String destination = bundle.getString("destination");
			if (destination != null && !destination.isEmpty()) {
				handleDestination(destination);
			}
			removeFromLayout(destinationLayout);
		}
		// 4000 returns the index of a package type within accountInfo, the period picked under
		// 3000; -1 means nothing was picked. A valid pick becomes selectedDataPackage. The summary
		// shows the number, description and price in rials, and contentView is attached to the
		// charge panel.
		if (requestCode == 4000) {

			serviceType = "BuyInternet";
			Bundle bundle = data.getExtras();
			int index = bundle.getInt(getResources().getString(
					R.string.selectedPackageDataList));
			if (index != -1) {

				accountDetails = accountInfo.getPackages().get(index);
				dataLabel.setText(accountDetails.getDescription());
				String phone = phoneInput.getText().toString();
				amountText.setText("شماره تلفن:" + "" + phone + "\n"
						+ accountDetails.getDescription() + "" + "\n" + "مبلغ: "
						+ accountDetails.getPrice() + " " + "ریال");
				amountText.setVisibility(View.VISIBLE);
				serviceType = "BuyInternet";
				removeFromLayout(buyChargeLayout);
				attachContentTo(buyChargeLayout);
				selectedDataPackage = accountDetails;
				refreshContent();
			}
		}

		// 3000 returns the index of a period in the accountList loaded by requestInternetPackages.
		// The picked period becomes accountInfo, whose types feed the type picker, and any earlier
		// package text and payment are cleared. -1 returns at once.
		if (requestCode == 3000) {

			Bundle bundle = data.getExtras();
			int index = bundle.getInt(getResources().getString(
					R.string.selectedPackagePeriodList));
			if (index == -1) {

				return;
			} else {
				accountInfo = accountList.get(index);
				periodText.setText(accountList.get(index).getTitle());
				dataLabel.setText("");
				amountText.setText("");
				amountText.setVisibility(View.GONE);
				removeFromLayout(buyChargeLayout);

			}
		}
		// 3001 returns the index of the chosen charity in charityList, and that entry replaces
		// selectedCharity. An amount typed before the pick stays on the previous object, while
		// AppState.amountValue keeps it.
		if (requestCode == 3001) {
			Bundle bundle = data.getExtras();
			int index = bundle.getInt(getResources().getString(
					R.string.selectedCharity));
			if (index == -1) {

				return;
			} else {
				selectedCharity = charityList.get(index);
				charityNameLabel.setText(charityList.get(index).getName());
				charityNameLabel.setText(charityList.get(index).getName());
			}
		}
		/*********************PAYMENT BILL ID AND BILL TYPE********************/
		if (requestCode == 300) {
			// 300 returns the scanner result as the data URI text. The first 13 characters become
			// the bill id and everything from index 14 on becomes the payment id, so the character
			// at index 13 is skipped. A result of 13 characters or fewer is ignored without a
			// message; a result that is not OK shows a failure message.
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				String string = uri.toString();
				if (string.length() > 13) {
					String phCodeId = string.substring(0, 13);
					String pmCodeId = string.substring(14);
					billIdField.setText("" + phCodeId);
					billPaymentIdInput.setText("" + pmCodeId);
					billRequest.setMobile(pmCodeId);
					billRequest.setBillId(phCodeId);
					serviceType = "BillService";// Bill
				}
			} else {
				AppState.showMessage(activity,"اسکن موفقیت آمیز نبود");
			}
		}
		/*********************CHARGE SERVICES***********************************/
		if (requestCode == 200) {
			// 200 returns a contact picked for the charge forms. The outer loop returns during its
			// first pass, so only the first row is read. Each of the contact's numbers has spaces
			// and dashes removed and +98 rewritten to 0, and is written to phoneInput in turn, so
			// the last number read is the one kept.
			if (resultCode == Activity.RESULT_OK) {
				Uri contactUri = data.getData();
				Uri uri = contactUri;
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				while (cursor.moveToFirst()) {
					String contactId = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
					// Get all phone numbers.
					String hasPhone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					int numberCount = Integer.valueOf(hasPhone);
					// Only a HAS_PHONE_NUMBER value of exactly 1 is handled. The contacts provider
					// reports this column as 0 or 1.
					if (numberCount == 1) {
						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = ?", new String[] { String.valueOf(contactId) }, null);
						while (phones.moveToNext()) {
							String phoneNumber = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							AppState.contactNumber = phoneNumber.trim().replaceAll(" ", "");
							AppState.contactNumber = AppState.contactNumber.trim().replaceAll("-", "");

							if (phoneNumber != null) {
								phoneInput.setText(AppState.contactNumber.replace("+98",
										"0"));
								AppState.contactNumber = AppState.contactNumber.replace("+98", "0");
								detectOperator(AppState.contactNumber);

								// For charge, all amount and operator controls are re-enabled and
								// paymentView is detached, so the new number needs a new
								// confirmation. Any other service is set to BuyInternet and only
								// the operator buttons are re-enabled.
								if (serviceType.equalsIgnoreCase("BuyCharge")) {

									serviceType = "BuyCharge";
									AppState.pendingCode = "";

									setButtonsEnabled(true);
									dimPackageButtons(true);
									setAmountButtonsEnabled(true);
									setPackageButtonsEnabled(true);
									removeFromLayout(buyChargeLayout);

								} else {
									serviceType = "BuyInternet";

									AppState.pendingCode = "";

									dimPackageButtons(true);
									setPackageButtonsEnabled(true);

								}

							} else if (serviceType.equalsIgnoreCase("")) {
								phoneInput.setText("");
							}
						}
					}
					return;
				}
			}
		}
		// 220 is the same contact pick for the bill-mobile field. It writes the cleaned number
		// into billMobileInput and sets the service to BillMobile.
		if (requestCode == 220) {
			if (resultCode == Activity.RESULT_OK) {

				Uri contactUri = data.getData();

				Uri uri = contactUri;
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				while (cursor.moveToFirst()) {
					String contactId = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
					// Get all phone numbers.
					String hasPhone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					int numberCount = Integer.valueOf(hasPhone);
					if (numberCount == 1) {
						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = ?", new String[] { String.valueOf(contactId) }, null);
						while (phones.moveToNext()) {
							String phoneNumber = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							AppState.contactNumber = phoneNumber.trim().replaceAll(" ", "");
							AppState.contactNumber = AppState.contactNumber.trim().replaceAll("-", "");

							if (phoneNumber != null) {
								billMobileInput.setText(AppState.contactNumber.replace(
										"+98", "0"));

								serviceType = "BillMobile";
							} else {
								billMobileInput.setText("");
							}

						}
					}
					return;
				}
			}
		}

		// 5000 returns an index into cardList from openSimTypeList. -1 clears the sim-type text,
		// which the period and type checks in onClick then treat as not chosen.
		if (requestCode == 5000) {

			Bundle bundle = data.getExtras();
			int index = bundle.getInt(getResources().getString(
					R.string.selectedPackageSimType));
			if (index == -1) {
				cardTypeText.setText("");
				return;
			} else {
				selectedCard = cardList.get(index);

				cardTypeText.setText(cardList.get(index).getName());
			}
		}

	}

	/**
	 * Back closes the open part of the screen, most specific first: the card panel when the menu
	 * layout is visible, otherwise the open service panel. Closing the panel sets currentLayout to
	 * null, so the next back press moves the task to the background instead of finishing the
	 * activity. The gap view is hidden in every case.
	 */
	@Override
	public void onBackPressed() {
		// handling the back button

		if (dialogLayout.getVisibility() == View.VISIBLE) {

			hideCardPanel();
		}
		else if (currentLayout != null) {
			resetLayout(currentLayout);
			currentLayout = null;
		}
		else {
			moveTaskToBack(true);
		}
		if (findViewById(R.id.gap) != null) {
			findViewById(R.id.gap).setVisibility(View.GONE);
			ErrorLogger.log("GAp IS NOT NUL");
		} else {
			ErrorLogger.log("GAp IS NUL");
		}
	}

	/********************content of radio groups***************************/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Handles both radio groups. The two bill-mobile period options clear the shown amount,
		// detach paymentView and show the continue button again. The statement options color the
		// chosen button, gray the rest and set maxRows. Then setDateFilter(1) is called for the
		// date option, which returns early, and setDateFilter(0) for a fixed count, which requests
		// the statement at once.
		scrollToView(findViewById(checkedId));

		switch (checkedId) {
			case R.id.billMobile_radio_finalAmount:
				removeFromLayout(amountLayout);
				amountLabel.setText("");
				amountLabel.setVisibility(View.GONE);

				continueButton3.setVisibility(View.VISIBLE);
				trackEvent("BT", "BT_" + serviceType + "پایان دوره");
				break;
			case R.id.billMobile_radio_middleAmount:

				removeFromLayout(amountLayout);
				amountLabel.setText("");
				amountLabel.setVisibility(View.GONE);

				continueButton3.setVisibility(View.VISIBLE);
				trackEvent("BT", "BT_" + serviceType + "میان دوره");


				break;
			// maxRows is set to 0 here, and the report request later turns it into 100.
			case R.id.radio_by_date:
				maxRows = 0;
				findViewById(R.id.radio_10count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_by_date)
						.setBackgroundColor(
								getResources().getColor(R.color.sharp_color));
				trackEvent("BT", "BT_" + serviceType + "Date Transaction");
				setDateFilter(1);
				scrollToBottom();
				return;
			case R.id.radio_20count:
				maxRows = 20;
				findViewById(R.id.radio_10count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.sharp_color));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_by_date).setBackgroundColor(
								getResources().getColor(R.color.new_gray));
				trackEvent("BT", "BT_" + serviceType + "20 Transaction");
				setDateFilter(0);
				break;
			case R.id.radio_10count:
				maxRows = 10;
				findViewById(R.id.radio_10count)
						.setBackgroundColor(
								getResources().getColor(R.color.sharp_color));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_by_date).setBackgroundColor(
								getResources().getColor(R.color.new_gray));
				trackEvent("BT", "BT_" + serviceType + "10 Transaction");
				setDateFilter(0);
				break;
			case R.id.radio_50count:
				maxRows = 50;
				findViewById(R.id.radio_10count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.sharp_color));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_by_date).setBackgroundColor(
								getResources().getColor(R.color.new_gray));
				trackEvent("BT", "BT_" + serviceType + "50 Transaction");
				setDateFilter(0);
				break;
			case R.id.radio_100count:
				maxRows = 100;
				findViewById(R.id.radio_10count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.sharp_color));
				findViewById(R.id.radio_by_date).setBackgroundColor(
								getResources().getColor(R.color.new_gray));
				trackEvent("BT", "BT_" + serviceType + "100 Transaction");
				setDateFilter(0);
				break;
			default:
				scrollToBottom();
				return;
		}

		scrollToBottom();

	}
  public static String sharedText = "";

  private View buyChargeView;
  private View buyInternetView;
  private View billCompanyView;
  private View billMobileView;
  LinearLayout cardListLayout;
  private LinearLayout buyExpandableLayout;
  private LinearLayout buyContentLayout;

  private Button buyChargeButton;
  private Button buyInternetButton;
  public String destinationCard;
  DataPackage dataPackage;

  /**
   * Single click handler for every view registered with this activity. It first hides the keyboard
   * and scrolls toward the tapped view. Service entries are gated by hasCardsAvailable, and
   * balance, statement and transfer are also gated by their card check. The && evaluates left to
   * right, so the card check runs only when the first gate passes.
   */
  @Override public void onClick(View view) {
    AppState.hideKeyboard(activity);
    scrollToView(view);

    Intent intent;
    switch (view.getId()) {

      case R.id.ll_destination_card_list:
        logEvent("BT", "BT_DestinationCardList");
        showDestinationCards();
        break;

      case R.id.layout_account_balance:
        logEvent("BT", "BT_AccountBalance");

        // The panel toggles, so a second tap on an open balance panel closes it, provided both
        // gates still pass.
        if (hasCardsAvailable() && checkAccountBalanceCard()) {
          toggleAccountBalancePanel();
        }

        break;

      case R.id.layout_statement:
        logEvent("BT", "BT_Statement");

        if (hasCardsAvailable() && checkSaderatCard()) {
          toggleStatementPanel();
        }

        break;

      case R.id.layout_money_transfer:
        logEvent("BT", "BT_MoneyTransfer");
        if (hasCardsAvailable() && checkMoneyTransferCard()) {
          mode = 0;
          showMoneyTransfer();
        }

        break;

      case R.id.layout_buy_charge:
        logEvent("BT", "BT_BuyCharge");
        if (hasCardsAvailable()) {
          AppState.serviceName = "BuyCharge";
          mode = 0;
          showBuyCharge();
        }

        break;

      case R.id.layout_mobileBank:
        logEvent("BT", "BT_MobileBank");

        try {
          // The launch package and the fallback URL come from AppState.appLinks when its
          // mobile-bank URL is set, and from built-in defaults otherwise. Both choices are keyed
          // on that URL field being non-empty.
          String packageName = AppState.appLinks.getMobileBankUrl() != null
              && !AppState.appLinks.getMobileBankUrl().isEmpty()
              ? AppState.appLinks.getMobileBankPackage() : "com.isc.bsinew";

          Intent implicitIntent = getPackageManager().getLaunchIntentForPackage(packageName);
          // getLaunchIntentForPackage returns null when no launchable app with that package is
          // installed. The fallback then opens the URL in a viewer and returns from onClick.
          if (implicitIntent == null) {

            String url = AppState.appLinks.getMobileBankUrl() != null
                && !AppState.appLinks.getMobileBankUrl().isEmpty()
                ? AppState.appLinks.getMobileBankUrl()
                : "https://www.bank.example/Pages/Homa.aspx";

            if (url != null) {
              try {
                Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(install);
              } catch (Exception exx) {
                ErrorLogger.logError(exx);
                exx.printStackTrace();
              }
            }
            return;
          }
          startActivity(implicitIntent);
        } catch (ActivityNotFoundException ignored) {

          try {
            Intent install =
                new Intent(Intent.ACTION_VIEW, Uri.parse("Https://www.bank.example/Pages/sapp.aspx"));
            startActivity(install);
          } catch (Exception exx) {
            ErrorLogger.logError(exx);
            exx.printStackTrace();
          }
        }

        break;

      case R.id.layout_bill_payment:
        logEvent("BT", "BT_BillService");

        if (hasCardsAvailable()) {
          showBillService();
        }

        break;

      case R.id.layout_charity:
        logEvent("BT", "BT_Charity");

        if (hasCardsAvailable()) {
          toggleCharityPanel();
        }

        break;

      case R.id.charity_ll_organ:
        requestCharities();
        break;

      case R.id.layout_insurance:
        logEvent("BT", "BT_Insurance");

        AppState.serviceName = "Insurance";
        fetchProfile();

        break;

      case R.id.layout_favorite:
        logEvent("BT", "BT_Favorite");

        if (hasCardsAvailable()) {
          AppState.serviceName = "Favorite";
          showFavorites();
        }

        break;

      // Same launch-or-download pattern with the second set of appLinks fields. Here an
      // ActivityNotFoundException is caught and nothing else happens.
      case R.id.layout_ramzban:
        logEvent("BT", "BT_MobileBank");

        try {
          Intent implicitIntent = getPackageManager().getLaunchIntentForPackage(
              AppState.appLinks.getRamzbanUrl() != null
                  && !AppState.appLinks.getRamzbanUrl().isEmpty()
                  ? AppState.appLinks.getRamzbanPackage()
                  : "nuesoft.mobileToken");

          if (implicitIntent == null) {

            try {
              String url = AppState.appLinks.getRamzbanUrl() != null
                  && !AppState.appLinks.getRamzbanUrl().isEmpty()
                  ? AppState.appLinks.getRamzbanUrl()
                  : "https://bmi.ir:443/fa/uploadedfiles/archivefiles/60app/ramzban.apk";
              ErrorLogger.log("rzmzban: " + url);
              Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              startActivity(install);
            } catch (Exception exx) {
              ErrorLogger.logError(exx);
              exx.printStackTrace();
            }

            return;
          }
          startActivity(implicitIntent);
        } catch (ActivityNotFoundException ignored) {
        }

        break;

      case R.id.txt_second_pass:
        ErrorLogger.log("llSecondPass");
        appContext.getResources();
        break;

      case R.id.ll_scan_barcode:

        // From API 23 on, the scanner needs the camera permission at run time. Without it, the
        // permission is requested with code 100, and onRequestPermissionsResult starts the scanner
        // under 300 once the permission is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          intent = new Intent(MainActivity.this, Scanner.class);
          startActivityForResult(intent, 300);
        } else {

          int checkPermission = checkSelfPermission(Manifest.permission.CAMERA);
          if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(MainActivity.this, Scanner.class);
            startActivityForResult(intent, 300);
          } else {
            int requestCode = 100;
            String[] permissions = { Manifest.permission.CAMERA };
            requestPermissions(permissions, requestCode);
          }
        }

        break;

      case R.id.ll_from_date:
        // dateTarget tells onDateSet which button receives the picked date. Both pickers open on
        // today's Persian date.
        dateTarget = 1;
        PersianCalendar now = new PersianCalendar();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
            now.getPersianYear(), now.getPersianMonth(), now.getPersianDay());
        datePickerDialog.setThemeDark(false);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        break;

      case R.id.ll_to_date:

        // The to-date picker stays closed until a from-date exists, so onDateSet has a from-date
        // to compare against.
        if (fromDate == null || fromDate.isEmpty()) {
          AppState.showMessage(activity, "ابتدا  تاریخ شروع را وارد نمایید.");
          return;
        }

        dateTarget = 2;
        PersianCalendar now2 = new PersianCalendar();
        DatePickerDialog datePickerDialog2 = DatePickerDialog.newInstance(this,
            now2.getPersianYear(), now2.getPersianMonth(), now2.getPersianDay());
        datePickerDialog2.setThemeDark(false);
        datePickerDialog2.show(getFragmentManager(), "DatePickerDialog");
        break;

      case R.id.content_main_menue_iv:

        if (dialogLayout.getVisibility() == View.VISIBLE) {
          logEvent("BT", "BT_BottomMenueClosed");
          hideCardPanel();
        } else {
          logEvent("BT", "BT_BottomMenueOpened");
          showCardPanel();
        }

        break;

      case R.id.content_main_disabledview_vu:

        if (dialogLayout.getVisibility() == View.VISIBLE) {
          hideCardPanel();
        }

        break;

      case R.id.content_main_profile_ll:
        logEvent("BT", "BT_UserProfile");

        intent = new Intent(this, UserProfile.class);
        startActivity(intent);
        break;

      case R.id.content_main_trakonesh_ll:
        logEvent("BT", "BT_TransactionList");

        showTransactionList();
        break;

      case R.id.content_main_amniat_ll:
        logEvent("BT", "BT_ChangePassword");
        intent = new Intent(activity, ChangePassword.class);
        startActivity(intent);
        break;

      case R.id.content_main_eshterak_ll:
        logEvent("BT", "BT_ShareApplication");

        intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,
            "از شما دعوت میشود از نرم افزار صاپ استفاده کنید."
                + "\nشما میتوانید برای دانلود نرم افزار از لینک های زیر استفاده کنید."
                + "\nلینک دانلود اندروید:"
                + "\n"
                + AppState.androidLink
                + "\nلینک دانلود IOS:"
                + "\n"
                + AppState.iosLink);
        intent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(intent, "اشتراک نرم افزار");
        startActivity(shareIntent);

        break;

      case R.id.content_main_aboutus_ll:
        logEvent("BT", "BT_AboutUs");

        openAboutUs();

        break;

      case R.id.content_main_peygham_ll:
        logEvent("BT", "BT_Notifications");

        // When the store holds no notifications, a fixed welcome notification is added before the
        // notification screen opens.
        if (notificationStore.count() <= 0) {
          notificationStore.add(new NotificationItem("نرم افزار صاپ",
              "به نرم افزار صاپ خوش آمدید.", "2017-08-14T12:39:59.196219+04:30", 0));
        }

        intent = new Intent(activity, Notification.class);
        startActivity(intent);

        break;

      case R.id.content_main_exit:
        logEvent("BT", "BT_Exit");

        ErrorLogger.log("content_main_exit");

        showExitDialog();
        break;

      case R.id.img_exit:
        logEvent("BT", "BT_Exit");

        showExitDialog();
        break;

      // Both contact buttons clear the phone field first, then pick a contact under request code
      // 200. On API 23 and later they ask for READ_CONTACTS with that same code, so
      // onRequestPermissionsResult can resume the pick.
      case R.id.btn_contacts:
      case R.id.BuyInternet_btnContacts:

        phoneInput.setText("");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
          startActivityForResult(intent, 200);
        } else {

          int checkContactPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
          if (checkContactPermission == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 200);
          } else {
            int requestCode = 200;
            String[] permissions = { Manifest.permission.READ_CONTACTS };
            requestPermissions(permissions, requestCode);
          }
        }

        break;

      case R.id.BuyInternet_btnMyNumber:
      case R.id.btn_my_number:
        // Fills the field with the user's own number from preferences, with +98 rewritten to 0.
        // The phone watcher reacts to setText, and detectOperator is then called once more
        // directly.
        AppState.targetNumber = App.Preferences.getString("phoneNumber", "");
        AppState.targetNumber = AppState.targetNumber.replace("+98", "0");
        phoneInput.setText(AppState.targetNumber.replace("+98", "0"));
        detectOperator(AppState.targetNumber);
        break;

      case R.id.btn_operator_irancell:
        selectIrancel();
        break;

      case R.id.btn_operator_hamrahaval:
        selectHamrahAval();
        break;

      case R.id.btn_operator_rightel:
        selectRightel();
        break;

      case R.id.btn_operator_talia:
        selectTalia();
        break;
      case R.id.BuyInternet_btnOpIrancell:
        selectIrancel();
        break;

      case R.id.BuyInternet_btnOpHamrahaval:
        selectHamrahAval();
        break;

      case R.id.BuyInternet_btnOpRightel:
        selectRightel();
        break;

      case R.id.BuyInternet_btnOpTalia:
        selectTalia();
        break;

      // The type picker needs an 11-character number, a sim type and a period, checked in that
      // order, and only the first missing item is reported. It passes accountInfo's types, so a
      // period must already have been picked under request code 3000.
      case R.id.BuyInternet_layoutType:

        errorMessage = "";
        if (phoneInput.getText().toString().length() < 11) {
          errorMessage = "ابتدا شماره مورد نظر را وارد نمایید.";
        } else if (cardTypeText.getText().toString().trim().isEmpty()) {
          errorMessage = "نوع سیم کارت را انتخاب نمایید.";
        } else if (periodText.getText().toString().trim().isEmpty()) {
          errorMessage = "مدت زمان مورد نظر را انتخاب نمایید.";
        }

        if (errorMessage.isEmpty()) {

          Intent selectTypeIntent =
              new Intent(activity, InternetPackageTypeList.class);
          selectTypeIntent.putExtra(getResources().getString(R.string.InternetPackageTypeList),
              (Serializable) accountInfo.getTypes());
          startActivityForResult(selectTypeIntent, 4000);
        } else {

          logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
          AppState.showMessage(activity, errorMessage);
        }
        break;

      // Only the number length is checked before the sim-type list opens.
      case R.id.BuyInternet_layoutSimType:

        errorMessage = "";
        if (phoneInput.getText().toString().length() < 11) {
          errorMessage = "ابتدا شماره مورد نظر را وارد نمایید.";
        } else {
          openSimTypeList();
          return;
        }

        logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
        AppState.showMessage(activity, errorMessage);
        break;

      // Packages are requested for the trimmed number and the sim type chosen under 5000, after
      // the number, sim type and operator checks pass in that order.
      case R.id.BuyInternet_layoutPeriod:

        errorMessage = "";
        if (phoneInput.getText().toString().length() < 11) {
          errorMessage = "ابتدا شماره مورد نظر را وارد نمایید.";
        } else if (cardTypeText.getText().toString().trim().isEmpty()) {
          errorMessage = "نوع سیم کارت را انتخاب نمایید.";
        } else if (AppState.operator.isEmpty()) {
          errorMessage = "اپراتور مورد نطر را انتخاب نمایید.";
        }else {
          requestInternetPackages(
                  phoneInput.getText().toString().trim(), selectedCard, AppState.operatorCode);
          return;
        }

        logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
        AppState.showMessage(activity, errorMessage);
        break;

      case R.id.billMobile_btn_contacts:

        billMobileInput.setText("");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
          startActivityForResult(intent, 220);
        } else {

          int checkContactPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
          if (checkContactPermission == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 220);
          } else {
            int requestCode = 220;
            String[] permissions = { Manifest.permission.READ_CONTACTS };
            requestPermissions(permissions, requestCode);
          }
        }

        break;

      case R.id.billMobile_btn_myNumber:

        billMobileInput.setText(App.Preferences.getString("phoneNumber", ""));
        billMobileInput.setText(
            billMobileInput.getText().toString().trim().replace("+98", "0"));

        break;

      // Checks in order for an empty number, fewer than 11 characters, no leading 09 and no period
      // chosen; the first failure is logged and shown. On success the period choice becomes
      // accountSecret and the description, the number becomes accountNumber, and fetchCardDetails
      // continues.
      case R.id.billMobile_btn_continue:

        errorMessage = "";
        if (billMobileInput.getText().toString().trim().isEmpty()) {
          errorMessage = "شماره مورد نظر جهت پرداخت قبض را وارد نمایید.";
        } else if (billMobileInput.getText().toString().trim().length() < 11) {
          errorMessage = "شماره مورد نظر را کامل وارد نمایید.";
        } else if (!billMobileInput.getText().toString().startsWith("09")) {
          errorMessage = "شماره وارد شده صحیح نمیباشد.";
        } else if (mobileRadioGroup.getCheckedRadioButtonId() == -1) {
          errorMessage = "لطفاً گزینه مورد نظر را " + " انتخاب نمایید";
        }

        if (errorMessage.isEmpty()) {

          if (mobileRadioGroup.getCheckedRadioButtonId() ==
              R.id.billMobile_radio_middleAmount) {
            accountSecret = "BetweenPeriod";
            mobileBill.setDescription("پرداخت قبض تلفن همراه-میان دوره");
          } else if (mobileRadioGroup.getCheckedRadioButtonId() ==
              R.id.billMobile_radio_finalAmount) {
            accountSecret = "EndOfDuration";
            mobileBill.setDescription("پرداخت قبض تلفن همراه-پایان دوره");
          }

          accountNumber = billMobileInput.getText().toString().trim();

          fetchCardDetails();
        } else {

          logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
          AppState.showMessage(activity, errorMessage);
        }
        break;

      // Tab switch inside the bill panel. It does nothing when the tab is already selected.
      // Otherwise it restyles the three tab buttons, replaces amountLayout's content with a newly
      // inflated bill_mobile and binds it with initMobileBill.
      case R.id.btn_billMobile:
        if (!selectedService.equalsIgnoreCase("BillMobile")) {

          billMobileButton.setBackgroundResource(R.drawable.bottom);
          billMobileButton.setTextColor(getResources().getColor(R.color.colorWhite));

          billServiceButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          billServiceButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          billCompanyButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          billCompanyButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          selectedService = "BillMobile";
          setCurrentScreen(selectedService);

          // removeAllViewsInLayout drops the old tab's view without requesting layout; the addView
          // below requests it.
          amountLayout.removeAllViewsInLayout();

          billMobileView =
              LayoutInflater.from(this).inflate(R.layout.bill_mobile, null, false);
          if (billMobileView.getParent() != null) {
            ((ViewGroup) billMobileView.getParent()).removeView(billMobileView);
          }

          amountLayout.addView(billMobileView);

          currentLayout = amountLayout;
          previousLayout = billExpandableLayout;

          initMobileBill();
        }
        break;

      // Same tab switch for the service-bill tab, binding with initServiceBill; it does not call
      // setCurrentScreen.
      case R.id.btn_billService:
        if (!selectedService.equalsIgnoreCase("BillService")) {

          billServiceButton.setBackgroundResource(R.drawable.bottom);
          billServiceButton.setTextColor(getResources().getColor(R.color.colorWhite));

          billMobileButton.setBackgroundColor(getResources().getColor(R.color.transparent));
          billMobileButton.setTextColor(getResources().getColor(R.color.color_main_page_font));

          billCompanyButton.setBackgroundColor(getResources().getColor(R.color.transparent));
          billCompanyButton.setTextColor(getResources().getColor(R.color.color_main_page_font));

          selectedService = "BillService";

          amountLayout.removeAllViewsInLayout();

          billServiceView =
              LayoutInflater.from(this).inflate(R.layout.bill_service, null, false);
          if (billServiceView.getParent() != null) {
            ((ViewGroup) billServiceView.getParent()).removeView(billServiceView);
          }

          amountLayout.addView(billServiceView);

          currentLayout = amountLayout;
          previousLayout = billExpandableLayout;

          initServiceBill();
        }
        break;

      // Same tab switch for the company-bill tab, binding with initCompanyBill.
      case R.id.btn_billCompany:
        if (!selectedService.equalsIgnoreCase("BillCompany")) {
          billCompanyButton.setBackgroundResource(R.drawable.bottom);
          billCompanyButton.setTextColor(getResources().getColor(R.color.colorWhite));

          billMobileButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          billMobileButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          billServiceButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          billServiceButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          selectedService = "BillCompany";
          setCurrentScreen(selectedService);

          amountLayout.removeAllViewsInLayout();

          billCompanyView =
              LayoutInflater.from(this).inflate(R.layout.bill_company, null, false);
          if (billCompanyView.getParent() != null) {
            ((ViewGroup) billCompanyView.getParent()).removeView(billCompanyView);
          }

          amountLayout.addView(billCompanyView);

          currentLayout = amountLayout;
          previousLayout = billExpandableLayout;

          initCompanyBill();
        }
        break;

      // Copies the trimmed ids into serviceBill and pays only when both fields are non-empty. The
      // emptiness test uses the untrimmed text, so a field holding only spaces passes it.
      case R.id.btn_payment_bill_service:
        serviceBill.setPaymentId(billPaymentIdInput.getText().toString().trim());
        serviceBill.setBillId(billIdField.getText().toString().trim());
        selectedService = "BillService";

        if (!billIdField.getText().toString().isEmpty()
            && !billPaymentIdInput.getText().toString().isEmpty()) {
          payServiceBill();
        } else {
          logEvent("ERR", "ERR_" + selectedService
              + ":شناسه پرداخت و شناسه قبض را وارد نمایید.");
          AppState.showMessage(activity, "شناسه پرداخت و شناسه قبض را وارد نمایید.");
        }
        break;

      case R.id.billCompany_btn_payment:
        serviceBill.setPaymentId(billCompanyPaymentId.getText().toString().trim());
        serviceBill.setBillId(billCompanyIdentifier.getText().toString().trim());
        selectedService = "BillCompany";

        if (!billCompanyIdentifier.getText().toString().isEmpty()
            && !billCompanyPaymentId.getText().toString().isEmpty()) {
          payCompanyBill();
        } else {
          logEvent("ERR", "ERR_" + selectedService
              + ":شناسه پرداخت و شناسه قبض را وارد نمایید.");
          AppState.showMessage(activity, "شناسه پرداخت و شناسه قبض را وارد نمایید.");
        }
        break;

      // Each amount button themes the row, dims all seven, raises the tapped one and stores ten
      // times its label in AppState.amount; the 10,000 button stores "100000". It then retries the
      // payment panel.
      case R.id.btn_10000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton4.setAlpha(1);
        AppState.amount = "100000";
        amountText.setText("10,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_100000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton7.setAlpha(1);
        AppState.amount = "1000000";
        amountText.setText("100,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_1000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton1.setAlpha(1);
        amountText.setText("1,000 تومانی");
        AppState.amount = "10000";
        showBuyChargePanel();
        break;

      case R.id.btn_2000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton2.setAlpha(1);
        amountText.setText("2,000 تومانی");
        AppState.amount = "20000";
        showBuyChargePanel();
        break;

      case R.id.btn_5000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton3.setAlpha(1);
        AppState.amount = "50000";
        amountText.setText("5,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_20000:

        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton5.setAlpha(1);
        AppState.amount = "200000";
        amountText.setText("20,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_50000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton6.setAlpha(1);
        AppState.amount = "500000";
        amountText.setText("50,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_compelete_request:
        completeRequest();
        scrollToView(view);
        break;

      case R.id.btn_money_transfer_verification:
        goBack();
        goBack();
        verifyMoneyTransfer();
        break;

      // The destination is the 16-character cardNumber built from the four fields. The amount must
      // be non-empty and not the exact text "0", so "00" passes. On success the amount and
      // destination are stored in AppState before sendTransferRequest.
      case R.id.btn_send_request:
        destinationCard = cardNumber;

        errorMessage = "";
        if (destinationCard.length() != 16) {
          errorMessage = "شماره کارت مقصد را کامل وارد نمایید";
        } else if (amountField.getText().toString().length() == 0
            || amountField.getText().toString().equalsIgnoreCase("0")) {
          amountField.setFocusable(true);
          amountField.requestFocus();
          errorMessage = "مبلغ انتقال  را  وارد نمایید";
        }

        if (errorMessage.length() == 0) {
          AppState.amount = amountField.getText().toString();
          AppState.targetNumber = destinationCard;
          sendTransferRequest();
        } else {

          logEvent("ERR", "ERR_" + AppState.serviceName + ":" + errorMessage);
          AppState.showMessage(activity, errorMessage);
        }
        break;

      // Switches the buy panel to the charge tab unless it is already selected, replacing
      // buyContentLayout's content and binding it with bindChargeViews.
      case R.id.btnBuyCharge:

        if (!selectedService.equalsIgnoreCase("BuyCharge")) {
          buyChargeButton.setBackgroundResource(R.drawable.bottom);
          buyChargeButton.setTextColor(getResources().getColor(R.color.colorWhite));

          buyInternetButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          buyInternetButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          selectedService = "BuyCharge";
          setCurrentScreen(selectedService);

          buyContentLayout.removeAllViewsInLayout();

          buyChargeView =
              LayoutInflater.from(this).inflate(R.layout.buy_charge_content, null, false);
          if (buyChargeView.getParent() != null) {
            ((ViewGroup) buyChargeView.getParent()).removeView(buyChargeView);
          }

          buyContentLayout.addView(buyChargeView);

          currentLayout = buyContentLayout;
          previousLayout = buyExpandableLayout;

          bindChargeViews();
        }

        break;

      // The internet tab also requires hasCardsAvailable, tested only after the tab test, so
      // tapping the selected tab does not trigger the card gate.
      case R.id.btn_buyBuyInternet:

        if (!selectedService.equalsIgnoreCase("BuyInternet") && hasCardsAvailable()) {

          buyInternetButton.setBackgroundResource(R.drawable.bottom);
          buyInternetButton.setTextColor(getResources().getColor(R.color.colorWhite));

          buyChargeButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          buyChargeButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          selectedService = "BuyInternet";
          setCurrentScreen(selectedService);

          buyContentLayout.removeAllViewsInLayout();

          buyInternetView = LayoutInflater.from(this)
              .inflate(R.layout.buy_internet_package, null, false);
          if (buyInternetView.getParent() != null) {
            ((ViewGroup) buyInternetView.getParent()).removeView(buyInternetView);
          }

          buyContentLayout.addView(buyInternetView);

          currentLayout = buyContentLayout;
          previousLayout = buyExpandableLayout;

          bindBuyInternetViews();
        }

        break;

      // Checks in order for an empty phone field, AppState.targetNumber shorter than 11, no amount
      // label and no operator. On success it either retries the in-app payment panel or, when
      // AppState.directCharge is set, opens the server's payment URL.
      case R.id.btn_continue_buy_charge:

        errorMessage = "";
        if (phoneInput.getText().toString().length() == 0) {
          errorMessage = "شماره مورد نظر جهت خریداری شارژ را وارد نمایید.";
        } else if (AppState.targetNumber.length() < 11) {
          errorMessage = "شماره مورد نظر جهت خریداری شارژ را کامل وارد نمایید.";
        } else if (amountText.getText().toString().length() == 0) {
          errorMessage = "مبلغ مورد نظر جهت خریداری شارژ را انتخاب نمایید.";
        } else if (AppState.operator.isEmpty()) {
          errorMessage = "اپراتور مورد نظر جهت خریداری شارژ را انتخاب نمایید.";
        }

        if (errorMessage.isEmpty()) {

          if (!AppState.directCharge) {
            showBuyChargePanel();
          } else {

            openPaymentUrl();
          }
        } else {

          AppState.showMessage(activity, errorMessage);
          logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
        }

        break;

      // Requires a row option and, for the date option, both dates, with separate messages for a
      // missing pair, a missing start and a missing end. A valid request copies the dates and row
      // limit, with 0 becoming 100, into startDate, endDate and rowCount. It then attaches
      // contentView to contentContainer, makes that the current layout before sendRequest and
      // hides the report button.
      case R.id.btn_bill_report:

        errorMessage = "";
        if (reportRadioGroup.getCheckedRadioButtonId() == -1) {
          errorMessage = "لطفاً گزینه مورد نظر را " + " انتخاب نمایید";
        } else if (reportRadioGroup.getCheckedRadioButtonId() == R.id.radio_by_date
            && fromDate.length() == 0 && toDate.length() == 0) {
          errorMessage = "لطفاً تاریخ راانتخاب نمایید";
        } else if (reportRadioGroup.getCheckedRadioButtonId() == R.id.radio_by_date
            && fromDate.length() == 0) {
          errorMessage = "لطفاً تاریخ شروع را " + "انتخاب نمایید";
        } else if (reportRadioGroup.getCheckedRadioButtonId() == R.id.radio_by_date
            && toDate.length() == 0) {
          errorMessage = "لطفاً تاریخ پایان را " + "انتخاب نمایید";
        } else if (fromDate.length() > 0 && toDate.length() > 0) {

          // yyyyMMdd values stay below 100000000, well within the int range, so Integer.valueOf
          // cannot overflow here.
          if (Integer.valueOf(fromDate) > Integer.valueOf(toDate)) {
            errorMessage = "بازه زمانی صحیح را وارد نمایید.";
          }
        }

        if (errorMessage.length() == 0) {

          if (maxRows == 0) {
            maxRows = 100;
          }

          startDate = fromDate;
          endDate = toDate;
          rowCount = String.valueOf(maxRows);

          selectedService = "Statement";
          AppState.serviceName = "Statement";
          AppState.amount = "";

          attachContentTo(contentContainer);
          currentLayout = contentContainer;
          sendRequest();

          findViewById(R.id.btn_bill_report).setVisibility(View.GONE);
        } else {

          logEvent("ERR", "ERR_" + AppState.serviceName + ":" + errorMessage);
          AppState.showMessage(activity, errorMessage);
        }

        break;
    }
  }
    Animation anim;

    private LinearLayout transferExpandableLayout;
    private TextView mobileBankText;
    private Context appContext;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the main screen. It relaxes StrictMode, inflates new_activity_main, binds the
        // panel containers and menu items, sizes the card area and shows or hides optional entries
        // from AppState configuration. The whole body is one try, so any failure is logged and the
        // activity keeps whatever was set up before it.
        super.onCreate(savedInstanceState);
        try {
            instance = this;
            // A VM policy built with no detections checks nothing, and permitAll on the thread
            // policy allows disk and network work on the main thread.
            StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(vmBuilder.build());

            StrictMode.ThreadPolicy.Builder threadBuilder = new StrictMode.ThreadPolicy.Builder();
            StrictMode.setThreadPolicy(threadBuilder.permitAll().build());

            appContext = getApplicationContext();
            activity = this;
            ir.drasaza.hamrahcard.util.AppState.currentActivity = "MainActivity";

            setContentView(R.layout.new_activity_main);

            anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotator);

            notificationStore = new ChargeAmountProvider(this);
            final Intent launchIntent = getIntent();
            final String action = launchIntent.getAction();
            // A launch with ACTION_VIEW shows a message containing the charge-support phone number
            // from AppState.chargeSupport.
            if (android.content.Intent.ACTION_VIEW.equals(action)) {
                ir.drasaza.hamrahcard.util.AppState.showMessage(activity, "جهت انجام امور پشتیبانی مربوط به شارژ با شماره تلفن ( " + ir.drasaza.hamrahcard.util.AppState.chargeSupport.getPhoneNumber() + " ) تماس حاصل فرمایید.");
            }

            updateHeader(ir.drasaza.hamrahcard.util.AppState.currentActivity);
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
            favoriteView = LayoutInflater.from(this).inflate(R.layout.favorite, null, false);
            favoriteView.findViewById(R.id.recyclerView_favorite).setOnClickListener(this);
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

            // cardView is moved into layout_card, after being detached from any earlier parent.
            bottomLayout = (LinearLayout) findViewById(R.id.layout_card);
            if (cardView.getParent() != null)
                ((ViewGroup) cardView.getParent()).removeView(cardView);
            bottomLayout.addView(cardView);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int height = display.getHeight();
            int width = display.getWidth();

            // the card area takes 38% of the screen height
            ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
            // The integer division runs first, so a 1920 px screen gives 19 × 38 = 722 px, not
            // 729.
            params.height = (height / 100) * 38;
            params.width = (int) LinearLayout.LayoutParams.MATCH_PARENT;
            bottomLayout.setLayoutParams(params);

            exitImage = (ImageView) findViewById(R.id.img_exit);
            exitImage.setOnClickListener(this);
            updateInsuranceVisibility();

            // The new-feature notes are shown once: showNewFeatures is cleared before the notice,
            // so later creations skip it.
            if (ir.drasaza.hamrahcard.util.AppState.newFeatures != null && !TextUtils.isEmpty(ir.drasaza.hamrahcard.util.AppState.newFeatures) && ir.drasaza.hamrahcard.util.AppState.showNewFeatures) {
                ir.drasaza.hamrahcard.util.AppState.showNewFeatures = false;
                ir.drasaza.hamrahcard.util.AppState.showNotice(activity, "ویژگی های افزوده شده به این نسخه:\n" + ir.drasaza.hamrahcard.util.AppState.newFeatures);
            }
            // The mobile-bank entry and its border are shown only when a link is configured and
            // the feature is enabled. The second app entry below follows the same rule.
            if (ir.drasaza.hamrahcard.util.AppState.appConfig.getMobileBankLink() != null && !TextUtils.isEmpty(ir.drasaza.hamrahcard.util.AppState.appConfig.getMobileBankLink())) {
                if (ir.drasaza.hamrahcard.util.AppState.appConfig.isMobileBankEnabled()) {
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

            if (ir.drasaza.hamrahcard.util.AppState.appConfig.getRamzbanLink() != null && !TextUtils.isEmpty(ir.drasaza.hamrahcard.util.AppState.appConfig.getRamzbanLink())) {
                if (ir.drasaza.hamrahcard.util.AppState.appConfig.isRamzbanEnabled()) {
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

            // Every launch extra is logged as a key and value pair.
            if (getIntent().getExtras() != null) {
                for (String key : getIntent().getExtras().keySet()) {
                    ir.drasaza.hamrahcard.util.ErrorLogger.log("Key: " + key + " Value: " + getIntent().getExtras().get(key));
                }
            }
        } catch (Exception ex) {
            ir.drasaza.hamrahcard.util.ErrorLogger.logError(ex);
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
        // The back key goes through onBackPressed and is consumed, so the panel-closing order
        // there also applies to the hardware key. Other keys get the default handling.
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

        // Same welcome-notification step as the menu entry in onClick, but through
        // getNotificationCount and addNotification.
        if (id == R.id.notifications) {
            if (notificationStore.getNotificationCount() <= 0) {
                notificationStore.addNotification(new NotificationItem("نرم افزار صاپ", "به نرم افزار صاپ خوش آمدید.", "2017-08-14T12:39:59.196219+04:30", 0));
            }
            final Intent notificationIntent = new Intent(activity, Notification.class);
            startActivity(notificationIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Resumes the action that asked for a permission. Code 100 starts the scanner under 300.
        // Codes 200 and 220 start the contact picker under the same code its result is read with.
        // Any other code returns without action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ir.drasaza.hamrahcard.util.ErrorLogger.log("onRequestPermissionsResult: " + requestCode);

        switch (requestCode) {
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
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the main screen on return. Coming back from ManageCards or Result rebuilds the
        // carousel, or cancels the active request when there are no cards, and closes the open
        // panel. The same refresh, plus switching the card area between its has-card and no-card
        // views, runs unless an in-progress service is the current operation or the return is from
        // DestinationCardList; ManageCards and AddFavorite refresh even then. An open transfer
        // instead attaches or detaches its payment part according to
        // AppState.transferCardSelected.
        try {
            ir.drasaza.hamrahcard.util.ErrorLogger.log("StaticsValues.strCurrentActivity:" + ir.drasaza.hamrahcard.util.AppState.currentActivity);
            ir.drasaza.hamrahcard.util.ErrorLogger.log("currentOperation:" + currentOperation);

            if(ir.drasaza.hamrahcard.util.AppState.currentActivity.equalsIgnoreCase("ManageCards") || ir.drasaza.hamrahcard.util.AppState.currentActivity.equalsIgnoreCase("Result")) {
                if (ir.drasaza.hamrahcard.util.AppState.cards != null && ir.drasaza.hamrahcard.util.AppState.cards.size() > 0) {
                    setupCarousel();
                } else {
                    cancelRequest();
                }
                resetLayout(currentLayout);
            }

            // The first group is true only when currentOperation is none of the listed services
            // and the return is not from DestinationCardList. The two trailing tests let
            // ManageCards and AddFavorite through whatever the operation is.
            if ((!currentOperation.equalsIgnoreCase("BuyCharge") && !currentOperation.equalsIgnoreCase("BuyInternet") && !currentOperation.equalsIgnoreCase("Statement")
                    && !currentOperation.equalsIgnoreCase("BillService") && !currentOperation.equalsIgnoreCase("BillMobile") && !currentOperation.equalsIgnoreCase("Charity")
                    && !currentOperation.equalsIgnoreCase("MoneyTransfer") && !currentOperation.equalsIgnoreCase("MoneyTransferVerification")
                    && !ir.drasaza.hamrahcard.util.AppState.currentActivity.equalsIgnoreCase("DestinationCardList"))
                    || ir.drasaza.hamrahcard.util.AppState.currentActivity.equalsIgnoreCase("ManageCards") || ir.drasaza.hamrahcard.util.AppState.currentActivity.equalsIgnoreCase("AddFavorite")) {

                if (ir.drasaza.hamrahcard.util.AppState.cards != null && ir.drasaza.hamrahcard.util.AppState.cards.size() > 0) {
                    setupCarousel();
                } else {
                    cancelRequest();
                }
                resetLayout(currentLayout);

                if(ir.drasaza.hamrahcard.util.AppState.cards != null && ir.drasaza.hamrahcard.util.AppState.cards.size() > 0) {
                    cardView.findViewById(R.id.layout_has_card).setVisibility(View.VISIBLE);
                    cardView.findViewById(R.id.layout_has_no_card).setVisibility(View.GONE);
                } else {
                    cardView.findViewById(R.id.layout_has_card).setVisibility(View.GONE);
                    cardView.findViewById(R.id.layout_has_no_card).setVisibility(View.VISIBLE);
                }

            } else if (currentOperation.equalsIgnoreCase("MoneyTransfer")) {
                // When a transfer card has been chosen on another screen, payment content is
                // attached under the transfer panel and the transfer view is refreshed. Otherwise
                // the inquiry button reappears and paymentView is detached.
                if (ir.drasaza.hamrahcard.util.AppState.transferCardSelected) {
                    attachContentTo(destinationLayout);

                    refreshTransferView();

                    findViewById(R.id.card_transfer_border).setVisibility(View.VISIBLE);
                } else {
                    if (inquiryButton != null) {
                        inquiryButton.setVisibility(View.VISIBLE);
                        removeFromLayout(destinationLayout);
                    }
                }
            }
            ir.drasaza.hamrahcard.util.AppState.currentActivity = "MainActivity";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onResume runs after the body, and any exception inside the body is only printed.
        super.onResume();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Opens or closes the transfer panel after the card gates. Opening clears transferCardSelected
     * and transferState, and marks MoneyTransfer as the current operation and activity. It then
     * inflates money_transfer_content into destinationLayout, records the panel fields and binds
     * the form with initMoneyTransfer, which needs moneyTransferView to be set first.
     */
    public void showMoneyTransfer() {

        if (hasCardsAvailable() && checkMoneyTransferCard()) {

            if (transferExpandableLayout.getVisibility() == View.GONE) {

                ir.drasaza.hamrahcard.util.AppState.transferCardSelected = false;
                resetLayout(currentLayout);
                transferExpandableLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.felash_transfer).setBackgroundResource(R.drawable.felesheicon);
                transferState.setValue("");
                ir.drasaza.hamrahcard.util.AppState.operationTitle = "انتقال وجه ";
                currentOperation = "MoneyTransfer";
                ir.drasaza.hamrahcard.util.AppState.currentActivity = "MoneyTransfer";
                updateHeader(currentOperation);

                moneyTransferView = LayoutInflater.from(this).inflate(R.layout.money_transfer_content, null, false);
                if (moneyTransferView.getParent() != null)
                    ((ViewGroup) moneyTransferView.getParent()).removeView(moneyTransferView);
                destinationLayout.addView(moneyTransferView);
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
     * Opens or closes the charge panel. When the provider holds no charge amounts, they are loaded
     * through ensureProfile, whose success shows the panel; otherwise the panel is shown at once.
     * The charge content is inflated and bound right away in both cases, and the charge tab is
     * styled as selected.
     */
    public void showBuyCharge() {
        ir.drasaza.hamrahcard.util.AppState.operationTitle = " شارژ ";
        ir.drasaza.hamrahcard.util.AppState.currentActivity = "BuyCharge";
        currentOperation = "BuyCharge";

        if (buyInternetLayout.getVisibility() == View.GONE) {
            resetLayout(currentLayout);
            updateHeader(currentOperation);

            // The inflation below runs whether or not the panel is already visible, so the form is
            // ready when the asynchronous load shows the panel.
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
            buyChargeButton.setBackgroundResource(R.drawable.bottom);
            buyChargeButton.setTextColor(getResources().getColor(R.color.colorWhite));
            buyInternetButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            buyInternetButton.setTextColor(getResources().getColor(R.color.color_main_page_font));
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



    /**
     * Entry point for the insurance button. It ends in openInsurance, either directly or after the
     * profile has loaded. Errors and timeouts hide the loading indicator and show a message
     * without opening the screen.
     */
    public void fetchProfile() {
        // Load the profile from the server only when it is not cached yet
        if (ir.drasaza.hamrahcard.util.AppState.profile.getId() == null || ir.drasaza.hamrahcard.util.AppState.profile.getId().isEmpty()) {
            showLoading();
            ir.drasaza.hamrahcard.api.ApiManager.getInstance().getProfile(this.activity, new app.callbacks.ServiceCallback() {
                @Override
                public void onError() {
                    MainActivity.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.hideLoading();
                            ir.drasaza.hamrahcard.util.AppState.showMessage(MainActivity.this.activity, ir.drasaza.hamrahcard.api.ApiManager.getInstance().errorMessage);
                        }
                    });
                }

                @Override
                public void onSuccess(Object[] objArr) {
                    final Object[] results =  objArr;
                    MainActivity.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.hideLoading();
                            ir.drasaza.hamrahcard.util.AppState.profile = (ir.drasaza.hamrahcard.model.ProfileInfo) results[0];
                            MainActivity.this.openInsurance();
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    MainActivity.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.hideLoading();
                            ir.drasaza.hamrahcard.util.AppState.showMessage(MainActivity.this.activity, MainActivity.this.getResources().getString(ir.drasaza.hamrahcard.R.string.service_server_time_out));
                        }
                    });
                }
            });
            return;
        }
        openInsurance();
    }

    /**
     * Runs on every card-number edit. When destinationInfo holds an earlier owner inquiry, it
     * clears it and returns the transfer form to its pre-inquiry state: owner row hidden, inquiry
     * button back with its original text and no icon, continue hidden and paymentView detached.
     * With no stored inquiry nothing changes.
     */
    public void resetInquiry() {
        if (destinationInfo.getValue() != null && !destinationInfo.getValue().isEmpty()) {
            destinationInfo.setValue("");
            cardOwnerLayout.setVisibility(View.GONE);
            cardOwnerName.setText("");
            personIcon.setVisibility(View.INVISIBLE);
            inquiryButton.setText("استعلام");
            inquiryButton.setVisibility(View.VISIBLE);
            inquiryButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            continueButton.setText("ادامه");
            continueButton.setVisibility(View.GONE);
            removeFromLayout(destinationLayout);
        }
    }

    /**
     * Resets the internet form. Operator buttons are dimmed, amount buttons disabled, the selected
     * amount and operator cleared, the option labels returned to the page font color and the
     * option rows made transparent. The period and type texts are left as they are.
     */
    public void resetSelection() {
        dimPackageButtons(false);
        setAmountButtonsEnabled(false);
        ir.drasaza.hamrahcard.util.AppState.selectedAmount = "";
        this.amountText.setText(ir.drasaza.hamrahcard.util.AppState.selectedAmount);
        ir.drasaza.hamrahcard.util.AppState.operatorCode = "";
        ir.drasaza.hamrahcard.util.AppState.operatorId = "";
        this.operatorTitle.setText(ir.drasaza.hamrahcard.util.AppState.operatorCode);
        this.dataLabel.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.periodText.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.amountLabel2.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.infoLabel4.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.infoLabel5.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.cardTypeText.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.optionLayout1.setBackgroundResource(ir.drasaza.hamrahcard.R.color.transparent);
        this.optionLayout2.setBackgroundResource(ir.drasaza.hamrahcard.R.color.transparent);
        this.optionLayout3.setBackgroundResource(ir.drasaza.hamrahcard.R.color.transparent);
    }

    /**
     * Resets the charge form. Amount buttons get the default color and are dimmed and disabled,
     * operator buttons are dimmed and disabled, the operator and amount are cleared and
     * paymentView is detached.
     */
    public void resetAll() {
        resetButtonColors();
        setButtonsEnabled(false);
        dimPackageButtons(false);
        setPackageButtonsEnabled(false);
        setAmountButtonsEnabled(false);
        ir.drasaza.hamrahcard.util.AppState.selectedAmount = "";
        this.amountText.setText(ir.drasaza.hamrahcard.util.AppState.selectedAmount);
        ir.drasaza.hamrahcard.util.AppState.operatorCode = "";
        ir.drasaza.hamrahcard.util.AppState.operatorId = "";
        this.operatorTitle.setText(ir.drasaza.hamrahcard.util.AppState.operatorCode);
        removeFromLayout(this.buyChargeLayout);
    }

    public void resetButtonColors() {
        this.amountButton1.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton2.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton3.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton4.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton5.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton6.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton7.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
    }

    /**
     * Sets the operator code, raises its button and themes the amount buttons. Unlike the other
     * selectors it does not branch on the service, set the id or retry the payment panel.
     */
    public void selectTalia() {
        ir.drasaza.hamrahcard.util.AppState.operatorCode = this.codeProvider.getCode("t");
        dimPackageButtons(false);
        this.taliaButton.setAlpha(1.0f);
        this.selectedColor = ir.drasaza.hamrahcard.R.color.ColorTalia;
        applyPackageTheme(this.selectedColor);
        this.operatorTitle.setText("شارژ تالیا");
    }

    /**
     * Sets the operator code and the id "10" and raises its button. It branches on serviceName:
     * outside BuyInternet it themes the amount buttons, sets the charge title and retries the
     * payment panel; for BuyInternet it clears the package texts and themes the option rows.
     */
    public void selectHamrahAval() {
        ir.drasaza.hamrahcard.util.AppState.operatorCode = this.codeProvider.getCode("MCI");
        ir.drasaza.hamrahcard.util.AppState.operatorId = "10";
        dimPackageButtons(false);
        this.hamrahAvalButton.setAlpha(1.0f);
        this.selectedColor = ir.drasaza.hamrahcard.R.color.colorHamrahaval;
        if (!serviceName.equalsIgnoreCase("BuyInternet")) {
            applyPackageTheme(this.selectedColor);
            this.operatorTitle.setText("شارژ همراه اول");
            showBuyChargePanel();
            return;
        }
        resetAmountViews();
        applyThemeColor(this.selectedColor);
        this.operatorTitle.setText("بسته اینترنت همراه اول");
    }
}
