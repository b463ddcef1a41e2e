/*
 * Blocks swipe paging until setPagingEnabled(true) is called, because paging starts disabled.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public abstract class SwipeControlViewPager extends ViewPager {
    private boolean pagingEnabled = false;

    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is disabled the ViewPager logic is never consulted, so touches pass to
        // children and no page drag starts.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
