/*
 * First step of fund account recovery: takes a national code and a mobile number, checks them, and
 * asks the service to start recovery for the stored fund code. A true reply opens
 * FundRecoveryVerify with the same three values and finishes this screen, while a false reply
 * shows a generic error. start writes the fund code both to the static field and to the intent,
 * and initViews reads it back.
 */
package ir.drasaza.hamrahcard.activity.fund.recovery;

import app.fund.ui.ErrorTextActivity;

import app.util.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

public class FundRecoverActivity extends ErrorTextActivity {

    EditText telEdit;
    EditText nationalCodeEdit;

    private void bindViews() {
        telEdit = (EditText) findViewById(R.id.editTel);
        nationalCodeEdit = (EditText) findViewById(R.id.editNationalCode);
        findViewById(R.id.btnOk).setOnClickListener(this::onOkClicked);
    }

    private void onOkClicked(View view) {
        validateAndRecover();
    }

    /**
     * This value is held in a static field and also passed in the Intent. It is shared by all
     * instances and is read back from the Intent when the activity is created.
     */
    public static int fundCode = 0;

    private static final String EXTRA_FUND_CODE = "fundCode";

    public static void start(Activity activity, int fundCode) {
        FundRecoverActivity.fundCode = fundCode;
        activity.startActivity(new Intent(activity, FundRecoverActivity.class).putExtra(EXTRA_FUND_CODE, fundCode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recover_fund;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // If the extra is missing, the current static value is kept as the default, so the field
        // is not reset to zero here.
        fundCode = getIntent().getIntExtra(EXTRA_FUND_CODE, fundCode);
        bindViews();
    }

    /**
     * Checks the national code first (present, then at least 10 characters) and then the mobile
     * (present, then accepted by CommonUtils.isMobileNumber), showing only the first failure. For
     * example, a five-digit national code shows codeMeliMustBe10CharsLong even when the mobile is
     * empty.
     */
    void validateAndRecover() {

        final String mobile = telEdit.getText().toString();
        final String nationalCode = nationalCodeEdit.getText().toString();

        if(nationalCode.isEmpty()){
            showMessageDialog(getString(R.string.error), getString(R.string.sejamCompleteNationalCode), true);
        }
        else if(nationalCode.length() < 10){
            showMessageDialog(getString(R.string.error), getString(R.string.codeMeliMustBe10CharsLong), true);
        }
        else if (mobile.isEmpty()) {
            showMessageDialog(getString(R.string.error), getString(R.string.sejamFillMobile), true);
        } else if (!CommonUtils.isMobileNumber(mobile)) {
            showMessageDialog(getString(R.string.error), getString(R.string.sejamFillMobileCorrect), true);
        } else {
            requestRecovery(nationalCode, mobile);
        }
    }


    private void requestRecovery(final String nationalCode, final String mobile){
        showProgressDialog();
        // Passes the static fundCode, so the value from the latest start or intent is used. Every
        // branch dismisses the progress dialog before reacting.
        Service.getInstance().recoverFundStep1(this, nationalCode, mobile, fundCode, new ApiResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean success, RootResponse resp) {

                dismissProgressDialog();

                if(success){
                    // The verify screen gets its inputs only through its intent extras, so all
                    // three values are passed here. Finishing removes this step from the back
                    // stack.
                    FundRecoveryVerify.start(FundRecoverActivity.this, nationalCode, mobile, fundCode);
                    finish();
                }
                else{
                    showMessageDialog("", getString(R.string.error), true);
                }
            }

            @Override
            public void onStatus(String errorMessage, Integer errorCode, String requestUrl, String responseText) {
                dismissProgressDialog();
                handleWebServiceError(errorMessage, errorCode, requestUrl, responseText);
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {
                dismissProgressDialog();
                handleWebServiceError(errorMessage, t);
            }
        });
    }
}
