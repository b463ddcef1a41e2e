/*
 * Shows the amount, tax and total passed in the intent. On pay, it asks the server to start a
 * payment for the stored credit info. The request carries two deep-link callbacks that differ only
 * in isSuccess, which the code screen parses on return. The response is parsed into ResInitPay,
 * and a dialog offers to open its redirect page through an ACTION_VIEW intent. Back and close both
 * just finish the screen.
 */
package ir.drasaza.hamrahcard.activity.credit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.network.ApiCallback;
import ir.drasaza.hamrahcard.models.request.ReqCreditInfo;
import ir.drasaza.hamrahcard.models.request.ReqInitPayCredit;
import ir.drasaza.hamrahcard.models.response.ResInitPay;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.utilities.CreditInfoStorage;
import ir.drasaza.hamrahcard.utilities.SharedState;

public class ValidationPaymentActivity extends BaseActivity {
    /**
     * Boxed copies of the intent extras, each 0 when the extra is missing. showAmounts formats
     * them with toString, so 1500 arrives as "1500.0".
     */
    private Double amount;
    private Double tax;
    private Double total;
    private Button payButton;

    private void onPayClick(View view) {

        SharedState.creditFlowState = "";




        ReqCreditInfo temp = CreditInfoStorage.getCreditInfo();
        Log.e("shared pref value",temp.getMobileNo()); Log.e("shared pref value",temp.getLegal()+ "");

        // The national code is chosen by the stored legal flag, as in the code screen. The success
        // and failure callbacks end in isSuccess=true and isSuccess=false, so the code screen's
        // split on "=" recovers the flag.
        ReqInitPayCredit initPay = new ReqInitPayCredit(temp.getLegal()==true?temp.getLegalNationalCode():temp.getRealNationalCode(),temp.getMobileNo(),"sapp://ir.drasaza.hamrahcard.credit.validate?isSuccess=true",
                "sapp://ir.drasaza.hamrahcard.credit.validate?isSuccess=false");

        showProgressDialog();
        ApiService.getInstance().initCreditPayment(this, initPay, new ApiCallback<RootResponse>() {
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
            public void onSuccess(RootResponse items, RootResponse raw) {
                dismissProgressDialog();

                Log.e("Validation init pay",raw.getDataJson().toString());


                    Gson gson = new Gson();
                    // The data element is serialised back to text and parsed again with a fresh
                    // Gson into ResInitPay, instead of using the typed result.
                    ResInitPay resInitPay = gson.fromJson(raw.getDataJson().toString(), ResInitPay.class);


                    showMessageDialog(
                            "آغاز عملیات", resInitPay.getDescription(), "باز کردن لینک",
                            true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The redirect value from the response is concatenated
                                    // directly onto the fixed base address, with no separator
                                    // added.
                                    intent.setData(Uri.parse("https://sapp.example"+resInitPay.getRedirectUrlPage()));
                                    ValidationPaymentActivity.this.startActivity(intent);
                                }
                            }
                    );
                }

        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * payButton is assigned in showAmounts, so onCreate must call showAmounts before this method.
     * Despite its name, it holds the back button, and its click finishes the screen.
     */
    private void bindClickListeners() {
        findViewById(R.id.pay_button).setOnClickListener(this::onPayClick);
        payButton.setOnClickListener(this::onBackClick);
        findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
    }

    private void showAmounts() {

        ((TextView) findViewById(R.id.tax_textview)).setText(String.format(getResources().getString(R.string.amount_toman), tax.toString()));
        ((TextView) findViewById(R.id.amount_textview)).setText(String.format(getResources().getString(R.string.amount_toman), amount.toString()));
        ((TextView) findViewById(R.id.total_textview)).setText(String.format(getResources().getString(R.string.amount_toman), total.toString()));
        // Looks up the back button here, which is why showAmounts has to run before the listeners
        // are bound.
        payButton=findViewById(R.id.back_button);
    }

    public static void start(Context context, boolean isLegal,Double amount,Double tax,Double total) {
        Intent i = new Intent(context, ValidationPaymentActivity.class);
        i.putExtra("isLegal", isLegal);
        i.putExtra("Amount", amount);
        i.putExtra("Tax", tax);
        i.putExtra("Total", total);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_payment);
        boolean isLegal = getIntent().getBooleanExtra("isLegal", false);
        amount = getIntent().getDoubleExtra("Amount",0);
        tax = getIntent().getDoubleExtra("Tax",0);
        total = getIntent().getDoubleExtra("Total",0);
        showAmounts();
        bindClickListeners();
    }
}
