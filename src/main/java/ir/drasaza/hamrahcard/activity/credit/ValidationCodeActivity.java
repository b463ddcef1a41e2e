/*
 * Handles the return from the payment step, which arrives as a deep link whose query carries
 * isSuccess. On success it requests an SMS code and lets the user submit it. The first onResume
 * sends the code request, and the response gives a token that is kept in pendingToken; submitting
 * pairs that token with the typed code. A countdown hides the resend button until it finishes, and
 * resend restarts both the countdown and the request. The mobile number and national code come
 * from CreditInfoStorage, which the info screen fills earlier in the flow.
 */
package ir.drasaza.hamrahcard.activity.credit;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CountDownText;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.network.ApiCallback;
import ir.drasaza.hamrahcard.models.request.ReqCreditInfo;
import ir.drasaza.hamrahcard.models.request.ReqCreditValidation;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.utilities.CreditInfoStorage;

public class ValidationCodeActivity extends BaseActivity {
    private CountDownText countDownText;
    private Button resendButton;
    /**
     * Guards onResume so the code request goes out once per activity instance, not again each time
     * the screen comes back to the foreground.
     */
    private boolean firstResume = true;

    private String queryValue;
    /**
     * Token from the latest successful code request. It is null until the first one succeeds and
     * is replaced on each successful resend.
     */
    private String pendingToken;

    private void sendValidationRequest() {
        ReqCreditInfo reqCreditInfo = CreditInfoStorage.getCreditInfo();

        // The third argument is the legal national code when getLegal is true and the real
        // national code otherwise. A saved legal entity therefore sends its legal code.
        ReqCreditInfo temp =new ReqCreditInfo(reqCreditInfo.getMobileNo(),reqCreditInfo.getLegal(),reqCreditInfo.getLegal()==true?reqCreditInfo.getLegalNationalCode():reqCreditInfo.getRealNationalCode());


        showProgressDialog();
        ApiService.getInstance().requestCreditValidationCode(this, temp, new ApiCallback<RootResponse>() {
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

                // The token is read from the same data value logged here. Its JSON text keeps the
                // surrounding quotes, so a value printed as "ab12" with quotes has length 6, and
                // substring(1, 5) yields ab12.
                Log.e("Validation pay info",raw.getDataJson().toString());

                // strip the surrounding quotes of the JSON string
                pendingToken = items.getDataJson().toString().substring(1,items.getDataJson().toString().length()-1);

            }
        });
    }

    /**
     * Attaches the listener that swaps the countdown for the resend button when the countdown
     * finishes. setUp receives this activity before the listener is set.
     */
    private void startCountDown() {
        countDownText.setUp(this);
        countDownText.setCountDownListener(new CountDownText.CountDownListener() {
            @Override
            public void onFinish(CountDownText countDownText) {
                showResendButton();
            }
        });
    }

    private void bindClickListeners() {
        findViewById(R.id.validation_code_button).setOnClickListener(this::submitValidationCode);
        resendButton.setOnClickListener(this::onResendClick);
        findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
    }

    private void bindViews() {
        ((TextView) findViewById(R.id.code_number_textview)).setText(String.format(getResources().getString(R.string.validation_code), CreditInfoStorage.getCreditInfo().getMobileNo()));
        countDownText = (CountDownText) findViewById(R.id.count_down_textview);
        resendButton = (Button) findViewById(R.id.resend_button);
    }

    private void showNotReceivedDialog() {
        showMessageDialog(
                getString(R.string.validation_not_received_title),
                getString(R.string.validation_not_received_desc),
                true
        );
    }

    private void showResendButton() {
        resendButton.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
    }

    /**
     * Pairs pendingToken from the latest code request with whatever text is in the code field at
     * the moment of the click.
     */
    private void submitValidationCode(View view) {

        ReqCreditValidation temp = new ReqCreditValidation(pendingToken,((EditText)findViewById(R.id.code_editText)).getText().toString());
        showProgressDialog();
        ApiService.getInstance().confirmCreditValidation(this, temp, new ApiCallback<RootResponse>() {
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
                // Gson's toString on a string element keeps its quotes, hence the comparison
                // against the quoted "InProcessing". Any other Result value opens the not-received
                // dialog instead of the result screen.
                if(raw.getDataJson().getAsJsonObject().get("Result").toString().equals("\"InProcessing\"")==true)
                {
                    openResultScreen();

                }
                else {
                    showNotReceivedDialog();
                }

                Log.e("Validation pay info",raw.getDataJson().toString());

            }
        });
    }

    /**
     * Hides resend, restarts the countdown at 59 and makes it visible, then requests a fresh code,
     * which replaces pendingToken on success. Finally it re-registers the finish listener so
     * resend reappears when the countdown ends.
     */
    private void onResendClick(View view) {
        resendButton.setVisibility(View.GONE);

        countDownText.start(59);
        countDownText.setVisibility(View.VISIBLE);
        sendValidationRequest();
        Log.e("sendSmsRequest","sending sms"); startCountDown();
    }

    private void onCloseClick(View view) {
        finish();
    }

    public void openResultScreen() {
        ValidationResultActivity.start(ValidationCodeActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_code);
        bindViews();


        // The query is split on "=" and the second piece kept. For example, "isSuccess=true"
        // splits into "isSuccess" and "true", so index 1 is "true". Only that exact value goes on
        // to start the countdown; anything else, or an empty query, shows the fixed error message.
        String  queryValue = null;
        if((getIntent().getData().getQuery().toString()).length()>0)
        {
            queryValue = getIntent().getData().getQuery().toString().split("=")[1];
        }


        this.queryValue = queryValue;

        // Click listeners, including close, are bound only on this branch, so the error paths
        // leave the buttons without handlers.
        if(this.queryValue!=null) {
            if (this.queryValue.equals("true") == true) {
                startCountDown();
                bindClickListeners();
            }
            else
            {
                showServiceError("متاسفانه مشکلی در پرداخت شما بوجود آمده است .",true);
            }
        }
        else
        {
            showServiceError("متاسفانه مشکلی در پرداخت شما بوجود آمده است .",true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("sendSmsRequest","sending sms");
        // The code request is sent on the first resume whichever branch onCreate took.
        if (firstResume) {
            sendValidationRequest();
            firstResume = false;
        }
    }
}
