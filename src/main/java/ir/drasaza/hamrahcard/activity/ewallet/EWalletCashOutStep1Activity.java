/*
 * Runs the first step of moving money out of an e-wallet to a bank card. If the wallet has no
 * external bank account defined, the user gives a destination card and a second password;
 * registerAccount stores that card, loadWalletInfo reloads the wallet, and onWalletInfoLoaded then
 * requests step 1. If an account is already defined, step 1 is requested at once with the amount.
 * A successful step-1 reply opens EWalletCashOutStep2Activity. The second password can be
 * requested by SMS and filled in from the message through SMS user consent, and a commission hint
 * follows the amount as it is typed.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.sms.SmsRetrieverReceiver;

import enums.TransferType;

import app.util.AppUtils;
import app.util.CommonUtils;

import app.payment.PaymentInputHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SingleCardActivity;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.DestinationBanksCard;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.WalletInfo;
import ir.drasaza.hamrahcard.models.response.ResCashoutStep1;
import ir.drasaza.hamrahcard.models.response.ResWalletRegisterAccount;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.ui.SecondPassView;
import ir.drasaza.hamrahcard.ui.customview.DestCardEditText;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyEditView;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EWalletCashOutStep1Activity extends SingleCardActivity {
    View changeAccountButton;
    DestCardEditText cardInput;
    SecondPassView secondPassView;
    RialCurrencyEditView amountInput;
    TextView commissionHint;
    TextIranSansRegular amountInWords;


    /**
     * Whether the wallet already has an external bank account. It is read from the card at
     * start-up and from wallet info after registration, and is cleared by resetToChangeAccount; it
     * decides both which inputs are shown and which path cashoutWallet takes.
     */
    private boolean hasExternalAccount;

    /**
     * Request code for the system SMS consent screen; onActivityResult matches on it.
     */
    private int REQUEST_CODE_SMS_CONSENT = 2003;
    /**
     * OTP length of the destination card, set in onCardSelected; it stays -1 until a card is
     * chosen and is used to size the digit pattern for the SMS code.
     */
    Integer otpLength = -1;
    private SmsRetrieverReceiver smsReceiver;

    /**
     * Used by launch() as this activity's request code; onActivityResult also treats a result
     * coming back under this code as the end of this screen.
     */
    public static int REQUEST_CODE_WALLET = 2940;

    /**
     * The progress dialog shown here stays up across registration and the wallet-info reload, and
     * is dismissed when the step-1 reply arrives.
     */
    private void cashoutWallet(String cardNumber, String secondPass) {
        showProgressDialog();
        if (!hasExternalAccount) {
            registerAccount(cardNumber, secondPass);
        } else {
            requestCashoutStep1(amountInput.getCurrencyAmount());
        }
    }

    /**
     * On a reply flagged as successful, the wallet card and the reply are passed to the step-2
     * screen; otherwise the server's message is shown.
     */
    private void requestCashoutStep1(long amount) {

        Service.getInstance().cashoutStep1(this, amount, new ApiResultListener<ResCashoutStep1>() {

            @Override
            public void onResponse(ResCashoutStep1 response, RootResponse rootResponse) {
                dismissProgressDialog();
                if (response.isStepSuccess()) {
                    EWalletCashOutStep2Activity.start(EWalletCashOutStep1Activity.this, getCard(), response);
                } else {
                    showMessageDialog(getString(R.string.error), response.getMessage(), true);
                }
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

    private void initViews() {
        cardInput = findViewById(R.id.destCardEditText);
        changeAccountButton = findViewById(R.id.btnChangeAccount);
        secondPassView = findViewById(R.id.secondPassView);
        amountInput = findViewById(R.id.rialCurrencyEditView);
        commissionHint = findViewById(R.id.textCommissionHint);
        amountInWords = findViewById(R.id.tvNumberToText);

        findViewById(R.id.btnChangeAccount).setOnClickListener(this::onChangeAccountClick);
        findViewById(R.id.btnCashout).setOnClickListener(this::onCashoutClick);
    }

    void onChangeAccountClick(View unused) {
        resetToChangeAccount();
    }

    void onCashoutClick(View unused) {
        onCashoutSubmit();
    }

    /**
     * Used as the password fragment's click filter. Views other than the SMS button return false
     * and are not blocked; for the SMS button the result of validateDestination decides.
     */
    private boolean onRamzsazSmsClick(View view) {
        if (view.getId() != R.id.ramzsaz_btn_sms) {
            return false;
        }

        return validateDestination();
    }

    private void startCountDown(){
        secondPassView.startCountDown();
    }

    /**
     * The countdown touches views, so it is posted to the UI thread; the receiver is registered
     * before consent starts so that the broadcast is caught.
     */
    private void startSmsRetrieval() {
        runOnUiThread(this::startCountDown);
        registerSmsReceiver();
        startSmsUserConsent();
    }

    // Returns true when the input is invalid and the SMS request must be stopped.
    private boolean validateDestination() {
        // Checks the card number before the amount, so only the first problem is reported. On
        // valid input the fragment receives the destination card as its source card, the amount
        // through setAccountId and the Saderat flag for that card, so the SMS request is made for
        // this destination.
        String destinationAccountNumber = cardInput.getCardNo();

        if (!CommonUtils.isCardNumber(destinationAccountNumber)) {
            showMessageDialog(R.string.titleError, R.string.destinationNumberIsNotComplete, false);
        } else if (amountInput.getEditText().getText().toString().isEmpty()) {
            showMessageDialog(R.string.titleError, R.string.inputDestinationAmount, false);
        } else {
            secondPassView.getRamzSazFragment().setSourceCardNumber(destinationAccountNumber);
            secondPassView.getRamzSazFragment().setAccountId(amountInput.getCurrencyAmount());
            if(Card.isSaderat(destinationAccountNumber)){
                secondPassView.getRamzSazFragment().setSaderatCard(true);
            }else {
                secondPassView.getRamzSazFragment().setSaderatCard(false);
            }
            return false;
        }

        return true;
    }

    private void updateCommissionHint(long forAmount) {
        // The hint is hidden whenever the configured commission or the amount is zero or less;
        // INVISIBLE keeps its space in the layout. For example, an amount of 0 hides it even when
        // a commission is set.
        if (AppUtils.appConfig.getWalletCashoutCommission() <= 0 || forAmount <= 0) {
            commissionHint.setVisibility(View.INVISIBLE);
        } else {
            commissionHint.setText(getString(R.string.commissionHint, CommonUtils.formatAmount(forAmount), CommonUtils.formatAmount(AppUtils.appConfig.getWalletCashoutCommission())));
            commissionHint.setVisibility(View.VISIBLE);
        }
    }

    private void registerSmsReceiver() {
        // Replaces any earlier receiver. Unregistering is wrapped because onStop may already have
        // unregistered the same receiver, and unregistering twice throws.
        if (smsReceiver != null) {
            try {
                unregisterReceiver(smsReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        smsReceiver = new SmsRetrieverReceiver();
        smsReceiver.setListener(new SmsRetrieverReceiver.ConsentListener() {
            @Override
            public void onConsentIntent(Intent consentIntent) {
                // Hides the bottom sheet and starts the system consent screen; its result arrives
                // in onActivityResult under REQUEST_CODE_SMS_CONSENT.
                hideBottomSheetDialog();
                startActivityForResult(consentIntent, REQUEST_CODE_SMS_CONSENT);
            }

            @Override
            public void onTimeout() {
            }
        });

        // Registering to listen for SMS Retriever broadcasts.
        IntentFilter intentSmsFilter = new IntentFilter();
        intentSmsFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // From API 26 the flags overload with RECEIVER_EXPORTED is used so that broadcasts from
        // another app can be received. On both paths SEND_PERMISSION limits who may send.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(smsReceiver, intentSmsFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        }else {
            registerReceiver(smsReceiver, intentSmsFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    /**
     * Reloads the wallet after registration and makes it the current card.
     */
    private void loadWalletInfo() {
        showProgressDialog();
        Service.getInstance().getWalletInfo(this, new ApiResultListener<WalletInfo>() {
            @Override
            public void onResponse(WalletInfo response, RootResponse rootResponse) {
                UserBanksCard userBanksCard = new UserBanksCard(response);
                // Keeps the wallet card at index 0 of the shared card list: it is inserted when
                // the list is empty or the first item is not an e-wallet, and replaced otherwise,
                // so the list never gets a second wallet entry at the front.
                if (AppUtils.creditCardList.size() == 0 || !AppUtils.creditCardList.get(0).isEWallet())
                    AppUtils.creditCardList.add(0, userBanksCard);
                else
                    AppUtils.creditCardList.set(0, userBanksCard);
                setCard(userBanksCard);
                // Continues the cash-out: onWalletInfoLoaded updates the account flag and requests
                // step 1.
                onWalletInfoLoaded(response);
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

    private void configureSecondPass() {
        // Run again from onCardSelected, so the view is set up once more after a destination card
        // is chosen.
        secondPassView.setup(getSupportFragmentManager(), AppUtils.appConfig.getIsHarimNonCardActive(), AppUtils.appConfig.isShowRamzBanAppInAndroid());
        secondPassView.getRamzSazFragment().setCardType(TransferType.BALANCE_TRANSFER.toString());
        secondPassView.getRamzSazFragment().setClickFilter(this::onRamzsazSmsClick);
        secondPassView.getRamzSazFragment().setResponseListener(this::startSmsRetrieval);
    }

    public static void launch(Activity activity, UserBanksCard userBanksCard) {
        Intent intent = new Intent(activity, EWalletCashOutStep1Activity.class);
        intent.putExtra("wallet", userBanksCard);
        activity.startActivityForResult(intent, REQUEST_CODE_WALLET);
    }

    /**
     * Relies on the "wallet" extra put by launch(); started any other way, there are no extras to
     * read.
     */
    @Override
    protected UserBanksCard readCardFromIntent() {
        return getIntent().getExtras().getParcelable("wallet");
    }

    /**
     * With a defined account, the card input and password view are hidden and only the
     * change-account button shows; otherwise the reverse. The commission hint is refreshed each
     * time.
     */
    private void showChangeAccount(boolean defined) {
        updateCommissionHint(amountInput.getCurrencyAmount());

        if (defined) {
            secondPassView.setVisibility(View.GONE);
            cardInput.setVisibility(View.GONE);
            changeAccountButton.setVisibility(View.VISIBLE);
        } else {
            secondPassView.setVisibility(View.VISIBLE);
            cardInput.setVisibility(View.VISIBLE);
            changeAccountButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the flag shows the card and password inputs again, so the next submit goes through
     * registerAccount.
     */
    void resetToChangeAccount() {
        hasExternalAccount = false;
        showChangeAccount(hasExternalAccount);
    }

    /**
     * Without an account, the checks run in order: a valid card number, then a non-empty password
     * of at least 3 characters, then an amount. For example, the password "12" shows
     * insertValidSecondPass. With an account only the amount is checked, and the card and password
     * go unused.
     */
    void onCashoutSubmit() {
        String cardNumber = cardInput.getCardNo();
        String secondPass = secondPassView.getEditPass().getText().toString();

        if (!hasExternalAccount) {
            if (!CommonUtils.isCardNumber(cardNumber)) {
                showMessageDialog(R.string.titleError, R.string.destinationNumberIsNotComplete, false);
            } else if (secondPass.isEmpty()) {
                showMessageDialog(R.string.titleError, R.string.insertSecondPass, false);
            } else if (secondPass.length() < 3) {
                showMessageDialog(R.string.titleError, R.string.insertValidSecondPass, false);
            } else {
                if (amountInput.getEditText().getText().toString().isEmpty()) {
                    showMessageDialog(R.string.titleError, R.string.inputDestinationAmount, false);
                } else {
                    cashoutWallet(cardNumber, secondPass);
                }
            }
        } else {
            if (amountInput.getEditText().getText().toString().isEmpty()) {
                showMessageDialog(R.string.titleError, R.string.inputDestinationAmount, false);
            } else {
                cashoutWallet(cardNumber, secondPass);
            }
        }


    }

    /**
     * After a new account is registered, this normally turns the flag on, hides the card inputs
     * and requests step 1 with the amount already typed.
     */
    protected void onWalletInfoLoaded(WalletInfo walletInfo) {
        hasExternalAccount = walletInfo.isExternalBankAccountDefined();
        showChangeAccount(hasExternalAccount);
        requestCashoutStep1(amountInput.getCurrencyAmount());
    }

    /**
     * Registers the card with the second password as the wallet's external account; success goes
     * on to loadWalletInfo instead of requesting step 1 directly.
     */
    protected void registerAccount(String cardNumber, String secondPass) {
        showProgressDialog();
        Service.getInstance().registerWalletAccount(this, cardNumber, secondPass, new ApiResultListener<ResWalletRegisterAccount>() {
            @Override
            public void onResponse(ResWalletRegisterAccount response, RootResponse rootResponse) {
                loadWalletInfo();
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

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        initViews();
        // The four card-number segment fields are disabled, so the number cannot be typed into
        // them directly.
        cardInput.getCardnumber1_et().setEnabled(false);
        cardInput.getCardnumber2_et().setEnabled(false);
        cardInput.getCardnumber3_et().setEnabled(false);
        cardInput.getCardnumber4_et().setEnabled(false);

        // The starting value comes from the card passed in through the intent.
        hasExternalAccount = getCard().isExternalBankAccountDefine();

        configureSecondPass();

        cardInput.attach(this, new DestCardEditText.CardSelectionListener() {
            @Override
            public void onCardSelected(DestCardEditText editText, DestinationBanksCard bankCard) {
                // A chosen destination card supplies the sender numbers and OTP length used for
                // the SMS code, and the password view is set up again.
                senderPhoneNumbers = bankCard.getBankNumbers();
                otpLength = bankCard.getOtpLength();
                configureSecondPass();
            }

            @Override
            public void setLoading(boolean loading) {
                if (loading)
                    showProgressDialog();
                else
                    dismissProgressDialog();
            }
        });
        PaymentInputHelper.getInstance().observeAmount(this, amountInput.getEditText(), amountInWords, new PaymentInputHelper.AmountListener() {
            @Override
            public void onValueChanged() {
                updateCommissionHint(amountInput.getCurrencyAmount());
            }

            @Override
            public void isEmpty() {
                updateCommissionHint(amountInput.getCurrencyAmount());
            }
        });

        showChangeAccount(hasExternalAccount);
    }

    @Override
    public View createContentView(ViewGroup parentView) {
        return getLayoutInflater().inflate(R.layout.merge_cashout_step1_content, parentView, false);
    }

    @Override
    protected List getItems() {
        List itemsList = new ArrayList();
        itemsList.add(getCard());

        return itemsList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the card input first, whatever the request code.
        cardInput.handleActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_WALLET) {
            // Passes the same result code up to whoever launched this screen, then closes it.
            setResult(resultCode);
            finish();
        } else if (requestCode == REQUEST_CODE_SMS_CONSENT) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                //That gives all message to us.
                // We need to get the code from inside with regex
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (secondPassView != null) {
                    // Builds a pattern of exactly otpLength digits; with length 5 and the message
                    // "code 123456", the first match is "12345".
                    Pattern pattern = Pattern.compile("[\\d]{" + otpLength + "}", Pattern.MULTILINE);
                    Matcher matcher = pattern.matcher(message);

                    // The break means only the first match fills the password field.
                    while (matcher.find()) {
                        secondPassView.getEditPass().setText(matcher.group(0));
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is unregistered whenever the screen stops; the try guards against a
        // receiver that is no longer registered.
        try {
            if (smsReceiver != null)
                unregisterReceiver(smsReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
