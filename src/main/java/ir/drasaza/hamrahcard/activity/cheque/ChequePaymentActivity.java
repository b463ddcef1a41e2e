/*
 * Runs the commission payment step for a cheque. start packs the cheque request, the validation
 * result and a reference code into the intent. onViewsReady reads them back, lists the cheque
 * details and the commission, and opens two confirmation dialogs in turn, where declining either
 * one closes the screen. The user picks a source card and enters a second password;
 * submitSecondPass checks it and calls payCheque with the commission, card number, password and
 * reference code. On success the result screen opens; later callbacks rely on the fields that
 * onViewsReady sets.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import app.bankcard.RamzbanSheet;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.SessionStorage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import enums.TransferType;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.NonEWalletCardActivity;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.request.ReqInsertCheque;
import ir.drasaza.hamrahcard.models.response.ResChequePay;
import ir.drasaza.hamrahcard.models.response.ResChequeValidateUser;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.MultiButtonDialog;
import ir.drasaza.hamrahcard.ui.SecondPassView;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

import java.util.List;

public class ChequePaymentActivity extends NonEWalletCardActivity {
    GeneralSmallList smallList;
    View paymentInfoView, messageView;
    SecondPassView secondPassView;
    /**
     * Set from intent extras in onViewsReady and null before it runs, like resValidateUser and
     * refCode.
     */
    private ReqInsertCheque reqCheque;
    private ResChequeValidateUser resValidateUser;
    private String refCode;

    private void initViews() {
        smallList = (GeneralSmallList) findViewById(R.id.smallList);
        paymentInfoView = findViewById(R.id.linPaymentInfo);
        messageView = findViewById(R.id.textMessage);
        secondPassView = (SecondPassView) findViewById(R.id.secondPassView);
        findViewById(R.id.btnAccept).setOnClickListener(view -> onAcceptClicked(view));
    }

    private void onAcceptClicked(View view) {
        submitSecondPass();
    }

    private void openResult(ResChequePay resPay) {
        ChequeResultActivity.start(this, resPay, resValidateUser.getCommission());
    }

    private void updateCardVisibility(UserBanksCard sourceCard) {
        // Card.isSaderat decides which one is shown: the payment details for cards it accepts, the
        // message view for all others, so exactly one of the two is visible.
        paymentInfoView.setVisibility(Card.isSaderat(sourceCard.getStrCardNumber()) ? View.VISIBLE : View.GONE);
        messageView.setVisibility(!Card.isSaderat(sourceCard.getStrCardNumber()) ? View.VISIBLE : View.GONE);
    }

    private void showAgreementDialog() {
        // This is the second dialog. Cancel closes the activity; accept only dismisses it and
        // leaves the user on the payment form.
        showConfirmDialog(getString(R.string.chequeAgreement, CommonUtils.formatAmount(resValidateUser.getCommission()), resValidateUser.getChequeDeliverDaysLimit()), new MultiButtonDialog.ButtonListener() {
            @Override
            public void onCancel(MultiButtonDialog dialog) {
                ChequePaymentActivity.this.finish();
            }

            @Override
            public void onAccept(MultiButtonDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void showConfirmDialog(String message, MultiButtonDialog.ButtonListener listener) {
        MultiButtonDialog dialog = new MultiButtonDialog(this);
        dialog.getMessageView().setText(message);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * This is the first dialog, built from the stored name, family and national code plus the
     * cheque number and the delivery day limit. Accepting it opens the agreement dialog.
     */
    private void showUserInfoConfirmation() {
        String fullName = App.instance.getString("name", "").concat(" ").concat(App.instance.getString("family", ""));
        String nationalCode = App.instance.getString("NationalCode", "");
        String chequeNo = reqCheque.getChequeNo();
        showConfirmDialog(getString(R.string.chequeUserInfoConfirmation, fullName, nationalCode, chequeNo, resValidateUser.getChequeDeliverDaysLimit()), new MultiButtonDialog.ButtonListener() {
            @Override
            public void onCancel(MultiButtonDialog dialog) {
                ChequePaymentActivity.this.finish();
            }

            @Override
            public void onAccept(MultiButtonDialog dialog) {
                dialog.dismiss();
                showAgreementDialog();
            }
        });
    }

    public static void start(Activity activity, ReqInsertCheque reqInsertCheque, ResChequeValidateUser resChequeValidateUser, String refCode) {
        Intent intent = new Intent(activity, ChequePaymentActivity.class);
        // These extra keys must match the ones read back in onViewsReady.
        intent.putExtra("reqInsertCheque", reqInsertCheque);
        intent.putExtra("resChequeValidateUser", resChequeValidateUser);
        intent.putExtra("refCode", refCode);
        activity.startActivity(intent);
    }

    @Override
    public View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.cheque_payment, container, false);
    }

    @Override
    protected void onViewsReady(Bundle savedState) {
        super.onViewsReady(savedState);
        initViews();
        secondPassView.setup(getSupportFragmentManager(), true, true);
        // The filter runs when the sheet is clicked, so it reads the card that is selected at that
        // moment. It also passes the commission as account id, the mobile number as bank code and
        // the reference code as description.
        secondPassView.getRamzSazFragment().setClickFilter(new RamzbanSheet.ClickFilter() {
            @Override
            public boolean accept(View view) {

                secondPassView.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());
                secondPassView.getRamzSazFragment().setAccountId(resValidateUser.getCommission());
                secondPassView.getRamzSazFragment().setCardType(TransferType.BILL_TRANSFER.toString());
                secondPassView.getRamzSazFragment().setBankCode(SessionStorage.getMobileNoTsm());
                secondPassView.getRamzSazFragment().setCardDescription(refCode);

                return false;
            }
        });
        // These extras are read after the click filter is registered, but the filter only reads
        // the fields when it is invoked later.
        reqCheque = (ReqInsertCheque) getIntent().getSerializableExtra("reqInsertCheque");
        resValidateUser = (ResChequeValidateUser) getIntent().getSerializableExtra("resChequeValidateUser");
        refCode = getIntent().getStringExtra("refCode");
        smallList.buildRowFormatted(R.string.chequeAmount, reqCheque.getAmount());
        smallList.buildRow(R.string.sayadiNo, reqCheque.getSayadiNo());
        smallList.buildRow(R.string.chequeNo, reqCheque.getChequeNo());
        smallList.buildRow(R.string.chequeDate, reqCheque.getDate());
        smallList.buildRowFormatted(R.string.commission, resValidateUser.getCommission());

        // The first visibility follows the card that is preselected; onCardSelected keeps it in
        // step with later choices.
        updateCardVisibility(getSelectedCard());
        showUserInfoConfirmation();
    }

    @Override
    protected List readCardsFromIntent() {
        return AppUtils.creditCardList;
    }

    void submitSecondPass() {
        String secondPass = secondPassView.getEditPass().getText().toString();

        // An empty password or one shorter than 3 characters, e.g. "12", gets an error message
        // before any network call is made.
        if (secondPass.isEmpty()) {
            showMessageDialog(R.string.titleError, R.string.insertSecondPass, true);
            return;
        } else if (secondPass.length() < 3) {
            showMessageDialog(R.string.titleError, R.string.insertValidSecondPass, true);
            return;
        }

        showProgressDialog();

        Service.getInstance().payCheque(
                ChequePaymentActivity.this,
                resValidateUser.getCommission(),
                getSelectedCard().getStrCardNumber(),
                secondPass,
                refCode,

                new ApiResultListener() {
                    public void onPaySuccess(ResChequePay resPay, RootResponse rawResponse) {
                        // The progress dialog is dismissed before the result screen opens, which
                        // receives the commission from the validation response.
                        dismissProgressDialog();
                        openResult(resPay);
                    }

                    @Override
                    public void onStatus(String status, Integer statusCode, String message, String respDesc) {
                        handleWebServiceError(status, statusCode, message, respDesc);
                    }

                    @Override
                    public void onResponse(Object response, RootResponse rawResponse) {
                        onPaySuccess((ResChequePay) response, rawResponse);
                    }


                    @Override
                    public void onFailure(String errorStatus, Throwable error) {
                        handleWebServiceError(errorStatus, error);
                    }
                }
        );
    }

    @Override
    public void onCardSelected(int position, UserBanksCard card) {
        super.onCardSelected(position, card);
        updateCardVisibility(card);
    }
}
