/*
 * Feeds the card pager only the cards from the intent that are not e-wallets. It also shifts
 * positions by one between this class and CardPagerActivity: position 0 here is parent position 1,
 * and parent position 1 is reported back here as 0.
 */
package ir.drasaza.hamrahcard.activity;

import ir.drasaza.hamrahcard.models.UserBanksCard;

import java.util.ArrayList;
import java.util.List;

public abstract class NonEWalletCardActivity extends CardPagerActivity {

    protected abstract List readCardsFromIntent();

    @Override
    protected final List getItems() {
        List cards = new ArrayList();

        // The raw list from readCardsFromIntent is cast unchecked, so every element must be a
        // UserBanksCard or iteration throws ClassCastException.
        for (UserBanksCard card : (List<UserBanksCard>)readCardsFromIntent()) {
            if (!card.isEWallet()) {
                cards.add(card);
            }
        }

        return cards;
    }

    @Override
    public int getCurrentPosition() {
        return super.getCurrentPosition() - 1;
    }

    @Override
    public void setCurrentPosition(int position) {
        super.setCurrentPosition(position + 1);
    }

}
