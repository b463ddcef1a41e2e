/*
 * Abstract base screen for paying a mobile top-up or internet package with a chosen card.
 * onViewsReady reads the amount, destination number and operator from the launching Intent, binds
 * the views, styles the header for the operator, runs updateViews, and then hands the small list
 * to onPaymentViewReady for a subclass to fill. updateViews uses the payment method from app
 * config and whether the card is Saderat to decide whether the CVV2 field and the second-password
 * view are shown. It runs again on every card selection. Subclasses supply getRequestType, which
 * picks the config entry, and onAcceptAction, which the accept button runs.
 */
package ir.drasaza.hamrahcard.activity.paymentinfo;

import enums.MobileOperator;

import payment.PaymentMethod;

import app.util.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import payment.PaymentViewParams;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.NonEWalletCardActivity;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.ui.smalllist.V3SmallList;

public abstract class PaymentInfoActivity2 extends NonEWalletCardActivity {
    V3SmallList smallList;
    Button acceptButton;
    SecondPassViewV3 secondPassView;
    View cvv2Layout;
    EditText cvv2Edit;
    TextView opInfoText;
    ImageView operatorImage;
    View smallListBackground;

    private String transactionAmount;
    private String destinationNumber;
    private MobileOperator operatorName;

    /**
     * Wired to the accept button in bindViews, so the subclass's onAcceptAction can only run after
     * onViewsReady has bound the views.
     */
    private void onAcceptClicked(View view) {
        onAcceptAction();
    }

