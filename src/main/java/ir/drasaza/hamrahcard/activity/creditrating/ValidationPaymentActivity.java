/*
 * Shows the price breakdown of a credit report and lets the user start paying for it. start()
 * packs the person type, phone number, national code and the three price strings into the intent.
 * onCreate reads the prices back, fills the price views and wires the buttons, then requests the
 * latest report so that a link button can appear. Paying sends a start request with two return
 * URIs and the session hash. InitPayCallback receives the reply and calls back into this
 * activity's dialogs.
 */
package ir.drasaza.hamrahcard.activity.creditrating;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.PersianNumberFormatter;
import app.util.SessionStorage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.ReqCreditInfo;
import ir.drasaza.hamrahcard.models.request.ReqInitPayCredit;
import ir.drasaza.hamrahcard.models.response.ResCreditLatestReport;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import java.util.Locale;

public class ValidationPaymentActivity extends BaseActivity {
    private boolean isLegal;
    private String amount;
    private String tax;
    private String total;
    private Button cancelButton;
    private Button latestReportButton;
    /**
     * Stays empty until the latest-report request succeeds with a non-empty address.
     */
    private String reportUrl = "";

    private void onPayClicked(View view) {
        ReqInitPayCredit req;
        AppUtils.dialogTitle = "";
        SessionStorage.getCreditInfo();
        // The two return URIs differ only in their isSuccess query value: the success URI comes
        // first, the failure URI second.
        req = new ReqInitPayCredit("sapp://ir.drasaza.hamrahcard.credit.validate?isSuccess=true",
                "sapp://ir.drasaza.hamrahcard.credit.validate?isSuccess=false",
                AppUtils.sessionHashCode);

        // Whichever InitPayCallback method runs closes this progress dialog.
        showProgressDialog();
        Service.getInstance().initPayCredit(this, req, new InitPayCallback(this));
    }

    private void onLatestReportClicked(View view) {
        // Guards against a click before a report address has arrived; loadCreditInfo makes the
        // button visible only when it also sets reportUrl.
        if (!reportUrl.isEmpty()) {
            CommonUtils.openUrl(this, reportUrl);
        }
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void loadCreditInfo() {
        showProgressDialog();

        // Uses the same extra keys that start() writes; a missing extra gives null for the strings
        // and false for isLegal.
        String phoneNumber = getIntent().getStringExtra("phone_number");
        String nationalCode = getIntent().getStringExtra("national_code");
        boolean isLegal = getIntent().getBooleanExtra("isLegal", false);

        ReqCreditInfo req = new ReqCreditInfo(phoneNumber, isLegal, nationalCode);

        // Status and failure callbacks only close the progress dialog and show no error, so paying
        // is still possible when the latest report can't be fetched.
        Service.getInstance().getCreditLatestReport(this, req, new ApiResultListener() {
            @Override
            public void onStatus(String status, Integer statusCode, String message, String responseText) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                dismissProgressDialog();

                ResCreditLatestReport res = (ResCreditLatestReport) result;

                // All three checks must pass; a success whose address is null or empty leaves both
                // reportUrl and the button unchanged.
                if (res.getIsSuccess() && res.getReportUrlAddress() != null && !res.getReportUrlAddress().isEmpty()) {
                    reportUrl = res.getReportUrlAddress();
                    latestReportButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String t, Throwable err) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Must run after bindPriceViews, which assigns cancelButton and latestReportButton; called
     * earlier, those fields are still null.
     */
    private void bindClickListeners() {
        findViewById(R.id.validation_btn_payment).setOnClickListener(this::onPayClicked);
        latestReportButton.setOnClickListener(this::onLatestReportClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);

        findViewById(R.id.image_back).setOnClickListener(this::onBackClicked);
    }

    /**
     * Each price string is formatted by PersianNumberFormatter and then placed into the
     * report_price_rial resource string with String.format.
     */
    private void bindPriceViews() {
        TextView tvTax;
        String inciseTax;
        PersianNumberFormatter formatter;
        Locale locale;

        tvTax = findViewById(R.id.tv_tax);
        inciseTax = getResources().getString(R.string.report_price_rial);
        formatter = PersianNumberFormatter.instance;
        locale = new Locale("fn");
        tvTax.setText(String.format(inciseTax, formatter.format(tax, locale)));

        ((TextView) findViewById(R.id.tv_report_price)).setText(String.format(getResources().getString(R.string.report_price_rial), formatter.format(amount, new Locale("fn"))));
        ((TextView) findViewById(R.id.tv_total)).setText(String.format(getResources().getString(R.string.report_price_rial), formatter.format(total, new Locale("fn"))));

        // The buttons are looked up here rather than in bindClickListeners, which relies on these
        // fields already being set.
        cancelButton = findViewById(R.id.btn_cancel);
        latestReportButton = findViewById(R.id.btn_latest_report);
    }

    /**
     * These extra keys must match the ones read in onCreate and loadCreditInfo; amount, tax and
     * total travel as ready-made strings, not as numbers.
     */
    public static void start(Context context, boolean isLegal, String phoneNumber, String nationalCode, String amount, String tax, String total) {
        Intent intent = new Intent(context, ValidationPaymentActivity.class);
        intent.putExtra("isLegal", isLegal);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("national_code", nationalCode);
        intent.putExtra("Amount", amount);
        intent.putExtra("Tax", tax);
        intent.putExtra("Total", total);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_payment);

        // The price fields must be set before bindPriceViews runs, because it formats them.
        isLegal = getIntent().getBooleanExtra("isLegal", false);
        amount = getIntent().getStringExtra("Amount");
        tax = getIntent().getStringExtra("Tax");
        total = getIntent().getStringExtra("Total");

        bindPriceViews();
        bindClickListeners();

        // Runs last, because its reply may make latestReportButton visible, and that button has
        // been looked up and bound by this point.
        loadCreditInfo();
    }
}
