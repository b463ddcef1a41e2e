package cards;

import android.app.Activity;

import backend.BackendServer;
import backend.BillsFixture;
import backend.State;
import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;

/**
 * A user of the bank with a session: the app starts as on a phone (device registration and tokens
 * through the start screens) and the bank knows the device's session as this user's login.
 */
final class Session {
    static final String PHONE = "09121234567";

    private Session() {
    }

    /** Starts the app up to its first screen (tutorial or login) and logs the user in on the bank's side. */
    static Activity start(BackendServer backend) throws Exception {
        start.Phone.asPhone();
        Activity login = start.Phone.runUntil(start.Phone.open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        if (!(login instanceof LoginActivity || login instanceof TutActivity)) {
            throw new AssertionError("start ended on " + login + " " + Screens.dialogText());
        }
        State.User user = BillsFixture.logIn(backend, PHONE, "0012345678");
        if (user.firstName == null) {
            user.firstName = "سارا";
            user.lastName = "محمدی";
        }
        return login;
    }
}
