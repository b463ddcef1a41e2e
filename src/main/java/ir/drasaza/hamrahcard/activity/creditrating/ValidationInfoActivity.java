/*
 * Collects a mobile number and a national code for a credit report, requires two checkboxes to be
 * ticked, then requests credit info. The Send button checks the assurance box, then the rules box.
 * It saves a ReqCreditInfo to SessionStorage and calls getCreditInfo with an InfoCallback. On
 * success the callback passes the returned hash and fee figures, along with the trimmed inputs, to
 * ValidationCodeActivity. The rules sentence contains a clickable span that opens the agreement
 * dialog, and accepting there ticks the rules checkbox.
 */
package ir.drasaza.hamrahcard.activity.creditrating;

import app.util.SessionStorage;
import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.ReqCreditInfo;
import ir.drasaza.hamrahcard.models.response.ResCreditInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

public class ValidationInfoActivity extends BaseActivity {

    /**
     * Read from the "isLegal" extra. It switches the input hint and accepting text in onCreate,
     * goes into ReqCreditInfo, and is passed on to the code screen.
     */
    private boolean isLegal;

    private TextView acceptingText;

    private EditText mobileNumberInput;

    private EditText nationalCodeInput;

    private CheckBox assuranceCheckBox;

    private CheckBox rulesCheckBox;

    private TextView rulesText;

    // =========================================================
    // Touch handlers (setOnClickListener only)
    // =========================================================

    private void onSendRequestClicked(View v) {
        // Assurance is checked first, so with both boxes unticked only the assurance message
        // appears. Both dialogs share the same title string.
        if (!assuranceCheckBox.isChecked()) {
            showMessageDialog(
                    getString(R.string.check_assurance),
                    getString(R.string.check_assurance_description),
                    true
            );
            return;
        }

        if (!rulesCheckBox.isChecked()) {
            showMessageDialog(
                    getString(R.string.check_assurance),
                    getString(R.string.check_rules_description),
                    true
            );
            return;
        }

        AppUtils.dialogTitle = "";
        // The inputs go into the request untrimmed, while goToCodeScreen passes trimmed copies.
        ReqCreditInfo creditInfo = new ReqCreditInfo(
                mobileNumberInput.getText().toString(),
                isLegal,
                nationalCodeInput.getText().toString()
        );
        // Saved before the request so that ValidationCodeActivity.initViews can read the mobile
        // number from SessionStorage.
        SessionStorage.setCreditInfo(creditInfo);
        showProgressDialog();
        Service.getInstance().getCreditInfo(
                this,
                creditInfo,
                new InfoCallback(this)
        );
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onRulesLinkClicked(View v) {
        // The agreement body comes from AppUtils.appConfig. Its accept button calls
        // onAgreementAccepted.
        showMessageDialog(
                "تعهد نامه رتبه اعتباری",
                AppUtils.appConfig.getCreditRatingAgreement(),
                getString(R.string.accept),
                true,
                this::onAgreementAccepted
        );

        rulesText.setBackgroundColor(Color.WHITE);
    }

    private void onAgreementAccepted(View view) {
        // Ticks the rules box for the user, then dismisses the inherited bottomSheetDialog.
        rulesCheckBox.setChecked(true);
        bottomSheetDialog.dismiss();
    }

    private SpannableString createClickableSpan(
            String text,
            String targetString,
            int color,
            View.OnClickListener onClickListener
    ) {
        SpannableString content = new SpannableString(text);

        // The span forwards taps to the given listener and overrides the draw state, so the link
        // is drawn in the given colour with no underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };

        // targetString must occur in text, and only its first occurrence is linked. For example, a
        // target starting at index 5 with length 20 is spanned from 5 to 25.
        int startIndex = text.indexOf(targetString);
        int endIndex = startIndex + targetString.length();
        content.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    // =========================================================
    // Bindings
    // =========================================================

    private void bindClickListeners() {
        findViewById(R.id.validation_info_btn_send_request).setOnClickListener(this::onSendRequestClicked);
        findViewById(R.id.image_back).setOnClickListener(this::onBackClicked);
    }

    private void setupRulesText() {
        SpannableString content = createClickableSpan(
                "کلیه قوانین و مقررات سایت را مطالعه کرده ام و با آنها موافقم.",
                "قوانین و مقررات سایت",
                getColor(R.color.text_color),
                this::onRulesLinkClicked
        );

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        rulesText.setMovementMethod(LinkMovementMethod.getInstance());
        rulesText.setText(content, TextView.BufferType.SPANNABLE);
    }

    // =========================================================
    // Lifecycle
    // =========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_info);

        isLegal = getIntent().getBooleanExtra("isLegal", false);
        mobileNumberInput = findViewById(R.id.et_mobile_number);
        nationalCodeInput = findViewById(R.id.et_national_code);
        assuranceCheckBox = findViewById(R.id.checkAssurance);
        rulesCheckBox = findViewById(R.id.check_rules);
        acceptingText = findViewById(R.id.txt_accepting);
        rulesText = findViewById(R.id.txt_rules);

        // For legal entities, the national-code field gets another hint and acceptingText another
        // string. Otherwise the layout defaults stay.
        if (isLegal) {
            nationalCodeInput.setHint("کد حقوقی");
            acceptingText.setText(R.string.legal_validation_accepting_text);
        }

        setupRulesText();
        bindClickListeners();
    }

    // =========================================================
    // Navigation
    // =========================================================

    public static void start(Context context, boolean isLegal) {
        Intent intent = new Intent(context, ValidationInfoActivity.class);
        intent.putExtra("isLegal", isLegal);
        context.startActivity(intent);
    }

    private void goToCodeScreen(
            String hashCode,
            Double amount,
            Double tax,
            Double total
    ) {
        // The fee figures pass through unchanged as Doubles; ValidationCodeActivity later
        // truncates them to whole numbers.
        ValidationCodeActivity.start(
                this,
                hashCode,
                isLegal,
                mobileNumberInput.getText().toString().trim(),
                nationalCodeInput.getText().toString().trim(),
                amount,
                tax,
                total
        );
    }

    // =========================================================
    // Inner types
    // =========================================================

    private static class InfoCallback implements ApiResultListener {

        /**
         * Held explicitly because this nested class is static. Every callback reports back through
         * this activity.
         */
        private final ValidationInfoActivity activity;

        InfoCallback(ValidationInfoActivity activity) {
            this.activity = activity;
        }

        public void onInfoSuccess(ResCreditInfo resCreditInfo, RootResponse response) {
            activity.dismissProgressDialog();
            activity.goToCodeScreen(
                    resCreditInfo.getHashCode(),
                    resCreditInfo.getAmount(),
                    resCreditInfo.getTax(),
                    resCreditInfo.getTotal()
            );
        }

        @Override
        public void onStatus(String status, Integer statusCode, String description, String message) {
            activity.dismissProgressDialog();
            // Shows the status text, matching how ValidationCodeActivity handles status replies.
            activity.showServiceError(status, false);
        }

        @Override
        public void onResponse(Object result, RootResponse response) {
            // The cast assumes getCreditInfo delivers a ResCreditInfo as the result object.
            onInfoSuccess((ResCreditInfo) result, response);
        }

        @Override
        public void onFailure(String message, Throwable t) {
            activity.dismissProgressDialog();
            activity.showServiceError(message, false);
        }
    }
}
