/*
 * Runs the bill payment screen: a carousel of the user's saved cards sits above a content area
 * that swaps between three forms (service bill, mobile bill and company bill), chosen by tab
 * buttons. onClick routes every button. The continue buttons validate input, fill billServiceInfo
 * or the mobile bill fields, and call ApiService. Its callbacks move to the UI thread, then either
 * show a message through the shared DialogManager or open PaymentInfo with the bill as an extra.
 * Dialog text travels through the static AppState.dialogMessage and dialogTitle, which must be set
 * before dialogManager.show. currentOperation records the form on screen, and barcode scans and
 * contact picks come back through onActivityResult.
 */
package ir.drasaza.hamrahcard.general;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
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

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.CardPageTransformer;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.adapter.CardPagerAdapter;
import ir.drasaza.hamrahcard.fragment.CardFragment;
import ir.drasaza.hamrahcard.fragment.DialogManager;
import ir.drasaza.hamrahcard.model.BillMobileInfo;
import ir.drasaza.hamrahcard.model.BillServiceInfo;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.api.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.DisplayUtils;
import ir.drasaza.hamrahcard.util.ErrorLogger;

/**
 * Registered as the click listener for the tabs, scan areas, back image and form buttons, so
 * onClick dispatches on the clicked view's id.
 */
