/*
 * Runs the bill-payment screen: a container swaps between a bill-ID form, a company form with bill
 * and payment IDs, and a phone-number form for mobile or landline bills. The form sits above a
 * pager of the non-e-wallet cards in AppUtils.creditCardList and a captcha row. The static
 * BaseActivity.currentOperation names the active form: the tab methods check it before rebuilding,
 * and validation, screen names and request paths branch on it. Valid input goes to a backend call
 * (Service.payBill or ServicesNew.initBillPayment), whose result fills the inherited
 * billServicePaymentInfo or billMobilePaymentFinal and billMobilePaymentMiddle, then starts
 * PaymentInfoActivity with them as extras. Phone bills take two chained calls, first with the
 * plain bill type and then with its "Now" variant, while card choice and dialog texts are shared
 * through static AppUtils fields.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BankCardPagerAdapter;
import app.bankcard.BankCardPageFragment;
import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.ContactPicker;
import app.util.DimensionUtils;
import app.util.SessionStorage;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.bill.BillBarcodeScannerActivity;
import ir.drasaza.hamrahcard.models.BillServicePaymentInfo;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.request.ReqBillPayment;
import ir.drasaza.hamrahcard.models.response.ResBillPayment;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.ScalePageListener;

import ui.billtypes.TypeSelectionSheet;

/**
 * Acts as the single click listener for every button in onClick, as the TextWatcher for the
 * captcha field only, as the ContactPicker callback for the mobile form and as the action listener
 * of each card page fragment.
 */
