/*
 * Shows the credit-rating entry screen with two actions. The new-report button opens
 * ValidationTypeActivity through openScreen, and the back image closes this activity.
 */
package ir.drasaza.hamrahcard.activity.creditrating;

import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public class ValidationChooseMode extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_choose_mode);

        // Listeners are bound only after setContentView, because findViewById can only find views
        // in the layout that has already been inflated.
        bindClickListeners();
    }

    // =========================================================
    // Touch handlers (setOnClickListener only)
    // =========================================================

    private void onNewReportClicked(View v) {
        openScreen("TypeActivity");
    }

    private void onBackClicked(View v) {
        finish();
    }

    // =========================================================
    // Bindings
    // =========================================================

    private void bindClickListeners() {
        findViewById(R.id.btn_new_report).setOnClickListener(this::onNewReportClicked);
        findViewById(R.id.image_back).setOnClickListener(this::onBackClicked);
    }

    // =========================================================
    // Navigation
    // =========================================================

    private void openScreen(String type) {
        // Only the "TypeActivity" key opens a screen; any other key is ignored and nothing
        // happens.
        if (type.equals("TypeActivity")) {
            ValidationTypeActivity.start(this);
        }
    }
}
