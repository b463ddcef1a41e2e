/*
 * Runs a swipe-controlled pager that, whenever a non-null adapter is set, keeps every page alive
 * off screen.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

public class MainNavigationViewPager extends SwipeControlViewPager {

    public MainNavigationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // The count is read once, at the moment the adapter is set. With 4 pages the limit
            // becomes 4, and pages added later are not covered.
            setOffscreenPageLimit(adapter.getCount());
        }
    }
}
