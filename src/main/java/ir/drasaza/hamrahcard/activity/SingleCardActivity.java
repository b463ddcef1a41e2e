/*
 * Gives the card pager at most one card, read from the intent, and caches that card lazily for
 * getCard. setCard replaces only the cached card; getItems always reads the intent again.
 */
package ir.drasaza.hamrahcard.activity;

import ir.drasaza.hamrahcard.models.UserBanksCard;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleCardActivity extends CardPagerActivity {

    private UserBanksCard card;

    protected abstract UserBanksCard readCardFromIntent();

    @Override
    protected List getItems() {
        List cards = new ArrayList();

        // readCardFromIntent is called twice here, so it must return the same card on both calls
        // for the null check to cover the value that is added.
        if (readCardFromIntent() != null) {
            cards.add(readCardFromIntent());
        }

        return cards;
    }

    protected UserBanksCard getCard() {
        if (card == null) {
            card = readCardFromIntent();
        }

        return card;
    }

    protected void setCard(UserBanksCard card) {
        this.card = card;
    }

}
