package bills;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.util.AppUtils;
import backend.BackendServer;
import backend.BillsFixture;
import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A phone that went through start-up against the backend stand-in, whose user (new for each test)
 * is logged in and holds one Saderat card, its second password and balance known to the bank.
 */
final class BillsSession {
    static final String PIN2 = "24680";
    static final long OPENING_BALANCE = 10_000_000L;

    final BackendServer server;
    final String phone;
    final String card;

    private BillsSession(BackendServer server, String phone, String card) {
        this.server = server;
        this.phone = phone;
        this.card = card;
    }

    static BillsSession start() throws Exception {
        BackendServer server = Backend.start();
        asPhone();
        Activity screen = runUntil(open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        assertTrue("start-up did not finish: " + screen, screen instanceof TutActivity || screen instanceof LoginActivity);
        Random random = new Random();
        String phone = "0912" + (1_000_000 + random.nextInt(8_999_999));
        String card = luhn("603769" + (100_000_000 + random.nextInt(899_999_999)));
        BillsFixture.logIn(server, phone, "00" + (10_000_000 + random.nextInt(89_999_999)));
        BillsFixture.card(server, phone, card, PIN2, OPENING_BALANCE);
        // As the app holds them after login: the e-wallet first, then the bank cards.
        UserBanksCard wallet = new UserBanksCard();
        wallet.setEWallet(true);
        UserBanksCard bankCard = new UserBanksCard();
        bankCard.setStrCardNumber(card);
        bankCard.setStrBankName("Saderat");
        AppUtils.creditCardList = new ArrayList<>();
        AppUtils.creditCardList.add(wallet);
        AppUtils.creditCardList.add(bankCard);
        AppUtils.selectedIndex = 1;
        AppUtils.userBankCard = bankCard;
        return new BillsSession(server, phone, card);
    }

    long balance() {
        return BillsFixture.balance(server, card);
    }

    /** A release build of a real phone (start.Phone). */
    static void asPhone() {
        Phone.asPhone();
    }

    static <T extends Activity> T open(Class<T> type) {
        return Phone.open(type);
    }

    @SafeVarargs
    static Activity runUntil(Activity current, long timeoutMillis, Class<? extends Activity>... targets) throws InterruptedException {
        return Phone.runUntil(current, timeoutMillis, targets);
    }

    /** Lets the app run until the condition holds (answers from the backend arrive meanwhile). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what + (dialog() != null ? ", showing: " + texts(dialog()) : ""));
    }

    /** Lets the app run until a dialog shows the message. */
    static void waitForMessage(String message) throws InterruptedException {
        waitFor("\"" + message + "\"", () -> dialog() != null && texts(dialog()).contains(message));
    }

    /** Lets the app's clock run on (past the one-second guard against double taps). */
    static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The dialog the screen shows, if one is showing. */
    static Dialog dialog() {
        return Phone.dialog();
    }

    /** All texts of a view tree. */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder b) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }

    static String luhn(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            int d = body.charAt(body.length() - 1 - i) - '0';
            if (i % 2 == 0) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return body + (10 - sum % 10) % 10;
    }
}
