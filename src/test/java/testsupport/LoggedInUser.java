package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;
import backend.BackendServer;
import backend.BillsFixture;
import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import start.Phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone after start-up (and a user's taps on it), its user (new for each test) logged in on the bank's side and holding
 * one Saderat card, its second password and balance known to the bank, listed in the app as after login.
 */
public final class LoggedInUser {
    /** The second password and opening balance of the user's card. */
    public static final String PIN2 = "24680";
    public static final long OPENING_BALANCE = 10_000_000L;

    public final BackendServer server;
    public final String phone;
    public final String card;

    private LoggedInUser(BackendServer server, String phone, String card) {
        this.server = server;
        this.phone = phone;
        this.card = card;
    }

    /** Starts the phone up to its first screen and logs a new user in on the bank's side. */
    public static LoggedInUser start(BackendServer server, String nationalCode) throws Exception {
        Phone.asPhone();
        Activity start = Phone.runUntil(Phone.open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        assertTrue("start-up ended on " + start, start instanceof TutActivity || start instanceof LoginActivity);
        Random random = new Random();
        String phone = "0912" + (1_000_000 + random.nextInt(8_999_999));
        String card = luhn("603769" + (100_000_000 + random.nextInt(899_999_999)));
        BillsFixture.logIn(server, phone, nationalCode);
        BillsFixture.card(server, phone, card, PIN2, OPENING_BALANCE);
        // As the app holds them after login: the e-wallet first, then the bank cards.
        UserBanksCard wallet = new UserBanksCard();
        wallet.setEWallet(true);
        UserBanksCard bankCard = new UserBanksCard();
        bankCard.setStrCardNumber(card);
        bankCard.setStrBankName("Saderat");
        AppUtils.creditCardList = new ArrayList<>(List.of(wallet, bankCard));
        AppUtils.selectedIndex = 1;
        AppUtils.userBankCard = bankCard;
        return new LoggedInUser(server, phone, card);
    }

    /** The balance of the user's card at the bank. */
    public long balance() {
        return BillsFixture.balance(server, card);
    }

    /** A card number with its check digit. */
    public static String luhn(String body) {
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

    /** The VIEW intent the app starts for another app, once it comes. */
    public static Intent nextView(long timeoutMillis) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the app opened no page");
    }

    /** Taps a view after the screen's guard against double taps (one second) has passed. */
    public static void tapLater(Activity a, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100));
        a.findViewById(id).performClick();
    }

    /** A finger's tap on a row of a list. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
