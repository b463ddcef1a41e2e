package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.adapters.BankCardPagerAdapter;
import app.bankcard.BankCardPageFragment;
import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.DimensionUtils;
import app.util.LogUtil;
import app.util.SessionStorage;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.BillMobilePaymentInfo;
import ir.drasaza.hamrahcard.models.BillServicePaymentInfo;
import ir.drasaza.hamrahcard.models.CardTransfer;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelCharity;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;
import ir.drasaza.hamrahcard.models.request.GetTSMKeyReq;
import ir.drasaza.hamrahcard.models.response.TSMKeyResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.ScalePageListener;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen serves several operations, chosen by the currentOperation string from the intent. It
 * shows the source card and destination, collects the second password and, for transfers, cvv2 and
 * expiry, then sends the matching request.
 */
public class PaymentInfoActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, BankCardPagerAdapter.BankCardActionListener {

    protected Button completeButton;
    protected EditText passwordEdit;
    /**
     * Stays 0 until a bill period is picked. BillMobile cannot be submitted while it is 0.
     */
    int periodSelected = 0;
    EditText charityAmountEdit;
    TextView titleText;
    TextView destinationNumberText;
    TextView destinationAmountText;
    TextView destinationTitleText;
    TextView dateText;
    LinearLayout cvv2Layout;
    LinearLayout expireDateLayout;
    private ViewPager viewPager;
    private BankCardPagerAdapter cardPagerAdapter;
    /**
     * Set to this in onCreate before any other use. Every callback reaches the activity through
     * it.
     */
    private Activity activity;
    /**
     * Set only after validation passes, just before the request is sent.
     */
    private String secondPassword;
    private String description;
    private String buttonText;
    private String errorMessage = "";
    private EditText cvv2Edit;
    private EditText expireMonthEdit;
    private EditText expireYearEdit;
    private RadioGroup billMobileRadioGroup;

