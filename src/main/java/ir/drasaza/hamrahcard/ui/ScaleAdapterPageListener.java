/*
 * Registers itself on a ViewPager and, on each scroll callback, scales the page being left and the
 * page being entered in opposite proportion, stretching width twice as much as height. Direction
 * comes from comparing the new offset with lastOffset.
 */
package ir.drasaza.hamrahcard.ui;

import app.adapters.CardPageProvider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Enlarges pages from the CardPageProvider while the ViewPager scrolls, but only while scaling is
 * enabled.
 */
public class ScaleAdapterPageListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private final ViewPager viewPager;
    private final CardPageProvider adapter;
    private float lastOffset;

    public ScaleAdapterPageListener(ViewPager viewPager, CardPageProvider rowProvider) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.adapter = rowProvider;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // A falling offset means a backward swipe, which swaps the two pages and measures progress
        // as 1 - v. For example, with i = 2 and v dropping from 0.5 to 0.4, previous is page 3,
        // next is page 2 and offset is 0.6.
        boolean reverse = (lastOffset > v);
        int next;
        int previous;

        float offset;

        if (reverse) {
            next = i;
            previous = i + 1;
            offset = 1 - v;
        } else {
            next = i + 1;
            previous = i;
            offset = v;
        }

        // The last page has no page to enter after it; at v = 0 it sits at 1.2 by 1.1.
        if (!reverse && i == adapter.getCount() -1) {
            View child = adapter.getItemView(i);
            if (null != child) {
                if (scaleEnabled) {
                    float scaleX;
                    float scaleY;
                    scaleX = (float) (1.0 + (1 - offset) * 0.2);
                    scaleY = (float) (1.0 + (1 - offset) * 0.1);
                    child.setScaleX(scaleX);
                    child.setScaleY(scaleY);
                }
            }
        } else if (next > adapter.getCount() - 1 || previous > adapter.getCount() - 1) {

        } else {
            View prevChild = adapter.getItemView(previous);
            if (null != prevChild) {
                if (scaleEnabled) {
                    float scaleX;
                    float scaleY;
                    // Forward from page 2 at v = 0.3, page 2 gets 1.14 by 1.07 and page 3 gets
                    // 1.06 by 1.03, so the pair always sums to 2.2 by 2.1.
                    scaleX = (float) (1.0 + (1 - offset) * 0.2);
                    scaleY = (float) (1.0 + (1 - offset) * 0.1);
                    prevChild.setScaleX(scaleX);
                    prevChild.setScaleY(scaleY);
                }
            }
            View viewBlock = adapter.getItemView(next);
            if (null != viewBlock) {
                if (scaleEnabled) {
                    float scaleX;
                    float scaleY;
                    scaleX = (float) (1.0 + offset * 0.2);
                    scaleY = (float) (1.0 + offset * 0.1);
                    viewBlock.setScaleX(scaleX);
                    viewBlock.setScaleY(scaleY);
                }
            }
            // Stored only in this branch, so the last-page and out-of-range branches keep the
            // older offset.
            lastOffset = v;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void transformPage(View view, float v) {
    }

    private boolean scaleEnabled;

    public void setScaleEnabled(boolean enabled) {
        // Only a change of state animates; the current page returns to 1 or grows to 1.2 on both
        // axes, and the flag is stored in every case.
        if (scaleEnabled && !enabled) {
            View child = adapter.getItemView(viewPager.getCurrentItem());
            if (null != child) {
                child.animate().scaleY(1.0f);
                child.animate().scaleX(1.0f);
            }
        } else if (!scaleEnabled && enabled) {
            View child = adapter.getItemView(viewPager.getCurrentItem());
            if (null != child) {
                child.animate().scaleY(1.2f);
                child.animate().scaleX(1.2f);
            }
        }
        scaleEnabled = enabled;
    }
}