    private void updateViews() {
        // CVV2 starts visible only for MPG payments, and the second-password view is hidden only
        // for IPG payments. Both reads depend on the card that is currently selected.
        cvv2Layout.setVisibility(isMpgPayment() ? View.VISIBLE : View.GONE);
        secondPassView.setVisibility(isIpgPayment() ? View.GONE : View.VISIBLE);
        // Runs after the MPG rule and overrides it: any non-Saderat card shows CVV2. CVV2 ends
        // hidden only for a Saderat card whose method is not MPG; moving this line above the
        // previous ones would break that.
        if (!Card.isSaderat(getSelectedCard().getStrCardNumber())) cvv2Layout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before updateViews or any getter, because every view field is null until this
     * assigns it.
     */
    private void bindViews() {
        smallList = findViewById(R.id.smallList);
        acceptButton = findViewById(R.id.btnAccept);
        secondPassView = findViewById(R.id.secondPassView);
        cvv2Layout = findViewById(R.id.linCvv2);
        cvv2Edit = findViewById(R.id.edt_cvv2);
        opInfoText = findViewById(R.id.textOpInfo);
        operatorImage = findViewById(R.id.operatorImg);
        smallListBackground = (findViewById(R.id.linSmallListBg));
        findViewById(R.id.btnAccept).setOnClickListener(this::onAcceptClicked);
    }

    public EditText getCvv2Edit() {
        return cvv2Edit;
    }

    public MobileOperator getOperatorName() {
        return operatorName;
    }

    public ImageView getOperatorImage() {
        return operatorImage;
    }

    public SecondPassViewV3 getSecondPassView() {
        return secondPassView;
    }

    public TextView getOpInfoText() {
        return opInfoText;
    }

    @Override
    public void onCardSelected(int code, UserBanksCard card) {
        // The super call comes first so that getSelectedCard already returns the new card when
        // updateViews reads it.
        super.onCardSelected(code, card);
        updateViews();
    }


    /**
     * Picks one of four config entries from the card issuer and the request type, compared
     * ignoring case. For example, a non-Saderat card with "buycharge" reads
     * getNonSaderatChargePaymentMethod and returns true only if it equals IPG. Any other request
     * type returns false. Because the comparison is IPG.equals(value), a null config value also
     * gives false.
     */
    protected boolean isIpgPayment() {
        boolean isSaderat = Card.isSaderat(getSelectedCard().getStrCardNumber());
        boolean isBuyCharge = getRequestType().equalsIgnoreCase("BuyCharge");
        boolean isBuyInternet = getRequestType().equalsIgnoreCase("BuyInternet");

        if (isSaderat && isBuyCharge)
            return PaymentMethod.IPG.equals(AppUtils.appConfig.getSaderatChargePaymentMethod());
        if (isSaderat && isBuyInternet)
            return PaymentMethod.IPG.equals(AppUtils.appConfig.getSaderatChargeInternetPaymentMethod());
        if (!isSaderat && isBuyCharge)
            return PaymentMethod.IPG.equals(AppUtils.appConfig.getNonSaderatChargePaymentMethod());
        if (!isSaderat && isBuyInternet)
            return PaymentMethod.IPG.equals(AppUtils.appConfig.getNonSaderatChargeInternetPaymentMethod());

        return false;
    }

    /**
     * Same four-way lookup as isIpgPayment but tests for MPG. For one config value the two can't
     * both be true, and both are false for an unknown request type or any other method.
     */
    protected boolean isMpgPayment() {
        boolean isSaderat = Card.isSaderat(getSelectedCard().getStrCardNumber());
        boolean isBuyCharge = getRequestType().equalsIgnoreCase("BuyCharge");
        boolean isBuyInternet = getRequestType().equalsIgnoreCase("BuyInternet");

        if (isSaderat && isBuyCharge)
            return PaymentMethod.MPG.equals(AppUtils.appConfig.getSaderatChargePaymentMethod());
        if (isSaderat && isBuyInternet)
            return PaymentMethod.MPG.equals(AppUtils.appConfig.getSaderatChargeInternetPaymentMethod());
        if (!isSaderat && isBuyCharge)
            return PaymentMethod.MPG.equals(AppUtils.appConfig.getNonSaderatChargePaymentMethod());
        if (!isSaderat && isBuyInternet)
            return PaymentMethod.MPG.equals(AppUtils.appConfig.getNonSaderatChargeInternetPaymentMethod());

        return false;
    }

    /**
     * True only when the selected card is Saderat and the config flag is on; either one alone
     * gives false.
     */
    protected boolean isRamzBanEnabled() {
        boolean isSaderat = Card.isSaderat(getSelectedCard().getStrCardNumber());
        boolean isRamzBanEnabled = AppUtils.appConfig.isShowRamzBanAppInAndroid();
        return isSaderat && isRamzBanEnabled;
    }

    protected boolean isHarimNonCardActive() {
        return AppUtils.appConfig.getIsHarimNonCardActive();
    }

    /**
     * Empty hook for subclasses, called at the end of onViewsReady with the small list once views
     * are bound and visibility is set.
     */
    protected void onPaymentViewReady(Bundle savedInstanceState, PaymentViewParams params) {

    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.sapp_v3_activity;
    }


    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        // The extras are read before bindViews, and these getters return null until this runs. A
        // missing OperatorName extra leaves operatorName null, so none of the branches below
        // match.
        transactionAmount = getIntent().getStringExtra("TransactionAmount");
        destinationNumber = getIntent().getStringExtra("DestinationNumber");
        operatorName = (MobileOperator) getIntent().getSerializableExtra("OperatorName");

        bindViews();
        // An operator other than these three keeps the layout's default image and background.
        if (getOperatorName() == MobileOperator.IRANCELL) {
            getOperatorImage().setImageResource(R.drawable.irancell);
            smallListBackground.setBackgroundResource(R.drawable.payment_info_irancell_bg);
        } else if (getOperatorName() == MobileOperator.MCI) {
            getOperatorImage().setImageResource(R.drawable.hamrah_aval);
            smallListBackground.setBackgroundResource(R.drawable.payment_info_hamrahaval_bg);
        } else if (getOperatorName() == MobileOperator.RIGHTEL) {
            getOperatorImage().setImageResource(R.drawable.rightel);
            smallListBackground.setBackgroundResource(R.drawable.payment_info_rightel_bg);
        }
        // Needs bound views and a selected card, so it must stay after bindViews and
        // super.onViewsReady.
        updateViews();
        onPaymentViewReady(savedInstanceState, smallList);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.payment_info_content, parent, false);
    }

    /**
     * Run by the accept button; each subclass decides what accepting the payment does.
     */
    abstract void onAcceptAction();

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public Button getAcceptButton() {
        return acceptButton;
    }

    public String getDestinationNumber() {
        return destinationNumber;
    }
    /**
     * Compared against "BuyCharge" and "BuyInternet", ignoring case, to choose the payment-method
     * config entry.
     */
    abstract String getRequestType();
}
