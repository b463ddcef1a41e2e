package ir.drasaza.hamrahcard.general;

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
import ir.drasaza.hamrahcard.callback.ServiceCallback;
import ir.drasaza.hamrahcard.core.AppLogger;
import ir.drasaza.hamrahcard.core.AppState;
import ir.drasaza.hamrahcard.core.BaseActivity;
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

public class MainActivity extends BaseActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {
    public static MainActivity instance;
    public static String extraData = "";
    public String cardNumber;
    public String destinationNumber;
    List<BankCard> cardQueue;
    private EditText amountInput;
    private EditText mobileInput;
    private EditText cardInput;
    private EditText descriptionInput;
    private EditText searchInput;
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
    private int maxRows;
    private LinearLayout paymentButtonsLayout;
    private Button servicePaymentButton;
    private Button companyPaymentButton;
    private Button continueButton2;
    private Button myNumberButton;
    private Button contactsButton;
    private Button amountButton1;
    private View charityView;
    private int feleshButtonId;
    private RecyclerView favoriteList;
    private FavoriteAdapter favoriteAdapter;
    private LinearLayout optionLayout1;
    private LinearLayout bottomMenuLayout;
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
    private LinearLayout currentLayout;
    private LinearLayout previousLayout;
    private TextView statementText;
    private TextView balanceText;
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
    private ImageView exitImage;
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
    private final int SIM_REQUEST_CODE;
    private final int ITEM_REQUEST_CODE;
    public int mode;
    public String code;
    boolean busyFlag;
    int count;
    String selectedTitle;
    PeriodPackage accountPeriod;
    DataPackage accountDetails;
    private ArrayList<Integer> indexList;
    private ArrayList<Integer> idList;
    private ArrayList<String> titleList;
    private ArrayList<String> dateList;
    private ArrayList<String> amountList;
    private ArrayList<String> typeList;
    private ArrayList<String> descriptionList;
    private ArrayList<String> codeList;
    private ArrayList<String> nameList;
    private ArrayList<String> statusList;
    private Utils utils;
    private String amount;
    private String bankNames;
    private String errorMessage;
    private int periodNo;
    private int selectedColor;
    private String fromDate;
    private String toDate;
    private int dateTarget;
    private Context context;
    private AlphaAnimation fadeAnimation;

    /**
     * Request codes and maximums are fixed here. Every other field starts as an empty string, zero
     * or an empty list, so string checks such as isEmpty() do not hit null before data arrives.
     * The fade runs from full to 80% opacity.
     */
    public MainActivity() {
        ownerRequestCode = 100;
        maxCardCount = 200;
        SIM_REQUEST_CODE = 220;
        ITEM_REQUEST_CODE = 300;
        mode = 0;
        code = "";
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
     * Fetches the charity list and opens the chooser screen. Each callback moves to the UI thread
     * before it touches views, and each one hides the progress shown here, so no outcome leaves
     * the spinner up.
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
                        charityList = new ArrayList<CharityItem>();
                        // objects[0] must hold a List<CharityItem>. A different type fails with
                        // ClassCastException on the UI thread.
                        charityList = (List<CharityItem>) objects[0];

                        // An empty list only shows a toast. The chooser screen is never opened
                        // with nothing to pick.
                        if (charityList.size() == 0) {
                            AppState.showToast(activity, "لیست حیریه ها موجود نمیباشد.");
                        } else {
                            Intent intent = new Intent(activity, CharitiesList.class);
                            // The list travels as a Serializable extra under a key taken from a
                            // string resource, so the receiving screen must read the same key. The
                            // cast throws at runtime if the list's class is not Serializable.
                            intent.putExtra(getResources().getString(R.string.chariitiesList),
                                    (Serializable) charityList);
                            // The choice comes back through onActivityResult with request code
                            // 3001.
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
        // The title and service state are set before the visibility check, so they change on both
        // opening and closing.
        AppState.serviceTitle = "نیکوکاری";
        currentService = "Charity";
        AppState.currentTitle = "Charity";
        if (charityExpandableLayout.getVisibility() == View.GONE) {
            // Each opening starts from a new CharityItem, so an amount typed during an earlier
            // opening is not carried over.
            selectedCharity = new CharityItem();
            showTitle(AppState.currentTitle);
            // Any other open panel is closed first, so only one service panel is expanded at a
            // time.
            resetLayout(currentLayout);
            charityExpandableLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.felesh_charity).setBackgroundResource(R.drawable.felesheicon);
            charityView = LayoutInflater.from(this).inflate(R.layout.charity, null, false);
            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // This detaches the view before it is added.
            if (charityView.getParent() != null)
                ((ViewGroup) charityView.getParent()).removeView(charityView);
            charityPaymentLayout.addView(charityView);
            // These fields record what is open, so the next toggle or panel switch knows what to
            // reset and hide.
            currentLayout = charityPaymentLayout;
            previousLayout = charityExpandableLayout;
            feleshButtonId = R.id.felesh_charity;
            initCharityPanel();
            // The gap view is optional in the layout, so it is only touched when present.
            if (findViewById(R.id.gap) != null)
                findViewById(R.id.gap).setVisibility(View.INVISIBLE);
        } else {
            if (findViewById(R.id.gap) != null)
                findViewById(R.id.gap).setVisibility(View.GONE);
            hideLayout(previousLayout);

        }
    }