    /**
     * Each request method follows the same pattern. Callbacks post their work with runOnUiThread,
     * so view and activity calls run on the main thread whichever thread ServicesNew calls back on.
     * Failure shows ServicesNew's errorMessage. Timeout shows a fixed string. Success opens
     * PaymentResultActivity, passing currentOperation under the key read from
     * R.string.currentOperation.
     */
    private abstract class RequestCallback extends ServiceCallback {
        @Override
        public void onError() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    showMessageDialog("", ServicesNew.getInstance().errorMessage, false);
                }
            });
        }

        @Override
        public void onTimeout() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    showMessageDialog("", getResources().getString(R.string.service_server_time_out), false);
                }
            });
        }

        @Override
        public void onSuccess(final Object[] objArr) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    Intent intent = new Intent(activity, PaymentResultActivity.class);
                    intent.putExtra(activity.getResources().getString(R.string.currentOperation), currentOperation);
                    onResult(intent, objArr);
                    startActivity(intent);
                }
            });
        }

        abstract void onResult(Intent intent, Object[] objArr);
    }

    private void payCharity() {
        ServicesNew.getInstance().payCharity(activity, charitySelected, AppUtils.selectedCardNumber, secondPassword, new RequestCallback() {
            @Override
            void onResult(Intent intent, Object[] objArr) {
                // The returned object replaces the field before it is passed on, when there is one.
                if (objArr.length > 0 && objArr[0] instanceof ModelCharity) {
                    charitySelected = (ModelCharity) objArr[0];
                }
                intent.putExtra("charityInfo", charitySelected);
            }
        });
    }

    private void payBillService() {
        ServicesNew.getInstance().payBill(activity, billServicePaymentInfo, AppUtils.selectedCardNumber, secondPassword, new RequestCallback() {
            @Override
            void onResult(Intent intent, Object[] objArr) {
                if (objArr.length > 0 && objArr[0] instanceof BillServicePaymentInfo) {
                    billServicePaymentInfo = (BillServicePaymentInfo) objArr[0];
                }
                intent.putExtra("billServicePaymentInfo", billServicePaymentInfo);
            }
        });
    }

    private void payBillMobile() {
        ServicesNew.getInstance().payBill(activity, billMobilePaymentInfo, AppUtils.selectedCardNumber, secondPassword, new RequestCallback() {
            @Override
            void onResult(Intent intent, Object[] objArr) {
                if (objArr.length > 0 && objArr[0] instanceof BillMobilePaymentInfo) {
                    billMobilePaymentInfo = (BillMobilePaymentInfo) objArr[0];
                }
                intent.putExtra("billMobilePaymentInfo", billMobilePaymentInfo);
            }
        });
    }

    /**
     * The card block of a transfer is encrypted with the shaparak TSM key; it is fetched first when
     * this session does not hold it yet.
     */
    private void payTavanirBill() {
        ServicesNew.getInstance().payTavanirBill(activity, AppUtils.tavanirBill, AppUtils.selectedCardNumber, secondPassword, new RequestCallback() {
            @Override
            void onResult(Intent intent, Object[] objArr) {
                // PaymentResultActivity reads the paid bill from AppUtils.tavanirBill.
                if (objArr.length > 0 && objArr[0] instanceof ModelTavanirBill) {
                    AppUtils.tavanirBill = (ModelTavanirBill) objArr[0];
                }
            }
        });
    }

    private void transferMoney() {
        if (!SessionStorage.getTsmKeyData().isEmpty()) {
            sendTransfer();
            return;
        }
        Service.getInstance().getTsmKey(this, new GetTSMKeyReq(SessionStorage.getTsmTransactionIdMoneyTransfer(), SessionStorage.getTsmKeyId()), new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                dismissProgressDialog();
                showServiceError(String.valueOf(t.getMessage()), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                TSMKeyResponse key = (TSMKeyResponse) response.body();
                if (key == null || key.getKeyData() == null || key.getKeyData().isEmpty()) {
                    dismissProgressDialog();
                    showMessageDialog("", getResources().getString(R.string.service_server_time_out), false);
                    return;
                }
                SessionStorage.setTsmKeyData(key.getKeyData());
                sendTransfer();
            }
        });
    }

    private void sendTransfer() {
        // cvv2 and the date are read at send time, not at validation time.
        ServicesNew.getInstance().requestCardTransfer(activity, AppUtils.selectedCardNumber, AppUtils.traceNumber, AppUtils.defaultAmount,
                secondPassword, cvv2Edit.getText().toString(), false, new RequestCallback() {
                    @Override
                    void onResult(Intent intent, Object[] objArr) {
                        CardTransfer cardTransfer = (CardTransfer) objArr[0];
                        cardTransfer.setDestinationCustomerName(destinationTitleText.getText().toString());
                        intent.putExtra(getResources().getString(R.string.CardTransfer), cardTransfer);
                    }
                });
    }

    private void getAccountBalance() {
        // A balance success passes only the operation to PaymentResultActivity, which reads the
        // balance that ServicesNew left in AppUtils.
        ServicesNew.getInstance().getCardBalance(activity, AppUtils.selectedCardNumber, secondPassword, new RequestCallback() {
            @Override
            void onResult(Intent intent, Object[] objArr) {
            }
        });
    }

    // Hides the card pager while the soft keyboard is up, so the form stays visible.
    private void watchKeyboard() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect rect = new Rect();
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                if (lastHeight != 0 && !currentOperation.equalsIgnoreCase("MoneyTransfer")) {
                    if (lastHeight > height + 150) {
                        viewPager.setVisibility(View.GONE);
                    } else if (lastHeight + 150 < height) {
                        viewPager.setVisibility(View.VISIBLE);
                    }
                }
                lastHeight = height;
            }
        });
    }

    private void setupCardPager() {
        // The adapter is built with a 2 dp size converted to pixels for this screen's density.
        this.cardPagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, this.activity));
        addCardFragments();
        final ScalePageListener cardPageTransformer = new ScalePageListener(this.viewPager, this.cardPagerAdapter);
        cardPageTransformer.setScaleEnabled(true);
        this.viewPager.setAdapter(this.cardPagerAdapter);
        // false keeps the normal page drawing order while the transformer animates the cards.
        this.viewPager.setPageTransformer(false, cardPageTransformer);
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setCurrentItem(AppUtils.selectedIndex);
        // With clipToPadding off, the 50 dp side padding lets the neighbouring cards show at both
        // edges. The 12 dp page margin separates them.
        this.viewPager.setClipToPadding(false);
        this.viewPager.setPadding((int) DimensionUtils.dpToPx(50, this.activity), 0, (int) DimensionUtils.dpToPx(50, this.activity), 0);
        this.viewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
        ((TabLayout) findViewById(R.id.indicator_tab_layout)).setupWithViewPager(this.viewPager, true);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Every request method reads the card from AppUtils rather than from the pager.
                // Swiping therefore changes which card the next request uses.
                selectCard(i);
                // For AccountBalance, a card without permission hides the second-password row and
                // shows the no-permission panel.
                applyBalancePermission();
                cardPagerAdapter.selectCard(i);
            }
        });
        // The initial setCurrentItem runs before the page listener is added, so the listener never
        // fires for the starting page. This delayed task and the calls below do the same sync for that page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardPagerAdapter.selectCard(AppUtils.selectedIndex);
            }
        }, 100);
        selectCard(AppUtils.selectedIndex);
        applyBalancePermission();
    }

    private void applyBalancePermission() {
        if (currentOperation.equalsIgnoreCase("AccountBalance")) {
            if (AppUtils.userBankCard.isAccountBalanceActivated()) {
                findViewById(R.id.llSecondPass).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_AccountBalanceNoPermission).setVisibility(View.GONE);
            } else {
                findViewById(R.id.llSecondPass).setVisibility(View.GONE);
                findViewById(R.id.layout_AccountBalanceNoPermission).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtTitlePermission)).setText(getResources().getString(R.string.avalable_card_saderat));
            }
        }
    }

    private void selectCard(int i) {
        AppUtils.selectedIndex = i;
        AppUtils.userBankCard = AppUtils.creditCardList.get(i);
        AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
    }

    private void addCardFragments() {
        // Only the first card's fragment gets Init true. Every later one gets false.
        boolean init = true;
        int position = 0;
        for (Object cardModel : AppUtils.creditCardList) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", (UserBanksCard) cardModel);
            bundle.putBoolean("Init", init);
            init = false;
            Fragment cardFragment = new BankCardPageFragment(AppUtils.creditCardList.size(), position++, this);
            cardFragment.setArguments(bundle);
            cardPagerAdapter.addCard(cardFragment);
        }
    }

    /**
     * Loading is shown before dispatch. Every callback of every request method hides it again on
     * the UI thread. Operation names are matched ignoring case.
     */
    private void sendRequest() {
        showProgressDialog();
        if (currentOperation.equalsIgnoreCase("MoneyTransfer")) {
            transferMoney();
        } else if (currentOperation.equalsIgnoreCase("BillService") || currentOperation.equalsIgnoreCase("BillCompany")) {
            payBillService();
        } else if (currentOperation.equalsIgnoreCase("BillMobile")) {
            payBillMobile();
        } else if (currentOperation.equalsIgnoreCase("AccountBalance")) {
            getAccountBalance();
        } else if (currentOperation.equalsIgnoreCase("Charity")) {
            payCharity();
        } else if (currentOperation.equalsIgnoreCase("TavanirManageBills")) {
            payTavanirBill();
        } else {
            dismissProgressDialog();
        }
    }

    protected void initViews() {
        this.dateText = (TextView) findViewById(R.id.date_text_view);
        // The intent must carry extras holding "currentOperation".
        currentOperation = getIntent().getExtras().getString("currentOperation");
        this.titleText = (TextView) findViewById(R.id.txtPaymentInfoTitle);
        this.destinationNumberText = (TextView) findViewById(R.id.paymentInfo_txtDestinationNumber);
        this.destinationAmountText = (TextView) findViewById(R.id.paymentInfo_txtDestinationAmount);
        this.destinationTitleText = (TextView) findViewById(R.id.paymentInfo_txtDestinationTitle);
        this.cvv2Layout = (LinearLayout) findViewById(R.id.ll_cvv2);
        this.expireDateLayout = (LinearLayout) findViewById(R.id.ll_expire_date);
        this.passwordEdit = (EditText) findViewById(R.id.edt_pass);
        this.cvv2Edit = (EditText) findViewById(R.id.edt_cvv2);
        this.expireMonthEdit = (EditText) findViewById(R.id.ac_managecards_expiredatemonth_et);
        this.expireYearEdit = (EditText) findViewById(R.id.ac_managecards_expiredateyear_et);
        this.completeButton = (Button) findViewById(R.id.btn_compelete_request);
        this.completeButton.setOnClickListener(this);
        findViewById(R.id.llSecondPass).setOnClickListener(this);
        this.expireMonthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // A second month digit moves focus to the year field.
                if (expireMonthEdit.getText().length() == 2) {
                    expireYearEdit.requestFocus();
                }
                updateExpireDate();
            }
        });
        this.expireYearEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (expireYearEdit.getText().length() == 2) {
                    // cvv2 is made focusable before requestFocus, since focus requests on a
                    // non-focusable view are ignored.
                    cvv2Edit.setFocusable(true);
                    cvv2Edit.requestFocus();
                }
                updateExpireDate();
            }
        });
        showPaymentInfo();
        this.cvv2Edit.setText("");
        this.passwordEdit.setText("");
        this.passwordEdit.setFocusable(true);
        this.passwordEdit.requestFocus();
        // charityAmountEdit is assigned only in the Charity branch of showPaymentInfo, and for
        // Charity it takes focus away from the password field set just above.
        if (currentOperation.equalsIgnoreCase("Charity")) {
            this.charityAmountEdit.requestFocus();
        }
    }

    /**
     * Choosing a period points billMobilePaymentInfo at that period's data and sets
     * periodSelected. validateAndSubmit refuses BillMobile until this has happened.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.billMobile_radio_finalAmount) {
            billMobilePaymentInfo = billMobilePaymentFinal;
        } else if (checkedId == R.id.billMobile_radio_middleAmount) {
            billMobilePaymentInfo = billMobilePaymentMiddle;
        } else {
            return;
        }
        description = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636 " + billMobilePaymentInfo.getTransactionTitle() + "\n  \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 " + billMobilePaymentInfo.getPhoneNumber() + "\n";
        sendToGoogleAnalytic("BT", "BT_" + currentOperation + billMobilePaymentInfo.getPeriodTime());
        periodSelected = 1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_back) {
            this.activity.finish();
        } else if (id == R.id.btn_compelete_request) {
            validateAndSubmit();
        } else if (id == R.id.llSecondPass) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            this.passwordEdit.setFocusable(true);
            this.passwordEdit.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays while card and
        // password fields are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
        setContentView(R.layout.payment_info_card_layout);
        this.activity = this;
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        initViews();
        watchKeyboard();
        // viewPager must be found before setupCardPager. AppUtils.creditCardList and
        // AppUtils.selectedIndex must already be set.
        setupCardPager();
        findViewById(R.id.image_back).setOnClickListener(this);
    }

    public void showPaymentInfo() {
        Bundle extras = getIntent().getExtras();
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");
        if (currentOperation.equalsIgnoreCase("MoneyTransfer")) {
            this.titleText.setText("\u06a9\u0627\u0631\u062a \u0628\u0647 \u06a9\u0627\u0631\u062a");
            this.buttonText = "\u0627\u0646\u062a\u0642\u0627\u0644 \u0648\u062c\u0647";
            this.cvv2Layout.setVisibility(View.VISIBLE);
            this.expireDateLayout.setVisibility(View.VISIBLE);
            String string = extras.getString("DestinationNumber");
            // The destination number needs 16 characters. Example: "1234567812345678" becomes
            // "1234  5678  1234  5678", with two spaces between groups.
            this.destinationNumberText.setText(string.substring(0, 4) + "  " + string.substring(4, 8) + "  " + string.substring(8, 12) + "  " + string.substring(12));
            this.destinationAmountText.setText("\u0645\u0628\u0644\u063a: " + decimalFormat.format(Long.parseLong(extras.getString("TransactionAmount"))) + " \u0631\u06cc\u0627\u0644");
            this.destinationTitleText.setText(extras.getString("DestinationCustomerName"));
        } else if (currentOperation.equalsIgnoreCase("BillService") || currentOperation.equalsIgnoreCase("BillCompany")) {
            this.billServicePaymentInfo = (BillServicePaymentInfo) getIntent().getSerializableExtra("billServicePaymentInfo");
            this.titleText.setText("\u0642\u0628\u0636");
            this.destinationNumberText.setText("  \u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636 " + this.billServicePaymentInfo.getBillBillId() + "\n\n \u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a " + this.billServicePaymentInfo.getBillPaymentId());
            this.destinationAmountText.setText("\u0645\u0628\u0644\u063a: " + this.billServicePaymentInfo.getBillServiceBillAmount() + " \u0631\u06cc\u0627\u0644");
            this.destinationTitleText.setText(this.billServicePaymentInfo.getBillTransactionTitle());
            this.description = this.billServicePaymentInfo.getBillTransactionTitle() + " \n  \u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636 " + this.billServicePaymentInfo.getBillBillId() + "\n \u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a " + this.billServicePaymentInfo.getBillPaymentId() + "\n";
            this.buttonText = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636";
            hideCardFields();
        } else if (currentOperation.equalsIgnoreCase("BillMobile")) {
            this.titleText.setText("\u0642\u0628\u0636 \u0645\u0648\u0628\u0627\u06cc\u0644");
            findViewById(R.id.paymentInfo_llDesinationInfo).setVisibility(View.GONE);
            findViewById(R.id.billMobile_radioGroup).setVisibility(View.VISIBLE);
            // Both periods are read from the intent, because their amounts are read right below.
            this.billMobilePaymentFinal = (BillMobilePaymentInfo) getIntent().getSerializableExtra("billMobilePaymentFinal");
            this.billMobilePaymentMiddle = (BillMobilePaymentInfo) getIntent().getSerializableExtra("billMobilePaymentMiddle");
            ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setText(periodLabel(this.billMobilePaymentMiddle, decimalFormat));
            ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setText(periodLabel(this.billMobilePaymentFinal, decimalFormat));
            this.buttonText = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636";
            hideCardFields();
            // The radio listener is attached only after both labels are set.
            this.billMobileRadioGroup = (RadioGroup) findViewById(R.id.billMobile_radioGroup);
            this.billMobileRadioGroup.setOnCheckedChangeListener(this);
        } else if (currentOperation.equalsIgnoreCase("TavanirManageBills")) {
            // The bill comes from TavanirBillsActivity through AppUtils.tavanirBill.
            this.titleText.setText("\u0642\u0628\u0636");
            this.destinationNumberText.setText("  \u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636 " + AppUtils.tavanirBill.getBillId() + "\n\n \u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a " + AppUtils.tavanirBill.get_PaymentCode());
            this.destinationAmountText.setText("\u0645\u0628\u0644\u063a: " + AppUtils.tavanirBill.get_AmountFormat() + " \u0631\u06cc\u0627\u0644");
            this.destinationTitleText.setText(AppUtils.tavanirBill.get_BillDescription());
            this.buttonText = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636";
            hideCardFields();
        } else if (currentOperation.equalsIgnoreCase("AccountBalance")) {
            findViewById(R.id.paymentInfo_llDesinationInfo).setVisibility(View.GONE);
            this.titleText.setText("\u0645\u0627\u0646\u062f\u0647 \u06a9\u0627\u0631\u062a");
            this.buttonText = "\u0627\u0633\u062a\u0639\u0644\u0627\u0645";
            hideCardFields();
        } else if (currentOperation.equalsIgnoreCase("Charity")) {
            this.description = " \u067e\u0631\u062f\u0627\u062e\u062a";
            this.titleText.setText("\u0646\u06cc\u06a9\u0648\u06a9\u0627\u0631\u06cc");
            this.buttonText = "\u067e\u0631\u062f\u0627\u062e\u062a";
            findViewById(R.id.paymentInfo_llDesinationInfo).setVisibility(View.GONE);
            findViewById(R.id.charity_ll_amount).setVisibility(View.VISIBLE);
            // The charity comes only from the extras. The amount watcher and the validation both
            // use it afterwards.
            this.charitySelected = (ModelCharity) getIntent().getSerializableExtra(getResources().getString(R.string.selectedCharity));
            ((TextView) findViewById(R.id.charityList_txtName)).setText(this.charitySelected.getCharityName());
            hideCardFields();
            this.charityAmountEdit = (EditText) findViewById(R.id.charity_edtAmountlable);
            this.charityAmountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Each edit is copied into the charity; an emptied field stores "0".
                    charitySelected.setCharityAmount(charSequence.length() > 0 ? charSequence.toString() : "0");
                }
            });
            this.charityAmountEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Only an Enter press is consumed: it moves focus to the password.
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_ENTER) {
                        return false;
                    }
                    charityAmountEdit.clearFocus();
                    passwordEdit.requestFocus();
                    return true;
                }
            });
        } else {
            return;
        }
        updateButton();
    }

    private String periodLabel(BillMobilePaymentInfo info, DecimalFormat format) {
        // A null, "0" or empty amount is shown as 0.
        if (info.getAmount() == null || info.getAmount().equalsIgnoreCase("0") || info.getAmount().isEmpty()) {
            return info.getPeriodTime() + "\n0";
        }
        return info.getPeriodTime() + "\n" + format.format(Long.parseLong(info.getAmount())) + " \u0631\u06cc\u0627\u0644";
    }

    public void hideCardFields() {
        this.cvv2Layout.setVisibility(View.GONE);
        this.expireDateLayout.setVisibility(View.GONE);
    }

    /**
     * The label comes from buttonText, so each branch must set buttonText before calling this.
     */
    public void updateButton() {
        this.completeButton.setText(this.buttonText);
        LogUtil.logChunk("CardInfo" + currentOperation);
        setScreenName("CardInfo-" + currentOperation);
    }

    /**
     * Each chain stops at its first failing check, so only one error is shown per tap. No request
     * is sent unless errorMessage is still empty at the end.
     */
    protected void validateAndSubmit() {
        // Cleared first, so a message from an earlier tap cannot block this one.
        this.errorMessage = "";
        if (currentOperation.equalsIgnoreCase("MoneyTransfer")) {
            // The second password needs at least 3 characters after trimming, in every operation.
            if (this.passwordEdit.getText().toString().trim().length() < 3) {
                this.errorMessage = "\u0631\u0645\u0632 \u062f\u0648\u0645 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f";
            } else if (this.cvv2Edit.getText().toString().trim().length() < 3) {
                this.errorMessage = "cvv \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.";
            } else if (this.dateText.getText().toString().trim().length() < 4) {
                this.errorMessage = "\n\u062a\u0627\u0631\u06cc\u062e \u0627\u0646\u0642\u0636\u0627\u0621 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f";
            } else if (this.expireMonthEdit.getText().length() > 0
                    && (Integer.parseInt("" + this.expireMonthEdit.getText()) > 12 || Integer.parseInt("" + this.expireMonthEdit.getText()) == 0)) {
                this.errorMessage = "\n\u0645\u0627\u0647 \u0631\u0627 \u0627\u0634\u062a\u0628\u0627\u0647 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f";
            }
        } else if (currentOperation.equalsIgnoreCase("Charity")) {
            if (this.charitySelected.getCharityAmount() == null || this.charitySelected.getCharityAmount().equalsIgnoreCase("0") || this.charitySelected.getCharityAmount().isEmpty()) {
                this.errorMessage = "\u0645\u0628\u0644\u063a \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f";
            } else if (this.passwordEdit.getText().toString().trim().length() < 3) {
                this.errorMessage = "\u0631\u0645\u0632 \u062f\u0648\u0645 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f";
            }
        } else if (!currentOperation.equalsIgnoreCase("BillMobile")) {
            if (this.passwordEdit.getText().toString().trim().length() < 3) {
                this.errorMessage = "\u0631\u0645\u0632 \u062f\u0648\u0645 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f";
            }
        } else if (this.periodSelected == 0) {
            this.errorMessage = "\u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0631\u0647  \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f.";
        } else if (this.billMobilePaymentInfo.getAmount() == null || this.billMobilePaymentInfo.getAmount().isEmpty() || this.billMobilePaymentInfo.getAmount().equalsIgnoreCase("0")) {
            this.errorMessage = "\u062f\u0648\u0631\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 0 \u0631\u06cc\u0627\u0644 \u0645\u06cc\u0628\u0627\u0634\u062f \u0648 \u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a \u0646\u06cc\u0633\u062a\u060c \u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0631\u0647 \u062f\u06cc\u06af\u0631\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f.";
        } else if (this.passwordEdit.getText().toString().trim().length() < 3) {
            this.errorMessage = "\u0631\u0645\u0632 \u062f\u0648\u0645 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f";
        }
        // On failure the error is tracked together with the operation and message.
        if (this.errorMessage.length() != 0) {
            sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" + this.errorMessage);
            showMessageDialog(getResources().getString(R.string.titleError), this.errorMessage, false);
            return;
        }
        // secondPassword is taken only here, after all checks pass. Every request method reads it.
        this.secondPassword = this.passwordEdit.getText().toString();
        sendRequest();
    }

    /**
     * Example: month "12" and year "03" are shown as "03/12".
     */
    public void updateExpireDate() {
        this.dateText.setText(expireYearEdit.getText().toString().trim() + "/" + expireMonthEdit.getText().toString().trim());
    }

    /**
     * Called by the expiry sheets while they send their request.
     */
    public void startLoading() {
        showProgressDialog();
    }

    @Override
    public void onCardSelected(BankCardPageFragment cardFragment, UserBanksCard card) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment cardFragment, UserBanksCard card) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }
}
