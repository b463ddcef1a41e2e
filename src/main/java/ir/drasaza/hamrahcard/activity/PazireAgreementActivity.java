/*
 * Displays agreement text that the caller passes in the "agreement" intent extra. Both the back
 * image and the return button simply finish the screen. startAgreementActivity is the helper that
 * launches it with that extra, under the key the view setup reads.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;

public class PazireAgreementActivity extends BaseActivity {

    private void initViewsAndAgreement() {

        TextView agreement = findViewById(R.id.textConditions);
        // When the extra is missing, getStringExtra returns null.
        agreement.setText(getIntent().getStringExtra("agreement"));

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The screen name comes from AppUtils.originScreen at creation time, so callers set it
        // before launching.
        setScreenName(AppUtils.originScreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheque_agreement_activity);
        // Views are looked up only after setContentView, which the lookups need in order to find
        // them.
        initViewsAndAgreement();
    }


    public static void startAgreementActivity(Activity activity, String agreement) {
        Intent intent = new Intent(activity, PazireAgreementActivity.class);
        intent.putExtra("agreement", agreement);
        activity.startActivity(intent);
    }
}
