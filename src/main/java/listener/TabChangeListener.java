package listener;

import ir.drasaza.hamrahcard.ui.tabs.TabsView;

/**
 * Added in issue 3 (missing class): told which tab of a TabsView was picked.
 */
public interface TabChangeListener {
    void onTabSelected(TabsView tabsView, int index);
}
