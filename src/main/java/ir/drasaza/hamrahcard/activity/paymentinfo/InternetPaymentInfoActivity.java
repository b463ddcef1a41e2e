/*
 * Runs the checkout screen for buying a mobile internet package, on top of the shared card-payment
 * screen it extends. launch packs the card list, operator, destination number and package into the
 * Intent. onPaymentViewReady reads them back and sets up the second-password view. onCardSelected
 * sets that view up again for each chosen card. onAcceptAction sends the purchase down one of
 * three server paths: direct card payment, redirect through a web gateway, or payment with second
 * password, CVV2 and expiry date. The card index, the card number in traceNumber and the chosen
 * card are shared through static AppUtils fields.
 */
package ir.drasaza.hamrahcard.activity.paymentinfo;

import app.bankcard.EditExpiryDateDialog;
import app.sms.SmsRetrieverReceiver;

import enums.MobileOperator;

import enums.TransferType;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import payment.PaymentViewParams;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.activity.result.InternetResultActivity;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelPackageDataList;
import ir.drasaza.hamrahcard.models.request.ReqInternetPay;
import ir.drasaza.hamrahcard.models.request.ReqInternetPayIpg;
import ir.drasaza.hamrahcard.models.request.ReqPassInternetPay;
import ir.drasaza.hamrahcard.models.response.ResInternetPay;
import ir.drasaza.hamrahcard.models.response.ResInternetPayIpg;
import ir.drasaza.hamrahcard.models.response.ResPassInternetPay;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.ui.smalllist.V3SmallList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InternetPaymentInfoActivity extends PaymentInfoActivity2 {

    /**
     * View fields are null until bindViews runs inside onPaymentViewReady, so no method using them
     * may run before that.
     */
    V3SmallList smallList2;
    SecondPassViewV3 secondPassView2;
    View cvv2Layout2;
    EditText cvv2Input;

    private String phoneNumber = "";
    private String operatorCode = "";

    /**
     * Package being bought. It is loaded from the Intent in onPaymentViewReady and supplies the
     * code, cost and description for every request and row.
     */
    private ModelPackageDataList packageData;

    @Override
    String getRequestType() {
        return "BuyInternet";
    }

    /**
     * Looks views up by id. It must run after the superclass has finished onPaymentViewReady,
     * which is why it is called only from there.
     */
    private void bindViews() {
        smallList2 = (V3SmallList) findViewById(R.id.smallList);
        secondPassView2 = (SecondPassViewV3) findViewById(R.id.secondPassView);
        cvv2Layout2 = findViewById(R.id.linCvv2);
        cvv2Input = (EditText) findViewById(R.id.edt_cvv2);
    }

    /**
     * Both checks run and a later failure overwrites an earlier message. With gateway payment off,
     * an empty CVV2 and a two-character password show only the password message. With no error,
     * gateway mode goes to payWithIpg and every other mode goes to payInternetPackage.
     */
    private void validateAndPay() {
        String error = null;

        if (isMpgPayment() && getCvv2Edit().getText().toString().isEmpty())
            error = getString(R.string.insertCvv2);

        if (!isIpgPayment() && secondPassView2.getEditPass().getText().toString().trim().length() < 3) {
            error = "رمز دوم را کامل وارد کنید";
        }

        if (error != null) {
            // Error text is reported to analytics together with the origin screen and current
            // operation before the dialog is shown.
            sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + "-" + BaseActivity.currentOperation + ":" + error);
            showMessageDialog(getResources().getString(R.string.titleError), error, true);
        } else {
            if (isIpgPayment()) {
                payWithIpg(getOperatorName().getValue(), packageDataList);
            } else {
                payInternetPackage(packageData, getOperatorName().getValue(), getSelectedCard().getStrCardNumber(), getDestinationNumber());
            }
        }
    }

    /**
     * Direct purchase: the password is read as raw text from the superclass's second-password
     * view. On success, the buy and pay reference codes, date and trace code go straight to
     * InternetResultActivity.
     */
    private void payInternetPackage(ModelPackageDataList packageData, String operatorName, String srcCard, String destNumber) {
        showProgressDialog();
        ReqInternetPay req = new ReqInternetPay(packageData.getPackageCode(), packageData.getPackageCost(), destNumber, srcCard, getSecondPassView().getEditPass().getRawText(), operatorName);
        Service.getInstance().payInternet(this, req, new ApiResultListener() {
            @Override
            public void onResponse(Object responseModelObject, RootResponse rootResponse) {
                // Progress dialog is dismissed only on success here; both error paths leave it to
                // handleWebServiceError.
                ResInternetPay responseModel = (ResInternetPay) responseModelObject;
                dismissProgressDialog();
                String buyRes = responseModel.getBuyPackageRefCode();
                String payRes = responseModel.getPayBillRefCode();
                String resDate = responseModel.getDate();
                String systemTrace = responseModel.getSystemTrackingCode();
                InternetResultActivity.start(InternetPaymentInfoActivity.this, getDestinationNumber(), getOperatorName(), getSelectedCard().getStrCardNumber(), payRes, getPackageData(), resDate, buyRes, systemTrace);
            }

            @Override
            public void onStatus(String rtrn, Integer errorCode, String errorMessage, String responseModel) {
                handleWebServiceError(rtrn, errorCode, errorMessage, responseModel);
            }

            @Override
            public void onFailure(String errorMessage, Throwable error) {
                handleWebServiceError(errorMessage, error);
            }
        });
    }

    /**
     * Caller must pass an ArrayList of Parcelable cards, or the cast below throws
     * ClassCastException.
     */
    public static void launch(Activity activity, MobileOperator numberType, String destinationNumber, ModelPackageDataList item, List cards) {
        Intent mobileRechargeActivity = new Intent(activity, InternetPaymentInfoActivity.class);

        // "cards" is the key readCardsFromIntent reads, and "modelPackageDataList" is read back in
        // onPaymentViewReady, so these keys must stay in step.
        mobileRechargeActivity.putParcelableArrayListExtra("cards", (ArrayList<? extends Parcelable>) cards);
        mobileRechargeActivity.putExtra("OperatorName", numberType);
        mobileRechargeActivity.putExtra("DestinationNumber", destinationNumber);
        mobileRechargeActivity.putExtra("modelPackageDataList", item);

        activity.startActivity(mobileRechargeActivity);
    }

    @Override
    protected List readCardsFromIntent() {
        return getIntent().getParcelableArrayListExtra("cards");
    }

    @Override
    public void onCardSelected(int position, UserBanksCard userBankCard) {
        super.onCardSelected(position,userBankCard);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("CARD_ADAPTER_POSITION", position);
        setResult(Activity.RESULT_OK,returnIntent);

        AppUtils.userBankCard = userBankCard;

        // traceNumber now holds the chosen card number, and onAcceptAction uses it to pick the
        // payment path.
        AppUtils.traceNumber = userBankCard.getStrCardNumber();
        secondPassView2.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());

        // Card numbers starting with 603769 get setup with the third flag true, the
        // CHARGE_TRANSFER type, the app flag and the Saderat SMS listener. All other cards get the
        // flag false, the INTERNET_PACKAGE type, the SMS flag and the charge listener.
        if (userBankCard.getStrCardNumber().startsWith("603769")) {
            Bundle bundle = new Bundle();

            bundle.putBoolean("harim", true);
            bundle.putBoolean("rima", true);

            secondPassView2.setup(
                getSupportFragmentManager(),
                    true,
                    true
            );

            secondPassView2.getRamzSazFragment().setAccountId(packageData.getPackageCost());
            secondPassView2.getRamzSazFragment().setMobileNumber(getDestinationNumber());
            secondPassView2.getRamzSazFragment().setCardType(TransferType.CHARGE_TRANSFER.toString());
            secondPassView2.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());

            // senderPhoneNumbers is taken from the card just stored in AppUtils.userBankCard, so
            // the SMS sender list follows the selected card.
            senderPhoneNumbers = AppUtils.userBankCard.getBankNumbers();
            secondPassView2.getRamzSazFragment().setResponseListener(this::startSmsConsentForSaderat);

            secondPassView2.getRamzSazFragment().setArguments(bundle);
            secondPassView2.setVisibility(View.VISIBLE);

            secondPassView2.getRamzSazFragment().setAppFlag(true);
        }
        else {
            Bundle bundle = new Bundle();

            bundle.putBoolean("harim", true);
            bundle.putBoolean("rima", false);

            secondPassView2.setup(
                    getSupportFragmentManager(),
                    true,
                    false
            );

            secondPassView2.getRamzSazFragment().setAccountId(packageData.getPackageCost());
            secondPassView2.getRamzSazFragment().setMobileNumber(getDestinationNumber());
            secondPassView2.getRamzSazFragment().setCardType(TransferType.INTERNET_PACKAGE.toString());
            secondPassView2.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());

            senderPhoneNumbers = AppUtils.userBankCard.getBankNumbers();
            secondPassView2.getRamzSazFragment().setResponseListener(this::startSmsConsentForCharge);

            secondPassView2.getRamzSazFragment().setArguments(bundle);

            secondPassView2.getRamzSazFragment().setAppFlag(false);
            secondPassView2.getRamzSazFragment().setSmsFlag(true);

            secondPassView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void onAcceptAction() {
        if (Card.isSaderat(AppUtils.traceNumber)) {
            validateAndPay();
        } else {
            if (AppUtils.appConfig.isChargNonSaderatActiveEnable()) {
                strErrorMessage = "";
                if (secondPassView2.getEditPass().getText().toString().isEmpty()) {
                    strErrorMessage = "رمز دوم را وارد کنید";
                } else if (secondPassView2.getEditPass().getText().toString().trim().length() < 3) {
                    strErrorMessage = "رمز دوم را کامل وارد کنید";
                } else if (cvv2Input.getText().toString().trim().length() < 3) {
                    strErrorMessage = "cvv را وارد کنید.";
                }

                if (strErrorMessage.isEmpty()) {
                    // Expiry month and year come from the card at AppUtils.selectedIndex in the
                    // global credit-card list, not from the Intent's card list.
                    UserBanksCard userCard= AppUtils.creditCardList.get(AppUtils.selectedIndex);
                    Card card = new Card(userCard);
                    submitPassPayment(
                            packageData,
                            getOperatorName().getValue(),
                            getDestinationNumber(),
                            getSelectedCard().getStrCardNumber(),
                            secondPassView2.getEditPass().getText().toString(),
                            cvv2Input.getText().toString(),
                            card.getExpireMonth(),
                            card.getExpireYear()
                    );
                } else {
                    showMessageDialog("خطا", strErrorMessage, true);
                }
            } else {
                // With the config switch off, other cards only get an informational dialog and no
                // request is sent.
                showMessageDialog("بزودی", "خرید بسته اینترنت با کارتهای غیر صادراتی موقتا در دسترس نمی باشد", true);
            }
        }
    }

    /**
     * clearPassInputInternet, clearPassInputCharge and clearPassInput all only start the password
     * view's countdown. Each startSmsConsent variant posts it with runOnUiThread so the view is
     * touched on the main thread, whatever thread fires the listener.
     */
    private void clearPassInputInternet() {
        secondPassView2.startCountDown();
    }

    private void startSmsConsentForInternet() {
        runOnUiThread(this::clearPassInputInternet);
        registerSmsConsentReceiver();
        startSmsUserConsent();
    }

    private void clearPassInputCharge() {
        secondPassView2.startCountDown();
    }

    private void startSmsConsentForCharge() {
        runOnUiThread(this::clearPassInputCharge);
        registerSmsConsentReceiver();
        startSmsUserConsent();
    }

    private void clearPassInput() {
        secondPassView2.startCountDown();
    }

    private void startSmsConsentForSaderat() {
        runOnUiThread(this::clearPassInput);
        registerSmsConsentReceiver();
        startSmsUserConsent();
    }

    /**
     * Any earlier receiver is unregistered first, so repeated password requests never leave two
     * receivers listening. A consent Intent is launched with REQ_USER_CONSENT and its result is
     * handled in onActivityResult. A timeout does nothing.
     */
    private void registerSmsConsentReceiver() {
        if (smsUserConsentBroadcastReceiver != null) {
            unregisterReceiver(smsUserConsentBroadcastReceiver);
        }
        smsUserConsentBroadcastReceiver = new SmsRetrieverReceiver();
        smsUserConsentBroadcastReceiver.setListener(new SmsRetrieverReceiver.ConsentListener() {
            @Override
            public void onConsentIntent(Intent intent) {
                hideBottomSheetDialog();
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onTimeout() {
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        if (Build.VERSION.SDK_INT >= 26) {
            // flag 2 registers the receiver as exported so Play services can deliver to it
            registerReceiver(smsUserConsentBroadcastReceiver, filter, SmsRetriever.SEND_PERMISSION, null, 2);
        } else {
            // On both branches, SEND_PERMISSION limits delivery to senders that hold the SMS
            // Retriever permission.
            registerReceiver(smsUserConsentBroadcastReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    protected void onPaymentViewReady(Bundle savedInstanceState, PaymentViewParams params) {

        super.onPaymentViewReady(savedInstanceState, params);

        bindViews();

        if (AppUtils.selectedIndex == 0) {
            AppUtils.selectedIndex = 1;
        }

        AppUtils.traceNumber = getSelectedCard().getStrCardNumber();

        // Read as Serializable although launch stores it with putExtra. ModelPackageDataList must
        // therefore stay Serializable, or this returns something other than the package and the
        // cast fails.
        packageData = (ModelPackageDataList) getIntent().getSerializableExtra("modelPackageDataList");

        smallList2.buildRow(R.string.mobileNo,getDestinationNumber());
        smallList2.buildRowFormatted(R.string.braravel_amount, packageData.getPackageCost());

        secondPassView2.setup(
                getSupportFragmentManager(),
                isHarimNonCardActive(),
                isRamzBanEnabled()
        );

        secondPassView2.getRamzSazFragment().setAccountId(packageData.getPackageCost());
        secondPassView2.getRamzSazFragment().setMobileNumber(getDestinationNumber());

        secondPassView2.getRamzSazFragment().setSourceCardNumber(getSelectedCard().getStrCardNumber());
        senderPhoneNumbers = getSelectedCard().getBankNumbers();

        if (Card.isSaderat(AppUtils.traceNumber)) {
            secondPassView2.getRamzSazFragment().setCardType(TransferType.CHARGE_TRANSFER.toString());
        } else {
            secondPassView2.getRamzSazFragment().setCardType(TransferType.INTERNET_PACKAGE.toString());
        }

        secondPassView2.getRamzSazFragment().setResponseListener(this::startSmsConsentForInternet);

        if (Card.isSaderat(AppUtils.traceNumber)) {
            secondPassView2.getRamzSazFragment().setAppFlag(true);
        } else {
            secondPassView2.getRamzSazFragment().setAppFlag(false);
            secondPassView2.getRamzSazFragment().setSmsFlag(true);
        }

        getOpInfoText().setText(packageData.getPackageDescription());

        getAcceptButton().setText(R.string.buyInternetPackage);
    }

    private ModelPackageDataList getPackageData() {
        return packageData;
    }

    /**
     * Gateway purchase: uses the card number in traceNumber and passes two app-scheme return
     * addresses for success and failure. On success it opens the URL formed by prefixing
     * AppUtils.phoneNumber to the returned redirect URL, then finishes this screen.
     */
    private void payWithIpg(String operatorName, ModelPackageDataList packageData) {
        showProgressDialog();

        ReqInternetPayIpg req = new ReqInternetPayIpg(
                packageData.getPackageCode(),
                packageData.getPackageCost(),
                AppUtils.traceNumber,
                operatorName,
                "sapp://ir.drasaza.hamrahcard.success.internet",
                "sapp://ir.drasaza.hamrahcard.failurl.internet"
        );

        Service.getInstance().internetPayIpg(this, req, new ApiResultListener() {
            @Override
            public void onResponse(Object responseModelObject, RootResponse rootResponse) {
                ResInternetPayIpg responseModel = (ResInternetPayIpg) responseModelObject;
                dismissProgressDialog();
                CommonUtils.openUrl(InternetPaymentInfoActivity.this, AppUtils.phoneNumber + responseModel.getRedirectUrl());
                finish();
            }

            @Override
            public void onStatus(String rtrn, Integer errorCode, String errorMessage, String responseModel) {
                handleWebServiceError(rtrn, errorCode, errorMessage, responseModel);
            }

            @Override
            public void onFailure(String errorMessage, Throwable error) {
                handleWebServiceError(errorMessage, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == REQ_USER_CONSENT) && (resultCode == Activity.RESULT_OK) && data != null) {
            //That gives all message to us.
            // We need to get the code from inside with regex
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

            if (secondPassView2 != null) {
                Pattern p = Pattern.compile("[\\d]{" + AppUtils.userBankCard.getOtpLength() + "}+$", Pattern.MULTILINE);
                Matcher m = p.matcher(message);

                if (m.find()) {
                    secondPassView2.getEditPass().setText(m.group(0));
                }
            }
        }
    }

    /**
     * Payment with second password, CVV2 and expiry date. The result screen gets empty strings for
     * the pay and buy reference codes, because this response supplies only the date and system
     * trace code.
     */
    private void submitPassPayment(ModelPackageDataList packageData, String operatorName, String destNumber, String srcCardNumber, String pin2, String cvv2, String month, String year) {
        showProgressDialog();

        ReqPassInternetPay req = new ReqPassInternetPay(
                packageData.getPackageCode(),
                packageData.getPackageCost(),
                destNumber,
                srcCardNumber,
                pin2,
                operatorName,
                cvv2,
                month,
                year);

        Service.getInstance().passInternetPay(this, req, new ApiResultListener() {
            @Override
            public void onResponse(Object responseModelObject, RootResponse rootResponse) {
                ResPassInternetPay responseModel = (ResPassInternetPay) responseModelObject;
                dismissProgressDialog();

                InternetResultActivity.start(
                        InternetPaymentInfoActivity.this,
                        getDestinationNumber(),
                        getOperatorName(),
                        getSelectedCard().getStrCardNumber(),
                        "",
                        getPackageData(),
                        responseModel.getDate(),
                        "",
                        responseModel.getSystemTrackingCode());
            }

            @Override
            public void onStatus(String status, Integer errorCode, String errorMessage, String responseModel) {
                // Progress dialog is dismissed here and again on the UI thread before the status
                // is examined.
                dismissProgressDialog();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        // A status containing this marker text leads to repair of the expiry date.
                        // Every other status goes to the generic error handler.
                        if (status.contains("تاریخ")) {
                            // Card is looked up again by AppUtils.selectedIndex, so the branch
                            // depends on whether that global entry has a card id.
                            UserBanksCard userCard= AppUtils.creditCardList.get(AppUtils.selectedIndex);
                            if (userCard.getStrCardId() == null || userCard.getStrCardId().equals("")) {

                                // Card is not registered at the hub, so let the user fix the expiry date and retry
                                EditExpiryDateDialog dialog = EditExpiryDateDialog.newInstance();
                                // Each confirmed expiry date resends the whole request with the
                                // new month and year. The password and CVV2 are taken from the
                                // inputs as they are at that moment, so a failed retry can open
                                // the dialog again.
                                dialog.setListener(response -> {
                                    Card card = new Card(response);
                                    submitPassPayment(
                                            getPackageData(),
                                            getOperatorName().getValue(),
                                            getDestinationNumber(),
                                            getSelectedCard().getStrCardNumber(),
                                            secondPassView2.getEditPass().getText().toString(),
                                            cvv2Input.getText().toString(),
                                            card.getExpireMonth(),
                                            card.getExpireYear()
                                    );
                                });
                                dialog.show(getSupportFragmentManager(), EditExpiryDateDialog.TAG);
                            } else if (userCard.getStrCardId() != null && !userCard.getStrCardId().equals("")) {

                                // Card has an id, so the expiry cannot be edited here. The
                                // dialog's button opens ManageCardsActivity with "Card" set to
                                // "Source".
                                showMessageDialog("اصلاح تاریخ انقضا", "کاربر گرامی، بدلیل انقضا کارت شما عملیات با شکست " +
                                        "مواجه شد. \n با توجه به اینکه کارت شما در سامانه هاب شاپرک ثبت گردیده است، امکان " +
                                        "ویرایش اطلاعات کارت را ندارید. \n لطفا به صفحه مدیریت کارت ها مراجعه کرده و کارت خود " +
                                        "را حذف نموده و دوباره کارت خود را ثبت نمایید. ", "مدیریت کارت ها", true, view -> {
                                    Intent manageCards = new Intent(InternetPaymentInfoActivity.this, ManageCardsActivity.class);
                                    manageCards.putExtra("Card", "Source");
                                    startActivity(manageCards);
                                }).show();

                            } else {
                                handleWebServiceError(status, errorCode, errorMessage, responseModel);
                            }
                        } else {
                            handleWebServiceError(status, errorCode, errorMessage, responseModel);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage, Throwable error) {
                // Network failure dismisses the progress dialog before the shared handler reports
                // the error.
                dismissProgressDialog();
                handleWebServiceError(errorMessage, error);
            }
        });
    }
}
