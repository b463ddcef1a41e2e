/*
 * Feeds AutoChargeItemFragment pages to a state-saving fragment pager and exposes each page's
 * CardView through CardPageProvider. Pages are appended with addCard. Returning -2
 * (PagerAdapter.POSITION_NONE) makes the pager recreate every page after a data change.
 * instantiateItem stores the fragment the pager returns back into the list.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bankcard.AutoChargeItemFragment;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements CardPageProvider {

    private final List cards;
    private final float cardDimension;

    public CardPagerAdapter(FragmentManager fragmentManager, float cardDimension) {
        super(fragmentManager);
        this.cards = new ArrayList();
        this.cardDimension = cardDimension;
    }

    @Override
    public int getCount() {
        return this.cards.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // Every fragment the pager returns must be an AutoChargeItemFragment, and the position
        // must already be in the list, since set never grows it.
        this.cards.set(position, (AutoChargeItemFragment) fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.cards.get(position);
    }

    public void addCard(AutoChargeItemFragment autoChargeItemFragment) {
        this.cards.add(autoChargeItemFragment);
    }

    @Override
    public CardView getItemView(int position) {
        return ((AutoChargeItemFragment) this.cards.get(position)).getCardView();
    }

}
