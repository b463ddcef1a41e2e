/*
 * Base screen for buying mobile charge or internet. It reads the amount, destination number and
 * operator from the launching intent, skins the header by operator, and decides per selected card
 * and service type whether the cvv2 input and the second password view are shown. The payment
 * method comes from app config: IPG and MPG are checked against one configured value for each of
 * four card and service combinations. Subclasses supply the service type and may fill the small
 * list and handle accept, and the view fields stay null until onViewsReady binds them.
 */
package ir.drasaza.hamrahcard.activity.paymentinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.ui.smalllist.V3SmallList;
import payment.PaymentViewParams;
import app.util.AppUtils;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.NonEWalletCardActivity;
import enums.MobileOperator;
import payment.PaymentMethod;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.utilities.AppConstants;

public abstract class BaseChargeNetPaymentInfo extends NonEWalletCardActivity {

    @BindView(R.id.btnAccept)
    Button btnAccept;

    /**
     * Set from the DestinationNumber extra in onViewsReady and null until then or if the extra is
     * absent.
     */
    private String destinationNumber;

    @BindView(R.id.edt_cvv2)
    EditText editCvv2;

    @BindView(R.id.linCvv2)
    View linCvv2;

    @BindView(R.id.linSmallListBg)
    View linSmallListBg;

    /**
     * Read from the OperatorName extra; it drives the header image and background choice.
     */
    private MobileOperator operatorName;

    @BindView(R.id.operatorImg)
    ImageView operatorImg;

    @BindView(R.id.secondPassView)
    SecondPassViewV3 secondPassView;

    @BindView(R.id.smallList)
    V3SmallList smallList;

    @BindView(R.id.textOpInfo)
    TextView textOpInfo;
    /**
     * Kept as the string passed in the TransactionAmount extra, not parsed.
     */
    private String transactionAmount;

    /**
     * Cvv2 is shown only when the method is MPG and the second password is hidden only when it is
     * IPG, so a configured method that is neither leaves cvv2 hidden and the second password
     * shown.
     */
    private void updateCvv2AndSecondPassVisibility() {
        linCvv2.setVisibility(isMpgPaymentMethod() ? View.VISIBLE : View.GONE);
        secondPassView.setVisibility(isIpgPaymentMethod() ? View.GONE : View.VISIBLE);
    }

    // Shows the dynamic second password notice until the configured count is exceeded.
    private void showDynamicSecondPasswordMessage() {
        // The counter is static, so it is shared across every screen in the process: with a
        // configured count of 2 and the counter at 2, the dialog shows and the counter becomes 3,
        // and later screens skip it.
        if (AppUtils.appConfig.isDynamicSecondPasswordActive() && AppConstants.dynamicPasswordMessageCount <= AppUtils.appConfig.getCountDynamicSecondPassword()) {
            showMessageDialog(getString(2131887224), AppUtils.appConfig.getTextDynamicSecondPassword(), false);
            AppConstants.dynamicPasswordMessageCount++;
        }
    }

    /**
     * The selected card decides the Saderat branch in the method checks, so the visibility is
     * recomputed on each card change.
     */
    @Override
    public void onCardSelected(int requestCode, UserBanksCard card) {
        super.onCardSelected(requestCode, card);
        updateCvv2AndSecondPassVisibility();
    }

    @Override
    protected int getBaseLayoutId() {
        return 2131558754;
    }

