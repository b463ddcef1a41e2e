/*
 * Shows the tracking code and validity dates of a registered certificate and lets the user open it
 * as a PDF. The three values arrive as intent extras written by the static launcher and are read
 * once in onCreate into fields. The tracking code is later handed to SignPdfActivity. The view
 * binding is created in onCreate and released in onDestroy.
 */
package ir.drasaza.hamrahcard.activity.facilities.kycQadir;

import app.databinding.ShowCertificateBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public final class ShowCertificateActivity extends BaseActivity {

    private String trackingCode,
            validFrom,
            validTo;
    private ShowCertificateBinding binding;
    /**
     * This is the single shared launcher, and its private constructor makes it the only instance;
     * the extra keys it writes must match the ones read in onCreate.
     */
    public static final Launcher launcher = new Launcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShowCertificateBinding.inflate(getLayoutInflater());
        setContentView(binding != null ? binding.getRoot() : null);

        // String.valueOf makes a missing extra display as the text "null" instead of failing.
        trackingCode = String.valueOf(getIntent().getStringExtra("TrackingCode"));
        validFrom = String.valueOf(getIntent().getStringExtra("ValidFrom"));
        validTo = String.valueOf(getIntent().getStringExtra("ValidTo"));

        binding.tvTrackingCode.setText(trackingCode);
        binding.tvCertificateStartValidity.setText(validFrom);
        binding.tvCertificateEndValidity.setText(validTo);

        setupClickListeners();
    }

    private void setupClickListeners() {
        findViewById(R.id.imgBack).setOnClickListener((view) -> finish());

        ((Button) findViewById(R.id.btn_prev))
                .setOnClickListener(view -> finish());

        ((Button) findViewById(R.id.btn_show_pdf))
                .setOnClickListener(view -> { SignPdfActivity.Companion.start(ShowCertificateActivity.this,
                        trackingCode); });

        ((Button) findViewById(R.id.btn_show_pdf_list))
                .setOnClickListener(view -> {
                });
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            // Dropping the binding reference lets the inflated view tree be collected after the
            // activity is destroyed.
            binding = null;
        }
        super.onDestroy();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public void start(Context context, String value, String value1, String value2) {
            Intent intent = new Intent(context, ShowCertificateActivity.class);
            intent.putExtra("TrackingCode", value);
            intent.putExtra("ValidFrom", value1);
            intent.putExtra("ValidTo", value2);
            context.startActivity(intent);
        }
    }
}
