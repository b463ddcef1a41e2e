package wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bankcard.WalletCardFragment;
import app.util.AppUtils;
import app.util.CommonUtils;
import backend.BackendServer;
import start.Phone;
import testsupport.Backend;
import backend.State;
import backend.WalletApi;
import com.google.zxing.client.android.CaptureActivity;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;
import ir.drasaza.hamrahcard.activity.WalletActivity;
import ir.drasaza.hamrahcard.activity.ewallet.CashinResultActivity;
import ir.drasaza.hamrahcard.activity.ewallet.CashoutResultActivity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletCashInStep1Activity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletCashInStep2Activity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletCashOutStep1Activity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletCashOutStep2Activity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletMyQRCodeActivity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletQRScannerActivity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletStatementActivity;
import ir.drasaza.hamrahcard.activity.ewallet.TerminalPaymentStep2Activity;
import ir.drasaza.hamrahcard.activity.ewallet.WalletToWalletTransferReceiptActivity;
import ir.drasaza.hamrahcard.activity.ewallet.WalletToWalletTransferStep1Activity;
import ir.drasaza.hamrahcard.activity.ewallet.WalletToWalletTransferStep2Activity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ApiClient;
import ir.drasaza.hamrahcard.ui.SecondPassView;
import ir.drasaza.hamrahcard.ui.customview.DestCardEditText;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyEditView;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet jobs through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private final HttpClient http = HttpClient.newHttpClient();
    private BackendServer server;
    private String phone;
    private String friend;
    private String card;
    private String token;
    private String friendToken;

    /** The app started as on a phone (device and tokens through its start screens), its user logged in on the bank's side. */
    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        Phone.asPhone();
        String n = server.state.digits(7);
        phone = "0912" + n;
        friend = "0935" + n;
        card = "603769" + server.state.digits(10);
        Activity start = Phone.runUntil(Phone.open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        assertTrue("start ended on " + start, start instanceof TutActivity || start instanceof LoginActivity);
        State.User user = server.state.addUser(phone, "00" + n + "1");
        user.firstName = "علی";
        user.lastName = "احمدی";
        String passKey = App.instance.getString(AppUtils.devicePassKey, "");
        for (State.Session s : server.state.sessions.values()) {
            if (s.device.passKey.equals(passKey)) {
                s.user = user;
                token = s.token;
            }
        }
        WalletCardFragment.walletId = user.walletId;
        // As the app holds them after login: the e-wallet first, then the bank cards.
        UserBanksCard wallet = new UserBanksCard();
        wallet.setEWallet(true);
        AppUtils.creditCardList = new ArrayList<>(List.of(wallet));
        friendToken = session(friend, "سارا", "رضایی");
        // Both have opened their wallets.
        post(token, "/api/v1/wallet/register", new JsonObject());
        post(friendToken, "/api/v1/wallet/register", new JsonObject());
    }

    @Test
    public void cashInFromCardRaisesTheWallet() throws Exception {
        String pin2 = defineCard(token, phone, card);
        Activity result = cashIn(500000, pin2);
        assertTrue(result instanceof CashinResultActivity);
        assertEquals(500000, walletValue(token));
        assertEquals(50_000_000L - 500000, cardBalance(card, pin2));
    }

    @Test
    public void cashInWithWrongSecondPasswordIsRefused() throws Exception {
        defineCard(token, phone, card);
        Activity after = cashIn(500000, "00000");
        assertTrue(after instanceof EWalletCashInStep2Activity);
        assertTrue(shown(after), shown(after).contains("رمز دوم کارت اشتباه است"));
        assertEquals(0, walletValue(token));
    }

    @Test
    public void theWalletStatementListsTheWalletsRows() throws Exception {
        cashIn(300000, defineCard(token, phone, card));
        // As the home screen's wallet card opens the wallet screen, then its transactions entry.
        UserBanksCard wallet = new UserBanksCard("کیف پول", true, 1, true, false, true, true, "", 300000, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class).putExtra("wallet", wallet);
        Activity home = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        click(home, R.id.linWalletTransaction);
        Activity statement = Phone.runUntil(home, 60_000, EWalletStatementActivity.class);
        RecyclerView rows = statement.findViewById(R.id.recyclerView);
        assertEquals(shown(statement), 1, rows.getAdapter().getItemCount());
        assertTrue(shown(statement), shown(statement).contains("300,000"));
    }

    @Test
    public void walletToWalletTransferMovesTheBalance() throws Exception {
        cashIn(800000, defineCard(token, phone, card));
        Activity step1 = Robolectric.buildActivity(WalletToWalletTransferStep1Activity.class).setup().get();
        ((EditText) step1.findViewById(R.id.buyCharge_edt_contactNumber)).setText(friend);
        ((EditText) step1.findViewById(R.id.moneyTransfer_edt_amount)).setText("300000");
        click(step1, R.id.btn_continue_buy_charge);
        Activity step2 = Phone.runUntil(step1, 60_000, WalletToWalletTransferStep2Activity.class);
        assertTrue(shown(step2).contains("سارا رضایی"));
        click(step2, R.id.btn_continue_buy_charge);
        Activity receipt = Phone.runUntil(step2, 60_000, WalletToWalletTransferReceiptActivity.class);
        assertTrue(shown(receipt).contains("300,000 ریال"));
        assertEquals(500000, walletValue(token));
        assertEquals(300000, walletValue(friendToken));
    }

    @Test
    public void theWalletCardShowsItsBalanceWhenTheScreenTurnedBeforeItCame() throws Exception {
        Activity turned;
        // The bank takes the wallet card's balance request only once the phone has turned.
        synchronized (phoneDevice()) {
            turned = Phone.turn(Robolectric.buildActivity(WalletToWalletTransferStep1Activity.class).setup().get());
        }
        String balance = turned.getString(R.string.walletRemain, CommonUtils.formatAmount(0));
        Phone.runUntil(turned, 60_000, () -> shown(turned).contains(balance));
        assertTrue(shown(turned), shown(turned).contains(balance));
    }

    @Test
    public void aWalletActivationThatCannotReachTheBankSaysSo() throws Exception {
        // The app's client, made once, sets the bank's address.
        ApiClient.getInstance();
        String bank = AppUtils.phoneNumber;
        Activity step1;
        // The bank holds the wallet card's balance request, so the card still offers to activate the wallet.
        synchronized (phoneDevice()) {
            step1 = Robolectric.buildActivity(WalletToWalletTransferStep1Activity.class).setup().get();
            String timeout = step1.getString(R.string.service_server_time_out);
            // Nothing answers at the bank's address when the user taps to activate.
            AppUtils.phoneNumber = "http://127.0.0.1:1";
            try {
                click(step1, R.id.date_text_view);
                Phone.runUntil(step1, 60_000, () -> shown(step1).contains(timeout));
            } finally {
                AppUtils.phoneNumber = bank;
            }
            assertTrue(shown(step1), shown(step1).contains(timeout));
        }
    }

    @Test
    public void aWalletActivationAnsweredAfterTheScreenTurnedLeavesTheAppRunning() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // As on a phone, an exception on any of the app's threads ends the app.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Activity turned;
            // The bank answers the activation only once the phone has turned.
            synchronized (phoneDevice()) {
                Activity step1 = Robolectric.buildActivity(WalletToWalletTransferStep1Activity.class).setup().get();
                Phone.runUntil(step1, 60_000, () -> Phone.requestsInFlight() > 0);
                int held = Phone.requestsInFlight();
                click(step1, R.id.date_text_view);
                Phone.runUntil(step1, 60_000, () -> Phone.requestsInFlight() > held);
                turned = Phone.turn(step1);
            }
            String balance = turned.getString(R.string.walletRemain, CommonUtils.formatAmount(0));
            Phone.runUntil(turned, 60_000, () -> !crashes.isEmpty() || (Phone.requestsInFlight() == 0 && shown(turned).contains(balance)));
            assertEquals(new ArrayList<Throwable>(), crashes);
            assertTrue(shown(turned), shown(turned).contains(balance));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void transferAboveTheBalanceIsRefused() throws Exception {
        cashIn(100000, defineCard(token, phone, card));
        Activity step1 = Robolectric.buildActivity(WalletToWalletTransferStep1Activity.class).setup().get();
        ((EditText) step1.findViewById(R.id.buyCharge_edt_contactNumber)).setText(friend);
        ((EditText) step1.findViewById(R.id.moneyTransfer_edt_amount)).setText("200000");
        click(step1, R.id.btn_continue_buy_charge);
        Activity after = Phone.runUntilRefusedOr(step1, 60_000, () -> shown(step1).contains("موجودی کیف پول کافی نیست"),
                WalletToWalletTransferStep2Activity.class);
        assertTrue(after == step1);
        assertTrue(shown(after), shown(after).contains("موجودی کیف پول کافی نیست"));
        assertEquals(100000, walletValue(token));
        assertEquals(0, walletValue(friendToken));
    }

    @Test
    public void transferWithEmptyAmountIsRefused() throws Exception {
        Activity step1 = Robolectric.buildActivity(WalletToWalletTransferStep1Activity.class).setup().get();
        ((EditText) step1.findViewById(R.id.buyCharge_edt_contactNumber)).setText(friend);
        click(step1, R.id.btn_continue_buy_charge);
        Activity after = Phone.runUntilRefusedOr(step1, 60_000, () -> shown(step1).contains("مبلغ مورد نظر را وارد نمایید"),
                WalletToWalletTransferStep2Activity.class);
        assertTrue(shown(after), shown(after).contains("مبلغ مورد نظر را وارد نمایید"));
    }

    @Test
    public void transferWithAnElevenDigitAmountIsRefused() throws Exception {
        Activity step1 = Robolectric.buildActivity(WalletToWalletTransferStep1Activity.class).setup().get();
        ((EditText) step1.findViewById(R.id.buyCharge_edt_contactNumber)).setText(friend);
        ((EditText) step1.findViewById(R.id.moneyTransfer_edt_amount)).setText("30000000000");
        click(step1, R.id.btn_continue_buy_charge);
        Activity after = Phone.runUntilRefusedOr(step1, 60_000, () -> shown(step1).contains("مبلغ وارد شده بیش از سقف مجاز است"),
                WalletToWalletTransferStep2Activity.class);
        assertTrue(shown(after), shown(after).contains("مبلغ وارد شده بیش از سقف مجاز است"));
    }

    @Test
    public void scannedTerminalQrIsPaid() throws Exception {
        cashIn(400000, defineCard(token, phone, card));
        String terminal = server.state.digits(8);
        WalletApi.addTerminal(server.state, terminal, "فروشگاه نمونه");
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), EWalletQRScannerActivity.class)
                .putExtra(CaptureActivity.EXTRA_RESULT, "https://mabna.shaparak.ir/?t=" + terminal + "&a=150000");
        Activity scanner = Robolectric.buildActivity(EWalletQRScannerActivity.class, scan).setup().get();
        paysTheShop(scanner, terminal);
    }

    @Test
    public void typedTerminalCodeIsPaid() throws Exception {
        cashIn(400000, defineCard(token, phone, card));
        String terminal = server.state.digits(8);
        WalletApi.addTerminal(server.state, terminal, "فروشگاه نمونه");
        Activity scanner = Robolectric.buildActivity(EWalletQRScannerActivity.class).setup().get();
        click(scanner, R.id.btnEnterCode);
        EditText terminalId = Phone.runUntilDialogShows(scanner, 60_000, R.id.terminal_id_edit_text);
        terminalId.setText(terminal);
        ((EditText) Phone.dialog().findViewById(R.id.amount_edit_text)).setText("150000");
        Phone.dialog().findViewById(R.id.confirm_button).performClick();
        paysTheShop(scanner, terminal);
    }

    @Test
    public void aTerminalCodeAnsweredAfterTheScreenTurnedLeavesTheAppRunning() throws Exception {
        String terminal = server.state.digits(8);
        WalletApi.addTerminal(server.state, terminal, "فروشگاه نمونه");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // As on a phone, an exception on any of the app's threads ends the app.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Activity scanner = Robolectric.buildActivity(EWalletQRScannerActivity.class).setup().get();
            click(scanner, R.id.btnEnterCode);
            Phone.<EditText>runUntilDialogShows(scanner, 60_000, R.id.terminal_id_edit_text).setText(terminal);
            ((EditText) Phone.dialog().findViewById(R.id.amount_edit_text)).setText("150000");
            Phone.runUntil(scanner, 60_000, () -> Phone.requestsInFlight() == 0);
            Activity turned;
            // The bank answers the terminal code only once the phone has turned.
            synchronized (phoneDevice()) {
                Phone.dialog().findViewById(R.id.confirm_button).performClick();
                Phone.runUntil(scanner, 60_000, () -> Phone.requestsInFlight() > 0);
                turned = Phone.turn(scanner);
            }
            Phone.runUntil(turned, 60_000, () -> !crashes.isEmpty() || Phone.requestsInFlight() == 0);
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void typedTerminalAmountOfTenDigitsIsRefused() throws Exception {
        Activity scanner = Robolectric.buildActivity(EWalletQRScannerActivity.class).setup().get();
        click(scanner, R.id.btnEnterCode);
        Phone.<EditText>runUntilDialogShows(scanner, 60_000, R.id.terminal_id_edit_text).setText(server.state.digits(8));
        ((EditText) Phone.dialog().findViewById(R.id.amount_edit_text)).setText("3000000000");
        Phone.dialog().findViewById(R.id.confirm_button).performClick();
        Phone.runUntil(scanner, 30_000, () -> shown(scanner).contains("مبلغ مورد نظر از سقف مجاز بیش\u200cتر است"));
        assertTrue(shown(scanner), shown(scanner).contains("مبلغ مورد نظر از سقف مجاز بیش\u200cتر است"));
    }

    @Test
    public void cashOutToTheCardLowersTheWallet() throws Exception {
        String pin2 = defineCard(token, phone, card);
        cashIn(600000, pin2);
        UserBanksCard wallet = new UserBanksCard("کیف پول", true, 1, true, false, true, true, "", 600000, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EWalletCashOutStep1Activity.class).putExtra("wallet", wallet);
        Activity step1 = Robolectric.buildActivity(EWalletCashOutStep1Activity.class, intent).setup().get();
        DestCardEditText destination = step1.findViewById(R.id.destCardEditText);
        destination.getCardnumber1_et().setText(card.substring(0, 4));
        destination.getCardnumber2_et().setText(card.substring(4, 8));
        destination.getCardnumber3_et().setText(card.substring(8, 12));
        destination.getCardnumber4_et().setText(card.substring(12));
        ((SecondPassView) step1.findViewById(R.id.secondPassView)).getEditPass().setText(pin2);
        ((RialCurrencyEditView) step1.findViewById(R.id.rialCurrencyEditView)).getEditText().setText("200000");
        click(step1, R.id.btnCashout);
        Activity step2 = Phone.runUntil(step1, 60_000, EWalletCashOutStep2Activity.class);
        click(step2, R.id.btnOk);
        Activity result = Phone.runUntil(step2, 60_000, CashoutResultActivity.class);
        assertTrue(result instanceof CashoutResultActivity);
        assertTrue(Phone.visibleTexts(result).toString(), Phone.visibleTexts(result).contains(AppUtils.appConfig.getCashoutTimeMessage()));
        assertEquals(400000, walletValue(token));
        assertEquals(50_000_000L - 600000 + 200000, cardBalance(card, pin2));
    }

    @Test
    public void myQrCodeIsShown() throws Exception {
        Activity qr = Robolectric.buildActivity(EWalletMyQRCodeActivity.class).setup().get();
        ((RialCurrencyHintText) qr.findViewById(R.id.editAmount)).getEditText().setText("70000");
        click(qr, R.id.btnCreate);
        long end = System.currentTimeMillis() + 10000;
        ImageView image = qr.findViewById(R.id.imgQrImage);
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(image.getDrawable() != null);
    }

    // ---- the jobs' steps ----

    /** Cash-in from the Saderat card through the two cash-in screens, with its second password. */
    private Activity cashIn(long amount, String pin2) throws Exception {
        ArrayList<UserBanksCard> cards = new ArrayList<>();
        cards.add(new UserBanksCard("بانک صادرات", card, card.substring(0, 6) + "******" + card.substring(12), "", "06/09", "**/**", "", "علی احمدی"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EWalletCashInStep1Activity.class)
                .putParcelableArrayListExtra("cards", cards);
        Activity step1 = Robolectric.buildActivity(EWalletCashInStep1Activity.class, intent).setup().get();
        ((RialCurrencyEditView) step1.findViewById(R.id.rialCurrencyEditView)).getEditText().setText(String.valueOf(amount));
        click(step1, R.id.btnAccept);
        Activity step2 = Phone.runUntil(step1, 60_000, EWalletCashInStep2Activity.class);
        ((SecondPassView) step2.findViewById(R.id.secondPassView)).getEditPass().setText(pin2);
        click(step2, R.id.btnAccept);
        return Phone.runUntilRefusedOr(step2, 60_000, Phone::messageShown, CashinResultActivity.class);
    }

    /** The terminal payment's second step, opened from the scanner for 150,000 rials to the shop: paid, its receipt shown. */
    private void paysTheShop(Activity scanner, String terminal) throws Exception {
        Activity payment = Phone.runUntil(scanner, 60_000, TerminalPaymentStep2Activity.class);
        assertTrue(shown(payment), shown(payment).contains("فروشگاه نمونه"));
        click(payment, R.id.btn_continue_buy_charge);
        Activity receipt = Phone.runUntil(payment, 60_000, WalletToWalletTransferReceiptActivity.class);
        assertTrue(receipt.toString(), receipt instanceof WalletToWalletTransferReceiptActivity);
        assertTrue(shown(receipt).contains("150,000 ریال"));
        assertEquals(250000, walletValue(token));
        assertEquals(150000, WalletApi.terminalBalance(server.state, terminal));
    }

    // ---- helpers ----

    /** The phone's device at the bank: holding it holds the bank's answers to the phone. */
    private State.Device phoneDevice() {
        for (State.Session s : server.state.sessions.values()) {
            if (s.token.equals(token)) {
                return s.device;
            }
        }
        return null;
    }

    /** Another customer with a session opened on their own phone; returns its Bearer token. */
    private String session(String phone, String first, String last) {
        State.User u = server.state.addUser(phone, "00" + phone.substring(4) + "2");
        u.firstName = first;
        u.lastName = last;
        State.Session s = server.state.open(server.state.register("phone-" + phone));
        s.user = u;
        return s.token;
    }

    /** Defines a card from the user's phone; returns its second password, which the bank texts. */
    private String defineCard(String bearer, String phone, String number) throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("CardNumber", number);
        card.addProperty("ExpireYearNumber", "09");
        card.addProperty("ExpireMonthNmber", "06");
        post(bearer, "/api/v1/card/definecard", card);
        return server.state.lastCode(phone);
    }

    private long cardBalance(String number, String pin2) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("CardNumber", number);
        body.addProperty("Pin2", pin2);
        return post(token, "/api/v1/card/balance", body).getAsJsonObject("Data").get("CurrentBalance").getAsLong();
    }

    private long walletValue(String bearer) throws Exception {
        return post(bearer, "/api/v1/wallet/info", new JsonObject()).getAsJsonObject("Data").get("WalletValue").getAsLong();
    }

    private JsonObject post(String bearer, String path, JsonObject body) throws Exception {
        HttpRequest r = HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("Authorization", "Bearer " + bearer)
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        return JsonParser.parseString(http.send(r, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static void click(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
    }

    /** What the user sees: the screen's texts, then those of a dialog over it. */
    private static String shown(Activity activity) {
        return String.join("\n", Phone.visibleTexts(activity));
    }
}