public class BiiServices extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in setupServiceView and then used as the Context for API calls, intents, dp
     * conversion and keyboard hiding; code that reads it before setupServiceView runs gets null.
     */
    private Activity activity;

    //Bill Service
    View serviceView;
    /**
     * These service-form views are looked up again each time setupServiceView runs, so they always
     * refer to the most recently inflated bill_service layout.
     */
    private LinearLayout scanBillIdLayout;
    private LinearLayout scanPaymentIdLayout;
    private EditText paymentIdInput;
    private EditText billIdInput;
    private Button serviceContinueButton;
    /**
     * Filled from reportInput when the report button passes its minimum-length check.
     */
    String reportText;

    //Mobile
    View mobileView;
    private Button mobileContinueButton;
    private ImageView contactsButton;
    private ImageView myNumberButton;
    private EditText mobileNumberInput;

    //Company
    View companyView;
    private Button companyPaymentButton;
    private EditText companyBillIdInput;
    private EditText companyPaymentIdInput;
    private EditText companyDepositIdInput;

    //Card
    private ViewPager cardPager;
    private CardPagerAdapter cardPagerAdapter;

    /**
     * contactsRequestCode serves both the contacts permission request and the contact picker
     * result, cameraRequestCode only the camera permission request, and scanRequestCode the
     * Scanner result.
     */
    private final int contactsRequestCode = 220;
    private final int cameraRequestCode = 100;
    private final int scanRequestCode = 300;

    /**
     * Shared by the two chained mobile inquiries: periodType holds the period the current request
     * asks for, and mobileNumber holds the trimmed input that openMobilePaymentInfo later stamps
     * onto both bills.
     */
    private String periodType = "";
    private String mobileNumber = "";

    private Button mobileTabButton;
    private Button serviceTabButton;
    private Button companyTabButton;
    LinearLayout billContentLayout;
    LinearLayout expandableBillLayout;

    /**
     * One shared dialog instance whose text comes from AppState.dialogMessage and dialogTitle, so
     * those fields must be assigned before each show call.
     */
    DialogManager dialogManager = DialogManager.getInstance();

    /**
     * Sends the company bill id and payment id that the company payment button has just stored in
     * billServiceInfo; each reply handler runs on the UI thread and ends the progress state before
     * acting.
     */
    private void payCompanyBill() {

        setupNoOp();
        ApiService.getInstance().payCompanyBill(activity, billServiceInfo.getBillId(), billServiceInfo.getPaymentId(), new ServiceCallback() {
            @Override
            public void onSuccess() {
                BiiServices.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.dialogMessage = ApiService.getInstance().errorMessage;
                        dialogManager.show(getSupportFragmentManager(), "");
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                BiiServices.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // The returned BillServiceInfo replaces the stored object, which is why
                        // openCompanyPaymentInfo copies the typed ids onto it again.
                        billServiceInfo = (BillServiceInfo) result[0];
                        billServiceInfo.setAmount(((BillServiceInfo) result[0]).getAmount());
                        billServiceInfo.setTitle(((BillServiceInfo) result[0]).getTitle());
                        openCompanyPaymentInfo();
                    }
                });
            }

            @Override
            public void onTimeout() {
                BiiServices.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.dialogMessage = getResources().getString(R.string.service_server_time_out);
                        dialogManager.show(getSupportFragmentManager(), "");
                    }
                });
            }
        });

    }

    /**
     * Uses activity for dp conversion, so it must run after setupServiceView; pages are added to
     * the adapter before the adapter is attached to the pager.
     */
    private void setupCardPager() {
        // The adapter receives 2 dp converted to pixels; the same DisplayUtils conversion sizes
        // the padding and page margin below.
        cardPagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), DisplayUtils.dpToPx(2, activity));
        addCardPages();
        CardPageTransformer pageTransformer = new CardPageTransformer(cardPager, cardPagerAdapter);
        pageTransformer.setReverse(true);
        cardPager.setAdapter(cardPagerAdapter);
        cardPager.setPageTransformer(false, pageTransformer);
        // Keeps up to three pages on each side of the current one alive, so nearby card fragments
        // are not rebuilt while swiping.
        cardPager.setOffscreenPageLimit(3);
        cardPager.setCurrentItem(AppState.currentPage);
        // With clipping off and 50 dp of padding on each side, each card is drawn narrower than
        // the pager, and parts of its neighbours, spaced 12 dp apart, show at the edges.
        cardPager.setClipToPadding(false);
        cardPager.setPadding((int) DisplayUtils.dpToPx(50, activity), 0, (int) DisplayUtils.dpToPx(50, activity), 0);
        cardPager.setPageMargin((int) DisplayUtils.dpToPx(12, this));
        TabLayout indicatorTabLayout = (TabLayout) findViewById(R.id.indicator_tab_layout);
        // One indicator tab is created per page; passing true makes the indicator rebuild its tabs
        // when the adapter's content changes.
        indicatorTabLayout.setupWithViewPager(cardPager, true);
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Copies the selected card's number, expiry, pin, owner and issuer into static
                // AppState fields and tells the adapter which page is current; this relies on
                // cardList having one entry per page, which addCardPages provides.
                AppState.currentPage = position;
                AppState.currentCard = AppState.cardList.get(AppState.currentPage);
                AppState.cardNumber = AppState.currentCard.getCardNumber();
                AppState.cardExpiry = AppState.currentCard.getCardExpiry();
                AppState.cardPin = AppState.currentCard.getCardPin();
                AppState.cardOwner = AppState.currentCard.getCardOwner();
                AppState.cardIssuer = AppState.currentCard.getCardIssuer();
                cardPagerAdapter.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is added after setCurrentItem, so it never reports the starting page. This
        // run fills the same AppState fields for AppState.currentPage 100 ms later, and it expects
        // cardList to hold an entry at that index.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardPagerAdapter.setCurrentPosition(AppState.currentPage);
                AppState.currentCard = AppState.cardList.get(AppState.currentPage);
                AppState.cardNumber = AppState.currentCard.getCardNumber();
                AppState.cardExpiry = AppState.currentCard.getCardExpiry();
                AppState.cardPin = AppState.currentCard.getCardPin();
                AppState.cardOwner = AppState.currentCard.getCardOwner();
                AppState.cardIssuer = AppState.currentCard.getCardIssuer();
            }
        }, 100);
    }

    /**
     * Builds one CardFragment per AppState.cardList entry, in list order, with the card stored
     * under "CardModel"; only the first fragment gets "Init" set to true. An empty list leaves the
     * pager without pages.
     */
    private void addCardPages() {
        boolean isFirst = true;
        for (CardModel card : AppState.cardList) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", card);
            bundle.putBoolean("Init", isFirst);
            isFirst = false;

            CardFragment fragment = new CardFragment();
            fragment.setArguments(bundle);
            cardPagerAdapter.addFragment(fragment);
        }
    }

    /**
     * Called from onCreate and again from the service tab. It resets the title and operation, puts
     * a freshly inflated bill_service layout into the content area, and then finds the form's
     * views through the activity, which works only because the layout was added first.
     */
    private void setupServiceView() {
        activity = this;
        AppState.pageTitle = "پرداخت قبض";

        // Setting both currentOperation and AppState.operationName to BillService makes the
        // service tab handler in onClick treat this form as already shown.
        currentOperation = "BillService";
        AppState.operationName = "BillService";
        setOperation(AppState.operationName);
        billContentLayout= (LinearLayout)findViewById(R.id.bill_ll_expandableBillContent);
        expandableBillLayout= (LinearLayout)findViewById(R.id.layout_expandable_bill);
        expandableBillLayout.setVisibility(View.VISIBLE);
        // Inflated with a null root, so the new view has no parent; the check below detaches it
        // only if one exists.
        serviceView = LayoutInflater.from(BiiServices.this).inflate(R.layout.bill_service, null, false);
        if (serviceView.getParent() !=null){
            ((ViewGroup)serviceView.getParent()).removeView(serviceView);
        }
        // Clears whichever form was showing, so the content area holds exactly one form.
        billContentLayout.removeAllViewsInLayout();
        billContentLayout.addView(serviceView);

        mobileTabButton = (Button) findViewById(R.id.bill_btn_billMobile);
        serviceTabButton = (Button) findViewById(R.id.bill_btn_billService);
        companyTabButton = (Button) findViewById(R.id.bill_btn_billCompany);
        scanBillIdLayout = (LinearLayout) findViewById(R.id.billService_ll_scanBillId);
        scanPaymentIdLayout = (LinearLayout) findViewById(R.id.billService_ll_scanPaymentId);

        findViewById(R.id.image_back).setOnClickListener(this);
        serviceTabButton.setOnClickListener(this);
        mobileTabButton.setOnClickListener(this);
        companyTabButton.setOnClickListener(this);
        scanBillIdLayout.setOnClickListener(this);
        scanPaymentIdLayout.setOnClickListener(this);

        // Highlights the service tab and gives the other two the transparent, blue-text style;
        // each tab case in onClick applies the same pattern to its own button.
        serviceTabButton.setBackgroundResource(R.drawable.bill_btn_background);
        serviceTabButton.setTextColor(getResources().getColor(R.color.colorWhite));
        mobileTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        mobileTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
        companyTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        companyTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));

        serviceContinueButton = (Button) findViewById(R.id.billService_btn_continue);
        paymentIdInput = (EditText) findViewById(R.id.billService_edt_shenasePardakht);
        billIdInput = (EditText) findViewById(R.id.billService_edt_shenaseGhabz);
        serviceContinueButton.setVisibility(View.VISIBLE);
        serviceContinueButton.setOnClickListener(this);

        // On each edit the continue button is shown, non-empty text is enlarged to 18 dp and
        // left-aligned, and an emptied field returns to 15 dp right-aligned; at 13 characters
        // focus jumps to the payment id field.
        billIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                serviceContinueButton.setVisibility(View.VISIBLE);
                if (s.length() > 0) {
                    billIdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    billIdInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    billIdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    billIdInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                if (s.length() == 13) paymentIdInput.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Styles text like the bill id field, but reaching 13 characters hides the keyboard
        // instead of moving focus.
        paymentIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                serviceContinueButton.setVisibility(View.VISIBLE);
                if (s.length() > 0) {
                    paymentIdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    paymentIdInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    paymentIdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    paymentIdInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                if (s.length() == 13) AppState.hideKeyboard(activity);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        billIdInput.requestFocus();
    }

    /**
     * Wires the bill_company form that the company tab has just added to the content area; its
     * bill and payment id fields are read by the company payment button.
     */
    private void setupCompanyView() {
        companyPaymentButton = (Button) findViewById(R.id.billCompany_btn_payment);
        companyPaymentIdInput = (EditText) findViewById(R.id.billCompany_edt_shenasePardakht);
        companyBillIdInput = (EditText) findViewById(R.id.billCompany_edt_shenaseGhabz);
        companyDepositIdInput = (EditText) findViewById(R.id.billCompany_edt_shenaseVariz);

        companyPaymentButton.setVisibility(View.VISIBLE);
        companyPaymentButton.setOnClickListener(this);
        // Changes only the alignment, not the text size; reaching 18 characters moves focus to the
        // payment id field.
        companyBillIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    companyBillIdInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    companyBillIdInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                if (s.length() == 18) companyPaymentIdInput.requestFocus();
                companyPaymentButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reaching 18 characters hides the keyboard.
        companyPaymentIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    companyPaymentIdInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    companyPaymentIdInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                if (s.length() == 18) AppState.hideKeyboard(activity);
                companyPaymentButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only keeps the payment button visible on each edit.
        companyDepositIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                companyPaymentButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        companyBillIdInput.requestFocus();
    }

    /**
     * Runs after payCompanyBill's reply has replaced billServiceInfo. It restores the ids typed in
     * the company form and opens PaymentInfo unless the amount reads as "0"; in that case nothing
     * is shown.
     */
    private void openCompanyPaymentInfo() {
        this.billServiceInfo.setPaymentId(companyPaymentIdInput.getText().toString().trim());
        this.billServiceInfo.setBillId(companyBillIdInput.getText().toString().trim());
        currentOperation = "BillCompany";

        // The amount is compared as text, so a zero amount that prints as "0" stops here, while
        // any other value, such as 1500, opens PaymentInfo with the bill under
        // "billServicePaymentInfo".
        if (!this.billServiceInfo.getAmount().toString().equalsIgnoreCase("0")) {
            companyPaymentButton.setVisibility(View.VISIBLE);
            Intent intent = new Intent(activity, PaymentInfo.class);
            intent.putExtra("currentOperation", "BillService");
            intent.putExtra("billServicePaymentInfo", this.billServiceInfo);
            startActivity(intent);
        }
    }

    /**
     * Counterpart for the service form after inquireServiceBill's reply: the replaced
     * billServiceInfo gets the typed ids back, an amount reading "0" shows a fixed message in the
     * dialog, and any other amount opens PaymentInfo.
     */
    private void openServicePaymentInfo() {
        this.billServiceInfo.setPaymentId(paymentIdInput.getText().toString().trim());
        this.billServiceInfo.setBillId(billIdInput.getText().toString().trim());
        currentOperation = "BillService";

        // Clearing dialogTitle ensures this message does not appear under an error title left over
        // from an earlier validation.
        if (this.billServiceInfo.getAmount().toString().equalsIgnoreCase("0")) {
            AppState.dialogMessage = "قبض مورد نظر قبلا پرداخت شده است.";
            AppState.dialogTitle = "";
            dialogManager.show(getSupportFragmentManager(), "");
        } else {
            Intent intent = new Intent(activity, PaymentInfo.class);
            intent.putExtra("currentOperation", "BillService");
            intent.putExtra("billServicePaymentInfo", this.billServiceInfo);
            startActivity(intent);
        }
    }

    /**
     * Uses the ids that the service continue button stored in billServiceInfo. A data reply
     * replaces billServiceInfo and moves on to openServicePaymentInfo, a reply without data shows
     * ApiService's errorMessage, and a timeout shows the timeout string.
     */
    private void inquireServiceBill() {

        setupNoOp();
        ApiService.getInstance().inquireServiceBill(activity, billServiceInfo.getBillId(), billServiceInfo.getPaymentId(), new ServiceCallback() {
            @Override
            public void onSuccess() {
                BiiServices.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.dialogMessage = ApiService.getInstance().errorMessage;
                        dialogManager.show(getSupportFragmentManager(), "");
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                BiiServices.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        billServiceInfo = (BillServiceInfo) result[0];
                        billServiceInfo.setAmount(((BillServiceInfo) result[0]).getAmount());
                        billServiceInfo.setTitle(((BillServiceInfo) result[0]).getTitle());
                        openServicePaymentInfo();
                    }
                });
            }

            @Override
            public void onTimeout() {
                BiiServices.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.dialogMessage = getResources().getString(R.string.service_server_time_out);
                        dialogManager.show(getSupportFragmentManager(), "");
                    }
                });
            }
        });

    }

    /**
     * Wires the bill_mobile form after the mobile tab has added it to the content area; views are
     * looked up through the activity, so this must follow addView.
     */
    private void setupMobileView() {
        myNumberButton = (ImageView) findViewById(R.id.billMobile_btn_myNumber);
        contactsButton = (ImageView) findViewById(R.id.billMobile_btn_contacts);
        mobileContinueButton = (Button) findViewById(R.id.billMobile_btn_continue);
        mobileNumberInput = (EditText) findViewById(R.id.billMobile_edt_contactNumber);

        findViewById(R.id.billMobile_img_removeNumber).setOnClickListener(this);
        myNumberButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        mobileContinueButton.setOnClickListener(this);

        // Non-empty text swaps the contacts and my-number icons for the remove icon and enlarges
        // the text to 18 dp, and clearing the field reverses both; at 11 characters, the length
        // the continue button requires, the keyboard hides.
        mobileNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobileContinueButton.setVisibility(View.VISIBLE);

                if (s.length() > 0)
                    mobileNumberInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                else
                    mobileNumberInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                if (s.length() == 11) {
                    AppState.hideKeyboard(activity);
                }

                if (s.length() > 0) {
                    mobileNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    findViewById(R.id.billMobile_img_removeNumber).setVisibility(View.VISIBLE);
                    findViewById(R.id.billMobile_btn_contacts).setVisibility(View.GONE);
                    findViewById(R.id.billMobile_btn_myNumber).setVisibility(View.GONE);
                } else {
                    mobileNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    findViewById(R.id.billMobile_img_removeNumber).setVisibility(View.GONE);
                    findViewById(R.id.billMobile_btn_contacts).setVisibility(View.VISIBLE);
                    findViewById(R.id.billMobile_btn_myNumber).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning false from onCreateActionMode stops the text-selection menu from opening on
        // this field, so pasting by long press goes through the handler below.
        mobileNumberInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });

        // Cleans the clipboard text: it strips spaces, dashes, underscores, dots, stars, hashes
        // and both comma forms, and it turns a +98 prefix, in Latin or Persian digits, into a
        // leading zero. For example, "0912 345 6789" becomes "09123456789". Any exception,
        // including a parse failure on non-numeric text, leaves the field unchanged.
        mobileNumberInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                    // Clipboard text shorter than 11 characters, measured before cleaning, is
                    // ignored.
                    if (clipboard.getText().toString() == null || clipboard.getText().toString().length() < 11)
                        return false;
                    String text = clipboard.getText().toString().trim();
                    text = text.replace(" ", "").trim();
                    text = text.replace("-", "");
                    text = text.replace("_", "");
                    text = text.replace(".", "");
                    text = text.replace("*", "");
                    text = text.replace("#", "");
                    text = text.replace(",", "");
                    text = text.replace("،", "");
                    text = text.replace("+98", "0");
                    text = text.replace("+۹۸", "۰");
                    if (text != null && text.length() > 0) {
                        // Long.parseLong accepts any Unicode decimal digits, so Persian digits
                        // parse as well; text such as "00000000000" parses to 0 and is not
                        // written.
                        long countStr = Long.parseLong(text);
                        if (countStr != 0) {
                            mobileNumberInput.setText(text);
                        }
                    } else {
                        mobileNumberInput.setText("");
                    }

                } catch (Exception e) {
                }

                // Returning false lets the default long-click handling run after the field is
                // filled.
                return false;
            }
        });

        mobileNumberInput.requestFocus();
    }

    /**
     * First of two chained inquiries for the typed number: it asks for the end-of-period bill and
     * then calls inquireMobileMiddlePeriod after either kind of success reply. Only a timeout ends
     * the chain here, with a dialog.
     */
    private void inquireMobileEndPeriod() {
        periodType = "EndOfDuration";
        // This period label goes on the object that a data reply replaces, so
        // openMobilePaymentInfo sets both labels again before launching.
        billMobileFinal.setPeriod("پایان دوره");
        mobileNumber = mobileNumberInput.getText().toString().trim();

        setupNoOp();
        ApiService.getInstance().inquireMobileBill(activity, mobileNumber, periodType, new ServiceCallback() {
            @Override
            public void onSuccess() {
                // A reply without data keeps the existing billMobileFinal and still continues to
                // the middle-period request.
                BiiServices.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        inquireMobileMiddlePeriod();
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                BiiServices.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is not hidden here because the middle-period request follows at
                        // once, and its handlers hide it.
                        billMobileFinal = (BillMobileInfo) result[0];
                        inquireMobileMiddlePeriod();
                    }
                });
            }

            @Override
            public void onTimeout() {
                BiiServices.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.dialogMessage = getResources().getString(R.string.service_server_time_out);
                        dialogManager.show(getSupportFragmentManager(), "");
                    }
                });
            }
        });
    }

    /**
     * Second inquiry of the chain; setupNoOp is called only by the end-period step that starts it.
     * A data reply stores billMobileMiddle and opens PaymentInfo, while a reply without data shows
     * ApiService's errorMessage and stops the flow.
     */
    private void inquireMobileMiddlePeriod() {
        periodType = "BetweenPeriod";
        billMobileMiddle.setPeriod("میان دوره");
        mobileNumber = mobileNumberInput.getText().toString().trim();

        ApiService.getInstance().inquireMobileBill(activity, mobileNumber, periodType, new ServiceCallback() {
            @Override
            public void onSuccess() {
                BiiServices.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.dialogMessage = ApiService.getInstance().errorMessage;
                        dialogManager.show(getSupportFragmentManager(), "");
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                BiiServices.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        billMobileMiddle = (BillMobileInfo) result[0];
                        openMobilePaymentInfo();
                    }
                });
            }

            @Override
            public void onTimeout() {
                BiiServices.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.dialogMessage = getResources().getString(R.string.service_server_time_out);
                        dialogManager.show(getSupportFragmentManager(), "");
                    }
                });
            }
        });

    }

    /**
     * Labels both bills with their period and the number that was sent, records the raw input in
     * AppState.selectedMobile, and passes both bills to PaymentInfo under separate extras.
     */
    private void openMobilePaymentInfo() {
        currentOperation = "BillMobile";
        billMobileMiddle.setPeriod("میان دوره");
        billMobileFinal.setPeriod("پایان دوره");
        billMobileFinal.setMobileNumber(mobileNumber);
        billMobileMiddle.setMobileNumber(mobileNumber);
        AppState.selectedMobile = mobileNumberInput.getText().toString();

        Intent intent = new Intent(activity, PaymentInfo.class);
        intent.putExtra("currentOperation", "BillMobile");
        intent.putExtra("billMobilePaymentFinal", this.billMobileFinal);
        intent.putExtra("billMobilePaymentMiddle", this.billMobileMiddle);
        startActivity(intent);
    }

    /**
     * Handles two returns: Scanner output for the service form and a picked contact for the mobile
     * form. Other request codes and a cancelled contact pick change nothing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == scanRequestCode) {
            if (resultCode == RESULT_OK) {
                // The scan text is split by position. Characters 0 to 12 become the bill id,
                // everything from index 14 on becomes the payment id, and index 13 is not used. A
                // 20-character scan gives a 13-character bill id and a 6-character payment id; a
                // scan of 13 characters or fewer fills nothing.
                String scanData = data.getData().toString();

                if (scanData.length() > 13) {
                    String billIdBarcode = scanData.substring(0, 13);
                    String paymentIdBarcode = scanData.substring(14);
                    billIdInput.setText("" + billIdBarcode);
                    paymentIdInput.setText("" + paymentIdBarcode);
                    billServiceInfo.setPaymentId(scanData.substring(14));
                    billServiceInfo.setBillId(scanData.substring(0, 13));
                    currentOperation = "BillService";
                }
            } else {
                // The message is set, but this branch does not call dialogManager.show.
                AppState.dialogMessage = "اسکن موفقیت آمیز نبود";
            }
        } else if (requestCode == contactsRequestCode && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The picked contact's row supplies the contact id used for the phone query and the
            // flag telling whether the contact has any phone number.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);

            if (cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                int hasPhoneNumber = Integer.valueOf(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                // HAS_PHONE_NUMBER is read as a string and parsed, and only the value 1 leads to
                // the phone query.
                if (hasPhoneNumber == 1) {
                    // Query and loop for every phone number of the contact
                    Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    // Each of the contact's numbers is written in turn, so the field ends up with
                    // the last one. Spaces and dashes are removed and +98 becomes 0; for example,
                    // "+98 900-000-0000" becomes "09000000000".
                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        AppState.selectedMobile = phoneNumber.trim().replaceAll(" ", "");
                        AppState.selectedMobile = AppState.selectedMobile.trim().replaceAll("-", "");
                        if (phoneNumber != null) {
                            mobileNumberInput.setText(AppState.selectedMobile.replace("+98", "0"));
                            currentOperation = "BillMobile";
                        } else mobileNumberInput.setText("");
                    }
                }
            }
        }
    }

    /**
     * Every click first hides the keyboard and clears validationError and dialogTitle. Most cases
     * return on their own, but the service and company continue buttons break out when an id is
     * missing, so the dialogManager.show after the switch displays the message they just set.
     */
    @Override
    public void onClick(View v) {

        AppState.hideKeyboard(activity);
        Intent intent;
        validationError = "";
        AppState.dialogTitle = "";

        switch (v.getId()) {
            case R.id.btn_bill_report:
                // Fewer than 3 characters after trimming is an error; it is logged with the
                // operation names and shown in a dialog under the error title.
                if (this.reportInput.getText().toString().trim().length() < 3) {
                    this.validationError = "رمز دوم را کامل وارد کنید";
                }
                if (this.validationError.length() != 0) {
                    AppState.dialogTitle = getResources().getString(R.string.titleError);
                    logEvent("ERR", "ERR_" + AppState.operationName + "-" + currentOperation + ":" + this.validationError);
                    AppState.dialogMessage = this.validationError;
                    dialogManager.show(getSupportFragmentManager(), "");
                    return;
                } else {
                    this.reportText = this.reportInput.getText().toString();
                }
                return;
            case R.id.image_back:
                activity.finish();
                return;
            case R.id.bill_btn_billMobile:
                // Skipped when the mobile form is already on screen, so tapping the active tab
                // keeps whatever was typed.
                if (!currentOperation.equalsIgnoreCase("BillMobile")) {
                    mobileTabButton.setBackgroundResource(R.drawable.bill_btn_background);
                    mobileTabButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    serviceTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    serviceTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
                    companyTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    companyTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
                    currentOperation = "BillMobile";
                    setOperation(currentOperation);
                    billContentLayout.removeAllViewsInLayout();
                    // The layout must be inside billContentLayout before setupMobileView runs,
                    // because that method finds its views through the activity.
                    mobileView = LayoutInflater.from(BiiServices.this).inflate(R.layout.bill_mobile, null, false);
                    if (mobileView.getParent() !=null){
                        ((ViewGroup)mobileView.getParent()).removeView(mobileView);
                    }
                    billContentLayout.addView(mobileView);

                    setupMobileView();
                }

                return;
            case R.id.billMobile_btn_myNumber:
                // Fills in the number saved in preferences under "phoneNumber" (empty if none is
                // saved), then rewrites it with a +98 prefix turned into 0.
                mobileNumberInput.setText(App.preferences.getString("phoneNumber", ""));

                mobileNumberInput.setText(mobileNumberInput.getText().toString().trim().replace("+98", "0"));
                return;
            case R.id.billMobile_btn_contacts:
                mobileNumberInput.setText("");
                // From API 23 on, the contacts permission is checked at run time; if it is
                // missing, it is requested and onRequestPermissionsResult opens the picker once it
                // is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != 0) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, contactsRequestCode);
                        return;
                    } else {
                        intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    }
                } else {
                    intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                }

                startActivityForResult(intent, contactsRequestCode);
                return;
            case R.id.billMobile_img_removeNumber:
                mobileNumberInput.setText("");
                findViewById(R.id.billMobile_img_removeNumber).setVisibility(View.GONE);
                findViewById(R.id.billMobile_btn_contacts).setVisibility(View.VISIBLE);
                findViewById(R.id.billMobile_btn_myNumber).setVisibility(View.VISIBLE);
                return;
            case R.id.billMobile_btn_continue:
                AppState.dialogTitle = "";
                validationError = "";
                // The checks run in order and keep the first failure: empty, shorter than 11
                // characters after trimming, then not starting with 09 in Latin or Persian digits.
                // The prefix test uses the untrimmed text.
                if (this.mobileNumberInput.getText().toString().trim().isEmpty()) {
                    validationError = "شماره مورد نظر جهت پرداخت قبض را وارد نمایید.";
                } else if (this.mobileNumberInput.getText().toString().trim().length() < 11) {
                    validationError = "شماره مورد نظر را کامل وارد نمایید.";
                } else if (!this.mobileNumberInput.getText().toString().startsWith("09") && !this.mobileNumberInput.getText().toString().startsWith("۰۹")) {
                    validationError = "شماره موبایل باید با 09 شروع شود.";
                }
                if (this.validationError.isEmpty()) {
                    // Passing validation starts the two-step inquiry, end of period first and then
                    // middle of period.
                    this.mobileNumber = mobileNumberInput.getText().toString().trim();
                    this.inquireMobileEndPeriod();
                } else {
                    logEvent("ERR", "ERR_" + currentOperation + ":" + this.validationError);
                    AppState.dialogMessage = validationError;
                    AppState.dialogTitle = getResources().getString(R.string.titleError);
                    dialogManager.show(getSupportFragmentManager(), "");
                }

                return;
            case R.id.bill_btn_billService:
                // Rebuilds only when another form is showing; setupServiceView then inflates and
                // adds the layout again and resets the operation fields.
                if(! currentOperation.equalsIgnoreCase("BillService")) {
                    serviceTabButton.setBackgroundResource(R.drawable.bill_btn_background);
                    serviceTabButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    mobileTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mobileTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
                    companyTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    companyTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
                    currentOperation = "BillService";
                    billContentLayout.removeAllViewsInLayout();
                    serviceView = LayoutInflater.from(BiiServices.this).inflate(R.layout.bill_service, null, false);
                    if (serviceView.getParent() !=null){
                        ((ViewGroup)serviceView.getParent()).removeView(serviceView);
                    }
                    billContentLayout.addView(serviceView);
                    setupServiceView();
                }

                return;
            case R.id.billService_btn_continue:
                // The ids are stored before validation because inquireServiceBill reads them from
                // billServiceInfo rather than from the fields.
                this.billServiceInfo.setPaymentId(paymentIdInput.getText().toString().trim());
                this.billServiceInfo.setBillId(billIdInput.getText().toString().trim());
                currentOperation = "BillService";

                // A missing id sets the error title and message, then breaks out so the dialog
                // after the switch shows them.
                if (billIdInput.getText().toString().isEmpty() || paymentIdInput.getText().toString().isEmpty()) {
                    AppState.dialogTitle = getResources().getString(R.string.titleError);
                    logEvent("ERR", "ERR_" + currentOperation + ":شناسه پرداخت و شناسه قبض را وارد نمایید.");
                    AppState.dialogMessage = "شناسه پرداخت و شناسه قبض را وارد نمایید.";
                } else {
                    inquireServiceBill();
                    AppState.dialogTitle = "";
                    return;
                }
                break;
            case R.id.billService_ll_scanBillId:
            case R.id.billService_ll_scanPaymentId:
                // Both scan areas open the same Scanner, and its result fills both ids in
                // onActivityResult. On API 23 and later, camera permission is requested first and
                // onRequestPermissionsResult opens the scanner once it is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != 0) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
                        return;
                    } else {
                        intent = new Intent(BiiServices.this, Scanner.class);
                    }
                } else {
                    intent = new Intent(BiiServices.this, Scanner.class);
                }

                startActivityForResult(intent, scanRequestCode);
                return;
            case R.id.billCompany_btn_payment:
                // As with the service form, the ids are stored first because payCompanyBill reads
                // them from billServiceInfo.
                this.billServiceInfo.setPaymentId(companyPaymentIdInput.getText().toString().trim());
                this.billServiceInfo.setBillId(companyBillIdInput.getText().toString().trim());
                currentOperation = "BillCompany";

                if (companyBillIdInput.getText().toString().isEmpty() || companyPaymentIdInput.getText().toString().isEmpty()) {
                    AppState.dialogTitle = getResources().getString(R.string.titleError);
                    logEvent("ERR", "ERR_" + currentOperation + ":شناسه پرداخت و شناسه قبض را وارد نمایید.");
                    AppState.dialogMessage = "شناسه پرداخت و شناسه قبض را وارد نمایید";
                } else {
                    payCompanyBill();
                    AppState.dialogTitle = "";
                    return;
                }
                break;
            case R.id.bill_btn_billCompany:
                // Rebuilds only when another form is showing: it restyles the tabs, records
                // BillCompany, swaps in a new bill_company layout and then wires it.
                if(! currentOperation.equalsIgnoreCase("BillCompany")) {
                    companyTabButton.setBackgroundResource(R.drawable.bill_btn_background);
                    companyTabButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    mobileTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mobileTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
                    serviceTabButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    serviceTabButton.setTextColor(getResources().getColor(R.color.new_blue_button));
                    currentOperation = "BillCompany";
                    setOperation(currentOperation);
                    billContentLayout.removeAllViewsInLayout();
                    companyView = LayoutInflater.from(BiiServices.this).inflate(R.layout.bill_company, null, false);
                    if (companyView.getParent() !=null){
                        ((ViewGroup)companyView.getParent()).removeView(companyView);
                    }
                    billContentLayout.addView(companyView);
                    setupCompanyView();
                }

                return;
            default:
                return;
        }

        // Reached only by the missing-id branches of the service and company continue buttons.
        dialogManager.show(getSupportFragmentManager(), "");
    }

    /**
     * Builds the service form before the card pager because setupServiceView sets activity, which
     * setupCardPager needs; an exception anywhere in setup is logged and leaves the screen partly
     * built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));

        try {
            setContentView(R.layout.bill);
            setupServiceView();
            cardPager = (ViewPager) findViewById(R.id.viewPager);
            setupCardPager();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Restarts the action whose permission was requested: a camera grant opens Scanner and a
     * contacts grant opens the contact picker. A denial or empty result does nothing; 0 in
     * grantResults is PackageManager.PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == cameraRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                Intent intent = new Intent(BiiServices.this, Scanner.class);
                startActivityForResult(intent, scanRequestCode);
            }
        } else if (requestCode == contactsRequestCode && grantResults.length > 0 && grantResults[0] == 0) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), contactsRequestCode);
        }
    }
}
