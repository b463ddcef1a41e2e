/*
 * Second cash-out screen: it shows the target account, full name and amount from the step-one
 * response carried in the launch intent, and the OK button sends the step-two request. start puts
 * the wallet card and that response into the intent under the keys that readCardFromIntent and
 * getCashoutStep1 read back, and launches the screen for a result. On success the screen sets
 * RESULT_OK, finishes and opens the result screen. Any result from a screen it launched is passed
 * straight on to its own caller.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SingleCardActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.response.ResCashoutStep1;
import ir.drasaza.hamrahcard.models.response.ResCashoutStep2;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.util.ArrayList;
import java.util.List;

public class EWalletCashOutStep2Activity extends SingleCardActivity {

    TextView accountNoText;
    TextView nameText;
    TextView amountText;

    @Override
    protected void onViewsReady(Bundle mSavedInstanceState) {
        super.onViewsReady(mSavedInstanceState);
        // Views must be bound before the step-one values are written into them, or the text fields
        // are still null.
        bindViews();
        accountNoText.setText(getCashoutStep1().getTarget());
        nameText.setText(getCashoutStep1().getFullName());
        amountText.setText(getCashoutStep1().getAmountStr());
    }

    private ResCashoutStep1 cashoutStep1;

    public ResCashoutStep1 getCashoutStep1() {
        // Read lazily from the intent extras and cached, so the display code and the request below
        // use the same object; the extras must hold it under "resCashoutStep1", as start puts it.
        if (cashoutStep1 == null) {
            cashoutStep1 = (ResCashoutStep1) getIntent().getExtras().getSerializable("resCashoutStep1");
        }
        return cashoutStep1;
    }

    @Override
    protected UserBanksCard readCardFromIntent() {
        return getIntent().getExtras().getParcelable("wallet");
    }

    @Override
    public View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.merge_cashout_step2_content, container, false);
    }

    @Override
    protected List getItems() {
        // The list shown by the card host holds exactly one entry, the wallet card read from the
        // intent.
        ArrayList items = new ArrayList();
        items.add(getCard());
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards whatever result code came back, so the caller of start sees the outcome of
        // later screens.
        setResult(resultCode);
    }

    public static void start(Activity activity, UserBanksCard wallet, ResCashoutStep1 resCashoutStep1) {
        Intent i = new Intent(activity, EWalletCashOutStep2Activity.class);
        i.putExtra("wallet", wallet);
        i.putExtra("resCashoutStep1", resCashoutStep1);
        activity.startActivityForResult(i, EWalletCashOutStep1Activity.REQUEST_CODE_WALLET);
    }

    void confirmCashout() {
        sendCashoutRequest();
    }

    private void sendCashoutRequest() {
        showProgressDialog();
        // The progress dialog is dismissed here only on the success path; failure and status
        // responses go to the base class error handlers.
        Service.getInstance().cashoutStep2(this, getCashoutStep1(), new ApiResultListener() {
            public void onCashoutSuccess(ResCashoutStep2 res, RootResponse rootResponse) {
                dismissProgressDialog();
                setResult(Activity.RESULT_OK);
                // finish only schedules closing, so this activity can still be the context for
                // launching the result screen next.
                finish();
                CashoutResultActivity.launch(EWalletCashOutStep2Activity.this, res);
            }

            @Override
            public void onResponse(Object data, RootResponse rootResponse) {
                // Assumes the success payload is a ResCashoutStep2; any other type would fail the
                // cast.
                onCashoutSuccess((ResCashoutStep2) data, rootResponse);
            }

            @Override
            public void onFailure(String failMessage, Throwable t) {
                handleWebServiceError(failMessage, t);
            }

            @Override
            public void onStatus(String type, Integer code, String message, String url) {
                handleWebServiceError(type, code, message, url);
            }

        });
    }

    void onOkClicked(View ignore) {
        confirmCashout();
    }

    private void bindViews() {
        accountNoText = findViewById(R.id.textAccountNo);
        nameText = findViewById(R.id.textName);
        amountText = findViewById(R.id.textAmount);
        // The OK button leads through confirmCashout to the step-two request.
        findViewById(R.id.btnOk).setOnClickListener((v) -> onOkClicked(v));
    }
}
