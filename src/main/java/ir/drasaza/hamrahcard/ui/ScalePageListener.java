/*
 * Attaches itself to a ViewPager and, during scrolling, grows the page being left and the page
 * being entered by complementary amounts, with one factor for both axes. Direction comes from
 * comparing each new offset with lastOffset, and setScaleEnabled animates the current page between
 * normal size and 1.2 when the flag changes.
 */
package ir.drasaza.hamrahcard.ui;

import app.adapters.CardPageProvider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private final ViewPager viewPager;
    private final CardPageProvider adapter;
    private float lastOffset;

    public ScalePageListener(ViewPager pager, CardPageProvider provider) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(this);
        this.adapter = provider;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Backward scrolling swaps which index is entered and measures progress as 1 - v, so
        // offset always grows toward the page being entered.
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

        // Only the last page is in view here, so it alone is scaled; at v = 0 it stays at 1.2.
        if (!reverse && i == adapter.getCount() -1) {
            View child = adapter.getItemView(i);
            if (null != child) {
                if (scaleEnabled) {
                    float scale;
                    scale = (float) (1.0 + (1 - offset) * 0.2);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
        } else if (next > adapter.getCount() - 1 || previous > adapter.getCount() - 1) {

        } else {
            View prevChild = adapter.getItemView(previous);
            if (null != prevChild) {
                if (scaleEnabled) {
                    float scale;
                    // Forward from page 1 at v = 0.25, page 1 scales to 1.15 and page 2 to 1.05;
                    // the pair always sums to 2.2.
                    scale = (float) (1.0 + (1 - offset) * 0.2);
                    prevChild.setScaleX(scale);
                    prevChild.setScaleY(scale);
                }
            }
            View viewBlock = adapter.getItemView(next);
            if (null != viewBlock) {
                if (scaleEnabled) {
                    float scale;
                    scale = (float) (1.0 + offset * 0.2);
                    viewBlock.setScaleX(scale);
                    viewBlock.setScaleY(scale);
                }
            }
            // Stored only here, so the next callback can detect a change of direction.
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
