/*
 * Reads a mobile number and a national code from two text fields. When the send button is tapped,
 * it either shows a dialog naming the first empty field or calls proceedToRequest. The back image
 * only closes the screen. Validation hands its message through the static AppUtils.dialogTitle,
 * which other code can also write, so validateInputs must clear it before any check.
 */
package ir.drasaza.hamrahcard.loanFund;

import app.util.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public class LoanFundValidationInfoActivity extends BaseActivity {

    private EditText mobileNumberView;
    private EditText nationalCodeView;
    private String mobileNumber = "";
    private String nationalCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_fund_validation_info);

        // These are looked up after setContentView so that findViewById searches this layout;
        // validateInputs reads them again on every tap.
        mobileNumberView = findViewById(R.id.et_mobile_number);
        nationalCodeView = findViewById(R.id.et_national_code);

        setupClickListeners();
    }

    private void setupClickListeners() {
        findViewById(R.id.validation_info_btn_send_request).setOnClickListener(this::validateInputs);
        findViewById(R.id.image_back).setOnClickListener(this::goBack);
    }

    /**
     * Only the first empty field gets a message, and the mobile number is checked before the
     * national code. AppUtils.dialogTitle carries that message, so any text left in it after the
     * checks means validation failed.
     */
    private void validateInputs(View view) {
        // This is cleared first, or text left by an earlier failed tap or another screen would
        // block a valid form.
        AppUtils.dialogTitle = "";
        // Trimming makes input of only spaces count as empty. The trimmed values are kept in the
        // fields rather than written back to the views.
        mobileNumber = mobileNumberView.getText().toString().trim();
        nationalCode = nationalCodeView.getText().toString().trim();

        if (mobileNumber.length() == 0) {
            AppUtils.dialogTitle = getString(R.string.sejamFillMobileCorrect);
            if (mobileNumber.startsWith("09")) {
                AppUtils.dialogTitle = "شماره تلفن همراه را با 09 وارد کنید";
            }
        } else if (nationalCode.length() == 0) {
            AppUtils.dialogTitle = "کد ملی را وارد کنید";
        }

        if (!AppUtils.dialogTitle.isEmpty()) {
            // The dialog takes its title from the check_assurance string, and nothing moves on
            // while a message is set.
            showMessageDialog(getString(R.string.check_assurance), AppUtils.dialogTitle, true);
        } else {
            proceedToRequest();
        }
    }

    private void goBack(View view) {
        finish();
    }

    private void proceedToRequest() {
    }
}
