/*
 * Collects either a deposit-to-account payment or a loan-installment payment for one fund named by
 * the launching intent. The user picks a bank card in a swipeable pager, and the service is asked
 * for payment details before PaymentInfoActivity opens. Two tabs swap a freshly inflated form into
 * bill_ll_expandableBillContent and set selectedType. submitPayment later reads selectedType to
 * decide which fields feed the request. The card choice, amounts, dialog texts and screen names
 * live in static AppUtils fields that other screens share. Launch through start so that the three
 * extras onCreate reads are present.
 */
package ir.drasaza.hamrahcard.loanFund;

import app.adapters.BankCardPagerAdapter;
import app.bankcard.BankCardPageFragment;
import app.payment.PaymentInputHelper;
import enums.PaymentType;
import app.util.AppUtils;
import app.util.ContactPicker;
import app.util.DimensionUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import ir.drasaza.hamrahcard.models.LoanFundPaymentInfo;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.request.ReqLoanFundGetInfoModel;
import ir.drasaza.hamrahcard.models.response.ResLoanFundGetInfoModel;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.ScalePageListener;
import ir.drasaza.hamrahcard.ui.customview.BtnRegular;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

/**
 * The activity itself is the click listener for the tabs, the pay buttons and back, the
 * TextWatcher for the captcha field and the card pager's action listener.
 */
public class LoanFundInfoServicesActivity extends BaseActivity implements View.OnClickListener, TextWatcher, ContactPicker.PhoneSelectListener, BankCardPagerAdapter.BankCardActionListener {
    private LinearLayout captchaLayout;
    private EditText captchaEdit;
    private ImageView retryCaptchaImage;
    private Button depositPayButton;
    private Button loanPayButton;
    private CustomEditText depositAmountEdit;
    private CustomEditText loanAmountEdit;
    private EditText accountNumberEdit;
    private EditText facilityNumberEdit;
    private TextIranSansRegular depositNumberText;
    private TextIranSansRegular loanNumberText;

    private View depositView;
    private View loanPayView;

    private LinearLayout billContentLayout;
    private ViewPager viewPager;
    private BankCardPagerAdapter cardAdapter;
    private TextIranSansMedium titleView;
    /**
     * sandoghName, sandoghId and operationId are read from the intent in onCreate. They are then
     * sent in, or copied into, each payment request.
     */
    private String sandoghName;
    private Integer sandoghId;
    private String operationId;
    private String errorTitle = "";
    private String errorMessage = "";


    private BtnRegular loanPayTab;
    private BtnRegular depositTab;

    /**
     * Stays NONE until showDepositView or showLoanPayView sets it. submitPayment uses it to choose
     * the input fields and the request's type value.
     */
    private PaymentType selectedType = PaymentType.NONE;

