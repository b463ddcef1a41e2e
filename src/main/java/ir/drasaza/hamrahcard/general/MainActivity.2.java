package ir.drasaza.hamrahcard.general;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.core.AppState;
import ir.drasaza.hamrahcard.model.PeriodPackage;
import ir.drasaza.hamrahcard.model.SimTypePackage;
import ir.drasaza.hamrahcard.core.BaseActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity  implements View.OnClickListener, RadioGroup.OnCheckedChangeListener , DatePickerDialog.OnDateSetListener {


    private Button continueButton3;
    private Button billMobileButton;
    private Button billServiceButton;
    private Button billCompanyButton;

    private LinearLayout fromDateLayout;
    private LinearLayout toDateLayout;
    private Button fromDateButton;
    private Button toDateButton;
    private RadioGroup reportRadioGroup;
    private Button billReportButton;

    private LinearLayout destinationLayout;
    private LinearLayout cardNoLayout;
    private LinearLayout destinationCardList;
    private TextView cardOwnerName;
    private LinearLayout cardOwnerLayout;
    private LinearLayout amountLayout;
    private LinearLayout billExpandableLayout;
    /**
     * Collapsed when the open tab is tapped again; currentLayout is reset when another service
     * opens.
     */
    private LinearLayout previousLayout;
    private LinearLayout currentLayout;

    private RadioGroup mobileRadioGroup;
    private EditText billMobileInput;

    private Button myNumberButton2;
    private Button contactsButton2;

    private LinearLayout scanBarcodeLayout;
    private Button servicePaymentButton;
    private EditText billPaymentIdInput;
    private EditText billIdField;
    private TextView serviceBillInfo;
    String bankNames;
    /**
     * Id of the view whose background marks the open panel; showBillService sets it to
     * R.id.felesh_bill.
     */
    private int feleshButtonId;

    TextView amountLabel;


    private EditText billCompanyPaymentId;
    private EditText billCompanyIdentifier;
    private EditText varizIdField;
    private TextView companyBillInfo;
    private Button companyPaymentButton;

    /**
     * When 1, initMoneyTransfer fills the destination from destinationNumber.
     */
    public int mode;
    private EditText amountField;
    private TextView rialLabel;
    private Button inquiryButton;
    private Button continueButton;

    private ImageView personIcon;
    private ImageView bankIcon;
    private ImageView bankImage;

    public String bankName;
    public static MainActivity instance;
    public String destinationNumber;
    public String cardNumber;
    public String selectedValue;

    public ScrollView scrollView;

    public static String cachedValue = "";

    private Activity activity;

    // "BetweenPeriod" or "EndOfDuration"
    private String accountSecret;


    List<PeriodPackage> accountList;

    private View billServiceView;
    private View moneyTransferView;


    /**
     * Toggles the service-bill panel. Opening styles this tab as selected and the other two as
     * unselected, clears the previous panel, and inflates a fresh bill_service view.
     */
    private void showBillService() {
        ir.drasaza.hamrahcard.core.AppState.serviceTitle = "پرداخت قبض";
        serviceType = "BillService";
        ir.drasaza.hamrahcard.core.AppState.serviceName = "BillService";

        // GONE marks the panel as closed. A second tap while it is open collapses previousLayout
        // instead of rebuilding the panel.
        if (billExpandableLayout.getVisibility() == View.GONE) {

            selectService(ir.drasaza.hamrahcard.core.AppState.serviceName);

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

            // Recorded so the next service can reset this layout and the next tap on this tab can
            // collapse the panel.
            currentLayout = amountLayout;
            previousLayout = billExpandableLayout;
            feleshButtonId = R.id.felesh_bill;

            // Must follow addView: these views are looked up on the activity and are found only
            // once bill_service is attached.
            initServiceBill();
        } else {
            hideLayout(previousLayout);
        }
    }

    /**
     * selectedItem is cleared so the Insurance screen starts without a carried-over selection.
     */
    private void openInsurance() {
        ir.drasaza.hamrahcard.core.AppState.serviceTitle = " بیمه ";
        ir.drasaza.hamrahcard.core.AppState.serviceName = "Insurance";
        serviceType = "Insurance";
        resetLayout(currentLayout);
        ir.drasaza.hamrahcard.core.AppState.selectedItem = null;
        Intent intent = new Intent(activity, ir.drasaza.hamrahcard.general.Insurance.class);
        startActivity(intent);
    }

    /**
     * The loading indicator is shown even when no call is active; cancelling happens only when one
     * is.
     */
    private void cancelRequest() {
        showLoading();
        if (ir.drasaza.hamrahcard.api.ApiManager.getInstance().activeCall != null) {
            ir.drasaza.hamrahcard.api.ApiManager.getInstance().cancelActiveCall();
        }
    }

    /**
     * Views are looked up on the activity, so the mobile-bill layout must already be attached.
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
                // Any edit to the number drops the shown amount and the attached payment view.
                // This way an amount fetched for one number cannot be paid for another.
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
     * Resets the shown result and restores the scan and pay controls each time the panel opens.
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
                // Editing either identifier invalidates the shown bill, so the result and payment
                // view are removed and the scan and pay controls return.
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
     * All three identifier fields share one rule: any edit hides the result and brings back the
     * payment button.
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
     * Identifiers are trimmed before being stored on the bill, so stray spaces never reach it.
     */
    private void showCompanyBillInfo() {
        bill.setPaymentId(billCompanyPaymentId.getText().toString().trim());
        bill.setBillId(billCompanyIdentifier.getText().toString().trim());
        serviceType = "BillCompany";
        companyBillInfo.setText(ir.drasaza.hamrahcard.core.AppState.serviceTitle + " " + bill.getBillType() + "\n  شناسه قبض " + bill.getBillId() + "\n شناسه پرداخت " + bill.getPaymentId() + "\n مبلغ " +bill.getAmount());
        // A zero amount still shows the bill details, but the payment button stays and no payment
        // view is attached. The test matches only the exact text "0".
        if (!bill.getAmount().toString().equalsIgnoreCase("0")) {
            companyBillInfo.setVisibility(View.VISIBLE);
            companyPaymentButton.setVisibility(View.GONE);
            attachContentTo(amountLayout);
            showPayment();
        } else
            companyBillInfo.setVisibility(View.VISIBLE);
    }
    private void showServiceBillInfo() {
        bill.setPaymentId(billPaymentIdInput.getText().toString().trim());
        bill.setBillId(billIdField.getText().toString().trim());
        serviceType = "BillService";
        serviceBillInfo.setText(ir.drasaza.hamrahcard.core.AppState.serviceTitle + " " + bill.getBillType() + "\n  شناسه قبض " + bill.getBillId() + "\n شناسه پرداخت " + bill.getPaymentId() + "\n مبلغ " + bill.getAmount());
        // Same rule as the company bill: an amount of "0" shows the details but offers no payment.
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
     * Runs 100 ms later so pending layout has finished and the getBottom values are current. The
     * target is capped at the scroll view's bottom: container bottom 400 plus view bottom 300
     * gives 700, and a scroll view bottom of 600 means it scrolls to 600.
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
     * Detaches paymentView from whatever parent holds it, not only from the given layout. Adding a
     * view that still has a parent throws IllegalStateException.
     */
    private void removeFromLayout(LinearLayout layout) {
        if (paymentView.getParent() != null)
            ((ViewGroup) paymentView.getParent()).removeView(paymentView);

        layout.removeView(paymentView);
    }
    /**
     * Every callback hops to the UI thread before touching views, and each path hides the loading
     * indicator.
     */
    private void requestInternetPackages(final String mobileNumber, final SimTypePackage type, String phoneNumber) {
        showLoading();
        ir.drasaza.hamrahcard.api.ApiManager.getInstance().fetchInternetPackages(MainActivity.this.activity, mobileNumber, ir.drasaza.hamrahcard.core.AppState.sessionToken, type.getId() + "", new ir.drasaza.hamrahcard.callback.ServiceCallback() {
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
                        // response[0] must be a List<PeriodPackage>. An empty list shows a message
                        // instead of opening the period list.
                        accountList = (List<PeriodPackage>) response[0];

                        if (accountList.size() == 0) {
                            AppState.showMessage(MainActivity.this.activity, "لیست بسته های اینترنت برای خط شما موجود نمیباشد.");
                        } else {
                            Intent intent = new Intent(activity, ir.drasaza.hamrahcard.general.InternetPackagePeriodList.class);
                            intent.putExtra(getResources().getString(R.string.InternetPackagePeriodList), (Serializable) accountList);
                            // The chosen package comes back with request code 3000.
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

    private void submitMobileBill() {
        serviceType = "BillMobile";
        // Only the exact string "0" counts as nothing to pay. Then just the amount label is shown
        // and no payment view is attached.
        if (!mobileBill.getAmount().toString().equalsIgnoreCase("0")) {

            // accountSecret must be non-null here, or equalsIgnoreCase throws. Any value other
            // than the two listed leaves the description unchanged.
            if (accountSecret.equalsIgnoreCase("BetweenPeriod"))
                mobileBill.setDescription("پرداخت قبض تلفن همراه-میان دوره");
            else if (accountSecret.equalsIgnoreCase("EndOfDuration"))
                mobileBill.setDescription("پرداخت قبض تلفن همراه-پایان دوره");

            attachContentTo(amountLayout);

            mobileBill.setPeriodType(accountSecret);
            mobileBill.setMobileNumber(billMobileInput.getText().toString().trim());

            // Groups thousands and shows no decimals; the trailing 0 makes a zero amount print as
            // "0".
            DecimalFormat df = new DecimalFormat("#,##0");
            // getAmount must hold a plain integer within int range, or parseInt throws
            // NumberFormatException. For example, "1250000" is shown as "1,250,000" followed by
            // the rial label.
            amountLabel.setText(df.format(Integer.parseInt(mobileBill.getAmount())) + " ریال");
            amountLabel.setVisibility(View.VISIBLE);

            continueButton3.setVisibility(View.GONE);

            showPayment();
        } else {
            amountLabel.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initMoneyTransfer() {
        TextView acceptedCards = (TextView) findViewById(R.id.momeyTransfer_txtAcceptedCards);
        // bankNames goes into the HTML as is; a null value would be shown as the text "null".
        acceptedCards.setText(Html.fromHtml("انتقال وجه از مبدا بانک های: <b><font color='#150958'>" + bankNames + "</font></b> امکان پذیر میباشد. به زودی سایر بانک ها نیز اضافه خواهد شد."));

        // These views come from moneyTransferView, while the accepted-cards text and the four card
        // fields are looked up on the activity and must already be attached.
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

        // Card setup runs twice: once right away below, and again after 50 ms.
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
                // INVISIBLE rather than GONE keeps the label's space, so the row does not shift
                // while typing.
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
                // A changed amount also removes the payment view from the destination area.
                removeFromLayout(destinationLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mode 1 means a destination number is supplied; otherwise the keyboard is opened for
        // manual entry.
        if (mode == 1) {
            setupTransferCards();

            // The 102 ms delay is longer than the 50 ms one above, so the destination is set only
            // after the delayed setupTransferCards has run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDestination(destinationNumber);
                }
            }, 102);
        } else {
            setupTransferCards();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard if hidden and hides it if already shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * The report radio group shares onCheckedChanged with the mobile-bill group, so the handler
     * must tell them apart by group.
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

}
