/*
 * Tab strip that treats every child of the linParent LinearLayout in tabs_view as a TextView tab
 * and highlights one with a rounded white background and tinted text. A click clears every tab's
 * style, then selects the clicked tab by its child index and notifies a TabChangeListener. Tab 0
 * is selected during construction, before any listener can be set, so that first selection is
 * never reported.
 */
package ir.drasaza.hamrahcard.ui.tabs;

import listener.TabChangeListener;

import app.util.AppResources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.drasaza.hamrahcard.R;

import androidx.core.content.res.ResourcesCompat;

public class TabsView extends FrameLayout implements View.OnClickListener {
    private int selectedIndex = 0;
    private TabChangeListener listener;

    public TabsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Each child of linParent must be a TextView, or this cast throws.
     */
    private TextView getTabAt(int index) {
        return (TextView) getTabsParent().getChildAt(index);
    }

    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tabs_view, this);

        // The layout must contain at least one tab, since getChildAt returns null for an index
        // past the end.
        setSelectedIndex(0);
        for (int i = 0; i < getTabsParent().getChildCount(); i++) {
            getTabAt(i).setOnClickListener(this);
        }
    }

    private void resetTabStyles() {
        for (int i = 0; i < getTabsParent().getChildCount(); i++) {
            getTabAt(i).setBackground(null);
            getTabAt(i).setTextColor(AppResources.getResourceValue(R.color.white));
        }
    }

    private ViewGroup getTabsParent() {
        return (LinearLayout) findViewById(R.id.linParent);
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;
        // Only the new tab is styled here, so callers must clear the old highlight first.
        getTabAt(index).setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_rounded_white_8dp, null));
        getTabAt(index).setTextColor(AppResources.getResourceValue(R.color.saderatLogoTint));
        if (listener != null) {
            listener.onTabSelected(this, index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View view) {
        // Clearing first keeps exactly one tab highlighted; without it the previous tab would keep
        // its white background.
        resetTabStyles();
        // Clicking the tab that is already selected still notifies the listener again.
        setSelectedIndex(getTabsParent().indexOfChild(view));
    }

    public void setListener(TabChangeListener listener) {
        this.listener = listener;
    }
}
