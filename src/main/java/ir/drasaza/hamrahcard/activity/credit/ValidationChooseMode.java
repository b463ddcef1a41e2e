/*
 * Offers a choice between starting a new credit validation and viewing earlier reports, each
 * button opening its own activity. The close button just finishes this screen.
 */
package ir.drasaza.hamrahcard.activity.credit;

import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public class ValidationChooseMode extends BaseActivity {

    /**
     * Only the exact tag "TypeActivity" opens the type picker. Every other tag, including the
     * "ReportListActivity" passed by the reports button, falls through to the reports list.
     */
    private void navigateTo(String tag)
    {
        if(tag.equals("TypeActivity")==true)
        {
            ValidationTypeActivity.start(ValidationChooseMode.this);
        }
        else
        {
            ValidationReportsListActivity.start(ValidationChooseMode.this);
        }
    }

    private void onTypeClick(View view) {
        navigateTo("TypeActivity");
    }

    private void onReportsClick(View view) {
        navigateTo("ReportListActivity");
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Must run after setContentView, because the lookups search the layout inflated there.
     */
    private void bindClickListeners() {
        findViewById(R.id.validate_button).setOnClickListener(this::onTypeClick);
        findViewById(R.id.reports_button).setOnClickListener(this::onReportsClick);
        findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_choose_mode);
        bindClickListeners();
    }
}
