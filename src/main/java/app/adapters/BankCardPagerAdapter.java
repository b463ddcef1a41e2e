/*
 * Adapts a list of card fragments to a state-saving fragment pager and, through CardPageProvider,
 * exposes each page's root layout. Callers fill the list with addCard or empty it with clearCards,
 * then notify the pager. Every item reports "no position", so the pager rebuilds all pages on each
 * change. instantiateItem writes the fragment the pager hands back into the list, so later lookups
 * such as getItemView and selectCard reach the live instance.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bankcard.BankCardPageFragment;
import app.bankcard.WalletCardFragment;

import ir.drasaza.hamrahcard.models.UserBanksCard;

import java.util.ArrayList;
import java.util.List;

public class BankCardPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements CardPageProvider {

    /**
     * Holds the page fragments in pager order; it is a raw list, so entries are cast on read.
     */
    private final List cards;
    private final float cardDimension;

    public BankCardPagerAdapter(FragmentManager fragmentManager, float cardDimension) {
        super(fragmentManager);
        this.cards = new ArrayList();
        this.cardDimension = cardDimension;
    }

    @Override
    public ViewGroup getItemView(int position) {
        if (this.cards == null || this.cards.size() <= 0) {
            return null;
        }
        return ((BankCardPageFragment) this.cards.get(position)).getMainLayout();
    }

    @Override
    public int getCount() {
        if (this.cards == null || this.cards.size() <= 0)
            return 0;
        return this.cards.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and recreated after
        // notifyDataSetChanged instead of being kept in place.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned fragment may be one restored from saved state rather than the list entry;
        // writing it back keeps the list pointing at the attached instance. The position must
        // already exist in the list, since set does not grow it.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof WalletCardFragment) {
            cards.set(position, (WalletCardFragment) fragment);
        } else if (fragment instanceof BankCardPageFragment) {
            cards.set(position, (BankCardPageFragment) fragment);
        }

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.cards.get(position);
    }

    public void addCard(Fragment walletCardFragment) {
        this.cards.add(walletCardFragment);
    }

    public void clearCards() {
        this.cards.clear();
    }

    /**
     * Shows the card at position and dims all the others, and every entry must be a
     * BankCardPageFragment. A position outside the list dims every card.
     */
    public void selectCard(int position) {
        for (int i = 0; i < cards.size(); i++) {
            if (i == position) {
                ((BankCardPageFragment) this.cards.get(i)).showCard();
            } else {
                ((BankCardPageFragment) this.cards.get(i)).dimCard();
            }
        }

    }

    public interface BankCardActionListener {
        public void onCardSelected(BankCardPageFragment cardFragment, UserBanksCard card);
        public void onCardAction(BankCardPageFragment cardFragment, UserBanksCard card);
    }

}
