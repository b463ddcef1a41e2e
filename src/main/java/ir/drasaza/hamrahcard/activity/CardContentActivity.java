package ir.drasaza.hamrahcard.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.activity.fund.ContentActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;

/**
 * The base of EWalletBuyChargeActivity. A ContentActivity whose
 * main part is the screen's picker view, paid from the source card the screen was given (the
 * selected card). ContentActivity binds the views; onSetup runs after that.
 */
public abstract class CardContentActivity extends ContentActivity {

    public abstract View createPickerView(ViewGroup parent);

    protected abstract UserBanksCard getSourceCard();

    public abstract boolean isInputValid();

    protected void onSetup(Bundle savedInstanceState) {
    }

    public UserBanksCard getSelectedCard() {
        return getSourceCard();
    }

    @Override
    public View createMainView(ViewGroup container) {
        return createPickerView(container);
    }

    @Override
    public View createBottomView(ViewGroup container) {
        return null;
    }

    @Override
    protected void onContentReady(Bundle state) {
        super.onContentReady(state);
        onSetup(state);
    }
}
