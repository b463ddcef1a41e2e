/*
 * A view-pager page shows one auto-charge entry, taken from the "AutoChargeModel" parcelable
 * argument. The page shows the entry's title, mobile number, charge amount, card number and a
 * used/maximum monthly count. The "Init" argument makes the card fully opaque when bound, and
 * otherwise the owner can reveal it later through revealCard. Binding errors are caught, so the
 * inflated view is still returned.
 */
package app.bankcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelAutoChargeInfo;

public class AutoChargeItemFragment extends Fragment
{
    private ModelAutoChargeInfo chargeInfo;
    private CardView cardView;
    /**
     * Copied from the "Init" argument; when true, bindViews reveals the card at once.
     */
    private boolean initialized;

    TextView
            descriptionValue,
            phoneNumberText,
            chargeCountValue,
            chargeAmountValue,
            cardNumberValue,
            chargeCountUsedValue;


    private void bindViews(View v) {
        try {
            cardView = v.findViewById(R.id.cardView);
            // Allows the card's maximum elevation to reach five times its current elevation.
            cardView.setMaxCardElevation(cardView.getCardElevation() * 5);
            // Pages not marked Init keep the alpha from the layout until revealCard is called.
            if (initialized)
                revealCard();

            descriptionValue = v.findViewById(R.id.itemViewPagerAutoCharge_txt_descriptionValue);
            phoneNumberText = v.findViewById(R.id.itemViewPagerAutoCharge_txt_phoneNumber);
            chargeCountValue = v.findViewById(R.id.itemViewPagerAutoCharge_txt_autoChargeCoutValue);
            chargeAmountValue = v.findViewById(R.id.itemViewPagerAutoCharge_txt_autoChargeAmountValue);
            cardNumberValue = v.findViewById(R.id.itemViewPagerAutoCharge_txt_cardNumberValue);
            chargeCountUsedValue = v.findViewById(R.id.itemViewPagerAutoCharge_txt_chargeCountUsedValue);


            descriptionValue.setText(chargeInfo.get_Title());
            phoneNumberText.setText(chargeInfo.get_MobileNo());
            // The format resource receives the used count first and the monthly maximum second.
            chargeCountValue.setText(getString(R.string.maxChargeAndCharged,chargeInfo.
                    get_UsedCount(),chargeInfo.get_CountMaxMonthlyCharge()));
            chargeAmountValue.setText(chargeInfo.get_ChargeAmountFormat());
            cardNumberValue.setText(chargeInfo.get_CardNumberFormat());

        } catch (Exception exception) {
            exception.printStackTrace();
            exception.getMessage();
        }

    }

    /**
     * Returns null until onCreateView has bound the views.
     */
    public CardView getCardView() {
        return cardView;
    }
    /**
     * Does nothing before the card view is found, so the owner may call it early without harm, but
     * the card is not revealed later by that call.
     */
    public void revealCard() {
        if (cardView != null)
            cardView.setAlpha(1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_view_pager_autocharge, container, false);

        if (getArguments() != null) {
            this.chargeInfo = getArguments().getParcelable("AutoChargeModel");
            initialized = getArguments().getBoolean("Init");
        }

        try {
            bindViews(v);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return v;
    }
}
