/*
 * Handles the action button on each bank card row of SmsSettingActivity by showing a popup menu
 * for that card. onBankAction creates a PopupMenu anchored to the tapped view and stores it on the
 * activity through the activity's static accessors. It then inflates the financial management menu
 * into it, attaches a click listener and shows it. The listener captures the card item, account
 * number and both active flags from that call and passes them to handleMenuItem. handleMenuItem
 * either opens CardSettingActivity for a result with request code 12, which
 * SmsSettingActivity.onActivityResult checks, or opens SmsListActivity for the account.
 */
package ir.drasaza.hamrahcard.financialManagement.ui.setting;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import ui.adapters.BankCardAdapter;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.financialManagement.ui.list.SmsListActivity;
import ir.drasaza.hamrahcard.financialManagement.ui.setting.cardSetting.CardSettingActivity;
import ir.drasaza.hamrahcard.models.response.BankCardItem;

import kotlin.jvm.internal.Intrinsics;

public final class CardMenuClickHandler implements BankCardAdapter.OnBankActionListener {

    private final SmsSettingActivity activity;

    CardMenuClickHandler(SmsSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true for every menu item, including a null or unrecognised one, so the popup treats
     * each click as handled. A null item does not throw; it sends null bank name and card number
     * extras.
     */
    private static final boolean handleMenuItem(SmsSettingActivity activity, BankCardItem item,
                                                String accountNumber,
                                                boolean isActive,
                                                boolean isActiveNotif,
                                                MenuItem menuItem) {

        if (menuItem != null && menuItem.getItemId() == R.id.settingAction) {
            Intent intent = new Intent(activity, CardSettingActivity.class);
            intent.putExtra("BankName", item != null ? item.getPersianBank() : null);
            intent.putExtra("BankAccountNumber", accountNumber);
            intent.putExtra("BankCardNumber", item != null ? item.getCardNumber() : null);
            intent.putExtra("BankCardItemActive", isActive);
            intent.putExtra("BankCardItemActiveNotif", isActiveNotif);
            // Request code 12 must match the value SmsSettingActivity.onActivityResult compares
            // against. If only one side changes, a RESULT_OK from the settings screen no longer
            // refreshes the card list.
            activity.startActivityForResult(intent, 12);
        } else if (menuItem != null && menuItem.getItemId() == R.id.showListAction) {
            Intent selection = new Intent(activity, SmsListActivity.class);
            // The list screen receives only the account number, under the key "account_number".
            // The card item and flags are not passed.
            selection.putExtra("account_number", accountNumber);
            activity.startActivity(selection);
        }
        return true;
    }

    @Override
    public void onBankAction(View anchor, int pos,
                             BankCardItem item,
                             String accountNumber,
                             boolean isActive,
                             boolean isActiveNotif) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        // anchor and accountNumber must be non-null or these checks throw. item may be null, and
        // pos is not read.
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");

        // Create the popup menu
        SmsSettingActivity.setPopup(activity, new PopupMenu(activity, anchor));
        PopupMenu p = SmsSettingActivity.getPopup(activity);
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popup");
        }
        p.getMenuInflater().inflate(R.menu.financial_management_main_menu, SmsSettingActivity.getPopup(activity).getMenu());
        p = SmsSettingActivity.getPopup(activity);
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popup");
        }
        // The lambda captures this call's arguments, so each popup acts on the card whose button
        // opened it, even if another card's popup is created later.
        p.setOnMenuItemClickListener(menuItem -> handleMenuItem(activity, item, accountNumber, isActive, isActiveNotif, menuItem));
        PopupMenu pp = SmsSettingActivity.getPopup(activity);
        if (pp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popup");
        }

        SmsSettingActivity.getPopup(activity).show();
    }
}
