/*
 * Lets the user pick a personal or a legal entity and opens the info screen with that choice as
 * the isLegal flag. Close finishes the screen.
 */
package ir.drasaza.hamrahcard.activity.credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public class ValidationTypeActivity extends BaseActivity {
    /**
     * The personal button passes false and the legal button true. The info screen uses the flag
     * for its hint, the stored request and the payment screen.
     */
    private void openInfoScreen(boolean isLegal) {
        ValidationInfoActivity.start(ValidationTypeActivity.this, isLegal);
    }

    private void onPersonalClick(View view) {
        openInfoScreen(false);
    }

    private void onLegalClick(View view) {
        openInfoScreen(true);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void bindClickListeners() {
        findViewById(R.id.real_button).setOnClickListener(this::onPersonalClick);
        findViewById(R.id.legal_button).setOnClickListener(this::onLegalClick);
        findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
    }

    public static void start(Context context) {
        Intent i = new Intent(context, ValidationTypeActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_type);
        bindClickListeners();
    }
}
