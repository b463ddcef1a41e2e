/*
 * Screen where the user enters an amount and is sent to an online payment page. start puts the
 * national code, maximum and already-paid amounts into the Intent, and onCreateContent shows them
 * in currency views. The accept button runs submitAmount, which checks the entry against the shown
 * maximum and then calls payPazire. On success it opens the returned redirect URL.
 */
package ir.drasaza.hamrahcard.activity.pazire;

import app.util.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.PazireIpgRes;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;

import base.BaseActivity2;

public class PazirePaymentStep1Activity extends BaseActivity2 {
    RialCurrencyHintText paidValueView;
    RialCurrencyHintText maxValueView;
    View priceInputLayout;
    RialCurrencyHintText amountEdit;
    View messageLayout;

    private void bindViews() {
        paidValueView = findViewById(R.id.rialCurrencyEditView);
        maxValueView = findViewById(R.id.rialCurrencyEditView2);
        priceInputLayout = findViewById(R.id.linPriceInput);
        amountEdit = findViewById(R.id.edt_req_pay);
        messageLayout = findViewById(R.id.linMessage);
        findViewById(R.id.btnAccept).setOnClickListener(this::onAcceptClicked);
    }

    void onAcceptClicked(View view) {
        submitAmount();
    }

    /**
     * Shows a progress dialog before the call and dismisses it on success before opening the
     * redirect page. Status and failure callbacks go to handleWebServiceError.
     */
    private void requestIpg(String nationalCode, String successUrl, String failUrl, Long amount) {
        showProgressDialog();
        Service.getInstance().payPazire(this, nationalCode, successUrl, failUrl, amount, new ApiResultListener<PazireIpgRes>() {

            @Override
            public void onSuccess(PazireIpgRes res, RootResponse msg) {
                dismissProgressDialog();
                CommonUtils.openUrl(PazirePaymentStep1Activity.this, res.getRedirectUrlPage());
            }

            @Override
            public void onStatus(String type, Integer code, String message, String description) {
                handleWebServiceError(type, code, message, description);
            }

            @Override
            public void onFailure(String type, Throwable error) {
                handleWebServiceError(type, error);
            }
        });
    }

    /**
     * The amounts are boxed Longs; the reader below uses getLongExtra with a default of 0.
     */
    public static void start(Activity activity, String nationalCode, Long maxValue, Long paidValue) {
        Intent intent = new Intent(activity, PazirePaymentStep1Activity.class);
        intent.putExtra("nationalCode", nationalCode);
        intent.putExtra("maxValue", maxValue);
        intent.putExtra("paidValue", paidValue);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        bindViews();
        priceInputLayout.setVisibility(View.VISIBLE);
        // Missing extras show as 0. submitAmount later reads the maximum back from this view, not
        // from the Intent.
        maxValueView.setText(String.valueOf(getIntent().getLongExtra("maxValue",0)));
        paidValueView.setText(String.valueOf(getIntent().getLongExtra("paidValue",0)));
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.pazire_payment_step1, parent, false);
    }

    void submitAmount() {
        // The limit comes from the displayed value, so whatever maxValueView holds is what gets
        // enforced.
        long maxValue = maxValueView.getCurrencyAmount();
        // Zero is rejected before the upper bound is checked. For example, with a maximum of
        // 500000, an entry of 600000 is refused below, while 500000 itself passes.
        if (amountEdit.getCurrencyAmount() == 0) {
            showMessageDialog(R.string.titleError, R.string.insertAmount, true);
            return;
        }

        if (amountEdit.getCurrencyAmount() > maxValue) {
            showMessageDialog(R.string.titleError, R.string.amountIsMoreThanAllowed, true);
            return;
        }

        // The success and failure URLs use the app's sapp scheme so the payment page can return
        // into the app.
        requestIpg(getIntent().getExtras().getString("nationalCode"),
                "sapp://ir.drasaza.hamrahcard.success.fundissue",
                "sapp://ir.drasaza.hamrahcard.failurl.fundissue",
                amountEdit.getCurrencyAmount());
    }
}
