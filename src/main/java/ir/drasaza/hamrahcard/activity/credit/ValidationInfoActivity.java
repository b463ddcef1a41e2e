/*
 * Collects the mobile number and a national or legal code once the terms box is ticked, and stores
 * them in CreditInfoStorage for the later screens. It then asks the server for the validation
 * cost. On success it forwards amount, tax and total, together with the legal flag, to the payment
 * screen. Failures show a service error and leave the user here to retry.
 */
package ir.drasaza.hamrahcard.activity.credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.network.ApiCallback;
import ir.drasaza.hamrahcard.models.request.ReqCreditInfo;
import ir.drasaza.hamrahcard.models.response.ResCreditInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.utilities.CreditInfoStorage;
import ir.drasaza.hamrahcard.utilities.SharedState;

public class ValidationInfoActivity extends BaseActivity {
    /**
     * Read once in onCreate from the "isLegal" extra, defaulting to false when the extra is
     * absent. It changes the second field's hint and is passed both to the request and to the
     * payment screen.
     */
    private boolean isLegal;
    private CheckBox termsCheckBox;
    private EditText firstInput;
    private EditText secondInput;

    private void openPaymentScreen(Double amount,Double tax,Double total) {
        ValidationPaymentActivity.start(ValidationInfoActivity.this, isLegal,amount,tax,total);
    }

    private void onSubmitClick(View view) {
        if (!termsCheckBox.isChecked()) {
            showMessageDialog(
                    getString(R.string.validation_terms_info_title),
                    getString(R.string.validation_terms_info_desc),
                    true
            );
        } else {

            // The shared flow state is cleared before each submission, as the payment screen also
            // does before paying.
            SharedState.creditFlowState = "";

            // The first field is taken as the mobile number and the second as the national or
            // legal code. This matches the constructor order that the code screen rebuilds from
            // getMobileNo, getLegal and the code getters.
            ReqCreditInfo temp = new ReqCreditInfo(firstInput.getText().toString(),isLegal,secondInput.getText().toString());


            // Saved before the network call, so the stored info reflects the latest entry even
            // when the call fails.
            CreditInfoStorage.saveCreditInfo(temp);

            showProgressDialog();
            ApiService.getInstance().getCreditInfo(this, temp, new ApiCallback<ResCreditInfo>() {
                @Override
                public void onFailure(String e, Throwable x) {
                    dismissProgressDialog();

                    showServiceError(e,false);
                }

                @Override
                public void onError(String errorTitle, Integer code, String message, String e) {
                    dismissProgressDialog();

                    showServiceError(errorTitle,false);
                }

                @Override
                public void onSuccess(ResCreditInfo items, RootResponse raw) {
                    dismissProgressDialog();

                    Log.e("Validation info",raw.getDataJson().toString());

                    // The three values from the response go straight into the payment screen's
                    // extras.
                    openPaymentScreen(items.getAmount(),items.getTax(),items.getTotal());
                }
            });
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void bindClickListeners() {
        findViewById(R.id.register_button).setOnClickListener(this::onSubmitClick);
        findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
    }

    /**
     * Callers pass the entity type here, and onCreate reads it back under the same "isLegal" key.
     */
    public static void start(Context context, boolean isLegal) {
        Intent i = new Intent(context, ValidationInfoActivity.class);
        i.putExtra("isLegal", isLegal);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_info);
        isLegal = getIntent().getBooleanExtra("isLegal", false);

        firstInput = (EditText) findViewById(R.id.first_input);
        secondInput = (EditText) findViewById(R.id.second_input);
        termsCheckBox =(CheckBox) findViewById(R.id.agree_checkBox);

        if (isLegal) {
            secondInput.setHint("کد حقوقی");
        }

        bindClickListeners();
    }
}