    /**
     * Builds the card pager: fills the adapter, installs the scale transformer, restores the last
     * selected page and links the tab indicator.
     */
    private void setupViewPager() {

        cardAdapter = new BankCardPagerAdapter(
                getSupportFragmentManager(), DimensionUtils.dpToPx(2, this));
        addCardFragments();

        ScalePageListener onPageChangeListener = new ScalePageListener(viewPager, cardAdapter);
        // Scaling is enabled before the listener is installed as the page transformer.
        // reverseDrawingOrder is false, so pages draw in their normal order.
        onPageChangeListener.setScaleEnabled(true);
        viewPager.setAdapter(cardAdapter);

        viewPager.setPageTransformer(false, onPageChangeListener);

        // Keeps up to three pages on each side alive, so nearby card fragments survive swiping.
        viewPager.setOffscreenPageLimit(3);
        // getSelectedPosition turns the stored one-based index back into a pager position; for
        // example, a stored 2 reopens page 1.
        viewPager.setCurrentItem(getSelectedPosition());
        // With clipToPadding off and 50 dp of side padding, the neighbouring cards stay visible at
        // the edges of the current one, 12 dp apart.
        viewPager.setClipToPadding(false);
        viewPager.setPadding((int) DimensionUtils.dpToPx(50, this),
                0, (int) DimensionUtils.dpToPx(50, this), 0);
        viewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));

        TabLayout tabLayout = findViewById(R.id.indicator_tab_layout);
        // Linked after setAdapter so the tab layout can build one indicator per card page.
        tabLayout.setupWithViewPager(viewPager, true);

        // Registered after the initial setCurrentItem, so restoring the start page does not run
        // this handler. Only later swipes and the card callbacks do.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the new position and publishes it in the activity result under
                // CARD_ADAPTER_POSITION. It then copies the number, CVV2, expiry, owner and bank
                // of the card at AppUtils.selectedIndex into the shared AppUtils fields, and marks
                // the page selected in the adapter.
                setSelectedPosition(position);
                Intent intent = new Intent();
                intent.putExtra("CARD_ADAPTER_POSITION", position);
                setResult(RESULT_OK, intent);
                UserBanksCard currentCardModel = AppUtils.creditCardList.get(AppUtils.selectedIndex);
                AppUtils.userBankCard = currentCardModel;

                AppUtils.selectedCardNumber = currentCardModel.getStrCardNumber();
                AppUtils.selectedCardCvv2 = currentCardModel.getStrCvv();
                AppUtils.selectedCardExpireDate = currentCardModel.getStrExpireDate();
                AppUtils.selectedCardOwnerName = currentCardModel.getStrOwnerName();
                AppUtils.selectedCardBankName = currentCardModel.getStrBankName();
                cardAdapter.selectCard(position);

            }
        });

    }

    /**
     * Gathers the identifier and amount for the active tab and asks the service for payment
     * details. It then either opens the payment screen at once or first shows the server's message
     * for confirmation.
     */
    private void submitPayment() {
        showProgressDialog();
        String billId = "";
        // If selectedType is still NONE, neither branch runs and the request goes out with an
        // empty id and an amount of 0.
        Long amount = 0L;
        if (selectedType == PaymentType.LOAN_FUND) {
            billId = facilityNumberEdit.getText().toString().trim();
            // Thousands separators are stripped before parsing; for example, "2,500,000" becomes
            // 2500000L.
            String payableAmount = loanAmountEdit.getText().toString().trim()
                    .replace(",", "");
            amount = Long.parseLong(payableAmount);
        } else if (selectedType == PaymentType.DEPOSIT_ACCOUNT) {
            billId = accountNumberEdit.getText().toString().trim();
            String payableAmount = depositAmountEdit.getText().toString().trim()
                    .replace(",", "");
            amount = Long.parseLong(payableAmount);
        }
        // The request carries the tab's type value, the operation id and fund id from the intent,
        // and the typed amount and identifier.
        ReqLoanFundGetInfoModel reqLoanFundGetInfoModel = new ReqLoanFundGetInfoModel(selectedType.getValue(), operationId, amount, billId, sandoghId);
        Service.getInstance().getLoanFundInfo(this, reqLoanFundGetInfoModel,new ApiResultListener<ResLoanFundGetInfoModel>() {
            @Override
            public void onResponse(ResLoanFundGetInfoModel item, RootResponse rootResponse) {
                dismissProgressDialog();
                // An empty message means no confirmation is needed. A non-empty one is shown with
                // a fixed confirm label, and that button runs onConfirmed, which hides the bottom
                // sheet and builds the same LoanFundPaymentInfo.
                if (item.getMessage().isEmpty()) {
                    LoanFundPaymentInfo loanFundPaymentInfo = new LoanFundPaymentInfo();
                    // The fund name comes from the intent, while the fund id, holder name, type
                    // name, account number and price come from the response. The account type is
                    // selectedType as it stands when the response arrives.
                    loanFundPaymentInfo.setSandoghName(sandoghName);
                    loanFundPaymentInfo.setTypeName(item.getTypeName());
                    loanFundPaymentInfo.setFacilitiesAccountNumber(item.getFacilitiesAccountNumber());
                    loanFundPaymentInfo.setName(item.getName());
                    loanFundPaymentInfo.setOperationId(operationId);
                    loanFundPaymentInfo.setPrice(item.getPrice());
                    loanFundPaymentInfo.setSandoghID(item.getSandoghID());
                    loanFundPaymentInfo.setHesabType(selectedType.getValue());
                    startPaymentInfo(loanFundPaymentInfo);
                } else {
                    showMessageDialog("", item.getMessage(), "\u062a\u0627\u06cc\u06cc\u062f", true, view -> onConfirmed(item,view));
                }
            }

            private void onConfirmed(ResLoanFundGetInfoModel item,View view) {
                hideBottomSheetDialog();
                LoanFundPaymentInfo loanFundPaymentInfo = new LoanFundPaymentInfo();
                loanFundPaymentInfo.setSandoghName(sandoghName);
                loanFundPaymentInfo.setTypeName(item.getTypeName());
                loanFundPaymentInfo.setFacilitiesAccountNumber(item.getFacilitiesAccountNumber());
                loanFundPaymentInfo.setName(item.getName());
                loanFundPaymentInfo.setOperationId(operationId);
                loanFundPaymentInfo.setPrice(item.getPrice());
                loanFundPaymentInfo.setSandoghID(item.getSandoghID());
                loanFundPaymentInfo.setHesabType(selectedType.getValue());
                startPaymentInfo(loanFundPaymentInfo);
            }

            @Override
            public void onStatus(String error, Integer status, String errorBody, String requestBody) {
                // Both error paths dismiss the progress dialog from the top of submitPayment
                // before reporting. onFailure passes the request url as the text to
                // showServiceError.
                dismissProgressDialog();
                showServiceError(error, false);
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
                dismissProgressDialog();
                showServiceError(url, false);
            }
        });
    }

    // the selected card index is kept one-based
    private void setSelectedPosition(int position) {
        AppUtils.selectedIndex = position + 1;
    }

    private int getSelectedPosition() {
        return AppUtils.selectedIndex - 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception stops the remaining setup and is only printed. For example, opening the
        // screen without the extras from start makes getExtras() return null here.
        try {
            setContentView(R.layout.loan_fund_pay);
            sandoghName = getIntent().getExtras().getString("sandoghName");
            sandoghId = getIntent().getExtras().getInt("sandoghID");
            operationId = getIntent().getExtras().getString("operationID");
            getWindow().setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.bg_inside));

            titleView = findViewById(R.id.tvTitle);
            titleView.setText(sandoghName);

            viewPager = findViewById(R.id.viewPager);

            loanPayTab = findViewById(R.id.bill_btn_billLoanPay);
            depositTab = findViewById(R.id.bill_btn_depositAccount);
            captchaLayout = findViewById(R.id.login_ll_captcha);
            captchaEdit = findViewById(R.id.login_edt_captcha);
            retryCaptchaImage = findViewById(R.id.img_retry_captcha);
            retryCaptchaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps within 1000 ms of the last accepted tap are ignored; for example, taps
                    // at 5000 ms and 5600 ms of elapsed time send only one Captcha analytics
                    // event, tagged with AppUtils.originScreen.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    LoanFundInfoServicesActivity.this.sendToGoogleAnalytic("Captcha", AppUtils.originScreen);
                }
            });
            // afterTextChanged hides the captcha row once six characters have been entered.
            captchaEdit.addTextChangedListener(this);
            setupViewPager();
            // The deposit form is shown first, so selectedType is DEPOSIT_ACCOUNT until the loan
            // tab is tapped.
            showDepositSection();
            loanPayTab.setOnClickListener(this);
            depositTab.setOnClickListener(this);
            findViewById(R.id.image_back).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the fund name, fund id and operation id under the exact keys onCreate reads back.
     */
    public static void start(Context context, String sandoghName, Integer sandoghID, String operationID) {
        Intent intent = new Intent(context, LoanFundInfoServicesActivity.class);
        intent.putExtra("sandoghName", sandoghName);
        intent.putExtra("sandoghID", sandoghID);
        intent.putExtra("operationID", operationID);
        context.startActivity(intent);
    }

    /**
     * Adds one page per card that is not an e-wallet. Each fragment gets its running index among
     * the added cards, the full list size including e-wallets, and an Init flag that is true only
     * for the list's first entry. For the list [e-wallet, A, B], A gets index 0 and B index 1,
     * both are told the size is 3, and neither gets Init true, because the flag is cleared after
     * the first entry even when that entry is skipped.
     */
    private void addCardFragments() {
        boolean isInit = true;
        int currentIndex = 0;
        for (UserBanksCard cardModel : AppUtils.creditCardList) {

            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", cardModel);
            bundle.putBoolean("Init", isInit);

            if (!cardModel.isEWallet()) {
                BankCardPageFragment fragment = new BankCardPageFragment(AppUtils.creditCardList.size(),
                        currentIndex, LoanFundInfoServicesActivity.this);
                fragment.setArguments(bundle);
                cardAdapter.addCard(fragment);
                currentIndex++;
            }
            isInit = false;
        }
    }

    /**
     * Used by onCreate for the initial tab; it only delegates to showDepositView.
     */
    private void showDepositSection() {
        showDepositView();
    }

    private void startPaymentInfo(LoanFundPaymentInfo paymentInfo) {
        // currentOperation becomes BillCompany here, while the extra sent to PaymentInfoActivity
        // names the operation LoanFund. showSecondPassMessage is always true for this flow.
        currentOperation = "BillCompany";
        Intent intent = new Intent(LoanFundInfoServicesActivity.this, PaymentInfoActivity.class);
        intent.putExtra("currentOperation", "LoanFund");
        intent.putExtra("loanFundPaymentInfo", paymentInfo);
        intent.putExtra("showSecondPassMessage", true);
        startActivity(intent);
    }

    /**
     * Only emptiness is checked here; the parsing in submitPayment can still fail. dialogTitle and
     * dialogMessage carry the dialog title and message. The title is cleared after a submit.
     */
    private void validateDepositInput() {

        // Set before the check so the analytics error tag below includes DepositAccountPayService.
        currentOperation = "DepositAccountPayService";

        if (accountNumberEdit.getText().toString().isEmpty() || depositAmountEdit.getText().toString().isEmpty()) {

            AppUtils.dialogTitle = getResources().getString(R.string.titleError);
            // The analytics text uses R.string.inputBillInfo, while the dialog shows
            // R.string.inputBillDepositAccountInfo.
            sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" +  getString(R.string.inputBillInfo));
            AppUtils.dialogMessage = getString(R.string.inputBillDepositAccountInfo);
            showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);

        } else {
            submitPayment();
            AppUtils.dialogTitle = "";
        }

    }

    /**
     * Replaces the form area with a newly inflated deposit layout and rebinds every deposit field.
     * The views are looked up through the activity only after addView, because findViewById
     * searches the attached hierarchy.
     */
    private void showDepositView() {

        // A fixed label is stored in the shared serviceTitle field for this tab.
        AppUtils.serviceTitle = "\u0648\u0627\u0631\u06cc\u0632 \u0628\u0647 \u062d\u0633\u0627\u0628";
        currentOperation = "DepositAccountPayService";
        AppUtils.originScreen = "DepositAccountPayService";
        this.setScreenName("DepositAccountPayService");

        billContentLayout = findViewById(R.id.bill_ll_expandableBillContent);
        // Each tab switch discards the previous form, so typed values are lost and the other tab's
        // field references point at detached views.
        billContentLayout.removeAllViewsInLayout();
        depositView = LayoutInflater.from(this).inflate(R.layout.deposit_to_account_service, null, false);

        if (depositView.getParent() != null) {
            ((ViewGroup) depositView.getParent()).removeView(depositView);
        }

        billContentLayout.addView(depositView);

        // Setting the type here makes submitPayment read the account number and deposit amount
        // fields.
        selectedType = PaymentType.DEPOSIT_ACCOUNT;

        depositPayButton = findViewById(R.id.deposit_account_btn_payment);
        depositPayButton.setOnClickListener(this);
        depositPayButton.setBackgroundResource(R.drawable.bill_btn_background);
        depositPayButton.setTextColor(getResources().getColor(R.color.colorWhite));
        accountNumberEdit = findViewById(R.id.edt_AccountNumber);
        depositAmountEdit = findViewById(R.id.deposit_account_edt_amount);
        depositNumberText = findViewById(R.id.tvDepositAccountNumberToText);

        // The helper observes the amount field with depositNumberText beside it. Its callbacks
        // keep AppUtils.defaultAmount equal to the trimmed text, or "0" once the field is emptied.
        PaymentInputHelper.getInstance().observeAmount(this,
                depositAmountEdit, depositNumberText, new PaymentInputHelper.AmountListener() {
                    @Override
                    public void onValueChanged() {

                        AppUtils.defaultAmount = depositAmountEdit.getText().toString().trim();

                    }

                    @Override
                    public void isEmpty() {
                        AppUtils.defaultAmount = "0";
                    }
                });

        // Any edit shows the pay button. Non-empty text is shown at 18 dp and left-aligned, and an
        // empty field returns to 15 dp, right-aligned.
        accountNumberEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                depositPayButton.setVisibility(View.VISIBLE);
                if (s.length() > 0) {
                    accountNumberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    accountNumberEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    accountNumberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    accountNumberEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
        accountNumberEdit.requestFocus();
    }

    /**
     * Loan counterpart of showDepositView, using the bill_loan_pay layout, LOAN_FUND as the type
     * and the facility number and loan amount fields. Unlike the deposit tab, it leaves
     * AppUtils.originScreen unchanged.
     */
    private void showLoanPayView() {
        AppUtils.serviceTitle = "\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0642\u0633\u0627\u0637";

        currentOperation = "BillLoanPay";
        this.setScreenName("BillLoanPay");
        billContentLayout = findViewById(R.id.bill_ll_expandableBillContent);
        billContentLayout.removeAllViewsInLayout();
        loanPayView = LayoutInflater.from(this).inflate(R.layout.bill_loan_pay, null, false);

        if (loanPayView.getParent() != null) {
            ((ViewGroup) loanPayView.getParent()).removeView(loanPayView);
        }

        billContentLayout.addView(loanPayView);
        selectedType = PaymentType.LOAN_FUND;

        loanPayButton = findViewById(R.id.loan_pay_btn_payment);

        facilityNumberEdit = findViewById(R.id.edt_facilityNumber);
        loanAmountEdit = findViewById(R.id.loan_pay_fund_edt_amount);
        loanNumberText = findViewById(R.id.tvLoanPayNumberToText);

        loanPayButton.setBackgroundResource(R.drawable.bill_btn_background);
        loanPayButton.setTextColor(getResources().getColor(R.color.colorWhite));
        // The button is shown as soon as this tab opens, rather than only after typing as in the
        // deposit form.
        loanPayButton.setVisibility(View.VISIBLE);
        loanPayButton.setOnClickListener(this);

        PaymentInputHelper.getInstance().observeAmount(this,
                loanAmountEdit, loanNumberText, new PaymentInputHelper.AmountListener() {
                    @Override
                    public void onValueChanged() {
                        AppUtils.defaultAmount = loanAmountEdit.getText().toString().trim();
                    }

                    @Override
                    public void isEmpty() {
                        AppUtils.defaultAmount = "0";
                    }
                });

        facilityNumberEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    facilityNumberEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                else
                    facilityNumberEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                // The keyboard hides when exactly 18 characters are reached. Other lengths still
                // submit, because validateLoanPayInput checks only for emptiness.
                if (s.length() ==18) {
                    AppUtils.hideKeyboard(LoanFundInfoServicesActivity.this);
                }

                loanPayButton.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {

            }
        });
        facilityNumberEdit.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.captchaLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPhoneSelected(String phoneNumber) {
        AppUtils.traceNumber = phoneNumber;
        currentOperation = "BillMobile";
    }

    @Override
    public void onCardSelected(BankCardPageFragment fragment, UserBanksCard cardModel) {
        // Advances the pager one page, and onCardAction moves it back one. When the page actually
        // changes, the page-change handler updates the shared card selection.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        if (s == captchaEdit.getEditableText()) {

            if (captchaEdit.getText().length() == 6) {
                captchaLayout.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public void onCardAction(BankCardPageFragment fragment, UserBanksCard cardModel) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Override
    public void onClick(View view) {
        // Every click first hides the keyboard and clears strErrorMessage and
        // AppUtils.dialogTitle, so an earlier error title does not stay in those fields.
        AppUtils.hideKeyboard(this);
        strErrorMessage = "";
        AppUtils.dialogTitle = "";

        if (view.getId() == R.id.image_back) {
            finish();
            return;
        } else if (view.getId() == R.id.bill_btn_depositAccount) {
            // The tapped tab gets the filled background and white text, and the other tab gets a
            // transparent background and blue text, before the form is rebuilt.
            depositTab.setBackgroundResource(R.drawable.bill_btn_background);
            depositTab.setTextColor(getResources().getColor(R.color.colorWhite));
            loanPayTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            loanPayTab.setTextColor(getResources().getColor(R.color.new_blue_button));
            showDepositView();
            return;
        } else if (view.getId() == R.id.bill_btn_billLoanPay) {
            loanPayTab.setBackgroundResource(R.drawable.bill_btn_background);
            loanPayTab.setTextColor(getResources().getColor(R.color.colorWhite));
            depositTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            depositTab.setTextColor(getResources().getColor(R.color.new_blue_button));
            showLoanPayView();
            return;
        } else if (view.getId() == R.id.loan_pay_btn_payment) {
            // Pay buttons only validate here; validation calls submitPayment once both fields are
            // filled.
            validateLoanPayInput();
            return;
        }else if (view.getId() == R.id.deposit_account_btn_payment) {
            validateDepositInput();
            return;
        }


    }

    /**
     * Loan counterpart of validateDepositInput. The facility number and the amount must both be
     * non-empty, or an error dialog and an analytics event with a fixed tag are raised. When both
     * are filled, the request is sent and the shared dialog title is cleared.
     */
    public void validateLoanPayInput() {

        currentOperation = "BillLoanPay";
        if (facilityNumberEdit.getText().toString().isEmpty() || loanAmountEdit.getText().toString().isEmpty()) {

            AppUtils.dialogTitle = getResources().getString(R.string.titleError);
            sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":akhsi");
            AppUtils.dialogMessage = getString(R.string.inputBillLoanPayInfo);
            showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);

        } else {
            submitPayment();
            AppUtils.dialogTitle = "";
        }

    }
}
