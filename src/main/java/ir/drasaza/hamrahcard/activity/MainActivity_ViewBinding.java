/*
 * Fills MainActivity's two navigation fields, the main view pager and the bottom navigation bar,
 * from its layout; no click handlers are bound.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.MainNavigationViewPager;
import ir.drasaza.hamrahcard.ui.bottomnav.BottomNavView;

public class MainActivity_ViewBinding implements Unbinder {
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        // Each lookup casts to the custom view class, so a layout with a different view type for
        // these ids throws at bind time.
        target.mainPager = Utils.findRequiredViewAsType(source, R.id.mainNavigationViewPager, "field 'mainPager'", MainNavigationViewPager.class);
        target.bottomNav = Utils.findRequiredViewAsType(source, R.id.bottomNav, "field 'bottomNav'", BottomNavView.class);
    }

    @Override
    public void unbind() {
    }
}
