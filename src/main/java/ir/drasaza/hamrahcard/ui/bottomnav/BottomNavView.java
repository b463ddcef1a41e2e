/*
 * Shows a five-tab bottom bar whose taps all go through selectTab, which first reports the index
 * to the BottomNavListener and then swaps icons to show the chosen tab. Indices are fixed: 0 home,
 * 1 card, 2 scan, 3 accounts, 4 transactions. Index 2 is reported but leaves the icon row as it
 * was, so the previously highlighted tab stays lit. setSelectedIndex drives the same path from
 * code, so it also fires the listener.
 */
package ir.drasaza.hamrahcard.ui.bottomnav;

import listeners.BottomNavListener;

import app.navigation.CardStateHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ir.drasaza.hamrahcard.R;

public class BottomNavView extends FrameLayout {
    ImageView homeIcon, cardIcon, scanIcon, accountIcon, transactionsIcon;
    private BottomNavListener listener;
    /**
     * Starts at 0, so home is highlighted when the view is built; nothing in this class writes to
     * it afterwards.
     */
    private int selectedIndex = 0;

    public BottomNavView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_nav_view, this);
        homeIcon = view.findViewById(R.id.imgHome);
        cardIcon = view.findViewById(R.id.imgCard);
        scanIcon = view.findViewById(R.id.imgScan);
        accountIcon = view.findViewById(R.id.imgAccount);
        transactionsIcon = view.findViewById(R.id.imgTransactions);
        view.findViewById(R.id.linHome).setOnClickListener(this::onHomeClick);
        view.findViewById(R.id.linCard).setOnClickListener(this::onCardClick);
        view.findViewById(R.id.linScan).setOnClickListener(this::onScanClick);
        view.findViewById(R.id.linAccounts).setOnClickListener(this::onAccountsClick);
        view.findViewById(R.id.linTransactions).setOnClickListener(this::onTransactionsClick);
        // Runs inside the constructor, before any listener can be set, so this first selection
        // only highlights the home icon and notifies nobody.
        selectTab(selectedIndex);
    }

    /**
     * Sets all five icons to inactive so that setSelectedIcon leaves exactly one active
     * afterwards.
     */
    private void resetIcons() {
        homeIcon.setImageResource(R.drawable.ic_home_inactive);
        cardIcon.setImageResource(R.drawable.ic_card_inactive);
        scanIcon.setImageResource(R.drawable.ic_scan_inactive);
        accountIcon.setImageResource(R.drawable.ic_dir_inactive);
        transactionsIcon.setImageResource(R.drawable.ic_swap_inactive);
    }

    public void setBottomNavListener(BottomNavListener l) {
        this.listener = l;
    }

    private void onHomeClick(View v) {
        selectTab(0);
    }

    private void onCardClick(View v) {
        selectTab(1);
    }

    private void onScanClick(View v) {
        CardStateHelper.hasSelectedCard();
        selectTab(2);
    }

    private void onAccountsClick(View v) {
        selectTab(3);
    }

    private void onTransactionsClick(View v) {
        selectTab(4);
    }

    /**
     * The listener hears every index, including 2 and values outside 0 to 4; for an out-of-range
     * index all icons turn inactive and none is highlighted.
     */
    private void selectTab(int index) {
        if (listener != null)
            listener.onTabSelected(this, index);

        // The scan tab leaves the highlighted icon unchanged
        if (index == 2)
            return;
        resetIcons();
        setSelectedIcon(index);
    }

    private void setSelectedIcon(int index) {
        switch (index) {
            case 0:
                homeIcon.setImageResource(R.drawable.ic_home_active);
                break;
            case 1:
                cardIcon.setImageResource(R.drawable.ic_card_active);
                break;
            case 2:
                scanIcon.setImageResource(R.drawable.ic_scan_active);
                break;
            case 3:
                accountIcon.setImageResource(R.drawable.ic_dir_active);
                break;
            case 4:
                transactionsIcon.setImageResource(R.drawable.ic_swap_active);
                break;
        }
    }

    /**
     * Calls the listener as well, e.g. setSelectedIndex(3) reports 3 and then lights the accounts
     * icon.
     */
    public void setSelectedIndex(int index) {
        selectTab(index);
    }
}
