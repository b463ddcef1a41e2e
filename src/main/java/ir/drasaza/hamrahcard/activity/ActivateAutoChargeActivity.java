/*
 * Lets the user list, register, deactivate, delete and re-register monthly automatic top-ups for a
 * mobile number, paid from a bank card chosen in a pager. onCreate wires the input fields and
 * builds the card pager from the non-wallet cards in AppUtils.creditCardList. When
 * AppUtils.transactionList holds entries, it also builds a second pager of those entries, whose
 * current page sets autoChargeInfo and so decides which action buttons show. Most state travels
 * through AppUtils statics: the card pager writes the selected card fields, the amount picker and
 * fillFormForEdit write defaultAmount, and sendAutoChargeRequest reads them all to build the
 * request. After a successful register, the list is fetched again through loadAboutUsThenSend, and
 * AutoChargeServiceCallback then opens a fresh copy of this screen.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BankCardPagerAdapter;
import app.adapters.BuyChargeAmountAdapter;
import app.adapters.CardPagerAdapter;
import app.bankcard.AutoChargeItemFragment;
import app.bankcard.BankCardPageFragment;
import app.bankcard.WalletCardFragment;
import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.ContactPicker;
import app.util.DimensionUtils;
import app.util.LogUtil;
import app.util.OperatorNames;
import app.util.SessionStorage;

import data.AmountProvider;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelAboutUs;
import ir.drasaza.hamrahcard.models.entity.ModelAutoChargeInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;
import ir.drasaza.hamrahcard.ui.ScalePageListener;
import ir.drasaza.hamrahcard.ui.SecondPassView;

import java.util.ArrayList;
import java.util.List;

/**
 * As a ContactPicker.PhoneSelectListener it receives picked numbers in onPhoneSelected. As a
 * BankCardPagerAdapter.BankCardActionListener it lets card fragments step the card pager back and
 * forth.
 */
public class ActivateAutoChargeActivity extends BaseActivity implements ContactPicker.PhoneSelectListener, BankCardPagerAdapter.BankCardActionListener {

