/*
 * Shows the DigiPay rules text from the app config. The continue button opens the configured
 * DigiPay URL in a web view, but only while the rules checkbox is ticked, and the back image
 * closes the screen.
 */
package ir.drasaza.hamrahcard.activity.digipay;

import app.databinding.DigiPayRulesBinding;

import app.util.AppUtils;

import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.WebViewActivity;

public final class DigiPayRulesActivity extends BaseActivity {

    /**
     * Exists only between onCreate and onDestroy, hence the null checks before each view access.
     */
    private DigiPayRulesBinding binding;

    /* -------------------- setup views -------------------- */

    private void setupViews() {

        // متن قوانین
        if (binding != null && binding.txtRules != null)
            binding.txtRules.setText(AppUtils.appConfig.getRulesDigiPay());

        // دکمه بازگشت
        if (binding != null && binding.imgBack != null)
            binding.imgBack.setOnClickListener(v -> closeScreen(v));

        // دکمه ادامه
        if (binding != null && binding.btnNext != null)
            binding.btnNext.setOnClickListener(v -> openDigiPayUrl(v));
    }

    /* -------------------- click handlers -------------------- */

    private void closeScreen(View v) {
        finish();
    }

    private void openDigiPayUrl(View v) {

        // Returns quietly when the binding or the checkbox is gone, such as after onDestroy.
        if (binding == null || binding.checkRules == null)
            return;

        // With the box unticked the button does nothing and shows no message.
        if (binding.checkRules.isChecked()) {

            WebViewActivity.start(
                this,
                AppUtils.appConfig.getDigiPayUrl()
            );
        }
    }

    /* -------------------- lifecycle -------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DigiPayRulesBinding.inflate(getLayoutInflater());
        // The binding is created before setContentView and setupViews, since both read it.
        setContentView(binding != null ? binding.getRoot() : null);

        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the activity no longer holds the view tree once the
        // screen ends.
        if (binding != null)
            binding = null;

        super.onDestroy();
    }
}
