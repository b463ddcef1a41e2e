package bills;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.Phone;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits on the app while the backend stand-in's answers arrive, as a bills test's user does.
 */
final class BillsSession {
    private BillsSession() {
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
        throw new AssertionError("timed out waiting for " + what + (Phone.dialog() != null ? ", showing: " + texts(Phone.dialog()) : ""));
    }

    /** Lets the app run until a dialog shows the message. */
    static void waitForMessage(String message) throws InterruptedException {
        waitFor("\"" + message + "\"", () -> Phone.dialog() != null && texts(Phone.dialog()).contains(message));
    }

    /** Lets the app's clock run on (past the one-second guard against double taps). */
    static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
}
