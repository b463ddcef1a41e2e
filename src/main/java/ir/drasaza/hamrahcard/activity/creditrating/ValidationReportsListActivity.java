/*
 * Screen for the list of credit reports. onCreate sets the layout, wires the back button and gives
 * the RecyclerView a vertical linear layout. Every onResume requests the reports for the current
 * session hash. Status and failure callbacks close the progress dialog and show the error text
 * without finishing. A successful response only closes the dialog.
 */
package ir.drasaza.hamrahcard.activity.creditrating;

import app.util.AppUtils;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.ReqCreditReport;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

public class ValidationReportsListActivity extends BaseActivity {
    private RecyclerView reportsList;

    private void loadReports() {
        // Reads AppUtils.sessionHashCode at call time, so each resume sends whatever value is
        // current then.
        ReqCreditReport bodyObject = new ReqCreditReport(AppUtils.sessionHashCode);

        showProgressDialog();
        Service.getInstance().getCreditReport(this, bodyObject, new ApiResultListener() {
            @Override
            public void onStatus(String status, Integer statusCode, String message, String responseText) {
                dismissProgressDialog();
                showServiceError(status, false);
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String t, Throwable err) {
                dismissProgressDialog();
                showServiceError(t, false);
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void bindClickListeners() {
        findViewById(R.id.image_back).setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_reports_list);
        reportsList = findViewById(R.id.rv_reports_list);
        bindClickListeners();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        reportsList.setLayoutManager(layoutManager);
    }

    /**
     * Loading here rather than in onCreate repeats the request every time the screen comes back to
     * the foreground, for example after returning from another activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadReports();
    }
}
