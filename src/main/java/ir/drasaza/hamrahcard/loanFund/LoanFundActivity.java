/*
 * Shows a loan-fund entry screen whose pay entry fetches the loan-fund list from the service and
 * opens LoanFundListActivity with the result. Its content layout is activity_loan_fund, placed in
 * the select_internet_package_activity base layout. A progress dialog covers the network call.
 * Each callback dismisses the dialog before it shows either the list screen or an error.
 */
package ir.drasaza.hamrahcard.loanFund;

import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseTitleActivity;
import ir.drasaza.hamrahcard.models.request.ReqLoanFundListModel;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.util.ArrayList;

public class LoanFundActivity extends BaseTitleActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_loan_fund;
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.select_internet_package_activity;
    }

    @Override
    protected void onContentReady(Bundle savedInstanceState) {
        super.onContentReady(savedInstanceState);

        findViewById(R.id.linLoanFundPay).setOnClickListener(this::onPayClick);
    }

    private void onPayClick(View v) {
        loadLoanFunds();
    }

    private void loadLoanFunds() {
        showProgressDialog();
        // The request is built with 0 as its only argument, so every tap sends the same request.
        ReqLoanFundListModel reqLoanFundListModel = new ReqLoanFundListModel(0);
        Service.getInstance().getLoanFundList(this, reqLoanFundListModel,new ApiResultListener<ArrayList>() {
            @Override
            public void onResponse(ArrayList item, RootResponse rootResponse) {
                // Each of the three callbacks dismisses the progress dialog first, so the dialog
                // opened in loadLoanFunds closes on success, on an error status and on a failure
                // alike.
                dismissProgressDialog();
                // Only a null list gets the fixed error message. An empty but non-null list still
                // opens LoanFundListActivity.
                if (item != null) {
                    LoanFundListActivity.start(LoanFundActivity.this, item);
                } else {
                    showMessageDialog("", "\u062f\u0631 \u067e\u0631\u062f\u0627\u0632\u0634 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062e\u0637\u0627\u06cc \u0631\u062e \u062f\u0627\u062f\u060c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f", true);
                }
            }

            @Override
            public void onStatus(String error, Integer status, String errorBody, String requestBody) {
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
}
