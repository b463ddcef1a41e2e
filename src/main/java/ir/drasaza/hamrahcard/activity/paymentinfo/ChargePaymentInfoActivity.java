/*
 * Buys mobile charge with a chosen bank card, then opens the result screen. When the payment view
 * is ready or a card is picked, the second-password helper is set up and its response listener is
 * wired to an SMS User Consent flow, which later puts the one-time password into the password
 * field. On accept, cards whose number starts with 603769 go to chargePay; other cards go to
 * passChargePay, and only when the app config flag allows it. State is shared through static
 * AppUtils fields (userBankCard, traceNumber, selectedIndex, creditCardList). onAcceptAction reads
 * traceNumber, so onPaymentViewReady or onCardSelected must have run before it.
 */
package ir.drasaza.hamrahcard.activity.paymentinfo;

import app.bankcard.EditExpiryDateDialog;
import app.sms.SmsRetrieverReceiver;
import app.util.AppUtils;

import enums.MobileOperator;

import enums.TransferType;

import payment.PaymentViewParams;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.activity.result.ChargeResultActivity;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.request.ReqChargePay;
import ir.drasaza.hamrahcard.models.request.ReqPassChargePay;
import ir.drasaza.hamrahcard.models.response.ResChargePay;
import ir.drasaza.hamrahcard.models.response.ResPassChargePay;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChargePaymentInfoActivity extends PaymentInfoActivity2 {

    //region field
    private String operatorTitle;
    private String lastPassword;
    //endregion

    //region constructor
    public ChargePaymentInfoActivity() {
        super();
        this.operatorTitle = "";
        this.lastPassword = "";
    }
    //endregion

    @Override
    protected List readCardsFromIntent() {
        // Returns the "cards" parcelable list extra as it is, or null when the intent has no such
        // extra.
        ArrayList ibanCards = getIntent().getParcelableArrayListExtra("cards");
        return ibanCards;
    }

    @Override
    String getRequestType() {
        return "BuyCharge";
    }

    @Override
    public void onCardSelected(int position, UserBanksCard card) {
        // The result intent carries the adapter position back to whoever started this screen. The
        // AppUtils fields are updated because onAcceptAction and the consent handling read them
        // later rather than the adapter.
        super.onCardSelected(position, card);
        Intent intent = new Intent();
        intent.putExtra("CARD_ADAPTER_POSITION", position);
        setResult(this.RESULT_OK, intent);
        AppUtils.userBankCard = card;
        // traceNumber holds the full card number here, and onAcceptAction branches on its prefix.
        AppUtils.traceNumber = card.getStrCardNumber();
        secondPassView.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());
        // A card starting with 603769 gets setup(..., true, true), app flag TRUE and
        // startRimaConsentFlow. Any other card gets setup(..., true, false), app flag FALSE, sms
        // flag TRUE and startHarimConsentFlow. Both branches return early.
        if(card.getStrCardNumber().startsWith("603769")){

            Bundle bundle = new Bundle();
            bundle.putBoolean("harim", true);
            bundle.putBoolean("rima", true);
            secondPassView.setup(getSupportFragmentManager(), true, true);
            // The transaction amount is parsed with Long.parseLong, which throws
            // NumberFormatException if the amount text is not a plain integer.
            secondPassView.getRamzSazFragment().setAccountId(Long.parseLong(getTransactionAmount()));
            secondPassView.getRamzSazFragment().setMobileNumber(getDestinationNumber());
            secondPassView.getRamzSazFragment().setCardType(enums.TransferType.CHARGE_TRANSFER.toString());
            secondPassView.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());
            // senderPhoneNumbers comes from the card just stored in AppUtils.userBankCard, so it
            // always matches the selected card.
            senderPhoneNumbers = AppUtils.userBankCard.getBankNumbers();
            secondPassView.getRamzSazFragment().setResponseListener(this::startRimaConsentFlow);

            secondPassView.getRamzSazFragment().setArguments(bundle);
            secondPassView.getRamzSazFragment().setAppFlag(Boolean.TRUE);
            secondPassView.setVisibility(View.VISIBLE);
            return;
        }
        else {

            Bundle bundle = new Bundle();
            bundle.putBoolean("harim", true);
            bundle.putBoolean("rima", false);
            secondPassView.setup(getSupportFragmentManager(), true, false);
            secondPassView.getRamzSazFragment().setAccountId(Long.parseLong(getTransactionAmount()));
            secondPassView.getRamzSazFragment().setMobileNumber(getDestinationNumber());
            secondPassView.getRamzSazFragment().setCardType(enums.TransferType.CHARGE_TRANSFER.toString());
            secondPassView.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());
            senderPhoneNumbers = AppUtils.userBankCard.getBankNumbers();
            secondPassView.getRamzSazFragment().setResponseListener(this::startHarimConsentFlow);

            secondPassView.getRamzSazFragment().setArguments(bundle);
            secondPassView.getRamzSazFragment().setAppFlag(Boolean.FALSE);
            secondPassView.getRamzSazFragment().setSmsFlag(Boolean.TRUE);
            secondPassView.setVisibility(View.VISIBLE);
            return;

        }


    }

    @Override
    void onAcceptAction() {

        // For a 603769 card the raw password text goes straight to submitChargePayment, with no
        // local checks in this method. Other cards need isChargNonSaderatActiveEnable to be true.
        if(AppUtils.traceNumber.startsWith("603769")){
            this.submitChargePayment(getOperatorName() ,
                    secondPassView.getEditPass().getRawText() ,
                    Long.parseLong(getTransactionAmount()),
                    getDestinationNumber() ,
                    getSelectedCard().getStrCardNumber());
        }
        else if (AppUtils.appConfig.isChargNonSaderatActiveEnable()) {

            strErrorMessage = "";

            // Checks run in order and the first failure wins: empty password, trimmed password
            // shorter than 3, then trimmed cvv2 shorter than 3. For example, password "12" with
            // any cvv2 gives the second message.
            if (secondPassView.getEditPass().getText().toString().isEmpty()) {
                strErrorMessage = "رمز دوم را وارد کنید";
            } else if (secondPassView.getEditPass().getText().toString().trim().length() < 3) {
                strErrorMessage = "رمز دوم را کامل وارد کنید";
            } else if (cvv2Edit.getText().toString().trim().length() < 3) {
                strErrorMessage = "cvv را وارد کنید.";
            }

            if (strErrorMessage.isEmpty()) {

                // The card comes from creditCardList at selectedIndex rather than from
                // getSelectedCard(). Card wraps it to supply the card number and the expiry month
                // and year.
                UserBanksCard card = AppUtils.creditCardList.get(AppUtils.selectedIndex);
                Card cardInfo = new Card(card);

                submitPassCharge(
                        getOperatorName() ,
                        getDestinationNumber() ,
                        Long.parseLong(getTransactionAmount()),
                        cardInfo.getCardNo().getCardNo(),
                        secondPassView.getEditPass().getText().toString(),
                        cvv2Edit.getText().toString() ,
                        cardInfo.getExpireMonth() ,
                        cardInfo.getExpireYear());

            } else {
                showMessageDialog("خطا", strErrorMessage, true);
            }

        } else {
            // With the config flag off, only a notice dialog is shown and no request is sent.
            showMessageDialog("بزودی", "خرید شارژ با کارتهای غیر صادراتی موقتا در دسترس نمی باشد", true);
        }

    }

    @Override
    protected void onPaymentViewReady(Bundle bundle, PaymentViewParams params) {
        // The amount is parsed once and reused for the summary row and the helper's account id.
        long  amount = Long.parseLong(getTransactionAmount());
        // A selectedIndex of 0 is moved to 1 before the selected card is read, so this method
        // never leaves the index at 0.
        if (AppUtils.selectedIndex == 0)
            AppUtils.selectedIndex = 1;
        // AppUtils is seeded here so onAcceptAction has a traceNumber even if the user never picks
        // another card.
        AppUtils.userBankCard = getSelectedCard();
        AppUtils.traceNumber = getSelectedCard().getStrCardNumber();
        smallList.buildRow(R.string.mobileNo, getDestinationNumber());
        smallList.buildRowFormatted(R.string.braravel_amount, amount);
        // Unlike onCardSelected, which passes fixed values, the setup flags here come from
        // isHarimNonCardActive and isRamzBanEnabled.
        secondPassView.setup(getSupportFragmentManager(), isHarimNonCardActive(), isRamzBanEnabled());
        secondPassView.getRamzSazFragment().setAccountId(amount);
        secondPassView.getRamzSazFragment().setMobileNumber(getDestinationNumber());
        secondPassView.getRamzSazFragment().setCardType(enums.TransferType.CHARGE_TRANSFER.toString());
        secondPassView.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());
        senderPhoneNumbers = AppUtils.userBankCard.getBankNumbers();
        secondPassView.getRamzSazFragment().setResponseListener(this::startBuyChargeConsentFlow);

        // When Card.isSaderat accepts the card number, only the app flag is set TRUE. Otherwise
        // the app flag is FALSE and the sms flag is TRUE.
        if (Card.isSaderat(AppUtils.traceNumber)) {
            secondPassView.getRamzSazFragment().setAppFlag(Boolean.TRUE);
        } else {
            secondPassView.getRamzSazFragment().setAppFlag(Boolean.FALSE);
            secondPassView.getRamzSazFragment().setSmsFlag(Boolean.TRUE);
        }


        getOpInfoText().setText(getString(R.string.directChargePlaceholder, getOperatorName().getPersianTitle()));
        getAcceptButton().setText(R.string.buyCharge);
    }

    //region charge
    private void submitChargePayment ( final MobileOperator operator , String
            pass , long amount , final String phone , final String cardNumber) {
        // The progress dialog is dismissed in handleChargeSuccess on success. Failure and status
        // callbacks hand off to handleWebServiceError.
        showProgressDialog();
        final ReqChargePay request = new ReqChargePay(
                "Normal",
                operator.toString(),
                phone,
                amount,
                cardNumber,
                pass);

        // In the isMpgPayment case cvv2 is parsed with Integer.valueOf, which throws
        // NumberFormatException on empty or non-digit text. The expiry comes from the card in
        // creditCardList at selectedIndex.
        if(isMpgPayment()) {

            UserBanksCard card = AppUtils.creditCardList.get(AppUtils.selectedIndex);
            Card cardInfo = new Card(card);

            request.setCvv2(Integer.valueOf(cvv2Edit.getText().toString()));
            request.setExpireMonth(cardInfo.getExpireMonth());
            request.setExpireYear(cardInfo.getExpireYear());
        }

        Service.getInstance().chargePay(this, request, new ApiResultListener() {

            @Override
            public void onResponse(Object resultObject, RootResponse rootResponse) {
                // The cast assumes chargePay delivers a ResChargePay.
                ResChargePay result = (ResChargePay) resultObject;
                handleChargeSuccess(result, rootResponse);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                handleWebServiceError(message, t);
            }

            @Override
            public void onStatus(String message, Integer errorCode, String errorDetial, String requestId) {
                handleWebServiceError(message, errorCode.intValue(), errorDetial, requestId);
            }


            public void handleChargeSuccess(ResChargePay result, RootResponse rootResponse) {

                dismissProgressDialog();
                // The reference code, tracking code and date from the response go to
                // ChargeResultActivity together with the request values. finish() then closes this
                // screen.
                String chargeRefId = result.getBuyChargeRefCode();
                String stan = result.getSystemTrackingCode();
                String dateTime = result.getChargeDate();
                AppUtils.operatorName = operator.getPersianTitle();

                ChargeResultActivity.start(ChargePaymentInfoActivity.this, amount, phone, operator, cardNumber, chargeRefId, dateTime, stan);
                finish();
            }

        });
    }
    //endregion

    // rima
    private void clearRimaAction() {
        // Clearing the password lets the one-time password taken from the SMS fill an empty field.
        secondPassView.getEditPass().setText("");
    }


    /**
     * The view change is posted to the UI thread because the helper's listener thread is not known
     * here. The receiver is registered before startSmsUserConsent is called.
     */
    private void startRimaConsentFlow() {
        runOnUiThread(this::clearRimaAction);
        registerSmsUserConsent();
        startSmsUserConsent();
    }


    // harim
    private void clearHarimAction() {
        secondPassView.getEditPass().setText("");
    }


    /**
     * Same steps as startRimaConsentFlow, wired for cards without the 603769 prefix in
     * onCardSelected.
     */
    private void startHarimConsentFlow() {
        runOnUiThread(this::clearHarimAction);
        registerSmsUserConsent();
        startSmsUserConsent();
    }



    // charge
    private void clearBuyChargeAction() {
        secondPassView.getEditPass().setText("");
    }


    /**
     * Same steps again, wired by onPaymentViewReady for the initially selected card.
     */
    private void startBuyChargeConsentFlow() {
        runOnUiThread(this::clearBuyChargeAction);
        registerSmsUserConsent();
        startSmsUserConsent();
    }

    private void registerSmsUserConsent() {
        // Any earlier receiver is unregistered first, so repeated flows keep at most one
        // registered instance.
        if (smsUserConsentBroadcastReceiver != null) {
            unregisterReceiver(smsUserConsentBroadcastReceiver);
        }
        smsUserConsentBroadcastReceiver = new SmsRetrieverReceiver();
        smsUserConsentBroadcastReceiver.setListener(new SmsRetrieverReceiver.ConsentListener() {

            @Override
            public void onTimeout() {

            }

            @Override
            public void onConsentIntent(Intent intent) {
                // The bottom sheet is hidden before the consent screen starts. Its result returns
                // to onActivityResult with REQ_USER_CONSENT.
                hideBottomSheetDialog();
                startActivityForResult(intent, REQ_USER_CONSENT);
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        // SEND_PERMISSION in the calls below limits broadcasts to senders holding the SMS
        // Retriever permission.
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        // The overload taking flags exists from API 26, so older versions use the four-argument
        // form.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsUserConsentBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted consent result with data is used. A cancelled or empty result leaves
        // the field unchanged.
        if (requestCode == REQ_USER_CONSENT) {
            if ((resultCode == RESULT_OK) && (data != null)) {

                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (secondPassView != null) {
                    // the OTP is the run of digits at the end of a line of the SMS
                    final Pattern p = Pattern.compile("[\\d]{" + AppUtils.userBankCard.getOtpLength() + "}+$", Pattern.MULTILINE);
                    Matcher m = p.matcher(message);
                    // If nothing matches, the field keeps whatever was typed.
                    if(m.find( )) {
                        secondPassView.getEditPass().setText(m.group(0));
                    }

                }
            }
        }
    }


    //region charge


    private void submitPassCharge ( final MobileOperator operator, String phone, long amount, String cardNo,
                                    String pass1 , String cvv2 , String expMonth , String expYear) {
        // Unlike ReqChargePay, this request takes cvv2 and expiry as strings, straight from the
        // field and the Card wrapper.
        showProgressDialog();
        final ReqPassChargePay request = new ReqPassChargePay(
                "Normal",
                operator.toString(),
                phone,
                amount,
                cardNo,
                pass1,
                cvv2,
                expMonth,
                expYear
        );


        Service.getInstance().passChargePay(this, request, new ApiResultListener() {

            @Override
            public void onResponse(Object resultObject, RootResponse rootResponse) {
                ResPassChargePay result = (ResPassChargePay) resultObject;
                handlePassChargeSuccess(result, rootResponse);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                // The progress dialog is dismissed before the error is handed to
                // handleWebServiceError.
                dismissProgressDialog();
                handleWebServiceError(message, t);
            }

            @Override
            public void onStatus(String message, Integer errorCode, String errorDetial, String requestId) {
                // handleChargeError shows dialogs, so it runs on the UI thread.
                runOnUiThread(() -> handleChargeError(message, errorCode, errorDetial, requestId));
            }


            private void openManageCardsScreen(View view) {
                Intent intent = new Intent(ChargePaymentInfoActivity.this, ManageCardsActivity.class);
                // The "Card" extra set to "Source" is passed to ManageCardsActivity.
                intent.putExtra("Card", "Source");
                startActivity(intent);
            }



            // The card chosen in the expiry dialog is resubmitted with the current amount, phone,
            // password and cvv2 text. Each retry creates a fresh listener through
            // submitPassCharge.
            private void retryWithCard ( UserBanksCard card) {
                Card cardInfo = new Card(card);
                submitPassCharge(
                        getOperatorName(),
                        getDestinationNumber(),
                        Long.parseLong(getTransactionAmount()),
                        cardInfo.getCardNo().getCardNo(),
                        secondPassView.getEditPass().getText().toString(),
                        cvv2Edit.getText().toString(),
                        cardInfo.getExpireMonth(),
                        cardInfo.getExpireYear()
                );
            }


            private void handleChargeError (String message, Integer errorCode, String errorDetial, String requestId) {

                dismissProgressDialog();
                // A message containing the Persian word for "date" is treated as an expiry error.
                // A card with a non-empty strCardId gets a dialog that says the card cannot be
                // edited, with a button to the card management screen. Any other card gets
                // EditExpiryDateDialog, whose listener retries through retryWithCard.
                if (message.contains("تاریخ")) {
                    UserBanksCard card = AppUtils.creditCardList.get(AppUtils.selectedIndex);
                    if (card.getStrCardId() != null && !card.getStrCardId().equals("")) {

                        showMessageDialog(
                                "اصلاح تاریخ انقضا",
                                "کاربر گرامی، بدلیل انقضا کارت شما عملیات با شکست مواجه شد. \n" +
                                        " با توجه به اینکه کارت شما در سامانه هاب شاپرک ثبت گردیده است، امکان ویرایش اطلاعات کارت را ندارید. " +
                                        "\n لطفا به صفحه مدیریت کارت ها مراجعه کرده و کارت خود را حذف نموده و دوباره کارت خود را ثبت نمایید. ",
                                "مدیریت کارت ها",
                                true,
                                view -> openManageCardsScreen(view)
                        ).show();

                    } else if (card.getStrCardId() != null && !card.getStrCardId().equals("")) {

                        handleWebServiceError(message, errorCode.intValue(), errorDetial, requestId);
                    } else {
                        EditExpiryDateDialog editExpiryDateDialog = EditExpiryDateDialog.newInstance();
                        editExpiryDateDialog.setListener(this::retryWithCard);
                        editExpiryDateDialog.show(getSupportFragmentManager(), EditExpiryDateDialog.TAG);
                    }
                } else {
                    // All other status errors go to the shared handler with the code unboxed.
                    handleWebServiceError(message, errorCode.intValue(), errorDetial, requestId);
                }
            }



            // The result screen gets the amount, phone and operator read again from this screen,
            // and the card number from creditCardList at selectedIndex. The reference code is
            // passed as an empty string, with the date and tracking code taken from the response.
            public void handlePassChargeSuccess (ResPassChargePay result, RootResponse rootResponse) {
                dismissProgressDialog();
                ChargeResultActivity.start(ChargePaymentInfoActivity.this,
                        Long.parseLong(getTransactionAmount()),
                        getDestinationNumber(),
                        getOperatorName(),
                        AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrCardNumber(),
                        "",
                        result.getChargeDate(),
                        result.getSystemTrackingCode());

            }

        });

    }
    //endregion
}
