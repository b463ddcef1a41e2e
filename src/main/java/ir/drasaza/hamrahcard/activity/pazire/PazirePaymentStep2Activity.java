/*
 * Confirms a payment with the selected card's second password. onViewsReady shows the amount and
 * configures the second-password view's generator fragment with the transfer type, card number,
 * amount and operation id. The accept button runs submitSecondPass, which checks the password and
 * calls pazirePaymentStep2. On success it opens PazireResultActivity with the amount and the
 * response.
 */
package ir.drasaza.hamrahcard.activity.pazire;

import enums.TransferType;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SingleCardActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.response.ResPazirePaymentStep2;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.SecondPassView;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

public class PazirePaymentStep2Activity extends SingleCardActivity {
    SecondPassView secondPassView;
    GeneralSmallList smallList;


    /**
     * Returns -1 when the "amount" extra is absent; that value would then be shown and passed on
     * as is.
     */
    private long getAmount() {
        return getIntent().getLongExtra("amount", -1);
    }

    void onAcceptClicked(View view) {
        submitSecondPass();
    }

    /**
     * On success, the amount passed on comes from this screen's Intent, not from the response.
     */
    private void requestPayment(String pan, String opId, String secondPass) {
        showProgressDialog();
        Service.getInstance().pazirePaymentStep2(this, pan, opId, secondPass, new ApiResultListener<ResPazirePaymentStep2>() {
            @Override
            public void onSuccess(ResPazirePaymentStep2 data, RootResponse msg) {
                dismissProgressDialog();

                PazireResultActivity.start(
                        PazirePaymentStep2Activity.this,
                        getAmount(),
                        data);
            }

            @Override
            public void onStatus(String type, Integer code, String message, String description) {
                handleWebServiceError(type, code, message, description);
            }

            @Override
            public void onFailure(String type, Throwable error) {
                handleWebServiceError(type, error);
            }
        });
    }


    private void bindViews() {
        secondPassView = findViewById(R.id.secondPassView);
        smallList = findViewById(R.id.smallList);
        findViewById(R.id.btnAccept).setOnClickListener(this::onAcceptClicked);
    }

    void submitSecondPass() {
        String secondPassV = secondPassView.getEditPass().getText().toString();
        // Any entry shorter than three characters, including an empty one, shows an error and
        // sends no request.
        if (secondPassV.isEmpty() || secondPassV.length() < 3) {
            showMessageDialog(R.string.titleError, R.string.insertSecondPass, true);
            return;
        }

        // The operation id comes from the "opId" extra, the same value given to the generator
        // fragment as the payment reference.
        requestPayment(getSelectedCard().getStrCardNumber(), getIntent().getStringExtra("opId"), secondPassV);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        bindViews();

        smallList.buildRowFormatted(R.string.amountDot, getAmount());

        secondPassView.setup(
                getSupportFragmentManager(),
                true,
                true);

        secondPassView.getRamzSazFragment().setCardType(TransferType.BILL_TRANSFER.toString());
        secondPassView.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());
        // The amount is passed to setAccountId, alongside the card number and opId, to configure
        // the fragment.
        secondPassView.getRamzSazFragment().setAccountId(getAmount());
        secondPassView.getRamzSazFragment().setPaymentReference(getIntent().getExtras().getString("opId"));
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.pazire_payment_step2, parent, false);
    }

    @Override
    protected UserBanksCard readCardFromIntent() {
        return getIntent().getParcelableExtra("card");
    }
}
