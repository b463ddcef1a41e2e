package app.adapters;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.bankcard.TavanirBillFragment;
import app.util.DimensionUtils;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One TavanirBillFragment per bill. It also provides each page's layout as a row and relays
 * fragment callbacks to the TavanirBillListener.
 */
public class TavanirPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements CardPageProvider, TavanirBillFragment.Listener {

    private final List fragments = new ArrayList();
    private final float pageHeight;
    private TavanirBillListener listener;

    public TavanirPagerAdapter(AppCompatActivity activity, List bills, TavanirBillListener listener) {
        super(activity.getSupportFragmentManager());
        this.pageHeight = DimensionUtils.dpToPx(2, activity);
        // Fragments get this adapter as their listener before the listener field is set. A
        // callback raised during construction would therefore find it null.
        this.addBills(bills);
        this.listener = listener;
    }

    /**
     * Each fragment receives the total bill count and its zero-based index, so three bills give
     * (3, 0), (3, 1) and (3, 2). An empty list creates no pages.
     */
    private void addBills(List bills) {
        int count = 0;
        for (Iterator it = bills.iterator(); it.hasNext(); ) {
            ModelTavanirBill bill = (ModelTavanirBill) it.next();
            Bundle args = new Bundle();
            args.putSerializable("TavanirModel", bill);
            args.putBoolean("Init", true);
            TavanirBillFragment fragment = new TavanirBillFragment(bills.size(), count);
            fragment.setArguments(args);
            fragment.setListener(this);
            this.addFragment(fragment);
            count++;
        }
    }

    @Override
    public RelativeLayout getItemView(int position) {
        // With no pages there is no row. Otherwise the position must be below getCount(), and the
        // fragment's layout must already exist for a non-null row.
        if (fragments.isEmpty()) return null;
        return ((TavanirBillFragment) fragments.get(position)).getMainLayout();
    }

    @Override
    public void onDeleteConfirmed(TavanirBillFragment fragment, ModelTavanirBill bill) {
        listener.onBillShare(this, fragment, bill);
    }

    @Override
    public void onNextClicked(TavanirBillFragment fragment, ModelTavanirBill bill) {
        listener.onBillDelete(this, fragment, bill);
    }

    @Override
    public void onPrevClicked(TavanirBillFragment fragment, ModelTavanirBill bill) {
        listener.onBillPaid(this, fragment, bill);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // Makes the pager rebuild every page when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored entry is replaced with whatever instance the superclass returns. Later
        // getItemView and selectPage calls then act on that instance rather than the one built in
        // addBills. One re-created from saved state has no listener, so it is given this adapter.
        Object ret = super.instantiateItem(container, position);
        fragments.set(position, (TavanirBillFragment) ret);
        ((TavanirBillFragment) ret).setListener(this);
        return ret;
    }

    @Override
    public Fragment getItem(int index) {
        return (Fragment) fragments.get(index);
    }

    public void addFragment(TavanirBillFragment fragment) {
        fragments.add(fragment);
    }


    /**
     * Shows exactly the matching page and dims every other one. An out-of-range position dims them
     * all.
     */
    public void selectPage(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                ((TavanirBillFragment) fragments.get(i)).showMainLayout();
            } else {
                ((TavanirBillFragment) fragments.get(i)).dimMainLayout();
            }
        }
    }

    public interface TavanirBillListener {
        void onBillPaid(TavanirPagerAdapter tavanirPagerAdapter, TavanirBillFragment fragment, ModelTavanirBill bill);

        void onBillShare(TavanirPagerAdapter tavanirPagerAdapter, TavanirBillFragment fragment, ModelTavanirBill bill);

        void onBillDelete(TavanirPagerAdapter tavanirPagerAdapter, TavanirBillFragment fragment, ModelTavanirBill bill);
    }

}
