package cheques;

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
 * one card, listed in the app as after login.
 */
public final class LoggedInUser {
    private LoggedInUser() {
    }

    /** Returns the user's phone number. */
    public static String start(BackendServer server, String nationalCode) throws Exception {
        Phone.asPhone();
        Activity start = Phone.runUntil(Phone.open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        assertTrue("start-up ended on " + start, start instanceof TutActivity || start instanceof LoginActivity);
        Random random = new Random();
        String phone = "0912" + (1_000_000 + random.nextInt(8_999_999));
        String card = "603769" + (1_000_000_000L + random.nextInt(999_999_999));
        BillsFixture.logIn(server, phone, nationalCode);
        BillsFixture.card(server, phone, card, "24680", 10_000_000L);
        UserBanksCard wallet = new UserBanksCard();
        wallet.setEWallet(true);
        UserBanksCard bankCard = new UserBanksCard();
        bankCard.setStrCardNumber(card);
        AppUtils.creditCardList = new ArrayList<>(List.of(wallet, bankCard));
        return phone;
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
    public static void tapRow(RecyclerView list, int position) throws Exception {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
