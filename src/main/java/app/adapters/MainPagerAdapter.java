/*
 * Supplies the five main pages to a ViewPager: home at position 0, three separate AccountFragment
 * instances at 1 to 3, and the transaction list at 4. setPrimaryItem tracks the page on screen so
 * that refreshCurrentFragment can call onReset on it.
 */
package app.adapters;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;

import app.bankcard.AccountFragment;
import app.bankcard.BaseFragment;
import app.bankcard.HomeFragment;
import app.bankcard.TransactionListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private BaseFragment currentFragment;
    private final ViewPager viewPager;


    public MainPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm, 1);
        this.viewPager = viewPager;

    }

    @Override
    public int getCount() {
        // Must match the cases in getItem, which handles positions 0 to 4.
        return 5;

    }

    @Override
    public Fragment getItem(int position) {

        // Each call makes a new fragment, and any position outside 0 to 4 throws
        // IllegalStateException.
        switch (position) {
            case 0:
                HomeFragment fr = HomeFragment.newInstance();
                // currentFragment is set to the page on screen in setPrimaryItem.
                this.currentFragment = fr;
                break;
            case 1:
                AccountFragment as = AccountFragment.newInstance();
                this.currentFragment = as;
                break;
            case 2:
                AccountFragment as1 = AccountFragment.newInstance();
                this.currentFragment = as1;
                break;
            case 3:
                AccountFragment as2 = AccountFragment.newInstance();
                this.currentFragment = as2;
                break;
            case 4:

                TransactionListFragment transactionListFragment = TransactionListFragment.newInstance();
                this.currentFragment = transactionListFragment;
                break;
            default:
                throw new IllegalStateException("invalid fragment index");
        }

        return this.currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast requires every page object to be a BaseFragment.
        this.currentFragment = (BaseFragment) object;
    }

    public BaseFragment getCurrentFragment() {
        return this.currentFragment;
    }

    public void refreshCurrentFragment() {

        // Does nothing before any page has been created or made primary.
        if (getCurrentFragment() != null)
            getCurrentFragment().onReset();
    }

}