public class BillServicesActivity extends BaseActivity
        implements View.OnClickListener, TextWatcher, ContactPicker.PhoneSelectListener, BankCardPagerAdapter.BankCardActionListener {

    /**
     * Filled from the "strFavoriteTransactionDestinationNum" extra and written into whichever form
     * the favourite's type opens, so it may hold a bill ID rather than a phone number.
     */
    String favoritePhoneNumber;
    String pendingBillValue;
    private Button serviceTabButton;
    private Button mobileContinueButton;
    private ImageView myNumberButton;
    private ImageView contactsButton;
    private Button companyTabButton;
    private Button serviceContinueButton;
    private EditText mobileNumberInput;
    private EditText serviceBillIdInput;
    private EditText companyBillIdInput;
    private EditText companyPaymentIdInput;
    private EditText companyVarizIdInput;
    private Button companyPayButton;
    private LinearLayout contentContainer;
    private LinearLayout scanBillIdLayout;
    /**
     * Set to this in setupServiceView; setupCardPager and the keyboard helpers read it, so
     * setupServiceView has to run before them, as onCreate does.
     */
    private Activity hostActivity;
    private View serviceView;
    private ViewPager cardViewPager;
    private View mobileView;
    private View companyView;
    private BankCardPagerAdapter cardPagerAdapter;
    /**
     * 1 when the intent extra "intIsFavorite" asked for a favourite replay; setupServiceView
     * resets it to 0 on first use, so later rebuilds of the service form do not replay it.
     */
    private int isFavorite;
    private LinearLayout captchaLayout;
    private EditText captchaInput;
    private ImageView captchaImage;
    private ImageView captchaRetryButton;
    /**
     * Written as "EndOfDuration" while the final amount is requested and as the "Now" bill type
     * while the middle amount is requested.
     */
    private String paymentPhase;
    private String phoneNumber;
    private int isForeground;
    private ContactPicker contactPicker;
    /**
     * Backend bill code sent with each payBill request; for phone bills it alternates between
     * "Mobile"/"Tel" and "MobileNow"/"TelNow" as requestFinalAmount and requestMiddleAmount run.
     */
    private String billType;
    /**
     * Request code for the camera permission prompt, matched again in onRequestPermissionsResult.
     */
    private final int scanRequestCode;
    private final int maxTimeoutMs;

    /**
     * Starts with no favourite, an empty bill type and empty phone state; isForeground starts at 1
     * and is cleared in onPause.
     */
    public BillServicesActivity() {
        scanRequestCode = 100;
        maxTimeoutMs = 300;
        favoritePhoneNumber = "";
        isFavorite = 0;
        paymentPhase = "";
        phoneNumber = "";
        isForeground = 1;
        pendingBillValue = "";
        billType = "";
    }

    /**
     * Maps a display label from the type sheet to its backend code by exact string equality,
     * checking in order; any label not listed gives "", so billType becomes empty. For example,
     * the water label yields "Water" and the subscription-number gas label yields "Gas".
     */
    private String billTypeToCode(String label) {
        if (label.equals("قبض گاز")) return "GasByBillId";
        if (label.equals("قبض گاز با شماره اشتراک")) return "Gas";
        if (label.equals("قبض آب")) return "Water";
        if (label.equals("قبض تلفن همراه")) return "Mobile";
        if (label.equals("قبض تلفن ثابت")) return "Tel";
        if (label.equals("قبض برق")) return "Electricity";
        return "";
    }

    /**
     * AppUtils.selectedIndex is kept one-based (setCardPosition stores position + 1), so one is
     * taken off to get a pager page; a selectedIndex of 1 opens page 0.
     */
    private int getSelectedCardIndex() {
        return AppUtils.selectedIndex - 1;
    }

    private void validateMobileAndContinue() {
        // AppUtils.dialogTitle and AppUtils.dialogMessage double as the title and the message of
        // the error dialog, so both are cleared before validation.
        AppUtils.dialogTitle = "";
        strErrorMessage = "";
        // The landline branch skips the prefix check because the number carries a city code
        // instead of a mobile prefix; both branches require at least 11 trimmed characters.
        if (BaseActivity.currentOperation.equals("BillLandlandPhoneNumber")) {
            if (mobileNumberInput.getText().toString().trim().isEmpty()) {
                strErrorMessage = getString(R.string.inputPhoneNumberBillMobile);
            } else if (mobileNumberInput.getText().toString().trim().length() < 11) {
                strErrorMessage = getString(R.string.phonNumberIsNotComplete);
            }
            // strErrorMessage doubles as the validation flag: an empty value after the checks
            // means the input passed and the request chain starts.
            if (strErrorMessage.isEmpty()) {
                // phoneNumber is stored here, and requestFinalAmount reads the field again itself,
                // so both hold the same trimmed text.
                phoneNumber = mobileNumberInput.getText().toString().trim();
                requestFinalAmount();
            } else {
                sendToGoogleAnalytic("ERR", "ERR_" + BaseActivity.currentOperation + ":" + strErrorMessage);
                AppUtils.dialogMessage = strErrorMessage;
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
            }
        } else {
            if (mobileNumberInput.getText().toString().trim().isEmpty()) {
                strErrorMessage = getString(R.string.inputPhoneNumberBillMobile);
            } else if (mobileNumberInput.getText().toString().trim().length() < 11) {
                strErrorMessage = getString(R.string.phonNumberIsNotComplete);
            } else if (!mobileNumberInput.getText().toString().startsWith("09") && !mobileNumberInput.getText().toString().startsWith("۰۹")) {
                strErrorMessage = getString(R.string.phonNumberStartWithZero);
            }
            if (strErrorMessage.isEmpty()) {
                phoneNumber = mobileNumberInput.getText().toString().trim();
                requestFinalAmount();
            } else {
                sendToGoogleAnalytic("ERR", "ERR_" + BaseActivity.currentOperation + ":" + strErrorMessage);
                AppUtils.dialogMessage = strErrorMessage;
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
            }
        }
    }

    /**
     * Copies both IDs from the form into billServicePaymentInfo before validating, because
     * requestBillInquiry reads them from that object rather than from the views. The bill ID needs
     * at least 18 characters, while the payment ID only has to be non-empty.
     */
    private void validateCompanyAndPay() {
        billServicePaymentInfo.setBillPaymentId(companyPaymentIdInput.getText().toString().trim());
        billServicePaymentInfo.setBillBillId(companyBillIdInput.getText().toString().trim());
        BaseActivity.currentOperation = "BillCompany";
        if (companyBillIdInput.getText().toString().isEmpty() || companyPaymentIdInput.getText().toString().isEmpty()) {
            AppUtils.dialogTitle = getResources().getString(R.string.titleError);
            sendToGoogleAnalytic("ERR", "ERR_" + BaseActivity.currentOperation + ":" + getString(R.string.inputBillInfo));
            AppUtils.dialogMessage = getString(R.string.inputBillInfo);
            showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
        } else if (companyBillIdInput.getText().toString().length() < 18) {
            AppUtils.dialogTitle = getResources().getString(R.string.titleError);
            sendToGoogleAnalytic("ERR", "ERR_" + BaseActivity.currentOperation + ":" + getString(R.string.inputBillInfo_correctly));
            AppUtils.dialogMessage = getString(R.string.inputBillInfo_correctly);
            showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
        } else {
            // The inquiry runs asynchronously; its success path opens the payment screen, and its
            // error paths show ServicesNew's error message.
            requestBillInquiry();
            AppUtils.dialogTitle = "";
        }
    }

    /**
     * Binds the views of the just-inflated mobile form, so it must run after that layout is added
     * to contentContainer, since findViewById searches the activity's hierarchy. In landline mode
     * the own-number and contact buttons are hidden and the hint asks for the city code.
     */
    private void setupMobileView() {
        myNumberButton = findViewById(R.id.billMobile_btn_myNumber);
        contactsButton = findViewById(R.id.billMobile_btn_contacts);
        mobileContinueButton = findViewById(R.id.billMobile_btn_continue);
        mobileNumberInput = findViewById(R.id.billMobile_edt_contactNumber);
        if (BaseActivity.currentOperation.equals("BillLandlandPhoneNumber")) {
            myNumberButton.setVisibility(View.GONE);
            contactsButton.setVisibility(View.GONE);
            mobileNumberInput.setHint("شماره تلفن به همراه کد شهر");
        }
        findViewById(R.id.billMobile_img_removeNumber).setOnClickListener(this);
        myNumberButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        mobileContinueButton.setOnClickListener(this);
        mobileNumberInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Left-aligns typed digits but right-aligns the empty field for its hint, shows the
            // clear icon once text exists, and, for mobile bills only, hides the own-number and
            // contact shortcuts while text is present.
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                mobileContinueButton.setVisibility(View.VISIBLE);
                if (sequence.length() > 0) {
                    mobileNumberInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    mobileNumberInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                // Hides the keyboard only when the length is exactly 11, so adding a twelfth
                // character does not hide it again.
                if (sequence.length() == 11) {
                    AppUtils.hideKeyboard(hostActivity);
                }
                if (sequence.length() > 0) {
                    mobileNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                    findViewById(R.id.billMobile_img_removeNumber).setVisibility(View.VISIBLE);
                    if (BaseActivity.currentOperation.equals("BillMobile")) {
                        findViewById(R.id.billMobile_btn_contacts).setVisibility(View.GONE);
                        findViewById(R.id.billMobile_btn_myNumber).setVisibility(View.GONE);
                    }
                } else {
                    mobileNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                    findViewById(R.id.billMobile_img_removeNumber).setVisibility(View.GONE);
                    if (BaseActivity.currentOperation.equals("BillMobile")) {
                        findViewById(R.id.billMobile_btn_contacts).setVisibility(View.VISIBLE);
                        findViewById(R.id.billMobile_btn_myNumber).setVisibility(View.VISIBLE);
                    }
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // onCreateActionMode returns false, so no text-selection toolbar appears and copy or paste
        // through it is blocked; pasting goes through the long-click handler below instead.
        mobileNumberInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
        // Long press pastes a cleaned-up phone number from the clipboard
        mobileNumberInput.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Only clipboard text of at least 11 characters is considered; anything
                    // shorter leaves the field untouched.
                    if (clipboardManager.getText().toString() != null && clipboardManager.getText().toString().length() >= 11) {
                        // Strips separators and swaps the country prefix for a leading zero; for
                        // example "+98 912-345-6789" loses its space and dashes to become
                        // "+989123456789", then "09123456789".
                        String str = clipboardManager.getText().toString().trim().replace(" ", "").trim().replace("-", "").replace("_", "").replace(".", "").replace("*", "").replace("#", "").replace(",", "").replace("،", "").replace("+98", "0").replace("+۹۸", "۰");
                        if (str != null && str.length() > 0) {
                            // Text that cannot be parsed as a long throws here and is swallowed by
                            // the catch, leaving the field unchanged; an all-zero number is also
                            // not pasted.
                            if (Long.parseLong(str) != 0L)
                                mobileNumberInput.setText(str);
                        } else {
                            mobileNumberInput.setText("");
                        }
                    }
                } catch (Exception ignored) {
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        mobileNumberInput.requestFocus();
    }

    /**
     * Binds the company form's views. A bill ID reaching 18 characters moves focus to the payment
     * ID field, and a payment ID of 18 characters hides the keyboard. The third field's watcher
     * only keeps the pay button visible.
     */
    private void setupCompanyView() {
        companyPayButton = findViewById(R.id.billCompany_btn_payment);
        companyPaymentIdInput = findViewById(R.id.billCompany_edt_shenasePardakht);
        companyBillIdInput = findViewById(R.id.billCompany_edt_shenaseGhabz);
        companyVarizIdInput = findViewById(R.id.billCompany_edt_shenaseVariz);
        companyPayButton.setVisibility(View.VISIBLE);
        companyPayButton.setOnClickListener(this);
        companyBillIdInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() > 0) {
                    companyBillIdInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    companyBillIdInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                if (sequence.length() == 18) companyPaymentIdInput.requestFocus();
                companyPayButton.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        companyPaymentIdInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() > 0) {
                    companyPaymentIdInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    companyPaymentIdInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                if (sequence.length() == 18) {
                    AppUtils.hideKeyboard(hostActivity);
                }
                companyPayButton.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        companyVarizIdInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                companyPayButton.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        companyBillIdInput.requestFocus();
    }

    /**
     * Builds the bill-ID form as the screen's starting content and also does activity-wide setup:
     * it sets hostActivity, the service title, currentOperation and the screen name, wires the
     * back button and both tab buttons, and styles the service tab as selected. When opened from a
     * favourite, it reads the favourite's type and value once and switches to the matching form.
     */
    private void setupServiceView() {
        hostActivity = this;
        AppUtils.serviceTitle = "پرداخت قبض";
        BaseActivity.currentOperation = "BillService";
        AppUtils.originScreen = "BillService";
        setScreenName("BillService");
        contentContainer = findViewById(R.id.bill_ll_expandableBillContent);
        // Clears whatever form was shown before, so only one form is attached at a time.
        contentContainer.removeAllViewsInLayout();
        serviceView = LayoutInflater.from(this).inflate(R.layout.bill_service, null, false);
        // Guards against adding a view that already has a parent, which ViewGroup.addView rejects
        // with an exception.
        if (serviceView.getParent() != null) {
            ((ViewGroup) serviceView.getParent()).removeView(serviceView);
        }
        contentContainer.addView(serviceView);
        serviceTabButton = findViewById(R.id.bill_btn_billService);
        companyTabButton = findViewById(R.id.bill_btn_billCompany);
        scanBillIdLayout = findViewById(R.id.billService_ll_scanBillId);
        findViewById(R.id.image_back).setOnClickListener(this);
        serviceTabButton.setOnClickListener(this);
        companyTabButton.setOnClickListener(this);
        scanBillIdLayout.setOnClickListener(this);
        serviceTabButton.setBackgroundResource(R.drawable.bill_btn_background);

        serviceTabButton.setTextColor(getResources().getColor(R.color.colorWhite));
        companyTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));

        companyTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
        serviceContinueButton = findViewById(R.id.billService_btn_continue);
        serviceBillIdInput = findViewById(R.id.billService_edt_shenaseGhabz);
        serviceContinueButton.setVisibility(View.VISIBLE);
        serviceContinueButton.setOnClickListener(this);
        serviceBillIdInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                serviceContinueButton.setVisibility(View.VISIBLE);
                if (sequence.length() > 0) {
                    serviceBillIdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                    serviceBillIdInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    serviceBillIdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                    serviceBillIdInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        serviceBillIdInput.requestFocus();
        if (isFavorite == 1) {
            isFavorite = 0;
            String type = getIntent().getExtras().getString("type");
            favoritePhoneNumber = getIntent().getExtras().getString("strFavoriteTransactionDestinationNum");
            // Mobile favourites set billType and operation first, then build the phone form and,
            // 100 ms later, fill the number and call requestFinalAmount directly, bypassing
            // validateMobileAndContinue.
            if (type.equalsIgnoreCase("BillMobile")) {
                BaseActivity.currentOperation = "BillMobile";
                billType = "Mobile";
                showMobileTab();
                // The Handler is created on the main thread here, so the runnable runs on the UI
                // thread after the current setup has returned.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            mobileNumberInput.setText(favoritePhoneNumber);
                            requestFinalAmount();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }, 100L);
            } else if (type.equalsIgnoreCase("BillService")) {
                // currentOperation is already "BillService" at this point, so showServiceTab
                // returns without rebuilding and only the delayed fill of the bill ID takes
                // effect.
                showServiceTab();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            serviceBillIdInput.setText(favoritePhoneNumber);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }, 100L);
            } else if (type.equalsIgnoreCase("BillCompany")) {
                showCompanyTab();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            companyBillIdInput.setText(favoritePhoneNumber);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }, 100L);
            }
        }
    }

    /**
     * Fills the adapter with card fragments before attaching it, then opens the page matching
     * AppUtils.selectedIndex. Side padding of 50 dp with clipToPadding off lets neighbouring cards
     * show at the edges, and ScalePageListener scales pages as they scroll. The tab layout acts as
     * a page indicator.
     */
    private void setupCardPager() {
        cardPagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, hostActivity));
        addCardFragments();
        ScalePageListener scaleListener = new ScalePageListener(cardViewPager, cardPagerAdapter);
        scaleListener.setScaleEnabled(true);
        cardViewPager.setAdapter(cardPagerAdapter);
        cardViewPager.setPageTransformer(false, scaleListener);
        cardViewPager.setOffscreenPageLimit(3);
        cardViewPager.setCurrentItem(getSelectedCardIndex());
        cardViewPager.setClipToPadding(false);
        cardViewPager.setPadding(
                (int) DimensionUtils.dpToPx(50, hostActivity),
                0,
                (int) DimensionUtils.dpToPx(50, hostActivity),
                0
        );
        cardViewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
        TabLayout tabLayout = findViewById(R.id.indicator_tab_layout);
        tabLayout.setupWithViewPager(cardViewPager, true);
        cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            // On each page change it stores the one-based selection in AppUtils, puts the page
            // position into the activity result, copies the selected card's number, CVV2, expiry,
            // owner and bank into the AppUtils selected-card fields, and tells the adapter to mark
            // that page.
            public void onPageSelected(int position) {
                setCardPosition(position);
                Intent intent = new Intent();
                intent.putExtra("CARD_ADAPTER_POSITION", position);
                setResult(RESULT_OK, intent);
                AppUtils.selectedCardNumber = (AppUtils.userBankCard = AppUtils.creditCardList.get(AppUtils.selectedIndex)).getStrCardNumber();
                AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();
                cardPagerAdapter.selectCard(position);
            }
        });
    }

    /**
     * Re-reads both IDs from the form into billServicePaymentInfo, overwriting whatever the
     * inquiry result held, then opens PaymentInfoActivity with the company operation, the payment
     * info and the raw bill ID as extras.
     */
    private void openCompanyPaymentInfo() {
        BaseActivity.currentOperation = "BillCompany";
        billServicePaymentInfo.setBillPaymentId(companyPaymentIdInput.getText().toString().trim());
        billServicePaymentInfo.setBillBillId(companyBillIdInput.getText().toString().trim());
        companyPayButton.setVisibility(View.VISIBLE);
        Intent intent = new Intent(hostActivity, PaymentInfoActivity.class);
        intent.putExtra("currentOperation", "BillCompany");
        intent.putExtra("billServicePaymentInfo", billServicePaymentInfo);
        intent.putExtra("showSecondPassMessage", true);
        intent.putExtra("billIdCompany", companyBillIdInput.getText().toString().trim());
        startActivity(intent);
    }

    private void openMobilePaymentInfo() {
        if (BaseActivity.currentOperation.equals("BillMobile")) {
            BaseActivity.currentOperation = "BillMobile";
        } else if (BaseActivity.currentOperation.equals("BillLandlandPhoneNumber")) {
            BaseActivity.currentOperation = "BillLandlandPhoneNumber";
        }
        // Both amount objects get their titles and the validated phone number before being passed
        // as extras; AppUtils.traceNumber takes the untrimmed field text.
        billMobilePaymentMiddle.setTransactionTitle(getString(R.string.middleAmount));
        billMobilePaymentFinal.setTransactionTitle(getString(R.string.finalAmount));
        billMobilePaymentFinal.setPhoneNumber(phoneNumber);
        billMobilePaymentMiddle.setPhoneNumber(phoneNumber);
        AppUtils.traceNumber = mobileNumberInput.getText().toString();
        Intent intent = new Intent(hostActivity, PaymentInfoActivity.class);
        intent.putExtra("currentOperation", BaseActivity.currentOperation);
        intent.putExtra("billMobilePaymentFinal", billMobilePaymentFinal);
        intent.putExtra("billMobilePaymentMiddle", billMobilePaymentMiddle);
        intent.putExtra("showSecondPassMessage", true);
        startActivity(intent);
    }

    /**
     * Passes billType along with the payment info so the next screen knows which utility the bill
     * ID belongs to.
     */
    private void openServicePaymentInfo() {
        BaseActivity.currentOperation = "BillService";
        Intent intent = new Intent(hostActivity, PaymentInfoActivity.class);
        intent.putExtra("currentOperation", "BillService");
        intent.putExtra("billServicePaymentInfo", billServicePaymentInfo);
        intent.putExtra("billType", billType);
        intent.putExtra("showSecondPassMessage", true);
        startActivity(intent);
    }

    /**
     * Sends the selected bill type and the untrimmed bill ID with info "0". On success it replaces
     * billServicePaymentInfo with a new object built from the response's bill ID, amount and
     * payment ID. Both the status and failure paths close the progress dialog and show the error
     * through showServiceError.
     */
    private void requestServiceBill() {
        showProgressDialog();
        ReqBillPayment payment = new ReqBillPayment(billType, serviceBillIdInput.getText().toString());
        payment.setInfo("0");

        Service.getInstance().payBill(this, payment, new ApiResultListener() {
            public void handlePaymentResponse(ResBillPayment response, RootResponse rootResponse) {
                dismissProgressDialog();
                billServicePaymentInfo = new BillServicePaymentInfo();
                billServicePaymentInfo.setBillBillId(response.getBillId());
                billServicePaymentInfo.setBillServiceBillAmount(response.getAmount());
                billServicePaymentInfo.setBillPaymentId(response.getPayId());
                openServicePaymentInfo();
            }

            @Override
            public void onStatus(String message, Integer status, String action, String level) {
                dismissProgressDialog();
                showServiceError(message, false);
            }

            @Override
            public void onResponse(Object data, RootResponse response) {
                // handlePaymentResponse is a helper on this listener, not an override; onResponse
                // casts the untyped data to ResBillPayment and hands it over.
                handlePaymentResponse((ResBillPayment) data, response);
            }

            @Override
            public void onFailure(String message, Throwable error) {
                dismissProgressDialog();
                showServiceError(message, false);
            }
        });
    }

    /**
     * Calls ServicesNew with the IDs stored by validateCompanyAndPay. Every callback switches to
     * the UI thread before touching dialogs or views. Timeout and error both show ServicesNew's
     * errorMessage, which is also copied into AppUtils.dialogMessage.
     */
    private void requestBillInquiry() {
        showProgressDialog();
        ServicesNew.getInstance().initBillPayment(
                hostActivity,
                billServicePaymentInfo.getBillBillId(),
                billServicePaymentInfo.getBillPaymentId(),
                new ServiceCallback() {
                    @Override
                    public void onTimeout() {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                String message = AppUtils.dialogMessage = ServicesNew.getInstance().errorMessage;
                                showMessageDialog("", message, true);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object[] result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // The first element of the success result is taken as the filled
                                // BillServicePaymentInfo; openCompanyPaymentInfo then writes the
                                // form's IDs back into it.
                                billServicePaymentInfo = (BillServicePaymentInfo) result[0];
                                billServicePaymentInfo.setBillServiceBillAmount(((BillServicePaymentInfo) result[0]).getBillServiceBillAmount());
                                billServicePaymentInfo.setBillTransactionTitle(((BillServicePaymentInfo) result[0]).getBillTransactionTitle());
                                openCompanyPaymentInfo();
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                String message = AppUtils.dialogMessage = ServicesNew.getInstance().errorMessage;
                                showMessageDialog("", message, true);
                            }
                        });
                    }
                }
        );
    }

    /**
     * Stores the selection one-based: page 2 becomes selectedIndex 3, the inverse of
     * getSelectedCardIndex.
     */
    private void setCardPosition(int position) {
        AppUtils.selectedIndex = position + 1;
    }

    /**
     * Adds one page per card that is not an e-wallet. cardPosition counts only added pages, while
     * "Init" is true only for the first list entry. With a list of [e-wallet, card A], card A
     * becomes page 0 with Init false.
     */
    private void addCardFragments() {
        boolean initialPage = true;
        Bundle args;
        int cardPosition = 0;
        for (UserBanksCard card : AppUtils.creditCardList) {
            args = new Bundle();
            args.putParcelable("CardModel", card);
            args.putBoolean("Init", initialPage);
            if (!card.isEWallet()) {
                // Each fragment receives the full list size, e-wallets included, together with its
                // own page position.
                Fragment fragment = new BankCardPageFragment(AppUtils.creditCardList.size(), cardPosition, this);
                fragment.setArguments(args);
                cardPagerAdapter.addCard(fragment);
                cardPosition++;
            }
            initialPage = false;
        }
    }

    /**
     * Does nothing when the company form is already active; otherwise it swaps tab styling,
     * records the operation and screen name, and rebuilds the container with the company layout.
     */
    private void showCompanyTab() {
        if (!BaseActivity.currentOperation.equalsIgnoreCase("BillCompany")) {
            companyTabButton.setBackgroundResource(R.drawable.bill_btn_background);
            companyTabButton.setTextColor(getResources().getColor(R.color.colorWhite));
            serviceTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));

            serviceTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
            BaseActivity.currentOperation = "BillCompany";
            setScreenName("BillCompany");
            contentContainer.removeAllViewsInLayout();
            companyView = LayoutInflater.from(this).inflate(R.layout.bill_company, null, false);
            if (companyView.getParent() != null) {
                ((ViewGroup) companyView.getParent()).removeView(companyView);
            }
            contentContainer.addView(companyView);
            setupCompanyView();
        }
    }

    /**
     * Both tab buttons are styled unselected and the phone form is rebuilt. Callers set
     * currentOperation to "BillMobile" or "BillLandlandPhoneNumber" beforehand, because the screen
     * name and setupMobileView both read it.
     */
    private void showMobileTab() {
        if (BaseActivity.currentOperation.equalsIgnoreCase("BillMobile") && BaseActivity.currentOperation.equalsIgnoreCase("BillLandlandPhoneNumber")) {
            return;
        }
        serviceTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));

        serviceTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
        companyTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        companyTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));

        setScreenName(BaseActivity.currentOperation);
        contentContainer.removeAllViewsInLayout();
        mobileView = LayoutInflater.from(this).inflate(R.layout.bill_mobile, null, false);
        if (mobileView.getParent() != null) {
            ((ViewGroup) mobileView.getParent()).removeView(mobileView);
        }
        contentContainer.addView(mobileView);
        setupMobileView();
    }

    /**
     * Does nothing when the bill-ID form is already active; otherwise it rebuilds the form through
     * setupServiceView, which sets the operation and screen name again.
     */
    private void showServiceTab() {
        if (!BaseActivity.currentOperation.equalsIgnoreCase("BillService")) {
            serviceTabButton.setBackgroundResource(R.drawable.bill_btn_background);
            serviceTabButton.setTextColor(getResources().getColor(R.color.colorWhite));
            companyTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));

            companyTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
            BaseActivity.currentOperation = "BillService";
            contentContainer.removeAllViewsInLayout();
            serviceView = LayoutInflater.from(this).inflate(R.layout.bill_service, null, false);
            if (serviceView.getParent() != null) {
                ((ViewGroup) serviceView.getParent()).removeView(serviceView);
            }
            contentContainer.addView(serviceView);
            setupServiceView();
        }
    }

    /**
     * First step of the phone-bill chain. It switches a "Now" type back to the plain code, so
     * "MobileNow" left from an earlier attempt is sent as "Mobile". On success it starts
     * requestMiddleAmount, which keeps the progress dialog up. A status reply stops the chain with
     * a dialog, while a failure still moves on to the middle amount.
     */
    private void requestFinalAmount() {
        paymentPhase = "EndOfDuration";
        billMobilePaymentFinal.setTransactionTitle(getString(R.string.finalAmount));
        if (billType.equals("MobileNow")) {
            billType = "Mobile";
        } else if (billType.equals("TelNow")) {
            billType = "Tel";
        }
        phoneNumber = mobileNumberInput.getText().toString().trim();
        showProgressDialog();

        ReqBillPayment payment = new ReqBillPayment(billType, phoneNumber);

        Service.getInstance().payBill(this, payment, new ApiResultListener() {
            public void handlePaymentResponse(ResBillPayment response, RootResponse rootResponse) {
                // requestMiddleAmount only starts an asynchronous request, so the final-amount
                // fields set next are filled before that middle response can arrive.
                requestMiddleAmount();
                billMobilePaymentFinal.setAmount(response.getAmount());
                billMobilePaymentFinal.setBillId(response.getBillId());
                billMobilePaymentFinal.setPaymentId(response.getPayId());
            }

            @Override
            public void onStatus(String message, Integer status, String action, String level) {
                dismissProgressDialog();
                showMessageDialog("", message, true);
            }

            @Override
            public void onResponse(Object data, RootResponse response) {
                handlePaymentResponse((ResBillPayment) data, response);
            }

            @Override
            public void onFailure(String message, Throwable error) {
                dismissProgressDialog();
                requestMiddleAmount();
            }
        });
    }

    /**
     * Second step of the chain: it turns the plain code into its "Now" form ("Tel" becomes
     * "TelNow"), records it as paymentPhase, and on success stores the middle amount and opens
     * PaymentInfoActivity with both amounts.
     */
    private void requestMiddleAmount() {
        if (billType.equals("Mobile")) {
            billType = "MobileNow";
        } else if (billType.equals("Tel")) {
            billType = "TelNow";
        }
        paymentPhase = billType;
        billMobilePaymentMiddle.setTransactionTitle(getString(R.string.middleAmount));
        phoneNumber = mobileNumberInput.getText().toString().trim();
        showProgressDialog();

        ReqBillPayment payment = new ReqBillPayment(billType, phoneNumber);

        Service.getInstance().payBill(this, payment, new ApiResultListener() {
            public void handlePaymentResponse(ResBillPayment response, RootResponse rootResponse) {
                dismissProgressDialog();
                billMobilePaymentMiddle.setAmount(response.getAmount());
                billMobilePaymentMiddle.setBillId(response.getBillId());
                billMobilePaymentMiddle.setPaymentId(response.getPayId());
                openMobilePaymentInfo();
            }

            @Override
            public void onStatus(String message, Integer status, String action, String level) {
                showMessageDialog("", message, true);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Object data, RootResponse response) {
                handlePaymentResponse((ResBillPayment) data, response);
            }

            @Override
            public void onFailure(String message, Throwable error) {
                showMessageDialog("", message, true);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Launches the scanner straight away when camera access is granted; otherwise the prompt's
     * answer arrives in onRequestPermissionsResult under scanRequestCode, which launches it on
     * approval.
     */
    private void openBarcodeScanner() {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, scanRequestCode);
        } else {
            BillBarcodeScannerActivity.launch(this);
        }
    }

    /**
     * Stores the trimmed bill ID and requires only that the field is non-empty, with no length
     * rule unlike the company form; valid input goes to requestServiceBill.
     */
    public void requestServiceInquiry() {
        billServicePaymentInfo.setBillBillId(serviceBillIdInput.getText().toString().trim());
        BaseActivity.currentOperation = "BillService";
        if (!serviceBillIdInput.getText().toString().isEmpty()) {
            requestServiceBill();
            AppUtils.dialogTitle = "";
        } else {
            AppUtils.dialogTitle = getResources().getString(R.string.titleError);
            sendToGoogleAnalytic("ERR", "ERR_" + BaseActivity.currentOperation + ":akhsi");
            AppUtils.dialogMessage = getString(R.string.inputBillInfo);
            showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
        }
    }

    /**
     * Called by ContactPicker with the chosen number. Setting the text fires the mobile watcher,
     * and the operation is forced to the mobile bill.
     */
    @Override
    public void onPhoneSelected(String phone) {
        AppUtils.traceNumber = phone;
        mobileNumberInput.setText(phone);
        BaseActivity.currentOperation = "BillMobile";
    }

    /**
     * Receives a type-sheet label and stores its backend code in billType. Phone labels, matched
     * by suffix, switch to the phone form in mobile or landline mode with the service tab styled
     * selected. Every other label shows the bill-ID form, which stays as built if it is already
     * active. The hint and scan row adapt: the subscription-number gas type hides scanning.
     */
    public void onBillTypeSelected(String label) {
        String code = billTypeToCode(label);
        billType = code;
        if (label.equals("قبض گاز با شماره اشتراک")) {
            serviceBillIdInput.setHint("شماره اشتراک");
            scanBillIdLayout.setVisibility(View.GONE);
        } else if (label.equals("قبض تلفن ثابت")) {
            serviceBillIdInput.setHint("شماره تلفن به همراه کد شهر");
        } else {
            serviceBillIdInput.setHint("شناسه قبض");
            scanBillIdLayout.setVisibility(View.VISIBLE);
        }
        if (label.endsWith("قبض تلفن همراه") || label.endsWith("قبض تلفن ثابت")) {
            if (label.endsWith("قبض تلفن همراه")) {
                BaseActivity.currentOperation = "BillMobile";
            } else if (label.endsWith("قبض تلفن ثابت")) {
                BaseActivity.currentOperation = "BillLandlandPhoneNumber";
            }
            showMobileTab();
            serviceTabButton.setBackgroundResource(R.drawable.bill_btn_background);
            serviceTabButton.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            showServiceTab();
        }
    }

    /**
     * Moves the pager one page forward; ViewPager clamps the index, so on the last page nothing
     * changes.
     */
    @Override
    public void onCardSelected(BankCardPageFragment fragment, UserBanksCard card) {
        cardViewPager.setCurrentItem(cardViewPager.getCurrentItem() + 1);
    }

    /**
     * Serves only the captcha field registered in onCreate; a sixth character hides the captcha
     * row. The identity check skips any other Editable.
     */
    public void afterTextChanged(Editable editable) {
        if (editable == captchaInput.getEditableText() && captchaInput.getText().length() == 6) {
            captchaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the pager one page back; on page 0 the clamped index leaves it in place.
     */
    @Override
    public void onCardAction(BankCardPageFragment fragment, UserBanksCard card) {
        cardViewPager.setCurrentItem(cardViewPager.getCurrentItem() - 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the barcode scanner
        if (requestCode == 6431 && resultCode == RESULT_OK) {
            String str = data.getExtras().getString("barcode");
            if (str == null) {
                showMessageDialog("", getString(R.string.noBarcodeFound), true);
            } else {
                // Both inputs are filled when present, because each was assigned the last time its
                // form was built, even if that form has since been removed from the container.
                if (serviceBillIdInput != null)
                    serviceBillIdInput.setText(str);
                if (mobileNumberInput != null)
                    mobileNumberInput.setText(str);
            }
        }
        // Every result, not only the scanner's, is forwarded so ContactPicker can pick up its own
        // request.
        contactPicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Single dispatcher for all buttons wired with this. Before branching it hides the keyboard
     * and clears the error message and dialog title, so no earlier validation text carries over.
     */
    public void onClick(View view) {
        AppUtils.hideKeyboard(hostActivity);
        strErrorMessage = "";
        AppUtils.dialogTitle = "";
        int id = view.getId();
        if (id == R.id.image_back) {
            hostActivity.finish();
            return;
        } else if (id == R.id.bill_id_scanner) {
            openBarcodeScanner();
            // Limits the phone field to 13 characters once this scan button is used.
            mobileNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            return;
        } else if (id == R.id.billService_ll_scanBillId) {
            openBarcodeScanner();
            return;
        } else if (id == R.id.billService_btn_continue) {
            requestServiceInquiry();
            return;
        } else if (id == R.id.billCompany_btn_payment) {
            validateCompanyAndPay();
            return;
        } else if (id == R.id.bill_btn_billService) {
            // The type sheet is shown asynchronously; its choice later arrives through
            // onBillTypeSelected, while the bill-ID form is built at once.
            TypeSelectionSheet sheet = new TypeSelectionSheet();
            sheet.show(getSupportFragmentManager(), "");
            showServiceTab();
        } else if (id == R.id.bill_btn_billCompany) {
            showCompanyTab();
        } else if (id == R.id.billMobile_btn_myNumber) {
            // The stored number is set first and then rewritten with its country prefix replaced
            // by a leading zero, so the watcher runs twice.
            mobileNumberInput.setText(SessionStorage.getMobileNoTsm());
            mobileNumberInput.setText(mobileNumberInput.getText().toString().trim().replace("+98", "0"));
        } else if (id == R.id.billMobile_btn_contacts) {
            mobileNumberInput.setText("");
            contactPicker.pickContact();
        } else if (id == R.id.billMobile_img_removeNumber) {
            mobileNumberInput.setText("");
            findViewById(R.id.billMobile_img_removeNumber).setVisibility(View.GONE);
            if (BaseActivity.currentOperation.equals("BillMobile")) {
                findViewById(R.id.billMobile_btn_contacts).setVisibility(View.VISIBLE);
                findViewById(R.id.billMobile_btn_myNumber).setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.billMobile_btn_continue) {
            validateMobileAndContinue();
        }
    }

    /**
     * Setup order matters: layout and background first, then the favourite flag, then
     * setupServiceView (which sets hostActivity), the contact picker, captcha views and the card
     * pager. Any exception during setup is printed and the screen stays partly built.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.bill);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
            if (getIntent().getExtras() != null)
                isFavorite = getIntent().getExtras().getInt("intIsFavorite");
            boolean openedFromFavorite = isFavorite == 1;
            // Without a favourite, currentOperation is "BillService" after this, so the
            // showCompanyTab call at the end does switch tabs and the screen opens on the company form.
            setupServiceView();
            cardViewPager = findViewById(R.id.viewPager);
            contactPicker = new ContactPicker(this, this);
            captchaLayout = findViewById(R.id.login_ll_captcha);
            captchaInput = findViewById(R.id.login_edt_captcha);
            captchaImage = findViewById(R.id.login_img_captcha);
            captchaRetryButton = findViewById(R.id.img_retry_captcha);
            captchaRetryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Ignores taps that come within one second of the last one counted, using the
                    // inherited mLastClickTime.
                    if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000L) {
                        mLastClickTime = SystemClock.elapsedRealtime();
                        sendToGoogleAnalytic("Captcha", AppUtils.originScreen);
                    }
                }
            });
            captchaInput.addTextChangedListener(this);
            setupCardPager();
            if (!openedFromFavorite)
                showCompanyTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the captcha row whenever the screen leaves the foreground and records that through
     * isForeground.
     */
    protected void onPause() {
        super.onPause();
        captchaLayout.setVisibility(View.GONE);
        isForeground = 0;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ContactPicker gets every permission result first, so its own requests are handled
        // whatever the code.
        contactPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == scanRequestCode) {
            // A grant value of 0 is PackageManager.PERMISSION_GRANTED; an empty result array, as
            // when the prompt is dismissed, falls to the explanation dialog.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                BillBarcodeScannerActivity.launch(this);
            } else {
                showMessageDialog("توجه!", " برای استفاده از این قابلیت نوپرداز نیاز به دسترسی به دوربین دارد", true);
            }
        }
    }

    /**
     * Required by TextWatcher; the captcha is handled only after the text changes.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
