/*
 * Sets up a paging view of bill pages with a scaling transform and side padding, and relays page
 * changes to a listener along with the bill at that position. setup builds a fresh adapter from
 * the current bill list, so setBills replaces all pages and returns to the first one. Callbacks
 * from the adapter move the pager one page back or forward, or pass a bill to the listener's
 * onPay.
 */
package app.ui.cardpager;

import app.adapters.TavanirPagerAdapter;

import app.bankcard.TavanirBillFragment;

import app.util.DimensionUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;
import ir.drasaza.hamrahcard.ui.ScaleAdapterPageListener;

import java.util.List;

public class BillPagerPresenter implements TavanirPagerAdapter.TavanirBillListener {
    private TavanirPagerAdapter adapter;
    private AppCompatActivity activity;
    private ViewPager pager;
    private BillListener listener;
    private List bills;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public BillPagerPresenter(AppCompatActivity activity, ViewPager pager, List bills, BillListener listener) {
        this.pager = pager;
        this.activity = activity;
        this.bills = bills;
        this.listener = listener;
        setup();
    }

    private void setup() {
        // A new adapter each time means pages built for an earlier list are replaced rather than
        // updated.
        adapter = new TavanirPagerAdapter(activity, bills, this);

        ScaleAdapterPageListener scaleAdapterPageListener = new ScaleAdapterPageListener(pager, adapter);
        scaleAdapterPageListener.setScaleEnabled(true);
        pager.setAdapter(adapter);
        pager.setPageTransformer(false, scaleAdapterPageListener);
        pager.setOffscreenPageLimit(3);
        pager.setCurrentItem(0);
        adapter.selectPage(0);

        // Together with the 50dp side padding, turning off clipping lets the previous and next
        // pages show at the edges.
        pager.setClipToPadding(false);

        pager.setPadding((int) DimensionUtils.dpToPx(50, activity), 0, (int) DimensionUtils.dpToPx(50, activity), 0);
        pager.setPageMargin((int) DimensionUtils.dpToPx(12, activity));

        // When setBills runs setup a second time, the old listener is detached first so each page
        // change is not reported twice.
        if (pageChangeListener != null) pager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                adapter.selectPage(position);
                // bills is read when the event fires, so after setBills it indexes the new list.
                if (listener != null) listener.onPageSelected(position, (ModelTavanirBill) bills.get(position));
            }

        };
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onBillPaid(TavanirPagerAdapter tavanirPagerAdapter, TavanirBillFragment fragment, ModelTavanirBill Object) {
        // On the first page the index becomes -1; ViewPager clamps it to 0, so the pager stays
        // where it is.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    @Override
    public void onBillShare(TavanirPagerAdapter tavanirPagerAdapter, TavanirBillFragment fragment, ModelTavanirBill Object) {
        if (listener != null) listener.onPay(fragment, Object);
    }

    @Override
    public void onBillDelete(TavanirPagerAdapter tavanirPagerAdapter, TavanirBillFragment fragment, ModelTavanirBill Object) {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    public void setBills(List bills) {
        this.bills = bills;
        setup();
    }

    public interface BillListener {
        void onPay(TavanirBillFragment fragment, ModelTavanirBill model);

        void onPageSelected(int position, ModelTavanirBill model);
    }
}
