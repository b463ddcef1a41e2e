/*
 * Fetches the user's credit reports each time the screen resumes and lists them through
 * ReportListAdapter in a vertical RecyclerView. An empty result shows a notice whose confirm
 * button opens the main screen. Failures show a service error. The request object is sent with no
 * fields set here.
 */
package ir.drasaza.hamrahcard.activity.credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.adapter.ReportListAdapter;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.network.ApiCallback;
import ir.drasaza.hamrahcard.models.request.ReqCreditReport;
import ir.drasaza.hamrahcard.models.response.ResponseCreditReport;
import ir.drasaza.hamrahcard.models.response.RootResponse;

import java.util.List;

public class ValidationReportsListActivity extends BaseActivity {
    private RecyclerView reportsList;

    /**
     * Runs from onResume, so every return to this screen repeats the request and installs a new
     * adapter.
     */
    private void loadReports() {

        ReqCreditReport request = new ReqCreditReport();
        showProgressDialog();
        ApiService.getInstance().getCreditReports(this, request, new ApiCallback<List<ResponseCreditReport>>() {
            @Override
            public void onFailure(String e, Throwable x) {
                dismissProgressDialog();

                showServiceError(e,false);
            }

            @Override
            public void onError(String errorTitle, Integer code, String message, String e) {
                dismissProgressDialog();

                showServiceError(errorTitle,false);
            }

            @Override
            public void onSuccess(List<ResponseCreditReport> items, RootResponse raw) {
                dismissProgressDialog();

                // Only the first report's link and date are logged. The whole non-empty list is
                // handed to the adapter.
                if(items.size()!=0) {
                    Log.e("Validation Report info", items.get(0).getReportLink());
                    Log.e("Validation Report info", items.get(0).getReportDate());
                    showReports(items);
                }
                else
                {
                    showMessageDialog(
                            "توجه", getString(R.string.empty_pdf_list), "تایید",
                            true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openMainScreen();
                                }
                            }
                    );
                }
            }
        });


    }

    private void onCloseClick(View view) {
        finish();
    }

    private void bindClickListeners() {
        findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
    }

    /**
     * A new adapter is built on every load rather than the old one being updated. The layout
     * manager set in onCreate stays in place.
     */
    private void showReports(List<ResponseCreditReport> items) {

        ReportListAdapter reportListAdapter = new ReportListAdapter(items);
        reportsList.setAdapter(reportListAdapter);
    }

    public static void start(Context context) {
        Intent i = new Intent(context, ValidationReportsListActivity.class);
        context.startActivity(i);
        Log.e("Report List","start report list called");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_reports_list);
        reportsList = (RecyclerView) findViewById(R.id.items_list);
        bindClickListeners();
        // Set in onCreate, which runs before onResume starts loading, so the list already has a
        // layout manager when the adapter arrives.
        reportsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadReports();
    }


    /**
     * Opens the main screen on top of this one; this activity is not finished here.
     */
    public void openMainScreen() {
        MainActivity.start(this);
    }

}
