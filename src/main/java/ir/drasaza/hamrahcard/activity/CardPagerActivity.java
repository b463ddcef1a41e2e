/*
 * Abstract base for screens that show a swipeable pager of bank cards above their content, with
 * subclasses supplying the cards through getItems. createHeaderView builds the ViewPager, then
 * onViewsReady wraps it in a CardPagerPresenter, opens it at the stored index and registers this
 * activity for selection callbacks. The chosen index and the chosen card's fields live in static
 * AppUtils fields, so they are shared with other screens and outlast any single instance of this
 * activity.
 */
package ir.drasaza.hamrahcard.activity;

import app.fund.ui.HeaderContentActivity;

import app.ui.cardpager.CardPagerPresenter;
import app.util.AppUtils;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.UserBanksCard;

import java.util.List;

public abstract class CardPagerActivity extends HeaderContentActivity implements
        CardPagerPresenter.OnCardSelectedListener {

    /**
     * Null until onViewsReady runs, so getSelectedCard must not be called earlier.
     */
    private CardPagerPresenter pagerAdapter;
    protected ViewPager viewPager;

    /**
     * Stores the position, then copies each field of the chosen card into static AppUtils values
     * for other screens to read; a null card would throw on the first getter call.
     */
    @Override
    public void onCardSelected(int position, UserBanksCard card) {
        setCurrentPosition(position);

        // Share the selected card's details with the rest of the app
        AppUtils.userBankCard = card;

        AppUtils.selectedCardNumber = card.getStrCardNumber();
        AppUtils.selectedCardCvv2 = card.getStrCvv();
        AppUtils.selectedCardExpireDate = card.getStrExpireDate();
        AppUtils.selectedCardOwnerName = card.getStrOwnerName();
        AppUtils.selectedCardBankName = card.getStrBankName();

    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        // Relies on createHeaderView having already assigned viewPager; otherwise the presenter
        // receives null.
        List data = getItems();
        pagerAdapter = new CardPagerPresenter(this, viewPager, data);
        // The start page comes from AppUtils.selectedIndex, so coming back to this screen reopens
        // the card picked last; the listener is attached only after this.
        viewPager.setCurrentItem(getInitialPosition());
        pagerAdapter.setListener(this);
        // Hook for subclasses, called once the pager and its listener are in place.
        onDataReady();
    }

    @Override
    public View createHeaderView(ViewGroup parent) {
        viewPager = new ViewPager(this);
        // With clipping off and 30 dp of side padding, the current card is inset and the edges of
        // the neighbouring cards stay visible beside it.
        viewPager.setClipToPadding(false);
        // A fixed id lets the framework save and restore the pager's state across recreation.
        viewPager.setId(R.id.viewPager);
        int padding = CommonUtils.dpToPx(30);
        viewPager.setPadding(padding, 0, padding, 0);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return viewPager;
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.content_activity_no_headermargin;
    }


    protected abstract List getItems();

    public UserBanksCard getSelectedCard() {
        return pagerAdapter.getSelectedCard();
    }

    public int getCurrentPosition() {

        return AppUtils.selectedIndex;
    }

    protected int getInitialPosition() {

        return getCurrentPosition();
    }

    protected void onDataReady() {

    }

    public void setCurrentPosition(int i) {
        AppUtils.selectedIndex = i;
    }
}