    /**
     * This must run after the charity view has been added. The findViewById lookups below resolve
     * against the views inflated there.
     */
    private void initCharityPanel() {
        // The shared amount is reset so a value left by another service is not reused for a
        // charity payment.
        AppState.amountValue = "0";
        charityOrganLayout = (LinearLayout) findViewById(R.id.charity_ll_organ);
        charityRialText = (TextView) findViewById(R.id.charity_txtRial);
        charityNameLabel = (TextView) findViewById(R.id.charity_txtNameLable);
        charityAmountInput = (EditText) findViewById(R.id.charity_edtAmountlable);
        charitySendButton = (Button) findViewById(R.id.charity_btn_send_request);

        charityOrganLayout.setOnClickListener(this);

        charitySendButton.setOnClickListener(this);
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

                // Cleared text maps to "0" rather than "", so the shared amount and the charity
                // amount are never empty strings.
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
     * This does something only when the user is not logged in and Buy Charge is already the
     * current service. The action button comes back only when card serial, destination card and
     * amount are all non-empty. All three must be non-null, because isEmpty() is called on them.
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
     * The about-us profile is fetched only when its value is null or empty. On success it is
     * stored in AppState, so later openings go straight to the screen. AppState.profile itself
     * must be non-null, because getValue() is called on it.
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
                            // objects[0] must be a ProfileInfo. It is stored before the screen
                            // starts so the screen can read it.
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
     * Builds the fixed SIM type choices and opens the picker. The picked entry comes back through
     * onActivityResult with request code 5000.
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
        // The list is passed under a key taken from a string resource, so the picker must read the
        // same key.
        intent.putExtra(getResources().getString(R.string.InternetPackageSimTypeList), (Serializable) cardList);
        startActivityForResult(intent, 5000);
    }

    /**
     * Asks for confirmation before logging out. The dialog is dismissed first, and only a positive
     * answer reaches the server.
     */
    private void showExitDialog() {
        confirmDialog = new ConfirmDialog(this, "پیام", "آیا میخواهید از حساب خود خارج شوید؟") {
            @SuppressLint("WrongConstant")
            @Override
            public void onResult(Dialog dialog, boolean b) {
                dialog.dismiss();
                if (b) {
                    // The event is logged when the user confirms, before the server call, so it is
                    // recorded even if the logout call fails.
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
                                    // hideProgress is guarded so that an exception there cannot
                                    // stop the clearing and finish below.
                                    try {
                                        hideProgress();
                                    } catch (Exception ex) {
                                        AppLogger.logError(ex);
                                    }
                                    // Local card details are wiped only after the server confirms
                                    // the logout. On an error or a timeout they stay, and the user
                                    // remains in the app.
                                    AppState.cardOwner = "";
                                    AppState.cardType = "";
                                    AppState.cardBank = "";
                                    AppState.cardExpiry = "";
                                    AppState.cardSerialNo = "";
                                    AppState.cardBalance = "";
                                    ChargeAmountProvider chargeAmountProvider = new ChargeAmountProvider(activity);
                                    // commit follows clear so the emptied store is saved.
                                    // Finishing the activity comes last, after all state is wiped.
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
     * Closes any open service panel before showing the card chooser. The overlay view is shown
     * with the panel.
     */
    private void showCardPanel() {
        resetLayout(currentLayout);
        cardSelectionContent.setVisibility(View.VISIBLE);
        exitImage.setImageResource(R.drawable.crossicon);
        disabledView.setVisibility(View.VISIBLE);
        cardPanel.startAnimation(animation);


    }

    /**
     * This mirrors showCardPanel: the chooser, the overlay and the icon go back to their closed
     * state. Both directions run the same animation.
     */
    private void hideCardPanel() {
        cardSelectionContent.setVisibility(View.GONE);
        exitImage.setImageResource(R.drawable.cardselect);
        disabledView.setVisibility(View.GONE);
        cardPanel.startAnimation(animation);
    }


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
            // The buttons layout is emptied before the new view is added, so repeated openings
            // never stack copies.
            statementButtonsLayout.removeAllViews();
            statementButtonsLayout.addView(statementView);
            // The tracked layout here is the results container, not the buttons layout, so a later
            // reset clears the shown results.
            currentLayout = contentContainer;
            previousLayout = statementInitLayout;
            feleshButtonId = R.id.felash_statement;
            initBillReport();
        } else {
            // Closing empties both containers. It then sets the results container back to
            // wrap_content in both dimensions, so it shrinks to fit what is shown when the panel
            // next opens.
            contentContainer.removeAllViews();
            statementButtonsLayout.removeAllViews();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentContainer.setLayoutParams(layoutParams);
            hideLayout(previousLayout);
        }
    }

    //paymentinfo

    private void toggleAccountBalancePanel() {
        // The shared amount is cleared to "" on both opening and closing. Code reading it here
        // must accept an empty string, unlike the charity panel, which keeps "0".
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
     * On opening, the notification store is cleared before the favorites are drawn. On closing,
     * mode goes back to 0.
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
}
