package listener;

import ir.drasaza.hamrahcard.ui.tabs.TabsView;

/**
 * Told which tab of a TabsView was picked.
 */
public interface TabChangeListener {
    void onTabSelected(TabsView tabsView, int index);
}
