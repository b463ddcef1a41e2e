/*
 * First step of credit validation, where the user picks a real person or a legal entity. The
 * choice goes to ValidationInfoActivity.start as the isLegal flag: false for the real-person
 * button and true for the legal button. The back button only finishes this screen.
 */
package ir.drasaza.hamrahcard.activity.creditrating;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public class ValidationTypeActivity extends BaseActivity {
    /**
     * Both person-type buttons funnel through here, so the flag is the only thing that differs
     * between the two paths.
     */
    private void openInfo(boolean isLegal) {
        ValidationInfoActivity.start(this, isLegal);
    }

    private void onRealPersonClicked(View view) {
        openInfo(false);
    }

    private void onLegalClicked(View view) {
        openInfo(true);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void bindClickListeners() {
        findViewById(R.id.btn_real_person).setOnClickListener(this::onRealPersonClicked);
        findViewById(R.id.btn_legal).setOnClickListener(this::onLegalClicked);

        findViewById(R.id.image_back).setOnClickListener(this::onBackClicked);
    }

    /**
     * Puts no extras on the intent, since the person type is chosen on this screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ValidationTypeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_type);

        bindClickListeners();
    }
}
