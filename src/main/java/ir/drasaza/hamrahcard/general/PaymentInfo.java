/*
 * Drives the confirmation screen for one card operation: a transfer, top-up, internet package,
 * utility or mobile bill, charity payment, balance query or statement. The operation name comes
 * from the "currentOperation" intent extra and is matched case-insensitively. onCreate builds the
 * layout, calls initViews (which runs showPaymentInfo to tailor the screen to the operation) and
 * then sets up the swipeable card pager. The complete button runs validateAndSubmit, then
 * sendRequest, then one ApiService call whose callback returns to the UI thread, hides the loading
 * indicator, and either shows an error or opens PaymentResult with result extras. The selected
 * card, card number and amount live in static AppState fields, which the pager listener keeps in
 * step with the visible card and the request methods read.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.adapter.CardPagerAdapter;
import ir.drasaza.hamrahcard.adapter.StatementAdapter;
import ir.drasaza.hamrahcard.fragment.CalendarDialogFragment;
import ir.drasaza.hamrahcard.fragment.DialogHelper;
import ir.drasaza.hamrahcard.model.BillMobileInfo;
import ir.drasaza.hamrahcard.model.BillServiceInfo;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.model.CardTransferInfo;
import ir.drasaza.hamrahcard.model.CharityInfo;
import ir.drasaza.hamrahcard.model.PackageData;
import ir.drasaza.hamrahcard.model.StatementItem;
import ir.drasaza.hamrahcard.api.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.DisplayUtils;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.util.OperatorResolver;
import ir.drasaza.hamrahcard.data.SessionManager;
import ir.drasaza.hamrahcard.ui.CardPageTransformer;
import ir.drasaza.hamrahcard.fragment.CardFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both click and radio-group listeners so a single activity instance handles every
 * button, field tap and bill-period choice; view ids decide which branch runs.
 */
