package listeners;

import ir.drasaza.hamrahcard.ui.bottomnav.BottomNavView;

/**
 * Hears each tab selection of a BottomNavView, by index.
 */
public interface BottomNavListener {
    void onTabSelected(BottomNavView bottomNav, int position);
}
