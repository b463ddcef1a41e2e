/*
 * Handles the return from payment. onCreate reads the result from the query of the launching URI,
 * and only when that result holds true does the accept button get a listener. Accepting fetches
 * the report through getCreditReport and opens its link. If that link is null or empty, it falls
 * back once to getCreditReport2 and opens that link if one is present. Every callback closes the
 * progress dialog first; status and failure callbacks also show the service error.
 */
package ir.drasaza.hamrahcard.activity.creditrating;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.ReqCreditReport;
import ir.drasaza.hamrahcard.models.response.ResCreditReport;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

public class ValidationResultActivity extends BaseActivity {
    /**
     * Holds the text after the first '=' of the query, or null when there is no query or no '='.
     */
    private String resultValue;

    private void onAcceptClicked(View view) {
        fetchReportLink();
    }

    private void fetchReportLink() {
        ReqCreditReport credit = new ReqCreditReport(AppUtils.sessionHashCode);
        showProgressDialog();
        Service.getInstance().getCreditReport(this, credit, new ApiResultListener() {
            @Override
            public void onStatus(String status, Integer statusCode, String message, String responseText) {
                dismissProgressDialog();
                showServiceError(status, false);
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                dismissProgressDialog();

                ResCreditReport res = (ResCreditReport) result;

                // A missing or empty link leads to the second request instead of an error; that
                // fallback runs only once, because fetchReportDetails never calls back here.
                if (res.getReportLink() != null && !res.getReportLink().equals("")) {
                    CommonUtils.openUrl(ValidationResultActivity.this, res.getReportLink().toString());
                } else {
                    fetchReportDetails();
                }
            }

            @Override
            public void onFailure(String t, Throwable err) {
                dismissProgressDialog();
                showServiceError(t, false);
            }
        });
    }

    private void fetchReportDetails() {
        ReqCreditReport req = new ReqCreditReport(AppUtils.sessionHashCode);
        showProgressDialog();
        Service.getInstance().getCreditReport2(this, req, new ApiResultListener() {
            @Override
            public void onStatus(String status, Integer statusCode, String message, String responseText) {
                dismissProgressDialog();
                showServiceError(status, false);
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                dismissProgressDialog();

                ResCreditReport res = (ResCreditReport) result;

                // If the second reply has no link either, nothing happens beyond closing the
                // dialog.
                if (res.getReportLink() != null && !res.getReportLink().equals("")) {
                    CommonUtils.openUrl(ValidationResultActivity.this, res.getReportLink().toString());
                }
            }

            @Override
            public void onFailure(String t, Throwable err) {
                dismissProgressDialog();
                showServiceError(t, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_result);

        // The payment callback query carries the result as key=value
        if (getIntent().getData().getQuery() != null && getIntent().getData().getQuery().contains("=")) {
            // A limit of -1 keeps trailing empty strings, so isSuccess= yields an empty value
            // instead of a missing index, and isSuccess=true yields true; for a=b=c only b is
            // kept.
            resultValue = getIntent().getData().getQuery().split("=", -1)[1];
        } else
            resultValue = null;

        // Uses contains rather than equals. A value without true, or no value at all, shows the
        // payment error with the true flag and leaves the accept button without a listener.
        if (resultValue != null && resultValue.contains("true")) {
            findViewById(R.id.btn_accept).setOnClickListener(this::onAcceptClicked);
        } else {
            showServiceError("متاسفانه مشکلی در پرداخت شما بوجود آمده است .", true);
        }
    }
}
