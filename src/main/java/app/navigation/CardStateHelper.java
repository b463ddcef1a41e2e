/*
 * Reads and updates the card state kept in AppUtils static fields: the card list, the selected
 * card and the service flags of each card. applyServiceStatus copies service availability onto
 * each card from the contact entry whose bank code matches it.
 */
package app.navigation;

import app.util.AppUtils;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;

import java.util.List;

/**
 * Card availability checks and card-specific state updates.
 */
public abstract class CardStateHelper {

    /**
     * Returns whether the user has any cards; logs an analytics event when there are none.
     */
    public static boolean hasCardsOrReport(BaseActivity activity) {
        // A null list and an empty list both count as having no cards; only then is the event
        // sent.
        if (AppUtils.creditCardList != null && !AppUtils.creditCardList.isEmpty()) {
            return true;
        }
        activity.sendToGoogleAnalytic("DLG", "DLG_" + "NoCard");
        return false;
    }

    public static boolean hasSelectedCard() {
        return getSelectedCard() != null;
    }

    public static List<UserBanksCard> getCardList() {
        return AppUtils.creditCardList;
    }

    public static UserBanksCard getSelectedCard() {
        return AppUtils.userBankCard;
    }

    /**
     * contactList must be non-null. If it is empty, the inner loop never runs and every card keeps
     * its flags.
     */
    public static void applyServiceStatus() {
        if (AppUtils.creditCardList != null && AppUtils.creditCardList.size() > 0) {
            for (int i = 0; i < AppUtils.creditCardList.size(); i++) {
                for (int c = 0; c < AppUtils.contactList.size(); c++) {
                    // E-wallet cards are skipped and keep their flags.
                    if (!AppUtils.creditCardList.get(i).isEWallet()) {
                        // Compares the first six characters of the card number with the bank code,
                        // ignoring case. A card number shorter than six characters makes substring
                        // throw.
                        if (AppUtils.creditCardList.get(i).getStrCardNumber().substring(0, 6).equalsIgnoreCase(AppUtils.contactList.get(c).getBankCode())) {
                            AppUtils.creditCardList.get(i).setMoneyTransferActivated(AppUtils.contactList.get(c).isCardTransferServiceActive());
                            AppUtils.creditCardList.get(i).setAccountBalanceActivated(AppUtils.contactList.get(c).isCartBalanceServiceActive());
                            AppUtils.creditCardList.get(i).setStatementActivated(AppUtils.contactList.get(c).isCardStatementServiceActive());
                            // break keeps this match's three flags. Insurance flags are not set on
                            // a match, so they stay as any earlier mismatch left them.
                            break;
                        } else {
                            // Each mismatch clears all five flags, so a card with no matching
                            // contact ends with every flag off. With contacts A and B where only B
                            // matches, A clears the flags and B then sets three of them.
                            AppUtils.creditCardList.get(i).setMoneyTransferActivated(false);
                            AppUtils.creditCardList.get(i).setAccountBalanceActivated(false);
                            AppUtils.creditCardList.get(i).setStatementActivated(false);
                            AppUtils.creditCardList.get(i).setInsuranceActivated(false);
                            AppUtils.creditCardList.get(i).setInsuranceShown(false);
                        }
                    }
                }
            }
        }

    }

}