    protected ViewPager chargeListPager;
    public int buttonColor = 0;
    protected ViewPager cardPager;
    protected BankCardPagerAdapter cardPagerAdapter;
    protected EditText mobileEdit;
    protected ImageView myNumberImage;
    protected ImageView contactsImage;
    protected Button continueButton;
    protected LinearLayout amountLayout;
    protected TextView amountText;
    /**
     * Raw list of amount strings for "MCI", loaded from amountProvider each time the amount field
     * is tapped. It stays null until then, and showAmountPicker casts its items to String.
     */
    protected List chargeAmounts;
    protected AmountProvider amountProvider;
    protected SecondPassView secondPassView;
    protected OperatorNames operatorResolver = new OperatorNames();
    /**
     * Set to this at the start of setupInputViews and null before that. setupCardPager and the
     * service calls use it, so setupInputViews must run first.
     */
    protected Activity hostActivity;
    View reactivateButton;
    protected CardPagerAdapter chargeListAdapter;
    private Button deactivateButton;
    private Button deleteButton;
    private ContactPicker contactHelper;
    private EditText countEdit;
    private EditText titleEdit;
    /**
     * The entry the list pager currently shows. It starts as an empty model so
     * updateButtonVisibility can run when the list is empty, and the deactivate, delete and edit
     * actions all act on it.
     */
    private ModelAutoChargeInfo autoChargeInfo = new ModelAutoChargeInfo();
    /**
     * True after the reactivate button fills the form. While set, the text watcher keeps the
     * remove-number icon hidden, since the mobile field is disabled then.
     */
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before anything else so onActivityResult and onRequestPermissionsResult can
        // forward to it; it reports a chosen contact back through onPhoneSelected.
        contactHelper = new ContactPicker(this, this);
        setContentView(R.layout.activity_auto_charge);
        // Must run before setupInputViews and updateButtonVisibility, because it looks up
        // secondPassView and reactivateButton, which those later steps use.
        initViews();
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
        // Sets hostActivity, which setupCardPager passes to DimensionUtils and the adapter;
        // calling setupCardPager first would pass null.
        setupInputViews();
        cardPager = findViewById(R.id.viewPager);
        setupCardPager();
        chargeListPager = findViewById(R.id.autoCharge_viewPagerlist);
        // With saved entries the list and the add-number row show; with none only the empty-state
        // form shows.
        if (AppUtils.transactionList.size() > 0) {

            // Also sets autoChargeInfo to the first entry, so updateButtonVisibility below
            // reflects that entry and not the empty default.
            setupChargeList();
            findViewById(R.id.autoCharge_ll_hasList).setVisibility(View.VISIBLE);
            findViewById(R.id.autoCharge_ll_addNPhone).setVisibility(View.VISIBLE);
            findViewById(R.id.autoCharge_ll_noList).setVisibility(View.GONE);
        } else {
            findViewById(R.id.autoCharge_ll_addNPhone).setVisibility(View.GONE);
            findViewById(R.id.autoCharge_ll_hasList).setVisibility(View.GONE);
            findViewById(R.id.autoCharge_ll_noList).setVisibility(View.VISIBLE);

        }
        setupKeyboardListener();
        updateButtonVisibility();
        setupOperatorTheme();
        // A true sendReq extra fetches the list and then, through AutoChargeServiceCallback, opens
        // a new copy with sendReq false and finishes this one, so the fetch is not repeated.
        if(getIntent().getBooleanExtra("sendReq", false)){
            loadAboutUsThenSend(true);
        }
        // The listener copies defaultAmount into AppUtils.lastSyncTime when it is numeric. For
        // example "10000" becomes 10000, while an empty or non-numeric amount gives 0.
        secondPassView.setupWithListener(getSupportFragmentManager(), AppUtils.appConfig.getIsHarimNonCardActive(),
                Card.isSaderat(AppUtils.selectedCardNumber), ramzbanSheet -> {
                    if (CommonUtils.isNumeric(AppUtils.defaultAmount)) {
                        AppUtils.lastSyncTime = Long.parseLong(AppUtils.defaultAmount);
                    } else {
                        AppUtils.lastSyncTime = 0L;
                    }
                });
    }

    /**
     * Fills the list pager with one page per entry in AppUtils.transactionList; onCreate calls it
     * only when that list is non-empty.
     */
    private void setupChargeList() {

        chargeListAdapter = new CardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, this));
        addChargeListFragments();

        ScalePageListener listener = new ScalePageListener(chargeListPager, chargeListAdapter);
        listener.setScaleEnabled(true);
        chargeListPager.setAdapter(chargeListAdapter);
        chargeListPager.setPageTransformer(false, listener);
        // Keeps up to three pages on each side of the current one attached, so scaled neighbours
        // stay drawn while swiping.
        chargeListPager.setOffscreenPageLimit(3);
        // get(0) relies on the caller's size check; it makes the first page the active entry
        // before any swipe.
        autoChargeInfo = (ModelAutoChargeInfo) AppUtils.transactionList.get(0);
        chargeListPager.setClipToPadding(false);
        // The 50dp side padding, with clipToPadding off, lets neighbouring pages peek in on both
        // sides. The 12dp page margin spaces them apart.
        chargeListPager.setPadding((int) DimensionUtils.dpToPx(50, this), 0, (int) DimensionUtils.dpToPx(50, this), 0);
        chargeListPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
        chargeListPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler only logs; it has no effect on state.
                LogUtil.logChunk("hi");

            }
        });
        chargeListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {

                try {

                    // Reads the pager's current item, which equals position here, so
                    // autoChargeInfo and the buttons follow the visible entry. If the lookup or
                    // cast throws, the exception is dropped and the previous entry and buttons
                    // stay.
                    autoChargeInfo = (ModelAutoChargeInfo) AppUtils.transactionList.get(chargeListPager.getCurrentItem());

                    updateButtonVisibility();
                } catch (Exception exception) {
                }
            }
        });


    }

    /**
     * Fetches the auto-charge list, first loading AppUtils.aboutUs when its bank support phone is
     * null or empty. finishOnSuccess passes through to AutoChargeServiceCallback and decides
     * whether this instance finishes after the screen is reopened.
     */
    private void loadAboutUsThenSend(boolean finishOnSuccess) {
        if (AppUtils.aboutUs.getBankPhoneSupporter() == null || AppUtils.aboutUs.getBankPhoneSupporter().isEmpty()) {
            showProgressDialog();
            // The list fetch is chained inside handleAboutUs, so it runs only after aboutUs is
            // stored. On a status error or failure it is skipped and handleWebServiceError reports
            // the problem instead.
            Service.getInstance().getAboutUs(this, new ApiResultListener() {
                public void handleAboutUs(ModelAboutUs aboutUs, RootResponse rootResponse) {
                    AppUtils.aboutUs = aboutUs;
                    fetchAutoChargeInfo(finishOnSuccess);
                }

                @Override
                public void onStatus(String message, Integer errorCode, String errorDetail, String redirectURL) {
                    handleWebServiceError(message, errorCode.intValue(), errorDetail, redirectURL);
                }

                @Override
                public void onResponse(Object response, RootResponse rootResponse) {
                    handleAboutUs((ModelAboutUs) response, rootResponse);
                }

                @Override
                public void onFailure(String errorMessage, Throwable t) {
                    handleWebServiceError(errorMessage, t);
                }
            });
            return;
        }
        // The about-us data is already present, so it goes straight to the list fetch.
        showProgressDialog();
        fetchAutoChargeInfo(finishOnSuccess);
    }
    /**
     * Checks the fields in on-screen order and stops at the first failure. The message shown is
     * also left in AppUtils.dialogMessage.
     */
    private boolean validateInput() {

        AppUtils.dialogMessage = "";

        // The mobile number is checked first, so an invalid number hides any later errors.
        if (!CommonUtils.isMobileNumber(mobileEdit.getText().toString())) {

            // AppUtils.dialogTitle is used here only to carry the error title into the dialog.
            AppUtils.dialogTitle = getResources().getString(R.string.titleError);
            AppUtils.dialogMessage = getString(R.string.sejamFillMobileCorrect);
            showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);

            return false;
        }


        // An empty amount label means neither the amount picker nor fillFormForEdit has set an
        // amount yet.
        if (amountText.getText().toString().length() == 0) {

            AppUtils.dialogMessage = getString(R.string.selectChargeAmountIs);
            showMessageDialog(getResources().getString(R.string.titleError), AppUtils.dialogMessage, true);

            return false;
        }
        // Only a blank value or exactly "0" after trimming is rejected; a value such as "00"
        // passes here and is parsed in sendAutoChargeRequest.
        if (countEdit.getText().toString().trim().isEmpty() || countEdit.getText().toString().trim().equalsIgnoreCase("0")) {

            AppUtils.dialogMessage = "تعداد شارژ خودکار در هر ماه را وارد نمایید";
            showMessageDialog(getResources().getString(R.string.titleError), AppUtils.dialogMessage, true);

            return false;
        }
        if (titleEdit.getText().toString().trim().isEmpty()) {

            AppUtils.dialogMessage = "عنوان شارژ خودکار در هر ماه را وارد نمایید";
            showMessageDialog(getResources().getString(R.string.titleError), AppUtils.dialogMessage, true);

            return false;
        }
        // The second password must have at least three characters after trimming.
        if (secondPassView.getEditPass().getText().toString().trim().length() < 3) {

            AppUtils.dialogMessage = "رمز دوم را کامل وارد کنید";
            showMessageDialog(getResources().getString(R.string.titleError), AppUtils.dialogMessage, true);
            return false;
        }


        return true;
    }

    /**
     * Finds the views needed before setupInputViews runs; the reactivate button fills the form
     * from the current entry.
     */
    private void initViews() {
        secondPassView = findViewById(R.id.secondPassView);
        reactivateButton = findViewById(R.id.btnReactivate);
        reactivateButton.setOnClickListener(view1 -> onReactivateClicked(view1));
    }

    void onReactivateClicked(View view) {

        // Loads the current autoChargeInfo into the form so it can be submitted again.
        fillFormForEdit();

    }

    private void saveCardIndex(int position) {
        // AppUtils.selectedIndex is stored 1-based: page 0 is saved as 1, and
        // getSelectedCardPosition turns it back into 0.
        AppUtils.selectedIndex = position + 1;
    }

    /**
     * Shows the entry form and hides the list and the add-number row. It serves both a new entry
     * and editing an existing one.
     */
    private void showNoListState() {
        findViewById(R.id.autoCharge_ll_noList).setVisibility(View.VISIBLE);
        findViewById(R.id.autoCharge_ll_hasList).setVisibility(View.GONE);
        findViewById(R.id.autoCharge_ll_addNPhone).setVisibility(View.GONE);

    }

    private void fetchAutoChargeInfo(boolean finishOnSuccess) {
        showProgressDialog();
        // The result goes to AutoChargeServiceCallback. On success it reopens this screen, so the
        // list is rebuilt from fresh data.
        ServicesNew.getInstance().getMciAutoChargeList(hostActivity, new AutoChargeServiceCallback(this, finishOnSuccess));
    }

    private int getSelectedCardPosition() {
        // Converts the 1-based AppUtils.selectedIndex back to a pager position; a stored 0 gives
        // -1.
        return AppUtils.selectedIndex - 1;
    }

    /**
     * Builds a new list on each call, keeping the order of AppUtils.creditCardList. Card pager
     * pages are built from the same list, so a page position indexes straight into it.
     */
    private List getNonEWalletCards() {
        List filtered = new ArrayList();
        for (UserBanksCard card : AppUtils.creditCardList) {
            if (!card.isEWallet()) {
                filtered.add(card);
            }
        }
        return filtered;
    }

    /**
     * Shows chargeAmounts in a bottom sheet. A tap on an item closes the sheet and writes that
     * amount to both the label and AppUtils.defaultAmount, which sendAutoChargeRequest later
     * parses as an int.
     */
    protected void showAmountPicker() {

        View root2 = getLayoutInflater().inflate(R.layout.buy_charge_amount, null);
        final BottomSheetDialog mBottomSheetDialog2 = new BottomSheetDialog(hostActivity);
        mBottomSheetDialog2.setContentView(root2);
        RecyclerView rvAmount = root2.findViewById(R.id.chargeAmount_rv);
        rvAmount.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        BuyChargeAmountAdapter amountAdapter = new BuyChargeAmountAdapter(hostActivity, chargeAmounts);
        rvAmount.setAdapter(amountAdapter);
        rvAmount.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                mBottomSheetDialog2.dismiss();
                // Position -1 means the tap was not on an item; the sheet is still closed, but no
                // amount is set.
                if (position != -1) {
                    chargeAmounts.get(position);
                    amountText.setText((CharSequence) chargeAmounts.get(position));
                    amountText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    AppUtils.defaultAmount = (String)chargeAmounts.get(position);
                }
            }
        }));


        mBottomSheetDialog2.show();
    }

    /**
     * Finds the form views and routes their clicks to onClick, sets the screen identifiers, and
     * clears the static values the continue button depends on.
     */
    protected void setupInputViews() {
        hostActivity = this;


        deactivateButton = findViewById(R.id.autoCharge_btn_deActive);
        deleteButton = findViewById(R.id.autoCharge_btn_delete);

        deactivateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // currentOperation is set to "AutoCharge" here, so setupOperatorTheme's "BuyInternet"
        // check is false and the MCI button colour is applied.
        AppUtils.originScreen = "AutoCharge";

        currentOperation = "AutoCharge";
        setScreenName("AutoCharge");

        amountProvider = new AmountProvider(this);

        mobileEdit = findViewById(R.id.buyCharge_edt_contactNumber);
        countEdit = findViewById(R.id.buyCharge_edt_count);
        titleEdit = findViewById(R.id.buyCharge_edt_name);
        amountText = findViewById(R.id.buyCharge_edt_amount);


        continueButton = findViewById(R.id.btn_continue_buy_charge);
        myNumberImage = findViewById(R.id.buyCharge_img_myNumber);
        contactsImage = findViewById(R.id.buyCharge_img_contacts);
        amountLayout = findViewById(R.id.buyCharge_llAmount);
        amountLayout.setOnClickListener(this);
        amountText.setOnClickListener(this);

        myNumberImage.setOnClickListener(this);
        contactsImage.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);

        findViewById(R.id.autoCharge_ll_addNPhone).setOnClickListener(this);
        findViewById(R.id.buyCharge_txt_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_removeNumber).setOnClickListener(this);

        // Clears values left by earlier screens, so the continue check cannot send with a stale
        // number or amount.
        AppUtils.traceNumber = "";
        AppUtils.defaultAmount = "";

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text aligns left once typed and right while empty. It also switches between 18dp
                // and 13dp text.
                if (charSequence.length() > 0) {
                    mobileEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    mobileEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                // With text present, only the remove icon can show, and only outside edit mode.
                // When empty, the contacts and own-number icons return.
                if (charSequence.length() > 0) {

                    mobileEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    if (!editMode) {
                        findViewById(R.id.buyCharge_img_removeNumber).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.buyCharge_img_contacts).setVisibility(View.GONE);
                    findViewById(R.id.buyCharge_img_myNumber).setVisibility(View.GONE);

                } else {
                    mobileEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    findViewById(R.id.buyCharge_img_removeNumber).setVisibility(View.GONE);
                    findViewById(R.id.buyCharge_img_contacts).setVisibility(View.VISIBLE);
                    findViewById(R.id.buyCharge_img_myNumber).setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Long press pastes a cleaned-up phone number from the clipboard
        mobileEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (clipboard.getText().toString() != null && clipboard.getText().toString().length() >= 11) {

                        String clipStr = clipboard.getText().toString().trim();
                        clipStr = clipStr.replace(" ", "");
                        clipStr = clipStr.trim();
                        clipStr = clipStr.replace("-", "");
                        clipStr = clipStr.replace("_", "");
                        clipStr = clipStr.replace(".", "");
                        clipStr = clipStr.replace("*", "");
                        clipStr = clipStr.replace(",", "");
                        clipStr = clipStr.replace("،", "");
                        clipStr = clipStr.replace("#", "");
                        clipStr = clipStr.replace("+98", "0");
                        clipStr = clipStr.replace("+۹۸", "۰");
                        if (clipStr != null && clipStr.length() > 0) {
                            long longValue = Long.parseLong(clipStr);
                            if (longValue != 0) {
                                mobileEdit.setText(clipStr);
                            }
                        } else {
                            mobileEdit.setText("");
                        }
                    }
                } catch (Exception ex) {
                }
                // Returning false lets the normal long-press handling of the field run as well.
                return false;
            }
        });

        // Puts the cursor in the mobile field when the screen opens.
        mobileEdit.requestFocus();

    }

    // Swaps the operator image and label when the soft keyboard opens or closes
    protected void setupKeyboardListener() {
        // Each layout pass compares the visible window height with the previous pass. The first
        // pass only records it, since previousHeight starts at 0.
        View contentView = getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame;
            int previousHeight;


            {
                this.previousHeight = 0;
                visibleFrame = new Rect();
            }

            @Override
            public void onGlobalLayout() {


                contentView.getWindowVisibleDisplayFrame(visibleFrame);
                int currentHeight = visibleFrame.height();
                if (previousHeight != 0) {
                    // A shrink of more than 150 px counts as the keyboard opening. For example,
                    // going from 1800 to 1000 hides the operator image and shows its text label
                    // instead.
                    if (previousHeight > currentHeight + 150) {

                        findViewById(R.id.buyCharge_img_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyCharge_txt_operatorHamrahaval).setVisibility(View.VISIBLE);

                    } else if (previousHeight + 150 < currentHeight) {


                        findViewById(R.id.buyCharge_img_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyCharge_txt_operatorHamrahaval).setVisibility(View.GONE);
                    }
                }
                // Always updated, so the next pass compares against this height.
                previousHeight = currentHeight;
            }
        });
    }

    /**
     * Builds one page per non-wallet card and restores the saved selection. Every selection is
     * mirrored into AppUtils so sendAutoChargeRequest can read the card number.
     */
    protected void setupCardPager() {
        cardPagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, hostActivity));
        addCardFragments();

        ScalePageListener listener = new ScalePageListener(cardPager, cardPagerAdapter);
        listener.setScaleEnabled(true);
        cardPager.setAdapter(cardPagerAdapter);

        cardPager.setPageTransformer(false, listener);
        cardPager.setOffscreenPageLimit(3);
        // Set before the page listener is attached, so this initial position does not trigger
        // onPageSelected; the delayed runnable below copies the card fields instead.
        cardPager.setCurrentItem(getSelectedCardPosition());
        cardPager.setClipToPadding(false);
        cardPager.setPadding((int) DimensionUtils.dpToPx(50, hostActivity), 0, (int) DimensionUtils.dpToPx(50, hostActivity), 0);
        cardPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
        TabLayout indicatorTabLayout = findViewById(R.id.indicator_tab_layout);
        // Links the tab layout to the pager so it shows one indicator per card page.
        indicatorTabLayout.setupWithViewPager(cardPager, true);

        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Copies the chosen card into AppUtils statics, which later code reads.
                saveCardIndex(position);
                // The page position indexes the non-wallet list because the pages were built from
                // it in the same order.
                AppUtils.userBankCard = (UserBanksCard) getNonEWalletCards().get(getSelectedCardPosition());
                AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();

                cardPagerAdapter.selectCard(position);
            }
        });

        // Runs once, 100 ms after setup, to highlight the restored card and copy its fields into
        // AppUtils, since no page-change event fires for the initial position.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {

                cardPagerAdapter.selectCard(getSelectedCardPosition());
                AppUtils.userBankCard = (UserBanksCard) getNonEWalletCards().get(getSelectedCardPosition());
                AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();
            }
        };
        handler.postDelayed(r, 100);
    }

    /**
     * Switches to edit mode. The list is hidden, the mobile number is locked, and the other fields
     * are filled from autoChargeInfo; submitting then goes through sendAutoChargeRequest as a new
     * registration.
     */
    void fillFormForEdit() {
        editMode = true;

        showNoListState();


        mobileEdit.setEnabled(false);
        mobileEdit.setText(autoChargeInfo.get_MobileNo());
        countEdit.setText(String.valueOf(autoChargeInfo.get_CountMaxMonthlyCharge()));
        titleEdit.setText(autoChargeInfo.get_Title());
        amountText.setText(String.valueOf(autoChargeInfo.get_ChargeAmount()));
        // defaultAmount must be non-empty for the continue button to send, so the entry's amount
        // is copied here as well as into the label.
        AppUtils.defaultAmount = String.valueOf(String.valueOf(autoChargeInfo.get_ChargeAmount()));
    }

    @Override
    public void onPhoneSelected(String str) {
        AppUtils.traceNumber = str;

        AppUtils.traceNumber = str.trim().replaceAll("-", "");
        mobileEdit.setText(AppUtils.traceNumber.replace("+98", "0"));
        AppUtils.traceNumber = AppUtils.traceNumber.replace("+98", "0");
        currentOperation = "AutoCharge";


    }

    /**
     * A value of 0 falls back to the default charge-button colour resource; any other value is
     * stored as given.
     */
    public void setButtonColor(int i) {

        if (i == 0) {
            this.buttonColor = R.color.colorDefaultButtonCharge;
        } else {
            this.buttonColor = i;
        }
    }

    @Override
    public void onCardSelected(BankCardPageFragment bankCardPageFragment, UserBanksCard card) {
        cardPager.setCurrentItem(cardPager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment bankCardPageFragment, UserBanksCard card) {
        // Moves the card pager back one page; ViewPager clamps the index at the first page.
        cardPager.setCurrentItem(cardPager.getCurrentItem() - 1);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Forwards the contact-pick result so ContactPicker can call onPhoneSelected.
        contactHelper.onActivityResult(i, i2, intent);
    }

    @Override
    public void onClick(View view) {
        // Every click first hides the keyboard and clears old messages. It also copies the mobile
        // field into AppUtils.traceNumber, which the continue check reads.
        preventDoubleClick();
        AppUtils.hideKeyboard(hostActivity);

        strErrorMessage = "";
        AppUtils.dialogMessage = "";
        AppUtils.traceNumber = mobileEdit.getText().toString();

        int id = view.getId();
        if (id == R.id.autoCharge_btn_deActive) {
            // Each branch ignores clicks that come within 1000 ms of the last accepted one, using
            // mLastClickTime.
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                deactivateAutoCharge();
            }
        } else if (id == R.id.autoCharge_btn_delete) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                deleteAutoCharge();
            }
        } else if (id == R.id.autoCharge_ll_addNPhone) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();

                // Starts a new entry: leaves edit mode and unlocks the mobile field before showing
                // the empty form.
                editMode = false;
                mobileEdit.setEnabled(true);
                showNoListState();
            }
        } else if (id == R.id.image_back) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                hostActivity.finish();
            }
        } else if (id == R.id.btn_continue_buy_charge) {
            strErrorMessage = "";
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                // A validation failure has already shown its own dialog, so nothing more happens
                // here.
                if (validateInput()) {

                    if (!AppUtils.isOnline) {
                        // operatorName is set by setupOperatorTheme and defaultAmount by the amount
                        // picker or fillFormForEdit. The request is sent only when all three
                        // values are non-empty.
                        if (!AppUtils.operatorName.isEmpty() && !AppUtils.traceNumber.isEmpty() && !AppUtils.defaultAmount.isEmpty()) {
                            sendAutoChargeRequest();
                        }
                    }
                }
            }
        } else if (id == R.id.buyCharge_llAmount || id == R.id.buyCharge_edt_amount) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                AppUtils.dialogTitle = "";


                // Reloads the MCI amounts on each tap, so the picker always shows what
                // AmountProvider returns at that moment.
                chargeAmounts = amountProvider.getChargeAmounts("MCI");


                showAmountPicker();
            }
        } else if (id == R.id.buyCharge_img_removeNumber) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();

                mobileEdit.setText("");
                findViewById(R.id.buyCharge_img_removeNumber).setVisibility(View.GONE);
                findViewById(R.id.buyCharge_img_contacts).setVisibility(View.VISIBLE);
                findViewById(R.id.buyCharge_img_myNumber).setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.buyCharge_img_myNumber) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();

                // Uses the number stored in SessionStorage, with a "+98" prefix turned into "0".
                AppUtils.traceNumber = SessionStorage.getMobileNoTsm();
                AppUtils.traceNumber = AppUtils.traceNumber.replace("+98", "0");
                mobileEdit.setText(AppUtils.traceNumber.replace("+98", "0"));
            }
        } else if (id == R.id.buyCharge_img_contacts) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                // Clears the field first, so the icons reset before the picked contact arrives
                // through onPhoneSelected.
                mobileEdit.setText("");
                contactHelper.pickContact();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so ContactPicker can carry on with the pick after the user
        // answers.
        contactHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        try {
            // Re-applies the saved card when returning to the screen. Any exception is printed and
            // does not stop onResume.
            cardPager.setCurrentItem(getSelectedCardPosition());
            cardPagerAdapter.selectCard(getSelectedCardPosition());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onResume();
    }

    /**
     * The card number comes from AppUtils.selectedCardNumber, set by the card pager, and the amount from
     * AppUtils.defaultAmount. Commas are removed from the count before parsing, e.g. "1,0" becomes
     * 10.
     */
    private void sendAutoChargeRequest() {
        showProgressDialog();
        ModelAutoChargeInfo newCharge = new ModelAutoChargeInfo();
        newCharge.set_CardNumber(AppUtils.selectedCardNumber);
        newCharge.set_CardNumberFormat(AppUtils.selectedCardNumber);
        // defaultAmount and the count must be plain digits here; Integer.parseInt throws on any
        // other text.
        newCharge.set_ChargeAmount(Integer.parseInt(AppUtils.defaultAmount));
        newCharge.set_ChargeAmountFormat(AppUtils.defaultAmount);
        newCharge.set_CountMaxMonthlyCharge(Integer.parseInt(countEdit.getText().toString().replaceAll(",", "")));
        newCharge.set_Description(titleEdit.getText().toString().trim());
        newCharge.set_Title(titleEdit.getText().toString().trim());
        newCharge.set_MobileNo(mobileEdit.getText().toString().trim());
        newCharge.set_Pin2(secondPassView.getEditPass().getText().toString());
        newCharge.set_IsRegister(true);

        // The service may call back off the main thread, so each handler posts its UI work with
        // runOnUiThread.
        ServiceCallback serviceCallback = new ServiceCallback() {
            @Override
            public void onTimeout() {

                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out2), true);

                    }
                });

            }

            @Override
            public void onSuccess(Object[] objects) {

                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        // The confirmation is built from the live field values and the AppUtils
                        // statics, not from newCharge.
                        String message =
                                "فعال سازی شارژ خودکار برای " +
                                        "\n" +
                                        " شماره تلفن " +
                                        mobileEdit.getText().toString().trim() +
                                        "\n" +
                                        "به تعداد " +
                                        getCountEdit().getText().toString() +
                                        "\u200cمرتبه در ماه " +
                                        "\n" +
                                        "به مبلغ " +
                                        AppUtils.defaultAmount +
                                        " ریال در هر مرتبه " +
                                        "\n" +
                                        "از مبدا\u0654 شماره کارت " +
                                        AppUtils.selectedCardNumber +
                                        "\n" +
                                        "فعال گردید";

                        // The entry is added to the local list first. Accepting the dialog then
                        // refetches the list and reopens the screen through
                        // loadAboutUsThenSend(true).
                        AppUtils.transactionList.add(newCharge);

                        showMessageDialog("", message, getString(R.string.accept), false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadAboutUsThenSend(true);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError() {

                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();

                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });


            }
        };

        ServicesNew.getInstance().registerMciAutoCharge(hostActivity, newCharge, serviceCallback);
    }

    /**
     * Sends autoChargeInfo, the entry on the current list page, to the deregister service.
     */
    private void deactivateAutoCharge() {
        showProgressDialog();

        ServiceCallback serviceCallback = new ServiceCallback() {
            @Override
            public void onTimeout() {

                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out2), false);

                    }
                });

            }

            @Override
            public void onSuccess(Object[] objects) {

                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        // Both the held entry and the list item at the current page are marked
                        // unregistered, so a later page change reads the new state.
                        autoChargeInfo.set_IsRegister(false);
                        ((ModelAutoChargeInfo) AppUtils.transactionList.get(chargeListPager.getCurrentItem())).set_IsRegister(false);
                        String message = "شارژ خودکار برای " +
                                "\n" +
                                " شماره تلفن " +
                                getAutoChargeInfo().get_MobileNo() +
                                "غیرفعال گردید.";

                        showMessageDialog("", message, false);
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();

                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });

            }
        };

        ServicesNew.getInstance().deregisterMciAutoCharge(hostActivity, autoChargeInfo, serviceCallback);
    }

    /**
     * Sends autoChargeInfo to the delete service. On success it is removed from
     * AppUtils.transactionList, while the message still reads the number from the held object.
     */
    private void deleteAutoCharge() {
        showProgressDialog();

        ServiceCallback serviceCallback = new ServiceCallback() {
            @Override
            public void onTimeout() {

                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out2), true);

                    }
                });

            }

            @Override
            public void onSuccess(Object[] objects) {

                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        AppUtils.transactionList.remove(getAutoChargeInfo());
                        String message = " شماره تلفن " +
                                getAutoChargeInfo().get_MobileNo() +
                                "\n" +
                                "از لیست شارژ خودکار حذف گردید.";

                        showMessageDialog("", message, false);
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();

                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });

            }
        };

        ServicesNew.getInstance().deleteMciAutoCharge(hostActivity, autoChargeInfo, serviceCallback);
    }

    /**
     * A registered entry offers only deactivate. An unregistered one offers delete and reactivate.
     */
    private void updateButtonVisibility() {
        if (autoChargeInfo.get_IsRegister()) {

            deactivateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            reactivateButton.setVisibility(View.GONE);
        } else {

            deactivateButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            reactivateButton.setVisibility(View.VISIBLE);
        }

    }

    private ModelAutoChargeInfo getAutoChargeInfo() {

        return autoChargeInfo;
    }

    private EditText getCountEdit() {

        return countEdit;
    }

    /**
     * Adds one AutoChargeItemFragment per entry, carrying the entry as "AutoChargeModel" with Init
     * true. AppUtils.autoChargeInfo ends up holding the last entry.
     */
    private void addChargeListFragments() {

        for (ModelAutoChargeInfo item : (List<ModelAutoChargeInfo>) AppUtils.transactionList) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("AutoChargeModel", item);
            bundle.putBoolean("Init", true);
            AppUtils.autoChargeInfo = item;
            AutoChargeItemFragment fragment = new AutoChargeItemFragment();
            fragment.setArguments(bundle);
            chargeListAdapter.addCard(fragment);
        }
    }

    /**
     * Pages are added in getNonEWalletCards order, matching the indexes the page listener uses.
     * Init is true only for the first page, and bankPageIndex counts the BankCardPageFragment
     * pages, for example 0, 1, 2 for three cards.
     */
    protected void addCardFragments() {
        boolean init = true;
        int bankPageIndex = 0;

        for (UserBanksCard item : (List<UserBanksCard>) getNonEWalletCards()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", item);
            bundle.putBoolean("Init", init);
            Fragment newFragment;
            if (item.isEWallet()) {
                newFragment = new WalletCardFragment();
                newFragment.setArguments(bundle);
            } else {
                newFragment = new BankCardPageFragment(getNonEWalletCards().size(), bankPageIndex, this);
                newFragment.setArguments(bundle);
                bankPageIndex++;
            }
            cardPagerAdapter.addCard(newFragment);
            init = false;
        }
    }

    /**
     * Fixes the screen to MCI. AppUtils.operatorName must be non-empty here for the continue button to
     * send.
     */
    public void setupOperatorTheme() {

        AppUtils.operatorName = operatorResolver.operatorNameOf("MCI");
        AppUtils.receiptNumber = "10";
        this.buttonColor = R.color.new_hamrah_aval;

        // currentOperation is "AutoCharge" from setupInputViews, so the MCI colour, which is
        // non-zero, is kept by setButtonColor.
        if (!currentOperation.equalsIgnoreCase("BuyInternet")) {
            setButtonColor(this.buttonColor);
        }
        ((TextView) findViewById(R.id.buyCharge_txt_operatorHamrahaval)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.buyCharge_ll_operatorHamrahaval).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));
    }

    /**
     * Opens this screen. A true sendReq makes the new instance fetch the list on create and finish
     * itself once the list fetch reopens the screen.
     */
    public static void start(Activity activity, Boolean sendReq) {
        Intent intent = new Intent(activity, ActivateAutoChargeActivity.class);
        intent.putExtra("sendReq", sendReq);
        activity.startActivity(intent);
    }

}
