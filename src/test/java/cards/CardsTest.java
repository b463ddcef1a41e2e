package cards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.navigation.ServiceNavigator;
import app.util.AppUtils;
import backend.BackendServer;
import data.AmountProvider;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.AddNewCardActivity;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.FavoriteActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.activity.MoneyTransferActivity;
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import ir.drasaza.hamrahcard.activity.PaymentResultActivity;
import ir.drasaza.hamrahcard.activity.StatementActivity;
import ir.drasaza.hamrahcard.activity.StatementListActivity;
import ir.drasaza.hamrahcard.activity.TransactionListActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import model.FavoriteItem;
import testsupport.Backend;

import static cards.Screens.dialogText;
import static start.Phone.runUntil;
import static cards.Screens.tap;
import static cards.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Cards, balance, card-to-card transfer, statement, transactions and favourites, through the app's
 * screens and the backend stand-in: a logged-in user adds two cards, asks a balance, moves money
 * from one card to the other, lists the statement and the transactions and keeps the transfer as
 * a favourite; a wrong second password, a balance too small, an unknown card and an empty amount
 * are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = start.Phone.QUALIFIERS)
public class CardsTest {

    private BackendServer backend;
    private BaseActivity host;
    private String cardA;
    private String cardB;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Session.start(backend);
        // Two cards of this test's own; the bank keeps its state for the whole run.
        String stem = String.format("%010d", System.nanoTime() % 10_000_000_000L);
        cardA = "603799" + stem.substring(0, 9) + "1";
        cardB = "603799" + stem.substring(0, 9) + "2";
        addCard(cardA);
        host = (BaseActivity) addCard(cardB);
    }

    @Test
    public void addedCardsAreListed() throws Exception {
        Activity manage = runUntil(Screens.open(ManageCardsActivity.class, new Intent().putExtra("Card", "Source")), 1_000);
        RecyclerView list = manage.findViewById(R.id.ac_managecards_list_lv);
        assertEquals(AppUtils.creditCardList.size(), list.getAdapter().getItemCount());
        assertTrue(indexOf(cardA) >= 0 && indexOf(cardB) > indexOf(cardA));
    }

    @Test
    public void balanceInquiryShowsTheCardsBalance() throws Exception {
        assertEquals(50_000_000L, balance(cardA));
    }

    @Test
    public void transferMovesTheAmountBetweenBalances() throws Exception {
        Activity result = transfer(cardA, cardB, "1250000", secondPassword(cardA));
        assertTrue("ended on " + result + " " + dialogText(), result instanceof PaymentResultActivity);
        assertEquals(50_000_000L - 1_250_000L, balance(cardA));
        assertEquals(50_000_000L + 1_250_000L, balance(cardB));
    }

    @Test
    public void wrongSecondPasswordIsRefused() throws Exception {
        Activity result = transfer(cardA, cardB, "1000", "99999999");
        assertTrue(result instanceof PaymentInfoActivity);
        assertTrue(dialogText(), dialogText().contains("رمز دوم کارت اشتباه است"));
        assertEquals(50_000_000L, balance(cardA));
    }

    @Test
    public void transferAboveTheBalanceIsRefused() throws Exception {
        Activity result = transfer(cardA, cardB, "60000000", secondPassword(cardA));
        assertTrue(result instanceof PaymentInfoActivity);
        assertTrue(dialogText(), dialogText().contains("موجودی کافی نیست"));
        assertEquals(50_000_000L, balance(cardB));
    }

    @Test
    public void unknownDestinationCardIsRefused() throws Exception {
        Activity result = transfer(cardA, "6037990000009999", "1000", secondPassword(cardA));
        assertTrue(result instanceof MoneyTransferActivity);
        assertTrue(dialogText(), dialogText().contains("کارت مقصد معتبر نمیباشد"));
    }

    @Test
    public void emptyAmountIsRefusedOnTheScreen() throws Exception {
        Activity result = transfer(cardA, cardB, "", secondPassword(cardA));
        assertTrue(result instanceof MoneyTransferActivity);
        assertTrue(dialogText(), dialogText().contains(result.getString(R.string.inputDestinationAmount)));
    }

    @Test
    public void statementListsTheTransfer() throws Exception {
        transfer(cardA, cardB, "700000", secondPassword(cardA));
        AppUtils.selectedIndex = indexOf(cardB);
        ServiceNavigator.openStatement(host);
        Activity statement = runUntil(host, 10_000, StatementActivity.class);
        tap(statement, R.id.radio_10count);
        type(statement, R.id.edt_pass, secondPassword(cardB));
        tap(statement, R.id.btn_bill_report);
        Activity list = runUntil(statement, 10_000, StatementListActivity.class);
        assertTrue("ended on " + list + " " + dialogText(), list instanceof StatementListActivity);
        RecyclerView rows = list.findViewById(R.id.recyclerView_statement_list);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void transactionsListTheTransfer() throws Exception {
        transfer(cardA, cardB, "300000", secondPassword(cardA));
        // As the home screen's transactions tab opens it.
        Activity list = runUntil(Screens.open(TransactionListActivity.class, new Intent()), 5_000);
        RecyclerView rows = list.findViewById(R.id.recyclerView_transaction_list);
        String first = texts(rows.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(first, first.contains(cardB.substring(12)));
    }

    @Test
    public void aTransferKeptAsFavouriteIsListed() throws Exception {
        String name = "اجاره " + System.nanoTime() % 10_000;
        Activity result = transfer(cardA, cardB, "400000", secondPassword(cardA));
        tap(result, R.id.layout_favorite);
        runUntil(result, 1_000);
        View sheet = ((FragmentActivity) result).getSupportFragmentManager().findFragmentByTag("").getView();
        ((EditText) sheet.findViewById(R.id.add_fav_edt_title)).setText(name);
        sheet.findViewById(R.id.add_fav_btn_ok).performClick();
        runUntil(result, 2_000);
        // As the home screen's favourites entry opens it.
        Activity favourites = runUntil(Screens.open(FavoriteActivity.class, new Intent()), 3_000);
        RecyclerView rows = favourites.findViewById(R.id.recyclerView_favorite);
        List<FavoriteItem> kept = new AmountProvider(favourites).getFavorites();
        assertEquals(kept.size(), rows.getAdapter().getItemCount());
        assertTrue(kept.get(0).getNumber(), kept.get(0).getNumber().contains(name) && kept.get(0).getNumber().contains(cardB));
    }

    // ---- through the screens ----

    /** Adds a card from the card list screen; returns the screen the app comes back to. */
    private Activity addCard(String number) throws Exception {
        Activity manage = Screens.open(ManageCardsActivity.class, new Intent().putExtra("Card", "Source"));
        tap(manage, R.id.ll_add_new_card_main);
        Activity add = runUntil(manage, 5_000, AddNewCardActivity.class);
        type(add, R.id.moneyTransfer_edt_cardNumber1, number.substring(0, 4));
        type(add, R.id.moneyTransfer_edt_cardNumber2, number.substring(4, 8));
        type(add, R.id.moneyTransfer_edt_cardNumber3, number.substring(8, 12));
        type(add, R.id.moneyTransfer_edt_cardNumber4, number.substring(12));
        runUntil(add, 1_000);
        type(add, R.id.ac_managecards_expiredatemonth_et, "08");
        type(add, R.id.ac_managecards_expiredateyear_et, "09");
        tap(add, R.id.ac_managecard_add_iv);
        runUntil(add, 3_000);
        assertTrue("card not added: " + dialogText(), indexOf(number) >= 0);
        return Screens.open(ManageCardsActivity.class, new Intent().putExtra("Card", "Source"));
    }

    /** Card to card from the home screen's entry; returns the screen the app stops on. */
    private Activity transfer(String from, String to, String amount, String pin2) throws Exception {
        AppUtils.selectedIndex = indexOf(from);
        ServiceNavigator.openMoneyTransfer(host);
        Activity transfer = runUntil(host, 5_000, MoneyTransferActivity.class);
        type(transfer, R.id.moneyTransfer_edt_cardNumber1, to.substring(0, 4));
        type(transfer, R.id.moneyTransfer_edt_cardNumber2, to.substring(4, 8));
        type(transfer, R.id.moneyTransfer_edt_cardNumber3, to.substring(8, 12));
        type(transfer, R.id.moneyTransfer_edt_cardNumber4, to.substring(12));
        type(transfer, R.id.moneyTransfer_edt_amount, amount);
        tap(transfer, R.id.moneyTransfer_btn_sendRequest);
        Activity pay = runUntil(transfer, 5_000, PaymentInfoActivity.class);
        if (!(pay instanceof PaymentInfoActivity)) {
            return pay;
        }
        type(pay, R.id.edt_pass, pin2);
        type(pay, R.id.edt_cvv2, "123");
        type(pay, R.id.ac_managecards_expiredatemonth_et, "08");
        type(pay, R.id.ac_managecards_expiredateyear_et, "09");
        tap(pay, R.id.btn_compelete_request);
        return runUntil(pay, 10_000, PaymentResultActivity.class);
    }

    /** The card's balance, asked through the balance screen. */
    private long balance(String card) throws Exception {
        AppUtils.selectedIndex = indexOf(card);
        ServiceNavigator.openAccountBalance(host);
        Activity pay = runUntil(host, 5_000, PaymentInfoActivity.class);
        type(pay, R.id.edt_pass, secondPassword(card));
        tap(pay, R.id.btn_compelete_request);
        Activity result = runUntil(pay, 5_000, PaymentResultActivity.class);
        assertTrue("balance ended on " + result + " " + dialogText(), result instanceof PaymentResultActivity);
        return Long.parseLong(AppUtils.walletBalance);
    }

    /** The second password the bank sent by SMS for a card. */
    private String secondPassword(String card) {
        List<String> sms = backend.state.sms.get(Session.PHONE);
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).contains(card.substring(12) + ":")) {
                return sms.get(i).substring(sms.get(i).lastIndexOf(':') + 1).trim();
            }
        }
        throw new AssertionError("no second password sent for " + card);
    }

    /** The texts a row shows. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static int indexOf(String card) {
        for (int i = 0; AppUtils.creditCardList != null && i < AppUtils.creditCardList.size(); i++) {
            if (((UserBanksCard) AppUtils.creditCardList.get(i)).getStrCardNumber().equals(card)) {
                return i;
            }
        }
        return -1;
    }
}
