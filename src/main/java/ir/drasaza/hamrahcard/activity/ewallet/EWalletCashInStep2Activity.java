/*
 * Runs the second step of an e-wallet cash-in, showing the amount and operation already stored in
 * AppUtils.eWalletCashIn. The path depends on the card: a card for which Card.isSaderat is true
 * must enter a second password, which can be filled from an SMS code, and is sent through
 * cashinStep2; any other card goes to an online payment page through cashin. The screen can also
 * be opened with a data URI whose query carries a transaction id, which is fetched and shown on
 * CashinResultActivity. While the screen exists, a wallet URL flag in SessionStorage is set to
 * "true"; onDestroy sets it back to "false".
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.sms.SmsRetrieverReceiver;

import enums.TransferType;

import app.util.SessionStorage;
import app.util.AppUtils;
import app.util.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SingleCardActivity;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.response.ResCashin;
import ir.drasaza.hamrahcard.models.response.ResCashinStep2;
import ir.drasaza.hamrahcard.models.response.ResGetWalletTransaction;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.ui.SecondPassViewV3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EWalletCashInStep2Activity extends SingleCardActivity {

    TextView amountText;
    /**
     * Stays 0 unless onViewsReady reads an id from the intent's data URI query; fetchTransaction
     * sends it to the server.
     */
    int transactionId = 0;
    SecondPassViewV3 secondPassView;

    private void initViews() {
        amountText = findViewById(R.id.textAmount);
        secondPassView = findViewById(R.id.secondPassView);

        findViewById(R.id.btnAccept).setOnClickListener(this::onAcceptClick);
    }

    /**
     * Looks up the wallet transaction by transactionId, opens CashinResultActivity in its
     * payment-page form and closes this screen; both error callbacks dismiss the progress dialog
     * before reporting.
     */
    private void fetchTransaction() {
        showProgressDialog();
        Service.getInstance().getWalletTransaction(this, transactionId, new ApiResultListener<ResGetWalletTransaction>() {
            @Override
            public void onResponse(ResGetWalletTransaction response, RootResponse rootResponse) {
                dismissProgressDialog();
                CashinResultActivity.launchForIpg(EWalletCashInStep2Activity.this, response);
                finish();
            }

            @Override
            public void onStatus(String devMessage, Integer status, String userMessage, String error) {
                dismissProgressDialog();
                handleWebServiceError(devMessage, status, userMessage, error);
            }

            @Override
            public void onFailure(String message, Throwable ex) {
                dismissProgressDialog();
                handleWebServiceError(message, ex);
            }
        });
    }

    /**
     * Puts no extras on the intent, so AppUtils.eWalletCashIn must already hold the amount,
     * operation id and card before this is called.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, EWalletCashInStep2Activity.class);
        activity.startActivity(intent);
    }

    void onAcceptClick(View v) {
        acceptCashin();
    }

    private void startCountDown(){
        secondPassView.startCountDown();
    }

    /**
     * Called when the password fragment reports that an SMS code was requested. The countdown
     * touches views, so it is posted to the UI thread; the receiver is registered before SMS user
     * consent starts so that the consent broadcast can be caught.
     */
    private void onSmsRequested() {
      runOnUiThread(this::startCountDown);
        registerSmsReceiver();
        startSmsUserConsent();
    }

    /**
     * Replaces any earlier receiver with a new one held in the inherited
     * smsUserConsentBroadcastReceiver field. When the consent intent arrives, the bottom sheet is
     * hidden and the system consent screen is started under REQ_USER_CONSENT; its result is
     * handled in onActivityResult.
     */
    private void registerSmsReceiver() {
        if (smsUserConsentBroadcastReceiver != null) {
            unregisterReceiver(smsUserConsentBroadcastReceiver);
        }
        smsUserConsentBroadcastReceiver = new SmsRetrieverReceiver();
        smsUserConsentBroadcastReceiver.setListener(new SmsRetrieverReceiver.ConsentListener() {
            @Override
            public void onConsentIntent(Intent intent) {
                hideBottomSheetDialog();
                EWalletCashInStep2Activity.this.startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onTimeout() {
            }
        });

        // Registering to listen for SMS Retriever broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // From API 26 the overload that takes flags is used with RECEIVER_EXPORTED so that
        // broadcasts from another app can reach it. On both paths SmsRetriever.SEND_PERMISSION
        // limits senders to holders of that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        }else {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    /**
     * Asks the server to start a payment-page cash-in for the amount, passing in-app success and
     * failure return URIs, then opens the returned redirect URL outside this screen.
     */
    protected void cashinViaIpg(long amount) {
        showProgressDialog();
        Service.getInstance().cashin(this, amount, "sapp://ir.drasaza.hamrahcard.success.cashin", "sapp://ir.drasaza.hamrahcard.failurl.cashin", new ApiResultListener<ResCashin>() {
            @Override
            public void onResponse(ResCashin response, RootResponse rootResponse) {
                dismissProgressDialog();
                CommonUtils.openUrl(EWalletCashInStep2Activity.this, response.getRedirectUrl());
            }

            @Override
            public void onStatus(String devMessage, Integer status, String userMessage, String error) {
                handleWebServiceError(devMessage, status, userMessage, error);
            }

            @Override
            public void onFailure(String message, Throwable ex) {
                handleWebServiceError(message, ex);
            }
        });
    }

    /**
     * Sends the stored operation id with the typed second password; a successful reply opens
     * CashinResultActivity in its step-2 form and closes this screen.
     */
    protected void submitCashinStep2() {
        showProgressDialog();
        String operationId = AppUtils.eWalletCashIn.getOperationId();

        Service.getInstance().cashinStep2(this, operationId, secondPassView.getEditPass().getText().toString(), new ApiResultListener<ResCashinStep2>() {
            @Override
            public void onResponse(ResCashinStep2 response, RootResponse rootResponse) {
                dismissProgressDialog();
                CashinResultActivity.launchForStep2(EWalletCashInStep2Activity.this, response);
                finish();
            }

            @Override
            public void onStatus(String devMessage, Integer status, String userMessage, String error) {
                handleWebServiceError(devMessage, status, userMessage, error);
            }

            @Override
            public void onFailure(String message, Throwable ex) {
                handleWebServiceError(message, ex);
            }
        });
    }

    /**
     * Chooses the path from the selected card. A Saderat card needs a non-empty second password,
     * otherwise an error dialog is shown and nothing is sent. Any other card skips the password
     * and goes to the payment page with the stored amount.
     */
    void acceptCashin() {
        if (Card.isSaderat(getSelectedCard().getStrCardNumber())) {
            if (secondPassView.getEditPass().getText().toString().isEmpty()) {
                showMessageDialog(R.string.titleError, R.string.insertValidSecondPass, true);
                return;
            }
            submitCashinStep2();
        } else {
            cashinViaIpg(AppUtils.eWalletCashIn.getAmount());
        }
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        AppUtils.originScreen = "EWalletCashInStep2Activity";
        // Set to "true" for the life of this screen and reset to "false" in onDestroy.
        SessionStorage.setChangeUrlForWallet("true");
        initViews();

        long amount = AppUtils.eWalletCashIn.getAmount();
        String operationId = AppUtils.eWalletCashIn.getOperationId();
        amountText.setText(CommonUtils.formatAmount(amount));

        // Kept in AppUtils.userBankCard because onActivityResult later reads the OTP length from
        // it.
        AppUtils.userBankCard = AppUtils.eWalletCashIn.getUserBanksCard();
        // For a Saderat card, the password view is shown and its fragment receives the transfer
        // type, the source card, the amount through setAccountId and the operation id through
        // setCardDescription. The card's bank numbers go into the inherited senderPhoneNumbers,
        // and onSmsRequested is attached as the fragment's response listener.
        if (Card.isSaderat(AppUtils.userBankCard.getStrCardNumber())) {
            secondPassView.setVisibility(View.VISIBLE);
            secondPassView.setup(getSupportFragmentManager(), true, true);
            secondPassView.getRamzSazFragment().setCardType(TransferType.WALLET_INCREASE.toString());
            secondPassView.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());
            secondPassView.getRamzSazFragment().setSaderatCard(true);
            secondPassView.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());
            senderPhoneNumbers = AppUtils.userBankCard.getBankNumbers();
            secondPassView.getRamzSazFragment().setResponseListener(this::onSmsRequested);
            secondPassView.getRamzSazFragment().setAccountId(amount);
            secondPassView.getRamzSazFragment().setCardDescription(operationId);

        } else {
            // Other cards still get a set-up password view with the Saderat flag off, but it is
            // hidden because the payment-page path needs no password.
            secondPassView.setup(getSupportFragmentManager(), true, false);
            secondPassView.getRamzSazFragment().setSaderatCard(false);
            secondPassView.setVisibility(View.GONE);
        }


        // Runs after the normal screen set-up. Only a data URI with a non-empty query triggers a
        // transaction fetch; a data URI with an empty query shows an error dialog instead.
        if (getIntent() != null && getIntent().getData() != null) {
            if (getIntent().getData().getQuery() != null && !getIntent().getData().getQuery().equals("")) {

                String query = getIntent().getData().getQuery();
                String[] splittedQuery = query.split("=");
                // Takes the text after the first '=' as the id; for the query "id=42" the split
                // gives ["id", "42"] and transactionId becomes 42.
                transactionId = Integer.parseInt(splittedQuery[1]);
                fetchTransaction();
            } else {
                showMessageDialog("خطا", "در پردازش اطلاعات خطایی رخ داد لطفا دوباره تلاش کنید", true);
            }


        }

    }


    @Override
    public View createContentView(ViewGroup parentView) {
        return LayoutInflater.from(this).inflate(R.layout.merge_cashin_content_step2, parentView, false);
    }

    @Override
    protected UserBanksCard readCardFromIntent() {
        return AppUtils.eWalletCashIn.getUserBanksCard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_USER_CONSENT) {
            // Only an accepted consent that has data is used; a refused consent leaves the
            // password field unchanged.
            if ((resultCode == RESULT_OK) && (data != null)) {
                //That gives all message to us.
                // We need to get the code from inside with regex
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (secondPassView != null) {
                    // Builds a pattern of exactly as many digits as the card's OTP length; with
                    // length 5 and the message "code 123456", the first match is "12345".
                    Pattern pattern = Pattern.compile("[\\d]{" + AppUtils.userBankCard.getOtpLength() + "}", Pattern.MULTILINE);
                    Matcher matcher = pattern.matcher(message);

                    // The break means only the first match is written into the password field.
                    while (matcher.find()) {
                        secondPassView.getEditPass().setText(matcher.group(0));
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the flag set in onViewsReady.
        SessionStorage.setChangeUrlForWallet("false");
    }
}