    /**
     * Order matters: bind fills the view fields, the extras must be read before getOperator is
     * used, and the visibility check needs a selected card because it reads its number.
     */
    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        ButterKnife.bind(this);
        this.transactionAmount = getIntent().getStringExtra("TransactionAmount");
        this.destinationNumber = getIntent().getStringExtra("DestinationNumber");
        this.operatorName = (MobileOperator) getIntent().getSerializableExtra("OperatorName");
        // An operator other than these three, or a missing extra, leaves the layout's default
        // image and background.
        if (getOperator() == MobileOperator.IRANCELL) {
            getOperatorImg().setImageResource(2131231288);
            this.linSmallListBg.setBackgroundResource(2131231373);
        } else if (getOperator() == MobileOperator.MCI) {
            getOperatorImg().setImageResource(2131231092);
            this.linSmallListBg.setBackgroundResource(2131231372);
        } else if (getOperator() == MobileOperator.RIGHTEL) {
            getOperatorImg().setImageResource(2131231386);
            this.linSmallListBg.setBackgroundResource(2131231374);
        }
        // Runs before the visibility update; here it does nothing unless a subclass overrides it.
        setupSmallList(savedInstanceState, this.smallList);
        updateCvv2AndSecondPassVisibility();
        showDynamicSecondPasswordMessage();
    }

    /**
     * Inflates with attachToRoot false, so the view is returned unattached and the caller adds it
     * to parentView.
     */
    @Override
    public View createContentView(ViewGroup parentView) {
        return LayoutInflater.from(this).inflate(2131558731, parentView, false);
    }

    public String getTransactionAmount() {
        return this.transactionAmount;
    }

    /**
     * These getters return null if called before onViewsReady has bound the views.
     */
    public Button getBtnAccept() {
        return this.btnAccept;
    }

    public String getDestinationNumber() {
        return this.destinationNumber;
    }

    public EditText getEditCvv2() {
        return this.editCvv2;
    }

    /**
     * Compared case-insensitively against BuyCharge and BuyInternet; a null return would throw
     * inside the method checks.
     */
    abstract String getServiceType();

    public MobileOperator getOperator() {
        return this.operatorName;
    }

    public ImageView getOperatorImg() {
        return this.operatorImg;
    }

    public SecondPassViewV3 getSecondPassView() {
        return this.secondPassView;
    }

    public TextView getTextOpInfo() {
        return this.textOpInfo;
    }

    /**
     * Picks one configured method per card and service pair: for example, a non-Saderat card with
     * buyinternet reaches the final branch, and the result is true only if the non-Saderat
     * internet setting equals IPG. Any other service type returns false.
     */
    protected boolean isIpgPaymentMethod() {
        boolean isSaderatCard = Card.isSaderat(getSelectedCard().getStrCardNumber());
        boolean isCharge = getServiceType().equalsIgnoreCase("BuyCharge");
        boolean isInternet = getServiceType().equalsIgnoreCase("BuyInternet");
        PaymentMethod expectedMethod;
        PaymentMethod configuredMethod;
        if (isSaderatCard && isCharge) {
            expectedMethod = PaymentMethod.IPG;
            configuredMethod = AppUtils.appConfig.getSaderatChargePaymentMethod();
        } else if (isSaderatCard && isInternet) {
            expectedMethod = PaymentMethod.IPG;
            configuredMethod = AppUtils.appConfig.getSaderatChargeInternetPaymentMethod();
        } else if (!isSaderatCard && isCharge) {
            expectedMethod = PaymentMethod.IPG;
            configuredMethod = AppUtils.appConfig.getNonSaderatChargePaymentMethod();
        } else if (isSaderatCard || !isInternet) {
            return false;
        } else {
            expectedMethod = PaymentMethod.IPG;
            configuredMethod = AppUtils.appConfig.getNonSaderatChargeInternetPaymentMethod();
        }
        // Called on the constant, so a null configured method yields false instead of throwing.
        return expectedMethod.equals(configuredMethod);
    }

    /**
     * Mirrors the IPG check with MPG; since each pair reads one configured value, this check and
     * the IPG check are never both true.
     */
    protected boolean isMpgPaymentMethod() {
        boolean isSaderatCard = Card.isSaderat(getSelectedCard().getStrCardNumber());
        boolean isCharge = getServiceType().equalsIgnoreCase("BuyCharge");
        boolean isInternet = getServiceType().equalsIgnoreCase("BuyInternet");
        PaymentMethod expectedMethod;
        PaymentMethod configuredMethod;
        if (isSaderatCard && isCharge) {
            expectedMethod = PaymentMethod.MPG;
            configuredMethod = AppUtils.appConfig.getSaderatChargePaymentMethod();
        } else if (isSaderatCard && isInternet) {
            expectedMethod = PaymentMethod.MPG;
            configuredMethod = AppUtils.appConfig.getSaderatChargeInternetPaymentMethod();
        } else if (!isSaderatCard && isCharge) {
            expectedMethod = PaymentMethod.MPG;
            configuredMethod = AppUtils.appConfig.getNonSaderatChargePaymentMethod();
        } else if (isSaderatCard || !isInternet) {
            return false;
        } else {
            expectedMethod = PaymentMethod.MPG;
            configuredMethod = AppUtils.appConfig.getNonSaderatChargeInternetPaymentMethod();
        }
        return expectedMethod.equals(configuredMethod);
    }

    /**
     * True only for a Saderat card with the config flag on; like the checks above, it needs a
     * selected card.
     */
    protected boolean isRamzBanAppEnabled() {
        return Card.isSaderat(getSelectedCard().getStrCardNumber()) && AppUtils.appConfig.isShowRamzBanAppInAndroid();
    }

    protected boolean isHarimNonCardActive() {
        return AppUtils.appConfig.getIsHarimNonCardActive();
    }

    /**
     * Empty hook called from onViewsReady with the bound V3SmallList.
     */
    protected void setupSmallList(Bundle savedInstanceState, PaymentViewParams list) {
    }

    /**
     * Empty here; the binding wires the accept view's debounced click to this method, so
     * subclasses override it to act on accept.
     */
    @OnClick(R.id.btnAccept)
    void onAccept() {
    }
}
