/*
 * Builds one page per card in the given list, a wallet page for e-wallet items and a bank-card
 * page otherwise, and shows them in a scaling paging view with neighbouring pages peeking in. The
 * constructor fills the adapter and wires the pager once. The page listener then keeps
 * selectedCard in step with the visible page and reports it through an optional listener. Actions
 * raised by bank-card pages move the pager one page forward or back.
 */
package app.ui.cardpager;

import app.adapters.BankCardPagerAdapter;

import app.bankcard.BankCardPageFragment;
import app.bankcard.WalletCardFragment;

import app.util.CommonUtils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.ui.ScalePageListener;

import java.util.List;

public class CardPagerPresenter implements BankCardPagerAdapter.BankCardActionListener {
    private List cards;
    private BankCardPagerAdapter adapter;
    private OnCardSelectedListener listener;
    private AppCompatActivity activity;
    private ViewPager pager;
    private UserBanksCard selectedCard;

    public CardPagerPresenter(AppCompatActivity activity, ViewPager pager, List cards) {
        adapter = new BankCardPagerAdapter(activity.getSupportFragmentManager(), CommonUtils.dpToPx(2));
        // The list must hold at least one card, since get(0) throws on an empty one. Until the
        // first page event, the first card counts as selected.
        selectedCard = (UserBanksCard) cards.get(0);
        this.cards = cards;
        this.pager = pager;
        this.activity = activity;
        setupPager(activity, pager, adapter, cards);
    }

    @Override
    public void onCardSelected(BankCardPageFragment bankCardPageFragment, UserBanksCard object) {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment bankCardPageFragment, UserBanksCard object) {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    protected void addFragments(BankCardPagerAdapter adapter, List list) {
        // Example: for [wallet, bank, bank] the wallet page gets no index and the bank pages get 0
        // and 1. Each bank page is told a total of 3, and only the wallet page sees Init true.
        int counter = 0;
        boolean init = true;
        for (Object c : list) {
            Bundle bundle = new Bundle();

            bundle.putParcelable("CardModel", (UserBanksCard) c);
            bundle.putBoolean("Init", init);
            Fragment fragment;
            if (((UserBanksCard) c).isEWallet()) {
                fragment = new WalletCardFragment();
                fragment.setArguments(bundle);
            } else {
                // Only bank cards advance the page index.
                fragment = new BankCardPageFragment(list.size(), counter, this);
                fragment.setArguments(bundle);
                counter++;
            }
            // Exactly one fragment is added per list item, so page positions match list indices,
            // which onPageSelected relies on.
            adapter.addCard(fragment);
            init = false;
        }
    }

    public UserBanksCard getSelectedCard() {
        return selectedCard;
    }

    public List getCards() {
        return cards;
    }

    protected void setupPager(AppCompatActivity activity, ViewPager pager, BankCardPagerAdapter adapter, List objects) {
        addFragments(adapter, objects);
        ScalePageListener scaleAdapterPageListener = new ScalePageListener(pager, adapter);
        scaleAdapterPageListener.setScaleEnabled(true);
        pager.setAdapter(adapter);
        pager.setPageTransformer(false, scaleAdapterPageListener);
        pager.setOffscreenPageLimit(3);
        pager.setClipToPadding(false);
        pager.setPadding(CommonUtils.dpToPx(50), 0, CommonUtils.dpToPx(50), 0);
        pager.setPageMargin(CommonUtils.dpToPx(12));
        // setupPager is called only from the constructor here, so one listener is registered per
        // presenter.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageScrollStateChanged(int position) {
            }


            @Override
            public void onPageSelected(int position) {
                adapter.selectCard(position);
                // selectedCard is updated even when no listener is set, so getSelectedCard
                // reflects the visible page regardless.
                selectedCard = (UserBanksCard) getCards().get(position);
                CardPagerPresenter.this.notifyCardSelected(position, CardPagerPresenter.this.selectedCard);
            }
        });

    }

    protected void notifyCardSelected(int position, UserBanksCard card) {
        // Selections made before setListener is called are not replayed.
        if (listener != null) listener.onCardSelected(position, card);
    }

    public void setListener(OnCardSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCardSelectedListener {
        void onCardSelected(int position, UserBanksCard card);
    }
}
