package cards;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import app.adapters.BankCardPagerAdapter;
import app.navigation.ServiceNavigator;
import app.util.AppUtils;
import backend.BackendServer;
import backend.CardsApi;
import backend.State;
import data.AmountProvider;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.AddNewCardActivity;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.CarsActivity;
import ir.drasaza.hamrahcard.activity.DestinationCardListActivity;
import ir.drasaza.hamrahcard.activity.EditCardActivity;
import ir.drasaza.hamrahcard.activity.FavoriteActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.activity.MoneyTransferActivity;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import ir.drasaza.hamrahcard.activity.PaymentResultActivity;
import ir.drasaza.hamrahcard.activity.ShebaCreateActivity;
import ir.drasaza.hamrahcard.activity.StatementActivity;
import ir.drasaza.hamrahcard.activity.StatementListActivity;
import ir.drasaza.hamrahcard.activity.TransactionListActivity;
import ir.drasaza.hamrahcard.models.DestinationBanksCard;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import model.FavoriteItem;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static cards.Screens.dialogText;
import static start.Phone.runUntil;
import static start.Phone.runUntilRefusedOr;
import static cards.Screens.tap;
import static cards.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cards, balance, card-to-card transfer, statement, transactions and favourites, through the app's
 * screens and the backend stand-in: a logged-in user adds two cards, edits and deletes one, asks a
 * balance, moves money from one card to the other, saves the receipt, lists the statement and the
 * transactions (by date) and keeps the transfer as a favourite and removes it; a wrong second
 * password, a balance too small, an unknown card and an empty amount are refused.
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
        // The app's card list as at a fresh start: other classes' tests leave their own cards in it.
        AppUtils.creditCardList = null;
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
    public void anEditedCardKeepsItsNewNameAndExpiryAtTheBank() throws Exception {
        Activity edit = cardAction(cardA, R.id.btnEdit, EditCardActivity.class);
        type(edit, R.id.ac_managecard_name_et, "کارت حقوق");
        type(edit, R.id.ac_managecards_expiredatemonth_et, "11");
        type(edit, R.id.ac_managecards_expiredateyear_et, "10");
        tap(edit, R.id.ac_managecard_add_iv);
        Activity back = runUntil(edit, 60_000, ManageCardsActivity.class);
        assertTrue("ended on " + back + " " + dialogText(), back instanceof ManageCardsActivity);
        JsonObject held = bankCard(cardA);
        assertEquals("کارت حقوق", held.get("Title").getAsString());
        assertEquals("10/11", held.get("ExpireYear").getAsString() + "/" + held.get("ExpireMonth").getAsString());
    }

    @Test
    public void aCardDeletedDownToOneLeavesTheHomesJobsOnTheOther() throws Exception {
        // The bank holds this test's two cards alone; the home screen as after login: the wallet
        // entry first in the list, and selected.
        CardsApi.sources(backend, Session.PHONE).retainAll(List.of(cardA, cardB));
        UserBanksCard wallet = new UserBanksCard();
        wallet.setEWallet(true);
        AppUtils.creditCardList.add(0, wallet);
        AppUtils.selectedIndex = 0;
        Activity home = Screens.open(MainActivity.class, new Intent());
        tap(home, R.id.linCard);
        host = (BaseActivity) runUntil(home, 30_000, ManageCardsActivity.class);
        cardAction(cardB, R.id.btnDelete, ManageCardsActivity.class);
        row(host, cardB).findViewById(R.id.btn_yesNo_addNewCard).performClick();
        runUntil(host, 30_000, () -> indexOf(cardB) == -1);
        assertEquals(-1, indexOf(cardB));
        assertTrue(bankCard(cardB) == null && bankCard(cardA) != null);
        // Back home, the card left is selected; card to card, the statement and the balance open on it.
        tap(host, R.id.image_back);
        host = (BaseActivity) runUntil(host, 30_000, MainActivity.class);
        assertEquals(cardA, AppUtils.userBankCard.getStrCardNumber());
        tap(host, R.id.cardtoCard);
        assertTrue(dialogText(), runUntil(host, 60_000, MoneyTransferActivity.class) instanceof MoneyTransferActivity);
        assertEquals(cardA, AppUtils.userBankCard.getStrCardNumber());
        tap(host, R.id.linCardHistory);
        assertTrue(dialogText(), runUntil(host, 60_000, StatementActivity.class) instanceof StatementActivity);
        assertEquals(cardA, AppUtils.userBankCard.getStrCardNumber());
        tap(host, R.id.linBalance);
        assertEquals(50_000_000L, askedBalance(cardA));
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
    public void theReceiptIsSavedToTheGallery() throws Exception {
        Activity result = transfer(cardA, cardB, "200000", secondPassword(cardA));
        assertTrue("ended on " + result + " " + dialogText(), result instanceof PaymentResultActivity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The gallery's first new image (the phone's media store stands behind it).
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(result.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), image);
        tap(result, R.id.paymentResult_btn_save);
        runUntil(result, 500);
        BottomSheetDialog shown = ((BaseActivity) result).bottomSheetDialog;
        assertEquals(result.getString(R.string.exportedHintGallery), ((TextView) shown.findViewById(R.id.noPermission_txtDescribtion)).getText().toString());
        ShadowContentResolver.InsertStatement saved = shadowOf(result.getContentResolver()).getInsertStatements().get(0);
        assertEquals("image/jpeg", saved.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(shown.isShowing() && image.size() > 0);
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
    public void afterTheTransferScreenTurnsTheCardsNextArrowStillMovesOn() throws Exception {
        AppUtils.selectedIndex = indexOf(cardA);
        ServiceNavigator.openMoneyTransfer(host);
        Activity transfer = start.Phone.turn(runUntil(host, 60_000, MoneyTransferActivity.class));
        runUntil(transfer, 1_000);
        ViewPager pager = transfer.findViewById(R.id.viewPager);
        int at = pager.getCurrentItem();
        ((BankCardPagerAdapter) pager.getAdapter()).getItemView(at).findViewById(R.id.ib_next).performClick();
        assertEquals(at + 1, pager.getCurrentItem());
    }

    @Test
    public void statementListsTheTransfer() throws Exception {
        transfer(cardA, cardB, "700000", secondPassword(cardA));
        AppUtils.selectedIndex = indexOf(cardB);
        ServiceNavigator.openStatement(host);
        Activity statement = runUntil(host, 60_000, StatementActivity.class);
        tap(statement, R.id.radio_10count);
        type(statement, R.id.edt_pass, secondPassword(cardB));
        tap(statement, R.id.btn_bill_report);
        Activity list = runUntil(statement, 60_000, StatementListActivity.class);
        assertTrue("ended on " + list + " " + dialogText(), list instanceof StatementListActivity);
        RecyclerView rows = list.findViewById(R.id.recyclerView_statement_list);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aStatementRowIsSharedAsAnImageTheOtherAppMayRead() throws Exception {
        transfer(cardA, cardB, "600000", secondPassword(cardA));
        AppUtils.selectedIndex = indexOf(cardB);
        ServiceNavigator.openStatement(host);
        Activity statement = runUntil(host, 60_000, StatementActivity.class);
        tap(statement, R.id.radio_10count);
        type(statement, R.id.edt_pass, secondPassword(cardB));
        tap(statement, R.id.btn_bill_report);
        Activity list = runUntil(statement, 60_000, StatementListActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(list.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new ByteArrayOutputStream());
        // As on a phone, the public folders (the receipt goes to DCIM) are under the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ((RecyclerView) list.findViewById(R.id.recyclerView_statement_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.shareImage));
        // Another app is handed a content URI with leave to read it (a file URI throws on Android 7 and later).
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void transactionsListTheTransfer() throws Exception {
        transfer(cardA, cardB, "300000", secondPassword(cardA));
        // As the home screen's transactions tab opens it.
        Activity list = runUntil(Screens.open(TransactionListActivity.class, new Intent()), 5_000);
        RecyclerView rows = list.findViewById(R.id.recyclerView_transaction_list);
        String first = texts(rows.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(first, first.contains(cardB.substring(12)));
        // From today on it is still listed; ending a year ago, nothing is.
        tap(list, R.id.btn_choose_time);
        pickDate(list, R.id.btn_start_date, 0);
        tap(list, R.id.btn_search);
        runUntil(list, 3_000);
        assertTrue(texts(rows.findViewHolderForAdapterPosition(0).itemView).contains(cardB.substring(12)));
        pickDate(list, R.id.btn_end_date, -1);
        tap(list, R.id.btn_search);
        runUntil(list, 30_000, () -> list.findViewById(R.id.transaction_txt_noList).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.transaction_txt_noList).getVisibility());
    }

    @Test
    public void aTransferKeptAsFavouriteIsListedAndRemoved() throws Exception {
        String name = "اجاره " + System.nanoTime() % 10_000;
        Activity result = transfer(cardA, cardB, "400000", secondPassword(cardA));
        assertTrue("ended on " + result + " " + dialogText(), result instanceof PaymentResultActivity);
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
        assertTrue(bank("/api/v1/transaction/getfavoritelist").toString().contains(name));
        // A long press offers to remove it.
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        runUntil(favourites, 2_000);
        assertEquals(kept.size() - 1, rows.getAdapter().getItemCount());
        assertTrue(!bank("/api/v1/transaction/getfavoritelist").toString().contains(name));
    }

    @Test
    public void aKeptDestinationCardIsPickedFromTheList() throws Exception {
        List<String> kept = CardsApi.destinations(backend, Session.PHONE);
        kept.add(cardB);
        try {
            AppUtils.selectedIndex = indexOf(cardA);
            ServiceNavigator.openMoneyTransfer(host);
            Activity transfer = runUntil(host, 60_000, MoneyTransferActivity.class);
            tap(transfer, R.id.moneyTransfer_img_destinationCardList);
            Activity list = runUntil(transfer, 60_000, DestinationCardListActivity.class);
            assertTrue("ended on " + list + " " + dialogText(), list instanceof DestinationCardListActivity);
            RecyclerView rows = list.findViewById(R.id.recyclerView_destination_list);
            assertEquals(cardB.substring(12), ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_card_no4)).getText().toString());
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            Bundle picked = shadowOf(list).getResultIntent().getBundleExtra("destination");
            assertTrue(list.isFinishing() && !picked.getBoolean("empty"));
            assertEquals(cardB, ((DestinationBanksCard) picked.getSerializable("cardItem")).getCardNumber());
            shadowOf(transfer).receiveResult(new Intent(transfer, DestinationCardListActivity.class), Activity.RESULT_OK, shadowOf(list).getResultIntent());
            assertEquals(cardB.substring(12), ((TextView) transfer.findViewById(R.id.moneyTransfer_edt_cardNumber4)).getText().toString());
        } finally {
            kept.remove(cardB);
        }
    }

    @Test
    public void aCardsShebaIsMadeAndCopied() throws Exception {
        Activity banking = Screens.open(PayAndBankingActivity.class, new Intent());
        tap(banking, R.id.linShebaNumber);
        Activity sheba = runUntil(banking, 60_000, ShebaCreateActivity.class);
        type(sheba, R.id.sheba_et_text, cardA);
        tap(sheba, R.id.btn_create_sheba);
        runUntil(sheba, 30_000, () -> ((TextView) sheba.findViewById(R.id.sheba_et_result)).getText().length() > 0);
        String made = ((TextView) sheba.findViewById(R.id.sheba_et_result)).getText().toString();
        // A valid IBAN: moved and read as a number, it leaves 1 modulo 97.
        assertTrue(made + " " + dialogText(), made.matches("IR\\d{24}")
                && new BigInteger(made.substring(4) + "1827" + made.substring(2, 4)).mod(BigInteger.valueOf(97)).intValue() == 1);
        State.User user = backend.state.users.get(Session.PHONE);
        assertEquals(user.firstName + " " + user.lastName, ((TextView) sheba.findViewById(R.id.tvFullName)).getText().toString());
        tap(sheba, R.id.btn_copy);
        assertEquals(made, sheba.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theSaipaTileOpensItsPage() throws Exception {
        // As the home screen's car entry opens it, a card being selected.
        AppUtils.selectedIndex = indexOf(cardA);
        Activity cars = Screens.open(CarsActivity.class, new Intent());
        assertEquals(AppUtils.appConfig.getSaipaTitle(), ((TextView) cars.findViewById(R.id.txt_saipa)).getText().toString());
        LoggedInUser.tapLater(cars, R.id.layout_saipa);
        String page = LoggedInUser.nextView(60_000).getDataString();
        assertTrue(page, page.startsWith(backend.url() + "/pages/SaipaUrlAddress") && page.endsWith("&gateway=saderat"));
    }

    // ---- through the screens ----

    /** Adds a card from the card list screen; returns the screen the app comes back to. */
    private Activity addCard(String number) throws Exception {
        Activity manage = Screens.open(ManageCardsActivity.class, new Intent().putExtra("Card", "Source"));
        tap(manage, R.id.ll_add_new_card_main);
        Activity add = runUntil(manage, 60_000, AddNewCardActivity.class);
        type(add, R.id.moneyTransfer_edt_cardNumber1, number.substring(0, 4));
        type(add, R.id.moneyTransfer_edt_cardNumber2, number.substring(4, 8));
        type(add, R.id.moneyTransfer_edt_cardNumber3, number.substring(8, 12));
        type(add, R.id.moneyTransfer_edt_cardNumber4, number.substring(12));
        runUntil(add, 1_000);
        type(add, R.id.ac_managecards_expiredatemonth_et, "08");
        type(add, R.id.ac_managecards_expiredateyear_et, "09");
        tap(add, R.id.ac_managecard_add_iv);
        runUntil(add, 30_000, () -> indexOf(number) >= 0);
        assertTrue("card not added: " + dialogText(), indexOf(number) >= 0);
        return Screens.open(ManageCardsActivity.class, new Intent().putExtra("Card", "Source"));
    }

    /** Card to card from the home screen's entry; returns the screen the app stops on. */
    private Activity transfer(String from, String to, String amount, String pin2) throws Exception {
        AppUtils.selectedIndex = indexOf(from);
        ServiceNavigator.openMoneyTransfer(host);
        Activity transfer = runUntil(host, 60_000, MoneyTransferActivity.class);
        type(transfer, R.id.moneyTransfer_edt_cardNumber1, to.substring(0, 4));
        type(transfer, R.id.moneyTransfer_edt_cardNumber2, to.substring(4, 8));
        type(transfer, R.id.moneyTransfer_edt_cardNumber3, to.substring(8, 12));
        type(transfer, R.id.moneyTransfer_edt_cardNumber4, to.substring(12));
        type(transfer, R.id.moneyTransfer_edt_amount, amount);
        tap(transfer, R.id.moneyTransfer_btn_sendRequest);
        Activity pay = runUntilRefusedOr(transfer, 60_000, start.Phone::messageShown, PaymentInfoActivity.class);
        if (!(pay instanceof PaymentInfoActivity)) {
            return pay;
        }
        type(pay, R.id.edt_pass, pin2);
        type(pay, R.id.edt_cvv2, "123");
        type(pay, R.id.ac_managecards_expiredatemonth_et, "08");
        type(pay, R.id.ac_managecards_expiredateyear_et, "09");
        tap(pay, R.id.btn_compelete_request);
        return runUntilRefusedOr(pay, 60_000, start.Phone::messageShown, PaymentResultActivity.class);
    }

    /** Taps a card of the card list screen, then one of its actions; returns the screen the app is on after. */
    private Activity cardAction(String card, int action, Class<? extends Activity> screen) throws Exception {
        // Scrolled to the card first, as on a list longer than the screen.
        ((RecyclerView) host.findViewById(R.id.ac_managecards_list_lv)).scrollToPosition(indexOf(card));
        runUntil(host, 300);
        row(host, card).findViewById(R.id.itm_cardlist_shrinked_rl).performClick();
        runUntil(host, 300);
        row(host, card).findViewById(action).performClick();
        return runUntil(host, 60_000, screen);
    }

    private static View row(Activity manage, String card) {
        return ((RecyclerView) manage.findViewById(R.id.ac_managecards_list_lv)).findViewHolderForAdapterPosition(indexOf(card)).itemView;
    }

    /** Picks a date in the date picker a button opens: today, moved by the given number of years. */
    private static void pickDate(Activity screen, int button, int years) throws Exception {
        tap(screen, button);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // Day, month, year.
        wheels.get(2).setValue(wheels.get(2).getValue() + years);
        picker.findViewById(android.R.id.button1).performClick();
        // The dialog hands its button's tap on through the main looper, so the date is set once it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<NumberPicker> wheels) {
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), wheels);
        }
    }

    /** The user's card as the bank lists it, null when it is not listed. */
    private JsonObject bankCard(String number) throws Exception {
        for (JsonElement card : bank("/api/v1/card/getlist").getAsJsonArray()) {
            if (card.getAsJsonObject().get("CardNumber").getAsString().equals(number)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the bank answers this phone's session (the Data of the answer). */
    private JsonElement bank(String path) throws Exception {
        String passKey = App.instance.getString(AppUtils.devicePassKey, "");
        String token = backend.state.sessions.values().stream().filter(s -> s.device.passKey.equals(passKey)).findFirst().get().token;
        HttpRequest request = HttpRequest.newBuilder(URI.create(backend.url() + path))
                .header("Authorization", "Bearer " + token).POST(HttpRequest.BodyPublishers.ofString("{}")).build();
        return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject().get("Data");
    }

    /** The card's balance, asked through the balance screen. */
    private long balance(String card) throws Exception {
        AppUtils.selectedIndex = indexOf(card);
        ServiceNavigator.openAccountBalance(host);
        return askedBalance(card);
    }

    /** The balance the balance screen being opened gives for the card, asked with its second password. */
    private long askedBalance(String card) throws Exception {
        Activity pay = runUntil(host, 60_000, PaymentInfoActivity.class);
        type(pay, R.id.edt_pass, secondPassword(card));
        tap(pay, R.id.btn_compelete_request);
        Activity result = runUntil(pay, 60_000, PaymentResultActivity.class);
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
            if (card.equals(((UserBanksCard) AppUtils.creditCardList.get(i)).getStrCardNumber())) {
                return i;
            }
        }
        return -1;
    }
}