public class PaymentInfo extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Its label comes from buttonText through updateButton, and every click on it goes through
     * validateAndSubmit before anything is sent.
     */
    protected Button completeButton;
    /**
     * The entered text is copied into secondPassword only after validation passes, so edits made
     * while a request is running do not change the request.
     */
    protected EditText passwordEdit;
    /**
     * Stays 0 until a mobile-bill period is chosen; the radio handler and the card click handlers
     * set it to 1, and validateAndSubmit refuses BillMobile while it is 0.
     */
    int periodSelected = 0;
    /**
     * Bound only in the Charity branch of showPaymentInfo; initViews touches it only when the
     * operation is Charity, so for other operations it stays null.
     */
    EditText charityAmountEdit;
    TextView titleText;
    TextView secondPassText;
    TextView cvv2Text;
    TextView expireDateText;
    RelativeLayout secondPassLayout;
    LinearLayout expireDateLayout;
    RelativeLayout cvv2Layout;
    TextView destinationNumberText;
    TextView destinationAmountText;
    TextView destinationTitleText;
    TextView destinationNumberSmallText;
    TextView destinationAmountSmallText;
    ImageView destinationIcon;
    ImageView destinationIconSmall;
    TextView dateText;
    /**
     * Visible only when AppState.config.isRamzsazEnabled() is true; a click opens a DialogHelper
     * dialog.
     */
    Button ramzsazButton;
    private ViewPager viewPager;
    private CardPagerAdapter cardPagerAdapter;
    private Activity activity;
    /**
     * Snapshot of the password field taken in validateAndSubmit just before sendRequest, then
     * passed to whichever ApiService method runs.
     */
    private String secondPassword;
    /**
     * Filled with operation details by showPaymentInfo and by the mobile-bill selection handlers.
     */
    private String description;
    /**
     * Each branch of showPaymentInfo sets this before calling updateButton, which copies it onto
     * completeButton.
     */
    private String buttonText;
    private EditText cvv2Edit;
    private EditText expireMonthEdit;
    private EditText expireYearEdit;
    private TextView expireMonthMask;
    private TextView expireYearMask;
    private RadioGroup billMobileRadioGroup;
    /**
     * Replaced wholesale by the list a successful getStatement returns, then handed to
     * StatementAdapter.
     */
    private List<StatementItem> statementItems = new ArrayList<>();

    /**
     * Sends charityInfo with the current AppState card number and the second password; the amount
     * inside charityInfo was written by the amount field's text watcher.
     */
    private void payCharity() {
        ApiService.getInstance().payCharity(activity, charityInfo, AppState.cardNumber, secondPassword, new ServiceCallback() {
            @Override
            public void onFailure() {
                // Every callback wraps its work in runOnUiThread, which runs at once on the main
                // thread or posts there otherwise, so view and dialog calls stay on the main
                // thread whichever thread ApiService uses.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // lastError is read from the ApiService singleton when the failure handler
                        // runs, so it shows whatever message the service stored last.
                        AppState.showMessage(activity, ApiService.getInstance().lastError);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Timeouts show the service_server_time_out2 string rather than lastError,
                        // so the user sees a fixed message.
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out2));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objArr) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The server's CharityInfo replaces the local one before forwarding, so
                        // PaymentResult gets what the service returned, not what was typed.
                        charityInfo = (CharityInfo) objArr[0];
                        Intent intent = new Intent(activity, PaymentResult.class);
                        // The operation name travels under a key taken from the currentOperation
                        // string resource, the same key every request method here uses for
                        // PaymentResult.
                        intent.putExtra(activity.getResources().getString(R.string.currentOperation), currentOperation);
                        intent.putExtra("charityInfo", charityInfo);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * The amount comes from AppState.amount, not from any field on this screen, so it must already
     * be set when the top-up screen opens.
     */
    private void buyCharge() {
        ApiService.getInstance().buyCharge(activity, AppState.amount, AppState.cardNumber, secondPassword, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, ApiService.getInstance().lastError);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out2));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objArr) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The result array must hold at least two strings; they are passed
                        // unchanged as the two reference-code extras, and a shorter array would
                        // throw on the UI thread.
                        String str = (String) objArr[0];
                        String str2 = (String) objArr[1];
                        Intent intent = new Intent(activity, PaymentResult.class);
                        intent.putExtra(activity.getResources().getString(R.string.currentOperation), currentOperation);
                        intent.putExtra("BuyPackageRefrenceCode", str);
                        intent.putExtra("PayBillRefrenceCode", str2);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Buys the package held in packageData with the selected card, then forwards both the package
     * and the two returned reference codes to PaymentResult.
     */
    private void buyInternet() {
        ApiService.getInstance().buyInternetPackage(activity, packageData, AppState.cardNumber, secondPassword, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, ApiService.getInstance().lastError);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out2));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objArr) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // As with buyCharge, indices 0 and 1 of the result are read as strings
                        // without any length check.
                        String str = (String) objArr[0];
                        String str2 = (String) objArr[1];
                        Intent intent = new Intent(activity, PaymentResult.class);
                        intent.putExtra(activity.getResources().getString(R.string.currentOperation), currentOperation);
                        intent.putExtra("packageDataList", packageData);
                        intent.putExtra("BuyPackageRefrenceCode", str);
                        intent.putExtra("PayBillRefrenceCode", str2);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Pays a utility bill from billServiceInfo; payBillCompany differs only in the ApiService
     * method it calls, and both forward the result under the same extra key.
     */
    private void payBillService() {
        ApiService.getInstance().payBillService(activity, billServiceInfo, AppState.cardNumber, secondPassword, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, ApiService.getInstance().lastError);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out2));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objArr) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Overwrites billServiceInfo with the server's copy, so a second tap after
                        // returning would send the server's version.
                        billServiceInfo = (BillServiceInfo) objArr[0];
                        Intent intent = new Intent(activity, PaymentResult.class);
                        intent.putExtra(activity.getResources().getString(R.string.currentOperation), currentOperation);
                        intent.putExtra("billServicePaymentInfo", billServiceInfo);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Same payload and result handling as payBillService, but through ApiService.payBillCompany.
     */
    private void payBillCompany() {
        ApiService.getInstance().payBillCompany(activity, billServiceInfo, AppState.cardNumber, secondPassword, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, ApiService.getInstance().lastError);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out2));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objArr) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        billServiceInfo = (BillServiceInfo) objArr[0];
                        Intent intent = new Intent(activity, PaymentResult.class);
                        intent.putExtra(activity.getResources().getString(R.string.currentOperation), currentOperation);
                        intent.putExtra("billServicePaymentInfo", billServiceInfo);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * billMobileInfo holds whichever period the user picked, middle or final, as set by
     * onCheckedChanged or onClick; validateAndSubmit ensures one was chosen.
     */
    private void payBillMobile() {
        ApiService.getInstance().payBillMobile(activity, billMobileInfo, AppState.cardNumber, secondPassword, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, ApiService.getInstance().lastError);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out2));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objArr) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The returned BillMobileInfo replaces the chosen period object before it
                        // is forwarded to PaymentResult.
                        billMobileInfo = (BillMobileInfo) objArr[0];
                        Intent intent = new Intent(activity, PaymentResult.class);
                        intent.putExtra(activity.getResources().getString(R.string.currentOperation), currentOperation);
                        intent.putExtra("billMobilePaymentInfo", billMobileInfo);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Builds the callback first and then starts the transfer; unlike the other request methods, no
     * card number is passed here, only CVV2, the second password and the expiry date.
     */
    private void transferMoney() {
        final ServiceCallback callback = new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // When the service's last error contains a fixed substring, the calendar
                        // dialog opens so the user can pick the expiry date again; any other
                        // failure shows the error text.
                        if (ApiService.getInstance().lastError.contains("\u062a\u0627\u0631\u06cc\u062e")) {
                            CalendarDialogFragment.newInstance().show(getSupportFragmentManager(), "");
                        } else {
                            AppState.showMessage(activity, ApiService.getInstance().lastError);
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
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out2));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objArr) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Intent intent = new Intent(activity, PaymentResult.class);
                        intent.putExtra(activity.getResources().getString(R.string.currentOperation), currentOperation);
                        // objArr[0] must be a CardTransferInfo; its destination name is set twice,
                        // and the value that reaches PaymentResult is the text shown in
                        // destinationTitleText.
                        CardTransferInfo cardTransferInfo = (CardTransferInfo) objArr[0];
                        cardTransferInfo.setDestinationName(destinationInfo.getDestinationName());
                        cardTransferInfo.setDestinationName(destinationTitleText.getText().toString());
                        // The transfer result is stored under a key read from the CardTransfer
                        // string resource rather than a literal.
                        intent.putExtra(getResources().getString(R.string.CardTransfer), cardTransferInfo);
                        startActivity(intent);
                    }
                });
            }
        };
        // The expiry is the date label with spaces trimmed and slashes removed, e.g. "03/12"
        // becomes "0312", matching the four-character AppState.expireDate it was built from.
        ApiService.getInstance().transferCard(activity, cvv2Edit.getText().toString(), secondPassword, dateText.getText().toString().trim().replace("/", ""), callback);
    }

    /**
     * Queries the selected card's balance; on success objArr is not read, and PaymentResult
     * receives only the operation name.
     */
    private void getAccountBalance() {
        ApiService.getInstance().getBalance(activity, AppState.cardNumber, secondPassword, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, ApiService.getInstance().lastError);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Balance and statement timeouts use the service_server_time_out string,
                        // not the "2" variant used by payments.
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objArr) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Intent intent = new Intent(activity, PaymentResult.class);
                        intent.putExtra(activity.getResources().getString(R.string.currentOperation), currentOperation);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void getStatement() {
        // Passes the statement date range and count fields, with null as the seventh argument.
        ApiService.getInstance().getStatement(activity, AppState.cardNumber, secondPassword, statementFromDate, statementToDate, statementCount, null, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, ApiService.getInstance().lastError);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objArr) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Unchecked cast of the first result; a null or empty list shows a fixed
                        // notice and leaves the screen unchanged, otherwise showStatement fills
                        // the list.
                        statementItems = (List<StatementItem>) objArr[0];
                        if (statementItems == null || statementItems.size() <= 0) {
                            AppState.showMessage(activity, "\u0647\u06cc\u0686 \u062a\u0631\u0627\u06a9\u0646\u0634\u06cc \u062c\u0647\u062a \u0646\u0645\u0627\u06cc\u0634 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.");
                        } else {
                            showStatement();
                        }
                    }
                });
            }
        });
    }

    /**
     * Records the "Result-" screen and then fills the list; statementView must already hold the
     * inflated statement layout, or findViewById on it fails.
     */
    private void showStatement() {
        trackScreen("Result-" + currentOperation);
        statementRecyclerView = (RecyclerView) statementView.findViewById(R.id.recyclerView_statement_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // A vertical LinearLayoutManager must be in place before the adapter is set, or the
        // RecyclerView lays out nothing.
        statementRecyclerView.setLayoutManager(linearLayoutManager);
        setStatementAdapter();
    }

    // Switches between the full and the compact destination views as the soft keyboard shows or hides
    private void watchKeyboard() {
        // The listener sits on the decor view's tree observer, so it runs after every global
        // layout pass, including the ones caused by the keyboard opening or closing.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The Rect is reused on every pass to avoid a new allocation per layout; lastHeight
            // keeps the previous visible height between calls.
            private final Rect visibleFrame = new Rect();
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                // getWindowVisibleDisplayFrame gives the part of the window not covered by the
                // keyboard or system bars, so its height drops while the keyboard is up.
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int height = visibleFrame.height();
                // "#,##0" groups thousands with commas and drops decimals, e.g. 1250000 becomes
                // "1,250,000".
                DecimalFormat decimalFormat = new DecimalFormat("#,##0");
                // These five operations share one behaviour: keyboard up shows the compact
                // destination panel, keyboard down shows the full card.
                if (currentOperation.equalsIgnoreCase("BuyCharge") || currentOperation.equalsIgnoreCase("BuyInternet") || currentOperation.equalsIgnoreCase("BillService") || currentOperation.equalsIgnoreCase("MoneyTransfer") || currentOperation.equalsIgnoreCase("BillCompany")) {
                    // lastHeight starts at 0, so the first layout pass only records a baseline and
                    // never switches panels.
                    if (lastHeight != 0) {
                        // A drop of more than 150 px counts as the keyboard showing: lastHeight
                        // 1800 and height 1000 gives 1800 > 1150, so the compact view appears;
                        // changes of 150 px or less are ignored.
                        if (lastHeight > height + 150) {
                            Log.e("keyboard", "SHOW");
                            ((CardView) findViewById(R.id.llDesinationInfo)).setVisibility(View.GONE);
                            ((LinearLayout) findViewById(R.id.llDesinationInfo_small)).setVisibility(View.VISIBLE);
                        } else if (lastHeight + 150 < height) {
                            Log.e("keyboard", "HIDE");
                            ((CardView) findViewById(R.id.llDesinationInfo)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.llDesinationInfo_small)).setVisibility(View.GONE);
                        }
                    }
                } else if (currentOperation.equalsIgnoreCase("BillMobile")) {
                    // For mobile bills the panels are not swapped; the two period labels are
                    // rewritten and the number row is hidden while the keyboard is up.
                    ErrorLogger.log("BillMobile");
                    if (lastHeight != 0) {
                        if (lastHeight > height + 150) {
                            Log.e("keyboard", "SHOW");
                            // A null, "0" or empty amount prints a bare 0; otherwise the amount is
                            // parsed and grouped, e.g. "45000" becomes "45,000", with title and
                            // amount on one line.
                            if (billMobileMiddle.getAmount() == null || billMobileMiddle.getAmount().equalsIgnoreCase("0") || billMobileMiddle.getAmount().equalsIgnoreCase("")) {
                                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setText(billMobileMiddle.getPeriodTitle() + " 0");
                            } else {
                                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setText(billMobileMiddle.getPeriodTitle() + " " + decimalFormat.format((long) Integer.parseInt(billMobileMiddle.getAmount())) + " \u0631\u06cc\u0627\u0644");
                            }
                            if (billMobileFinal.getAmount() == null || billMobileFinal.getAmount().equalsIgnoreCase("0") || billMobileFinal.getAmount().equalsIgnoreCase("")) {
                                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setText(billMobileFinal.getPeriodTitle() + " 0");
                            } else {
                                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setText(billMobileFinal.getPeriodTitle() + " " + decimalFormat.format((long) Integer.parseInt(billMobileFinal.getAmount())) + " \u0631\u06cc\u0627\u0644");
                            }
                            ((RelativeLayout) findViewById(R.id.billMobile_llNumber)).setVisibility(View.GONE);
                        } else if (lastHeight + 150 < height) {
                            // Keyboard hidden: the number row returns and both labels go back to
                            // two lines, title then amount, matching the first layout built in
                            // showPaymentInfo.
                            Log.e("keyboard", "HIDE");
                            ((RelativeLayout) findViewById(R.id.billMobile_llNumber)).setVisibility(View.VISIBLE);
                            if (billMobileMiddle.getAmount() == null || billMobileMiddle.getAmount().equalsIgnoreCase("0") || billMobileMiddle.getAmount().equalsIgnoreCase("")) {
                                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setText(billMobileMiddle.getPeriodTitle() + "\n0");
                            } else {
                                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setText(billMobileMiddle.getPeriodTitle() + "\n" + decimalFormat.format((long) Integer.parseInt(billMobileMiddle.getAmount())) + " \u0631\u06cc\u0627\u0644");
                            }
                            if (billMobileFinal.getAmount() == null || billMobileFinal.getAmount().equalsIgnoreCase("0") || billMobileFinal.getAmount().equalsIgnoreCase("")) {
                                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setText(billMobileFinal.getPeriodTitle() + "\n0");
                            } else {
                                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setText(billMobileFinal.getPeriodTitle() + "\n" + decimalFormat.format((long) Integer.parseInt(billMobileFinal.getAmount())) + " \u0631\u06cc\u0627\u0644");
                            }
                        }
                    }
                }
                // Stored on every pass for every operation, so each comparison is against the
                // previous layout, not the first one.
                lastHeight = height;
            }
        });
    }

    /**
     * Colours the card-number, bank-name, owner and expiry text to match the card's bank, in two
     * steps: SessionManager turns the number prefix into a bank name, then two switches turn the
     * name into an index and the index into a colour.
     */
    private void setCardTextColor(String str) {
        // A null bank name would throw NullPointerException at the string switch below.
        String bankName = new SessionManager(getApplicationContext()).getBankName(str);
        // 65535 is the largest char value, which no case below uses, so any unrecognised name
        // falls through to the default colour, black.
        char bankIndex = 65535;
        // Each known name maps to one index; no name maps to 2, so case 2 never exists below.
        switch (bankName) {
            case "sepah":
                bankIndex = 4;
                break;
            case "sina":
                bankIndex = 5;
                break;
            case "ansar":
                bankIndex = 0;
                break;
            case "ayande":
                bankIndex = 1;
                break;
            case "melli":
                bankIndex = 3;
                break;
            case "eghtesadnovin":
                bankIndex = 6;
                break;
            case "ghavamin":
                bankIndex = 7;
                break;
            case "hekmat":
                bankIndex = 8;
                break;
            case "iranzamin":
                bankIndex = 9;
                break;
            case "entrepreneur":
                bankIndex = 10;
                break;
            case "agricultural":
                bankIndex = 11;
                break;
            case "mddleeastbank":
                bankIndex = 12;
                break;
            case "maskan":
                bankIndex = 13;
                break;
            case "mehreghtesad":
                bankIndex = 14;
                break;
            case "meheriran":
                bankIndex = 15;
                break;
            case "mellat":
                bankIndex = 16;
                break;
            case "parsian":
                bankIndex = 17;
                break;
            case "pasrgad":
                bankIndex = 18;
                break;
            case "postbank":
                bankIndex = 19;
                break;
            case "refahworkers":
                bankIndex = 20;
                break;
            case "resalat":
                bankIndex = 21;
                break;
            case "saderat":
                bankIndex = 22;
                break;
            case "bank_saderat":
                bankIndex = 23;
                break;
            case "saman":
                bankIndex = 24;
                break;
            case "industry":
                bankIndex = 25;
                break;
            case "capital":
                bankIndex = 26;
                break;
            case "city":
                bankIndex = 27;
                break;
            case "tejarat":
                bankIndex = 28;
                break;
            case "saderatimprove":
                bankIndex = 29;
                break;
            case "tavon":
                bankIndex = 30;
                break;
            case "travel":
                bankIndex = 31;
                break;
            case "dey":
                bankIndex = 32;
                break;
            case "melalbank":
                bankIndex = 33;
                break;
            case "noor":
                bankIndex = 34;
                break;
            case "kosar":
                bankIndex = 35;
                break;
            case "improvecredential":
                bankIndex = 36;
                break;
        }
        int i;
        // Maps the index to a colour resource; indices 22 and 23 share one colour, so both
        // spellings of that bank look the same.
        switch (bankIndex) {
            case 0:
                i = R.color.new_ansar;
                break;
            case 1:
                i = R.color.new_ayande;
                break;
            case 3:
                i = R.color.new_melli;
                break;
            case 4:
                i = R.color.new_sepah;
                break;
            case 5:
                i = R.color.new_sina;
                break;
            case 6:
                i = R.color.new_eghtesadnovin;
                break;
            case 7:
                i = R.color.new_ghavamin;
                break;
            case 8:
                i = R.color.new_hekmat;
                break;
            case 9:
                i = R.color.new_iranzamin;
                break;
            case 10:
                i = R.color.new_entrepreneur;
                break;
            case 11:
                i = R.color.new_agricultural;
                break;
            case 12:
                i = R.color.new_mddleeastbank;
                break;
            case 13:
                i = R.color.new_maskan;
                break;
            case 14:
                i = R.color.new_mehreghtesad;
                break;
            case 15:
                i = R.color.new_meheriran;
                break;
            case 16:
                i = R.color.new_mellat;
                break;
            case 17:
                i = R.color.new_parsian;
                break;
            case 18:
                i = R.color.new_pasrgad;
                break;
            case 19:
                i = R.color.new_postbank;
                break;
            case 20:
                i = R.color.new_refahworkers;
                break;
            case 21:
                i = R.color.new_resalat;
                break;
            case 22:
            case 23:
                i = R.color.new_bank_saderat;
                break;
            case 24:
                i = R.color.new_saman;
                break;
            case 25:
                i = R.color.new_industry;
                break;
            case 26:
                i = R.color.new_capital;
                break;
            case 27:
                i = R.color.new_city;
                break;
            case 28:
                i = R.color.new_tejarat;
                break;
            case 29:
                i = R.color.new_saderatimprove;
                break;
            case 30:
                i = R.color.new_tavon;
                break;
            case 31:
                i = R.color.new_travel;
                break;
            case 32:
                i = R.color.new_dey;
                break;
            case 33:
                i = R.color.new_melal;
                break;
            case 34:
                i = R.color.new_noor;
                break;
            case 35:
                i = R.color.new_kosar;
                break;
            case 36:
                i = R.color.new_improvecredential;
                break;
            default:
                i = R.color.colorBlack;
        }
        // Recolours only when the card-number views exist in the current layout; the other views
        // are assumed present whenever the first one is.
        if (findViewById(R.id.txt_card_no1) != null) {
            ((TextView) findViewById(R.id.txt_card_no1)).setTextColor(activity.getResources().getColor(i));
            ((TextView) findViewById(R.id.txt_card_no2)).setTextColor(activity.getResources().getColor(i));
            ((TextView) findViewById(R.id.txt_card_no3)).setTextColor(activity.getResources().getColor(i));
            ((TextView) findViewById(R.id.txt_card_no4)).setTextColor(activity.getResources().getColor(i));
            ((TextView) findViewById(R.id.bank_name_text_view)).setTextColor(activity.getResources().getColor(i));
            ((TextView) findViewById(R.id.card_owner_text_view)).setTextColor(activity.getResources().getColor(i));
            // The expiry edits are coloured too, since they sit on the same card face.
            expireYearEdit.setTextColor(activity.getResources().getColor(i));
            expireMonthEdit.setTextColor(activity.getResources().getColor(i));
        }
    }

    /**
     * Uses the same name-to-index-to-colour mapping as setCardTextColor, but paints the
     * backgrounds of the full and compact destination panels; showPaymentInfo calls it with the
     * destination card's first six digits.
     */
    private void setDestinationColor(String str) {
        int i;
        // As in setCardTextColor, a null name from SessionManager would throw at the string
        // switch.
        String bankName = new SessionManager(getApplicationContext()).getBankName(str);
        char bankIndex = 65535;
        switch (bankName) {
            case "sepah":
                bankIndex = 4;
                break;
            case "sina":
                bankIndex = 5;
                break;
            case "ansar":
                bankIndex = 0;
                break;
            case "ayande":
                bankIndex = 1;
                break;
            case "melli":
                bankIndex = 3;
                break;
            case "eghtesadnovin":
                bankIndex = 6;
                break;
            case "ghavamin":
                bankIndex = 7;
                break;
            case "hekmat":
                bankIndex = 8;
                break;
            case "iranzamin":
                bankIndex = 9;
                break;
            case "entrepreneur":
                bankIndex = 10;
                break;
            case "agricultural":
                bankIndex = 11;
                break;
            case "mddleeastbank":
                bankIndex = 12;
                break;
            case "maskan":
                bankIndex = 13;
                break;
            case "mehreghtesad":
                bankIndex = 14;
                break;
            case "meheriran":
                bankIndex = 15;
                break;
            case "mellat":
                bankIndex = 16;
                break;
            case "parsian":
                bankIndex = 17;
                break;
            case "pasrgad":
                bankIndex = 18;
                break;
            case "postbank":
                bankIndex = 19;
                break;
            case "refahworkers":
                bankIndex = 20;
                break;
            case "resalat":
                bankIndex = 21;
                break;
            case "saderat":
                bankIndex = 22;
                break;
            case "bank_saderat":
                bankIndex = 23;
                break;
            case "saman":
                bankIndex = 24;
                break;
            case "industry":
                bankIndex = 25;
                break;
            case "capital":
                bankIndex = 26;
                break;
            case "city":
                bankIndex = 27;
                break;
            case "tejarat":
                bankIndex = 28;
                break;
            case "saderatimprove":
                bankIndex = 29;
                break;
            case "tavon":
                bankIndex = 30;
                break;
            case "travel":
                bankIndex = 31;
                break;
            case "dey":
                bankIndex = 32;
                break;
            case "melalbank":
                bankIndex = 33;
                break;
            case "noor":
                bankIndex = 34;
                break;
            case "kosar":
                bankIndex = 35;
                break;
            case "improvecredential":
                bankIndex = 36;
                break;
        }
        switch (bankIndex) {
            case 0:
                i = R.color.new_ansar;
                break;
            case 1:
                i = R.color.new_ayande;
                break;
            case 3:
                i = R.color.new_melli;
                break;
            case 4:
                i = R.color.new_sepah;
                break;
            case 5:
                i = R.color.new_sina;
                break;
            case 6:
                i = R.color.new_eghtesadnovin;
                break;
            case 7:
                i = R.color.new_ghavamin;
                break;
            case 8:
                i = R.color.new_hekmat;
                break;
            case 9:
                i = R.color.new_iranzamin;
                break;
            case 10:
                i = R.color.new_entrepreneur;
                break;
            case 11:
                i = R.color.new_agricultural;
                break;
            case 12:
                i = R.color.new_mddleeastbank;
                break;
            case 13:
                i = R.color.new_maskan;
                break;
            case 14:
                i = R.color.new_mehreghtesad;
                break;
            case 15:
                i = R.color.new_meheriran;
                break;
            case 16:
                i = R.color.new_mellat;
                break;
            case 17:
                i = R.color.new_parsian;
                break;
            case 18:
                i = R.color.new_pasrgad;
                break;
            case 19:
                i = R.color.new_postbank;
                break;
            case 20:
                i = R.color.new_refahworkers;
                break;
            case 21:
                i = R.color.new_resalat;
                break;
            case 22:
            case 23:
                i = R.color.new_bank_saderat;
                break;
            case 24:
                i = R.color.new_saman;
                break;
            case 25:
                i = R.color.new_industry;
                break;
            case 26:
                i = R.color.new_capital;
                break;
            case 27:
                i = R.color.new_city;
                break;
            case 28:
                i = R.color.new_tejarat;
                break;
            case 29:
                i = R.color.new_saderatimprove;
                break;
            case 30:
                i = R.color.new_tavon;
                break;
            case 31:
                i = R.color.new_travel;
                break;
            case 32:
                i = R.color.new_dey;
                break;
            case 33:
                i = R.color.new_melal;
                break;
            case 34:
                i = R.color.new_noor;
                break;
            case 35:
                i = R.color.new_kosar;
                break;
            case 36:
                i = R.color.new_improvecredential;
                break;
            default:
                i = R.color.colorBlack;
        }

        ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo)).setBackgroundColor(activity.getResources().getColor(i));
        ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo_small)).setBackgroundColor(activity.getResources().getColor(i));
        // The overlay image is shown on top of the coloured panel whatever colour was chosen,
        // including the black fallback.
        findViewById(R.id.paymentInfo_img_tranparent).setVisibility(View.VISIBLE);
    }

    private void afterViewsInit() {
    }

    /**
     * Builds the pager of saved cards: fragments are added before setAdapter so the pager sees the
     * full count at once, and the adapter receives a 2 dp value converted to pixels.
     */
    private void setupCardPager() {
        this.cardPagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), DisplayUtils.dpToPx(2, this.activity));
        addCardFragments();
        final CardPageTransformer cardPageTransformer = new CardPageTransformer(this.viewPager, this.cardPagerAdapter);
        cardPageTransformer.setAnimationEnabled(true);
        this.viewPager.setAdapter(this.cardPagerAdapter);
        this.viewPager.setPageTransformer(false, cardPageTransformer);
        // Keeps up to three pages alive on each side of the current one, so short swipes do not
        // rebuild card fragments.
        this.viewPager.setOffscreenPageLimit(3);
        // Opens on the card last chosen elsewhere; the index must be valid for AppState.cards.
        this.viewPager.setCurrentItem(AppState.selectedCardIndex);
        // With clipToPadding off and 50 dp side padding, neighbouring cards show at the edges
        // while the centre page is selected.
        this.viewPager.setClipToPadding(false);
        this.viewPager.setPadding((int) DisplayUtils.dpToPx(50, this.activity), 0, (int) DisplayUtils.dpToPx(50, this.activity), 0);
        this.viewPager.setPageMargin((int) DisplayUtils.dpToPx(12, this));
        ((TabLayout) findViewById(R.id.indicator_tab_layout)).setupWithViewPager(this.viewPager, true);
        // Added after setCurrentItem, so this listener does not fire for the starting page; the
        // delayed runnable below covers that case.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Copies the visible card's number, id, expiry, owner and bank into AppState,
                // which the request methods read, so swiping changes which card will be charged.
                AppState.selectedCardIndex = i;
                AppState.selectedCard = AppState.cards.get(AppState.selectedCardIndex);
                AppState.cardNumber = AppState.selectedCard.getCardNumber();
                AppState.cardId = AppState.selectedCard.getCardId();
                AppState.expireDate = AppState.selectedCard.getExpireDate();
                AppState.cardOwner = AppState.selectedCard.getOwnerName();
                AppState.bankName = AppState.selectedCard.getBankName();
                // For a balance query, a card without permission hides the second-password row and
                // shows a notice with a fixed text; the arrow turns to 180 degrees, and back to
                // 360 when permission exists.
                if (AppState.currentService.equalsIgnoreCase("AccountBalance")) {
                    if (AppState.cards.get(AppState.selectedCardIndex).hasPermission()) {
                        ((ImageView) findViewById(R.id.img_downArrow)).setRotation(360.0f);
                        secondPassLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_AccountBalanceNoPermission).setVisibility(View.GONE);
                    } else {
                        secondPassLayout.setVisibility(View.GONE);
                        findViewById(R.id.layout_AccountBalanceNoPermission).setVisibility(View.VISIBLE);
                        findViewById(R.id.noPermission_btnOk).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.noPermission_txtDescribtion)).setText("\u0644\u0637\u0641\u0627\u064b \u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u0639\u0645\u0644\u06cc\u0627\u062a \u0627\u0632 \u0642\u0633\u0645\u062a \u0628\u0627\u0644\u0627\u060c \u06a9\u0627\u0631\u062a \u0645\u0628\u062f\u0627\u0654 \u062e\u0648\u062f \u0631\u0627 \u062a\u063a\u06cc\u06cc\u0631 \u062f\u0647\u06cc\u062f");
                        ((TextView) findViewById(R.id.txtTitlePermission)).setText(getResources().getString(R.string.avalable_card_saderat));
                        ((ImageView) findViewById(R.id.img_downArrow)).setRotation(180.0f);
                    }
                }
                // Tells the adapter which page is current after AppState is updated.
                cardPagerAdapter.setCurrentCard(i);
            }
        });
        // About 100 ms after setup, the starting card is written into AppState and the adapter,
        // because onPageSelected never ran for it; an empty card list would throw
        // IndexOutOfBoundsException here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardPagerAdapter.setCurrentCard(AppState.selectedCardIndex);
                AppState.selectedCard = AppState.cards.get(AppState.selectedCardIndex);
                AppState.cardNumber = AppState.selectedCard.getCardNumber();
                AppState.cardId = AppState.selectedCard.getCardId();
                AppState.expireDate = AppState.selectedCard.getExpireDate();
                AppState.cardOwner = AppState.selectedCard.getOwnerName();
                AppState.bankName = AppState.selectedCard.getBankName();
            }
        }, 100);
    }

    /**
     * Creates one CardFragment per saved card in list order, each carrying its CardModel; only the
     * first gets "Init" true.
     */
    private void addCardFragments() {
        boolean init = true;
        for (CardModel cardModel : AppState.cards) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", cardModel);
            bundle.putBoolean("Init", init);
            init = false;
            CardFragment cardFragment = new CardFragment();
            cardFragment.setArguments(bundle);
            cardPagerAdapter.addFragment(cardFragment);
        }
    }

    /**
     * Shows the loading indicator and starts the ApiService call for the current operation; only
     * the request callbacks hide it again, so an operation name that matches no branch leaves it
     * showing.
     */
    private void sendRequest() {
        showLoading();
        if (currentOperation.equalsIgnoreCase("BuyCharge")) {
            buyCharge();
        } else if (currentOperation.equalsIgnoreCase("BuyInternet")) {
            buyInternet();
        } else if (currentOperation.equalsIgnoreCase("MoneyTransfer")) {
            transferMoney();
        } else if (currentOperation.equalsIgnoreCase("BillService")) {
            payBillService();
        } else if (currentOperation.equalsIgnoreCase("BillCompany")) {
            payBillCompany();
        } else if (currentOperation.equalsIgnoreCase("BillMobile")) {
            payBillMobile();
        } else if (currentOperation.equalsIgnoreCase("AccountBalance")) {
            getAccountBalance();
        } else if (currentOperation.equalsIgnoreCase("Statement")) {
            getStatement();
        } else if (currentOperation.equalsIgnoreCase("Charity")) {
            payCharity();
        }
    }

    /**
     * Looks up a drawable named after the bank with a "_w" suffix, e.g. bank "x" looks for "x_w";
     * getIdentifier returns 0 when no such drawable exists, and then null is returned.
     */
    public Drawable getBankBackground(String str) {
        try {
            String bankName = new SessionManager(getApplicationContext()).getBankName(str);
            int identifier = getResources().getIdentifier(bankName + "_w", "drawable", getPackageName());
            ErrorLogger.log("inBackGroundId: " + identifier);
            if (identifier != 0) {
                return getResources().getDrawable(identifier);
            }
            return null;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    /**
     * Same lookup as getBankBackground but with the plain bank name as the drawable name; missing
     * or failing lookups give null.
     */
    public Drawable getBankLogo(String str) {
        try {
            String bankName = new SessionManager(getApplicationContext()).getBankName(str);
            int identifier = getResources().getIdentifier(bankName, "drawable", getPackageName());
            if (identifier != 0) {
                return getResources().getDrawable(identifier);
            }
            return null;
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    /**
     * Styles the destination panels for a mobile operator: the icon, background colour and text
     * colours for both the full and compact panels.
     */
    public void setOperatorStyle(String str) {
        if (str.startsWith("09")) {
            str.substring(1, 4);
        } else if (str.startsWith("+98")) {
            str.substring(3, 7);
        }
        // The operator is resolved from AppState.operatorName, so the style depends on that value
        // rather than on the number passed in.
        String operator = new OperatorResolver().resolve(AppState.operatorName);
        // 0: MCI, 1: MTN, 2: Rightel
        int operatorGroup;
        // Matches the resolved value against operator name spellings and three-digit prefixes,
        // e.g. "912" gives group 0 and "935" gives group 1; anything else gives -1 and leaves
        // every view unchanged.
        switch (operator) {
            case "mci":
            case "MCI":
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
                operatorGroup = 0;
                break;
            case "mtn":
            case "MTN":
            case "901":
            case "902":
            case "903":
            case "905":
            case "930":
            case "933":
            case "935":
            case "936":
            case "937":
            case "938":
            case "939":
                operatorGroup = 1;
                break;
            case "Ra":
            case "RAY":
            case "920":
            case "921":
            case "922":
                operatorGroup = 2;
                break;
            default:
                operatorGroup = -1;
                break;
        }
        // Group 0 and group 2 use white text; group 1 uses new_main_menu_title text and also
        // resets the full number line to a normal weight.
        switch (operatorGroup) {
            case 0:
                this.destinationIcon.setImageDrawable(getResources().getDrawable(R.drawable.operator_mci));
                this.destinationIconSmall.setImageDrawable(getResources().getDrawable(R.drawable.operator_mci));
                ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo)).setBackgroundColor(this.activity.getResources().getColor(R.color.new_hamrah_aval));
                ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo_small)).setBackgroundColor(this.activity.getResources().getColor(R.color.new_hamrah_aval));
                this.destinationNumberText.setTextColor(getResources().getColor(R.color.colorWhite));
                this.destinationAmountText.setTextColor(getResources().getColor(R.color.colorWhite));
                this.destinationTitleText.setTextColor(getResources().getColor(R.color.colorWhite));
                this.destinationNumberSmallText.setTextColor(getResources().getColor(R.color.colorWhite));
                this.destinationAmountSmallText.setTextColor(getResources().getColor(R.color.colorWhite));
                return;
            case 1:
                this.destinationIcon.setImageDrawable(getResources().getDrawable(R.drawable.operator_mtn));
                this.destinationIconSmall.setImageDrawable(getResources().getDrawable(R.drawable.operator_mtn));
                ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo)).setBackgroundColor(this.activity.getResources().getColor(R.color.new_irancell));
                ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo_small)).setBackgroundColor(this.activity.getResources().getColor(R.color.new_irancell));
                this.destinationNumberText.setTextColor(getResources().getColor(R.color.new_main_menu_title));
                this.destinationAmountText.setTextColor(getResources().getColor(R.color.new_main_menu_title));
                this.destinationTitleText.setTextColor(getResources().getColor(R.color.new_main_menu_title));
                this.destinationNumberSmallText.setTextColor(getResources().getColor(R.color.new_main_menu_title));
                this.destinationAmountSmallText.setTextColor(getResources().getColor(R.color.new_main_menu_title));
                TextView textView = this.destinationNumberText;
                textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                return;
            case 2:
                this.destinationIcon.setImageDrawable(getResources().getDrawable(R.drawable.operator_rightel));
                this.destinationIconSmall.setImageDrawable(getResources().getDrawable(R.drawable.operator_rightel));
                ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo)).setBackgroundColor(this.activity.getResources().getColor(R.color.new_rightel));
                ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo_small)).setBackgroundColor(this.activity.getResources().getColor(R.color.new_rightel));
                this.destinationNumberText.setTextColor(getResources().getColor(R.color.colorWhite));
                this.destinationAmountText.setTextColor(getResources().getColor(R.color.colorWhite));
                this.destinationTitleText.setTextColor(getResources().getColor(R.color.colorWhite));
                this.destinationNumberSmallText.setTextColor(getResources().getColor(R.color.colorWhite));
                this.destinationAmountSmallText.setTextColor(getResources().getColor(R.color.colorWhite));
                // For group 2 the compact number line takes the full number line's typeface at
                // normal weight.
                TextView textView2 = this.destinationNumberSmallText;
                textView2.setTypeface(this.destinationNumberText.getTypeface(), Typeface.NORMAL);
                return;
            default:
        }
    }

    /**
     * Binds every view and listener, reads the operation from the intent, and calls
     * showPaymentInfo; it must run after setContentView, because every lookup here uses
     * findViewById.
     */
    protected void initViews() {
        this.ramzsazButton = (Button) findViewById(R.id.paymentInfo_btnRamzsaz);
        this.ramzsazButton.setOnClickListener(this);
        // The Ramzsaz button's visibility follows the app config each time the screen is built.
        if (AppState.config.isRamzsazEnabled()) {
            this.ramzsazButton.setVisibility(View.VISIBLE);
        } else {
            this.ramzsazButton.setVisibility(View.GONE);
        }
        this.dateText = (TextView) findViewById(R.id.date_text_view);
        this.dateText.setOnClickListener(this);
        // getExtras() must not be null here, and currentOperation must be set before
        // showPaymentInfo, which branches on it.
        this.currentOperation = getIntent().getExtras().getString("currentOperation");
        this.titleText = (TextView) findViewById(R.id.txtPaymentInfoTitle);
        this.destinationIcon = (ImageView) findViewById(R.id.paymentInfo_imgDestinationIcon);
        this.destinationNumberText = (TextView) findViewById(R.id.paymentInfo_txtDestinationNumber);
        this.destinationAmountText = (TextView) findViewById(R.id.paymentInfo_txtDestinationَAmount);
        this.destinationTitleText = (TextView) findViewById(R.id.paymentInfo_txtDestinationTitle);
        this.destinationIconSmall = (ImageView) findViewById(R.id.paymentInfo_imgDestinationIcon_small);
        this.destinationNumberSmallText = (TextView) findViewById(R.id.paymentInfo_txtDestinationNumber_small);
        this.destinationAmountSmallText = (TextView) findViewById(R.id.paymentInfo_txtDestinationَAmount_small);
        this.cvv2Layout = (RelativeLayout) findViewById(R.id.ll_cvv2);
        this.expireDateLayout = (LinearLayout) findViewById(R.id.ll_expire_date);
        this.secondPassLayout = (RelativeLayout) findViewById(R.id.llSecondPass);
        this.secondPassText = (TextView) findViewById(R.id.txt_second_pass);
        this.cvv2Text = (TextView) findViewById(R.id.txt_cvv2_card);
        this.expireDateText = (TextView) findViewById(R.id.txt_expire_date2);
        this.passwordEdit = (EditText) findViewById(R.id.edt_pass);
        this.cvv2Edit = (EditText) findViewById(R.id.edt_cvv2);
        this.expireMonthEdit = (EditText) findViewById(R.id.ac_managecards_expiredatemonth_et);
        this.expireYearEdit = (EditText) findViewById(R.id.ac_managecards_expiredateyear_et);
        this.expireMonthMask = (TextView) findViewById(R.id.ac_managecards_expiredatemonthmask_et);
        this.expireYearMask = (TextView) findViewById(R.id.ac_managecards_expiredateyearmask_et);
        this.completeButton = (Button) findViewById(R.id.btn_compelete_request);
        this.completeButton.setOnClickListener(this);
        this.expireYearMask.setOnClickListener(this);
        this.expireMonthMask.setOnClickListener(this);
        this.expireMonthEdit.setOnKeyListener(this);
        this.expireYearEdit.setOnKeyListener(this);
        this.expireYearEdit.setOnClickListener(this);
        this.expireMonthEdit.setOnClickListener(this);
        this.expireDateLayout.setOnClickListener(this);
        this.secondPassLayout.setOnClickListener(this);
        this.secondPassText.setOnClickListener(this);
        this.cvv2Text.setOnClickListener(this);
        this.expireDateText.setOnClickListener(this);
        this.secondPassText.setOnClickListener(this);
        afterViewsInit();
        this.expireMonthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // When the month reaches two characters, focus moves to the year field; the mask over
            // the field hides once text is present.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.length() > 0) {
                    if (expireMonthEdit.getText().length() == 2) {
                        expireYearEdit.requestFocus();
                    }
                    if (expireMonthEdit.getText().length() == 0) {
                        expireMonthMask.setVisibility(View.VISIBLE);
                    } else {
                        expireMonthMask.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        this.expireYearEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // When the year reaches two characters, CVV2 is made focusable and focused, continuing
            // the month, year, CVV2 entry order.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.length() > 0) {
                    if (expireYearEdit.getText().length() == 2) {
                        cvv2Edit.setFocusable(true);
                        cvv2Edit.requestFocus();
                    }
                    if (expireYearEdit.getText().length() == 0) {
                        expireYearMask.setVisibility(View.VISIBLE);
                    } else {
                        expireYearMask.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Tailors the screen to the operation first, then clears the CVV2 and password fields so
        // values from an earlier visit are not kept.
        showPaymentInfo();
        this.cvv2Edit.setText("");
        this.passwordEdit.setText("");

        // The password gets focus by default; Charity moves it to the amount field, which is bound
        // only by then, inside showPaymentInfo.
        this.passwordEdit.setFocusable(true);
        this.passwordEdit.requestFocus();
        if (this.currentOperation.equalsIgnoreCase("Charity")) {
            this.charityAmountEdit.requestFocus();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.billMobile_radio_finalAmount:
                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setBackgroundColor(getResources().getColor(R.color.transparent));
                billMobileInfo = billMobileFinal;
                description = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636 " + billMobileInfo.getBillTitle() + "\n  \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 " + billMobileInfo.getMobileNumber() + "\n";
                // Sends a "BT" analytics event whose label joins "BT_", the operation name and a
                // fixed period text.
                trackEvent("BT", "BT_" + currentOperation + "\u067e\u0627\u06cc\u0627\u0646 \u062f\u0648\u0631\u0647");
                periodSelected = 1;
                return;
            case R.id.billMobile_radio_middleAmount:
                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setBackgroundColor(getResources().getColor(R.color.transparent));
                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
                billMobileInfo = billMobileMiddle;
                description = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636 " + billMobileInfo.getBillTitle() + "\n  \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 " + billMobileInfo.getMobileNumber() + "\n";
                trackEvent("BT", "BT_" + currentOperation + "\u0645\u06cc\u0627\u0646 \u062f\u0648\u0631\u0647");
                periodSelected = 1;
                return;
            default:
        }
    }

    @Override
    public void onClick(View view) {
        AppState.hideKeyboard(this.activity);
        ErrorLogger.log("eeeeeeeeeeeeeee");
        switch (view.getId()) {
            case R.id.paymentInfo_btnRamzsaz:
                DialogHelper.newInstance().show(getSupportFragmentManager(), "");
                return;
            case R.id.image_back:
                this.activity.finish();
                return;
            // Submitting always goes through validateAndSubmit, which checks the fields before any
            // request is sent.
            case R.id.btn_compelete_request:
                validateAndSubmit();
                return;
            case R.id.date_text_view:
                CalendarDialogFragment.newInstance().show(getSupportFragmentManager(), "");
                return;
            // Taps on the expiry row or its label toggle the soft keyboard and focus the month
            // field; the CVV2 and password rows do the same for their fields.
            case R.id.ll_expire_date:
            case R.id.txt_expire_date2:
                ErrorLogger.log("hey");
                ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(2, 0);
                this.expireMonthEdit.setFocusable(true);
                this.expireMonthEdit.requestFocus();
                return;
            case R.id.ll_cvv2:
            case R.id.txt_cvv2_card:
                ErrorLogger.log("hey");
                ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(2, 0);
                this.cvv2Edit.setFocusable(true);
                this.cvv2Edit.requestFocus();
                return;
            case R.id.edt_pass:
            case R.id.llSecondPass:
            case R.id.txt_second_pass:
                ErrorLogger.log("hey");
                ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(2, 0);
                this.passwordEdit.setFocusable(true);
                this.passwordEdit.requestFocus();
                return;
            // Tapping the final-period card does the same selection as the radio handler, but
            // highlights with new_hamrah_aval and gives the other row a drawable background.
            case R.id.billMobile_cv_finalAmount:
            case R.id.billMobile_ll_finalAmount:
                ErrorLogger.log("eeeeeeeeeeeeeee");
                periodSelected = 1;
                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));
                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setBackgroundDrawable(getResources().getDrawable(R.color.new_bill_mobile_amount));
                billMobileInfo = billMobileFinal;
                description = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636 " + billMobileInfo.getBillTitle() + "\n  \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 " + billMobileInfo.getMobileNumber() + "\n";
                trackEvent("BT", "BT_" + currentOperation + "\u067e\u0627\u06cc\u0627\u0646 \u062f\u0648\u0631\u0647");
                return;
            // Selects the middle period the same way; billMobileInfo and periodSelected end the
            // same as when the radio button is picked.
            case R.id.billMobile_cv_middleAmount:
            case R.id.billMobile_ll_middleAmount:
                ErrorLogger.log("eeeeeeeeeeeeeee");
                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setBackgroundDrawable(getResources().getDrawable(R.color.new_bill_mobile_amount));
                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));
                billMobileInfo = billMobileMiddle;
                description = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636 " + billMobileInfo.getBillTitle() + "\n  \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 " + billMobileInfo.getMobileNumber() + "\n";
                trackEvent("BT", "BT_" + currentOperation + "\u0645\u06cc\u0627\u0646 \u062f\u0648\u0631\u0647");
                periodSelected = 1;
                return;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // FLAG_SECURE stops screenshots and screen recording of this window, which shows card
            // data and password fields.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
            setContentView(R.layout.payment_info_card_layout);
            // activity must be set before initViews, because the handlers and colour helpers use
            // it.
            this.activity = this;
            // Registered before any views are filled; the listener only runs on later layout
            // passes, by which time initViews has set currentOperation.
            watchKeyboard();
            initViews();

            this.viewPager = (ViewPager) findViewById(R.id.viewPager);
            // The pager is built after initViews, so the transfer branch has already hidden it
            // when that operation is shown.
            this.setupCardPager();

            findViewById(R.id.image_back).setOnClickListener(this);


        } catch (Exception exception) {
            ErrorLogger.logException(exception);
        }

    }

    /**
     * Fills the destination panels, title and button text for the current operation; most branches
     * return early after updateButton, while transfer and top-up fall through to the shared
     * updateButton at the end.
     */
    public void showPaymentInfo() {
        this.passwordEdit.setFocusable(true);
        this.passwordEdit.requestFocus();
        // A transfer hides the card pager and shows a fixed card view for the selected card, with
        // CVV2 and expiry rows visible.
        if (currentOperation.equalsIgnoreCase("MoneyTransfer")) {
            findViewById(R.id.viewPager).setVisibility(View.GONE);
            findViewById(R.id.paymentInfoMoneyTransfe).setVisibility(View.VISIBLE);
            findViewById(R.id.paymentInfoMoneyTransfe).setAlpha(1.0f);
            findViewById(R.id.cardView_expire_date).setVisibility(View.GONE);
            this.titleText.setText("\u06a9\u0627\u0631\u062a \u0628\u0647 \u06a9\u0627\u0631\u062a");
            this.buttonText = "\u0627\u0646\u062a\u0642\u0627\u0644 \u0648\u062c\u0647";
            this.cvv2Layout.setVisibility(View.VISIBLE);
            this.expireDateLayout.setVisibility(View.VISIBLE);
            // The card face is filled only when the card number has 16 characters, since the
            // splits below assume that length.
            if (AppState.cardNumber.length() == 16) {
                // expireDate is read as year then month: "0312" gives year "03", month "12" and
                // the date label "03/12".
                this.expireYearEdit.setText(AppState.expireDate.substring(0, 2));
                this.expireMonthEdit.setText(AppState.expireDate.substring(2, 4));
                this.dateText.setText(AppState.expireDate.substring(0, 2) + "/" + AppState.expireDate.substring(2));
                if (AppState.selectedCard == null) {
                    AppState.selectedCard = AppState.cards.get(AppState.selectedCardIndex);
                }
                ((TextView) findViewById(R.id.bank_name_text_view)).setText(AppState.selectedCard.getBankName());
                ((TextView) findViewById(R.id.card_numebr_text_view)).setText(AppState.selectedCard.getCardNumber());
                TextView textView = (TextView) findViewById(R.id.txt_card_no1);
                TextView textView2 = (TextView) findViewById(R.id.txt_card_no2);
                TextView textView3 = (TextView) findViewById(R.id.txt_card_no3);
                TextView textView4 = (TextView) findViewById(R.id.txt_card_no4);
                // The card number is shown in four groups of four, e.g. "1111222233334444" becomes
                // "1111", "2222", "3333", "4444".
                textView.setText(AppState.selectedCard.getCardNumber().substring(0, 4));
                textView2.setText(AppState.selectedCard.getCardNumber().substring(4, 8));
                textView3.setText(AppState.selectedCard.getCardNumber().substring(8, 12));
                textView4.setText(AppState.selectedCard.getCardNumber().substring(12));
                ((TextView) findViewById(R.id.card_owner_text_view)).setText(AppState.selectedCard.getOwnerName());
                ((ImageView) findViewById(R.id.ic_bank)).setImageDrawable(getBankLogo(AppState.selectedCard.getCardNumber().substring(0, 6)));
                setCardTextColor(AppState.selectedCard.getCardNumber().substring(0, 6));
                String string = getIntent().getExtras().getString("DestinationNumber");
                this.destinationNumberText.setText(getIntent().getExtras().getString("DestinationNumber"));
                // The destination number is shown in four groups separated by two spaces;
                // substring(12) throws if the extra is shorter than 12 characters.
                this.destinationNumberText.setText(string.substring(0, 4) + "  " + string.substring(4, 8) + "  " + string.substring(8, 12) + "  " + string.substring(12));
                this.destinationAmountText.setText("\u0645\u0628\u0644\u063a: " + getIntent().getExtras().getString("TransactionAmount") + " \u0631\u06cc\u0627\u0644");
                this.destinationTitleText.setText(getIntent().getExtras().getString("DestinationCustomerName"));
                this.destinationIcon.setImageDrawable(getBankBackground(string.substring(0, 6)));
                this.destinationNumberText.setTextColor(getResources().getColor(R.color.mdtp_white));
                this.destinationTitleText.setTextColor(getResources().getColor(R.color.mdtp_white));
                this.destinationAmountText.setTextColor(getResources().getColor(R.color.mdtp_white));
                this.destinationNumberSmallText.setText(getIntent().getExtras().getString("DestinationNumber"));
                this.destinationNumberSmallText.setText(string.substring(0, 4) + "  " + string.substring(4, 8) + "  " + string.substring(8, 12) + "  " + string.substring(12));
                // The last of these three calls sets the text, so the compact number line shows
                // the destination customer's name.
                this.destinationNumberSmallText.setText(getIntent().getExtras().getString("DestinationCustomerName"));
                this.destinationAmountSmallText.setText(getIntent().getExtras().getString("TransactionAmount") + " \u0631\u06cc\u0627\u0644");
                this.destinationAmountSmallText.setTextColor(getResources().getColor(R.color.mdtp_white));
                this.destinationIconSmall.setImageDrawable(getBankBackground(string.substring(0, 6)));
                // Gives the destination panels the destination bank's colour, looked up from its
                // first six digits.
                setDestinationColor(string.substring(0, 6));
            }
        } else if (currentOperation.equalsIgnoreCase("BuyCharge")) {
            this.titleText.setText("\u0634\u0627\u0631\u0698");
            this.description = "  \u0634\u0627\u0631\u0698 " + AppState.operatorName + "\n \u0628\u0631\u0627\u06cc \u0634\u0645\u0627\u0631\u0647 " + AppState.mobileNumber;
            AppState.mobileNumber = getIntent().getExtras().getString("DestinationNumber");
            // The number is split as 4, 3, 2 and the rest, e.g. "09121234567" becomes "0912  123
            // 45  67"; it needs at least 9 characters.
            this.destinationNumberText.setText(AppState.mobileNumber.substring(0, 4) + "  " + AppState.mobileNumber.substring(4, 7) + "  " + AppState.mobileNumber.substring(7, 9) + "  " + AppState.mobileNumber.substring(9));
            this.destinationNumberSmallText.setText(AppState.mobileNumber.substring(0, 4) + "  " + AppState.mobileNumber.substring(4, 7) + "  " + AppState.mobileNumber.substring(7, 9) + "  " + AppState.mobileNumber.substring(9));
            DecimalFormat decimalFormat = new DecimalFormat("#,##0");
            // The amount extra is parsed as an int and grouped, e.g. "50000" becomes "50,000"; a
            // non-numeric or missing extra throws.
            this.destinationAmountText.setText("\u0645\u0628\u0644\u063a: " + decimalFormat.format((long) Integer.parseInt(getIntent().getExtras().getString("TransactionAmount"))) + " \u0631\u06cc\u0627\u0644");
            this.destinationNumberText.setTextColor(getResources().getColor(R.color.colorBlack));
            this.destinationAmountText.setTextColor(getResources().getColor(R.color.colorBlack));
            this.destinationAmountSmallText.setText(decimalFormat.format((long) Integer.parseInt(getIntent().getExtras().getString("TransactionAmount"))) + " \u0631\u06cc\u0627\u0644");
            this.destinationAmountSmallText.setTextColor(getResources().getColor(R.color.colorBlack));
            this.destinationTitleText.setText("  \u0634\u0627\u0631\u0698 \u0645\u0633\u062a\u0642\u06cc\u0645 " + getIntent().getExtras().getString("OperatorName"));
            // Applies operator colours and icons; the text passed in is the formatted number.
            setOperatorStyle(this.destinationNumberText.getText().toString());
            // Unit 1 in setTextSize is TypedValue.COMPLEX_UNIT_DIP, so these sizes are in
            // density-independent pixels.
            this.destinationTitleText.setTextSize(1, 17.0f);
            this.destinationNumberText.setTextSize(1, 20.0f);
            this.destinationAmountText.setTextSize(1, 17.0f);
            this.cvv2Layout.setVisibility(View.GONE);
            this.expireDateLayout.setVisibility(View.GONE);
            this.buttonText = " \u062e\u0631\u06cc\u062f \u0634\u0627\u0631\u0698";
        } else if (currentOperation.equalsIgnoreCase("BillService") || currentOperation.equalsIgnoreCase("BillCompany")) {
            findViewById(R.id.paymentInfo_img_tranparent).setVisibility(View.VISIBLE);
            // The bill comes from the "billServicePaymentInfo" serializable extra, used by both
            // the service and company bill operations.
            if (getIntent().getExtras() != null) {
                this.billServiceInfo = (BillServiceInfo) getIntent().getSerializableExtra("billServicePaymentInfo");
            }
            this.titleText.setText("\u0642\u0628\u0636");
            // The full panel shows the bill id and payment id on separate lines, with smaller
            // normal-weight text to fit both.
            this.destinationNumberText.setText("  \u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636 " + this.billServiceInfo.getBillId() + "\n\n \u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a " + this.billServiceInfo.getPaymentId());
            this.destinationNumberText.setTypeface((Typeface) null, Typeface.NORMAL);
            this.destinationNumberText.setTextSize(1, 13.0f);
            this.destinationAmountText.setText("\u0645\u0628\u0644\u063a: " + this.billServiceInfo.getAmount() + " \u0631\u06cc\u0627\u0644");
            this.destinationAmountText.setTextSize(1, 14.0f);
            this.destinationTitleText.setText(this.billServiceInfo.getTitle());
            this.destinationTitleText.setTypeface((Typeface) null, Typeface.NORMAL);
            this.destinationTitleText.setTextSize(1, 14.0f);
            this.destinationNumberSmallText.setText(this.billServiceInfo.getTitle());
            this.destinationAmountSmallText.setText(this.billServiceInfo.getAmount() + " \u0631\u06cc\u0627\u0644");
            this.destinationNumberSmallText.setTextColor(getResources().getColor(R.color.colorBlack));
            this.destinationNumberSmallText.setTypeface((Typeface) null, Typeface.NORMAL);
            this.description = this.billServiceInfo.getTitle() + " \n  \u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636 " + this.billServiceInfo.getBillId() + "\n \u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a " + this.billServiceInfo.getPaymentId() + "\n";
            this.destinationIcon.setVisibility(View.GONE);
            this.destinationIconSmall.setVisibility(View.GONE);
            this.destinationAmountText.setTextColor(getResources().getColor(R.color.colorBlack));
            this.destinationTitleText.setTextColor(getResources().getColor(R.color.colorBlack));
            this.destinationNumberText.setTextColor(getResources().getColor(R.color.colorBlack));
            ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo)).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_card_default));
            this.destinationAmountSmallText.setTextColor(getResources().getColor(R.color.colorBlack));
            ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo_small)).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_card_default));
            this.buttonText = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636";
            this.cvv2Layout.setVisibility(View.GONE);
            this.expireDateLayout.setVisibility(View.GONE);
            updateButton();
            hideCardFields();
            return;
        } else if (currentOperation.equalsIgnoreCase("BuyInternet")) {
            this.titleText.setText("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a");
            this.description = this.packageData.getName() + "\n" + this.packageData.getPrice() + "\n" + AppState.mobileNumber;
            this.buttonText = "\u062e\u0631\u06cc\u062f \u0628\u0633\u062a\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a ";
            if (getIntent().getExtras() != null) {
                // The package is read from the "packageDataList" extra, the same key buyInternet
                // uses to forward it to PaymentResult.
                this.packageData = (PackageData) getIntent().getSerializableExtra("packageDataList");
            }
            this.destinationNumberText.setText(this.packageData.getName());
            this.destinationAmountText.setText("\u0645\u0628\u0644\u063a: " + this.packageData.getPrice() + " \u0631\u06cc\u0627\u0644");
            this.destinationTitleText.setText(getIntent().getExtras().getString("DestinationNumber"));
            String string2 = getIntent().getExtras().getString("DestinationNumber");
            // The mobile number is split as 4, 3 and the rest, e.g. "09121234567" becomes "0912
            // 123  4567".
            this.destinationTitleText.setText(string2.substring(0, 4) + "  " + string2.substring(4, 7) + "  " + string2.substring(7));
            this.destinationTitleText.setTextSize(1, 17.0f);
            this.destinationNumberText.setTextSize(1, 16.0f);
            this.destinationAmountText.setTextSize(1, 17.0f);
            this.destinationNumberSmallText.setText(getIntent().getExtras().getString("DestinationNumber"));
            this.destinationAmountSmallText.setText(this.packageData.getPrice() + " \u0631\u06cc\u0627\u0644");
            // Operator colours for the internet purchase depend on AppState.operatorName, as in
            // setOperatorStyle.
            setOperatorStyle(getIntent().getExtras().getString("DestinationNumber"));
            this.cvv2Layout.setVisibility(View.GONE);
            this.expireDateLayout.setVisibility(View.GONE);
            updateButton();
            hideCardFields();
            return;
        } else if (currentOperation.equalsIgnoreCase("BillMobile")) {
            // Mobile bills replace the destination card with a radio group offering the
            // middle-period and final-period amounts.
            this.titleText.setText("\u0642\u0628\u0636 \u0645\u0648\u0628\u0627\u06cc\u0644");
            ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo)).setVisibility(View.GONE);
            ((CardView) findViewById(R.id.llDesinationInfo)).setVisibility(View.GONE);
            ((RadioGroup) findViewById(R.id.billMobile_radioGroup)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.billMobile_txtNumber)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.billMobile_llNumber)).setVisibility(View.VISIBLE);
            if (getIntent().getExtras() != null) {
                // Both periods come from separate serializable extras; both must be present,
                // because their amounts are read right below.
                this.billMobileFinal = (BillMobileInfo) getIntent().getSerializableExtra("billMobilePaymentFinal");
                this.billMobileMiddle = (BillMobileInfo) getIntent().getSerializableExtra("billMobilePaymentMiddle");
            }
            DecimalFormat decimalFormat2 = new DecimalFormat("#,##0");
            // The row containers and card views forward clicks to onClick, so tapping anywhere on
            // a period selects it.
            findViewById(R.id.billMobile_ll_middleAmount).setOnClickListener(this);
            findViewById(R.id.billMobile_ll_finalAmount).setOnClickListener(this);
            findViewById(R.id.billMobile_cv_middleAmount).setOnClickListener(this);
            findViewById(R.id.billMobile_cv_finalAmount).setOnClickListener(this);
            // Labels start in the two-line form that watchKeyboard restores when the keyboard
            // hides; a null, "0" or empty amount shows as 0.
            if (this.billMobileMiddle.getAmount() == null || this.billMobileMiddle.getAmount().equalsIgnoreCase("0") || this.billMobileMiddle.getAmount().equalsIgnoreCase("")) {
                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setText(this.billMobileMiddle.getPeriodTitle() + "\n0");
            } else {
                ((RadioButton) findViewById(R.id.billMobile_radio_middleAmount)).setText(this.billMobileMiddle.getPeriodTitle() + "\n" + decimalFormat2.format((long) Integer.parseInt(this.billMobileMiddle.getAmount())) + " \u0631\u06cc\u0627\u0644");
            }
            if (this.billMobileFinal.getAmount() == null || this.billMobileFinal.getAmount().equalsIgnoreCase("0") || this.billMobileFinal.getAmount().equalsIgnoreCase("")) {
                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setText(this.billMobileFinal.getPeriodTitle() + "\n0");
            } else {
                ((RadioButton) findViewById(R.id.billMobile_radio_finalAmount)).setText(this.billMobileFinal.getPeriodTitle() + "\n" + decimalFormat2.format((long) Integer.parseInt(this.billMobileFinal.getAmount())) + " \u0631\u06cc\u0627\u0644");
            }

            this.description = this.billServiceInfo.getTitle() + " \n  \u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636 " + this.billServiceInfo.getBillId() + "\n \u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a " + this.billServiceInfo.getPaymentId() + "\n";
            this.cvv2Layout.setVisibility(View.GONE);
            this.expireDateLayout.setVisibility(View.GONE);
            this.buttonText = "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636";
            updateButton();
            hideCardFields();
            // The radio group listener is attached only now, so nothing above changes the
            // selection or periodSelected.
            this.billMobileRadioGroup = (RadioGroup) findViewById(R.id.billMobile_radioGroup);
            this.billMobileRadioGroup.setOnCheckedChangeListener(this);
            ((TextView) findViewById(R.id.billMobile_txtNumber)).setText(AppState.mobileNumber.substring(0, 4) + "  " + AppState.mobileNumber.substring(4, 7) + "  " + AppState.mobileNumber.substring(7, 9) + "  " + AppState.mobileNumber.substring(9));
            return;
        } else if (this.currentOperation.equalsIgnoreCase("AccountBalance")) {
            ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo)).setVisibility(View.GONE);
            ((CardView) findViewById(R.id.llDesinationInfo)).setVisibility(View.GONE);
            this.titleText.setText("\u0645\u0627\u0646\u062f\u0647 \u06a9\u0627\u0631\u062a");
            this.cvv2Layout.setVisibility(View.GONE);
            this.expireDateLayout.setVisibility(View.GONE);
            this.buttonText = "\u0627\u0633\u062a\u0639\u0644\u0627\u0645";
            updateButton();
            hideCardFields();
            return;
        } else if (this.currentOperation.equalsIgnoreCase("Charity")) {
            this.description = " \u067e\u0631\u062f\u0627\u062e\u062a";
            this.titleText.setText("\u0646\u06cc\u06a9\u0648\u06a9\u0627\u0631\u06cc");
            this.cvv2Layout.setVisibility(View.GONE);
            this.expireDateLayout.setVisibility(View.GONE);
            this.buttonText = "\u067e\u0631\u062f\u0627\u062e\u062a";
            ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo)).setVisibility(View.GONE);
            ((CardView) findViewById(R.id.llDesinationInfo)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.charity_ll_amount)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.charityList_llName)).setVisibility(View.VISIBLE);
            // The chosen charity arrives under a key read from the selectedCharity string
            // resource, and its name is shown at once.
            if (getIntent().getExtras() != null) {
                this.charityInfo = (CharityInfo) getIntent().getSerializableExtra(getResources().getString(R.string.selectedCharity));
                ((TextView) findViewById(R.id.charityList_txtName)).setText(this.charityInfo.getName());
            }
            updateButton();
            hideCardFields();
            this.charityAmountEdit = (EditText) findViewById(R.id.charity_edtAmountlable);
            this.charityAmountEdit.requestFocus();
            this.charityAmountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Each edit copies the raw text into both AppState.amount and charityInfo;
                    // clearing the field stores "0" and hides the currency label, which
                    // validateAndSubmit then rejects.
                    if (charSequence.length() > 0) {
                        ((TextView) findViewById(R.id.charity_txtRial)).setVisibility(View.VISIBLE);
                        String charSequence2 = charSequence.toString();
                        AppState.amount = charSequence.toString();
                        charityInfo.setAmount(charSequence2);
                        return;
                    }
                    ((TextView) findViewById(R.id.charity_txtRial)).setVisibility(View.GONE);
                    String str = "0";
                    AppState.amount = str;
                    charityInfo.setAmount(str);
                }
            });
            this.charityAmountEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Only a key-down of Enter (action 0, KEYCODE_ENTER 66) is consumed, moving
                    // focus from the amount to the password; other keys pass through.
                    if (keyEvent.getAction() != 0 || i != 66) {
                        return false;
                    }
                    charityAmountEdit.clearFocus();
                    passwordEdit.requestFocus();
                    return true;
                }
            });
            this.charityAmountEdit.requestFocus();
            return;
        } else if (this.currentOperation.equalsIgnoreCase("Statement")) {
            // The statement screen hides the destination panels and falls through to the shared
            // updateButton at the end.
            this.titleText.setText("\u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628");
            ((LinearLayout) findViewById(R.id.paymentInfo_llDesinationInfo)).setVisibility(View.GONE);
            ((CardView) findViewById(R.id.llDesinationInfo)).setVisibility(View.GONE);
            if (this.statementFromDate != null) {
                this.statementFromDate.equalsIgnoreCase("00000000");
            }
            hideCardFields();
            this.cvv2Layout.setVisibility(View.GONE);
            this.expireDateLayout.setVisibility(View.GONE);
            this.buttonText = "\u062f\u0631\u06cc\u0627\u0641\u062a \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628";
        } else {
            // An unrecognised operation returns before updateButton, so the button keeps its
            // layout text.
            return;
        }
        updateButton();
    }

    /**
     * Hides the CVV2 and expiry rows, which only the transfer operation uses.
     */
    public void hideCardFields() {
        this.cvv2Layout.setVisibility(View.GONE);
        this.expireDateLayout.setVisibility(View.GONE);
    }

    /**
     * Copies buttonText onto the button and records a "CardInfo-" screen view; a statement with a
     * start date that is not null and not "00000000" records a second "-Date" screen.
     */
    public void updateButton() {
        this.completeButton.setText(this.buttonText);
        ErrorLogger.log("CardInfo" + this.currentOperation);
        trackScreen("CardInfo-" + this.currentOperation);
        if (this.currentOperation.equalsIgnoreCase("Statement")) {
            if (this.statementFromDate != null && !this.statementFromDate.equalsIgnoreCase("00000000")) {
                trackScreen("CardInfo-" + this.currentOperation + "-Date");
            }
        }
    }

    /**
     * Runs the checks for the current operation in order and keeps the first failing message; only
     * when none fails is the password captured and the request sent.
     */
    protected void validateAndSubmit() {
        this.errorMessage = "";
        if (this.currentOperation.equalsIgnoreCase("MoneyTransfer")) {
            // Transfers need a password of at least 3 trimmed characters, a CVV2 of at least 3
            // characters, and a date label of at least 4 characters, e.g. "03/12" has 5.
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
        } else if (this.currentOperation.equalsIgnoreCase("Charity")) {
            // Charity requires a non-empty organisation name that differs from a fixed placeholder
            // text, a non-zero non-empty amount, and then the password.
            if (this.charityInfo.getName() == null || this.charityInfo.getName().isEmpty() || this.charityInfo.getName().equalsIgnoreCase("\u0633\u0627\u0632\u0645\u0627\u0646 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f")) {
                this.errorMessage = "\u0633\u0627\u0632\u0645\u0627\u0646 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f";
            } else if (AppState.amount.equalsIgnoreCase("0") || AppState.amount.isEmpty()) {
                this.errorMessage = "\u0645\u0628\u0644\u063a \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f";
            } else if (this.passwordEdit.getText().toString().trim().length() < 3) {
                this.errorMessage = "\u0631\u0645\u0632 \u062f\u0648\u0645 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f";
            }
        } else if (!this.currentOperation.equalsIgnoreCase("BillMobile")) {
            if (this.passwordEdit.getText().toString().trim().length() < 3) {
                this.errorMessage = "\u0631\u0645\u0632 \u062f\u0648\u0645 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f";
            }
        } else if (this.periodSelected == 0) {
            this.errorMessage = "\u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0631\u0647  \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f.";
        } else if (this.billMobileInfo.getAmount() == null || this.billMobileInfo.getAmount().isEmpty() || this.billMobileInfo.getAmount().equalsIgnoreCase("0") || this.billMobileInfo.getAmount().equalsIgnoreCase("")) {
            this.errorMessage = "\u062f\u0648\u0631\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 0 \u0631\u06cc\u0627\u0644 \u0645\u06cc\u0628\u0627\u0634\u062f \u0648 \u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a \u0646\u06cc\u0633\u062a\u060c \u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0631\u0647 \u062f\u06cc\u06af\u0631\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f.";
        } else if (this.passwordEdit.getText().toString().trim().length() < 3 || this.passwordEdit.getText().toString().trim().length() < 3) {
            this.errorMessage = "\u0631\u0645\u0632 \u062f\u0648\u0645 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f";
        }
        // On failure an "ERR" analytics event records the service, operation and message, the
        // dialog gets the error title, and nothing is sent.
        if (this.errorMessage.length() != 0) {
            trackEvent("ERR", "ERR_" + AppState.currentService + "-" + this.currentOperation + ":" + this.errorMessage);
            AppState.dialogTitle = getResources().getString(R.string.titleError);
            AppState.showMessage(this.activity, this.errorMessage);
            return;
        }
        // The dialog title is cleared so later messages do not reuse the error title.
        AppState.dialogTitle = "";
        this.secondPassword = this.passwordEdit.getText().toString();
        sendRequest();
    }

    /**
     * Builds a new adapter over the current statementItems each time; statementRecyclerView must
     * already be bound, as showStatement does first.
     */
    public void setStatementAdapter() {
        this.statementAdapter = new StatementAdapter(this, this.statementItems);
        this.statementRecyclerView.setAdapter(this.statementAdapter);
    }

    public void updateExpireDate() {
        // Rebuilds the date label from AppState.expireDate, e.g. "0312" becomes "03/12"; the value
        // needs at least two characters.
        this.dateText.setText(AppState.expireDate.substring(0, 2) + "/" + AppState.expireDate.substring(2));
    }

}
