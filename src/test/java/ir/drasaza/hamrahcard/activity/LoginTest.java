package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.State;
import ir.drasaza.hamrahcard.R;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Login with phone, password and captcha against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class LoginTest {
    private static final String PHONE = "09121234567";
    private BackendServer backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.state.addUser(PHONE, "0012345678").password = "secret-pass";
        Phone.asPhone();
        Activity tutorial = Phone.runUntil(Phone.open(SplashActivity.class), 30_000, TutActivity.class, LoginActivity.class);
        tutorial.findViewById(R.id.btn_login_application).performClick();
        login = (LoginActivity) Phone.runUntil(tutorial, 60_000, LoginActivity.class);
    }

    /** Fills in the number, the password and the captcha drawn for this device, and taps login. */
    private void tapLogIn(String password) {
        ((EditText) login.findViewById(R.id.login_edt_number)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_edt_pas)).setText(password);
        ((EditText) login.findViewById(R.id.login_edt_captcha)).setText(Phone.captcha());
        login.findViewById(R.id.login_btn_login).performClick();
    }

    private Activity logIn(String password) throws Exception {
        tapLogIn(password);
        return Phone.runUntil(login, 60_000, MainActivity.class, LoginConfirmActivity.class);
    }

    /** Lets the app run until the server's refusal has come with a new captcha image. */
    private void runUntilANewCaptcha(Drawable old) throws Exception {
        Phone.runUntil(login, 60_000, () -> login.findViewById(R.id.login_img_captcha).getBackground() != old);
    }

    private String message() {
        TextView message = login.findViewById(R.id.login_txtMessage);
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : "";
    }

    @Test
    public void theRightPasswordOpensTheMainScreen() throws Exception {
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_ll_captcha).getVisibility());
        Activity screen = logIn("secret-pass");
        assertTrue("reached " + screen, screen instanceof MainActivity);
    }

    @Test
    public void aUserLogsInAtALaterStartWithTheCaptchaTheServerAsksForAfterAWrongPassword() throws Exception {
        // A later start: the stored device goes straight to login, which shows no captcha.
        Activity screen = Phone.runUntil(Phone.open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        assertTrue("reached " + screen, screen instanceof LoginActivity);
        login = (LoginActivity) screen;
        assertEquals(View.GONE, login.findViewById(R.id.login_ll_captcha).getVisibility());
        Drawable none = login.findViewById(R.id.login_img_captcha).getBackground();
        tapLogIn("secret-pass");
        // Code 60: the captcha is shown with its image, and the refusal stays on screen.
        runUntilANewCaptcha(none);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_ll_captcha).getVisibility());
        assertEquals("کد امنیتی را وارد کنید", message());
        // A wrong password is refused; the captcha shown stays good for the next try.
        tapLogIn("wrong-pass");
        Phone.runUntil(login, 60_000, () -> !message().isEmpty());
        assertEquals("نام کاربری یا رمز عبور اشتباه است", message());
        screen = logIn("secret-pass");
        assertTrue("reached " + screen, screen instanceof MainActivity);
    }

    @Test
    public void aUserWhoConfirmsLoginsEntersTheCodeSentByTheServer() throws Exception {
        backend.state.users.get(PHONE).confirmsLogins = true;
        try {
            Activity confirm = logIn("secret-pass");
            assertTrue("reached " + confirm, confirm instanceof LoginConfirmActivity);
            EditText code = confirm.findViewById(R.id.edt_otp_code);
            // Codes never start with a zero.
            code.setText("00000");
            confirm.findViewById(R.id.btn_send_otp).performClick();
            Phone.runUntil(confirm, 30_000, () -> Phone.visibleTexts(confirm).toString().contains("کد تایید اشتباه است"));
            assertTrue(Phone.visibleTexts(confirm).toString().contains("کد تایید اشتباه است"));
            code.setText(backend.state.lastCode(PHONE));
            confirm.findViewById(R.id.btn_send_otp).performClick();
            Activity screen = Phone.runUntil(confirm, 30_000, MainActivity.class);
            assertTrue("reached " + screen, screen instanceof MainActivity);
        } finally {
            // The user is shared with the tests that run after this one.
            backend.state.users.get(PHONE).confirmsLogins = false;
        }
    }

    @Test
    public void aLoggedInUserChangesThePasswordAndStartsAgain() throws Exception {
        assertTrue(logIn("secret-pass") instanceof MainActivity);
        // The drawer opens this screen.
        ChangePasswordActivity change = Phone.open(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.change_pass_edt_current_pass)).setText("secret-pass");
        ((EditText) change.findViewById(R.id.change_pass_edt_pass)).setText("changed-pass");
        ((EditText) change.findViewById(R.id.change_pass_edt_pass_repeat)).setText("changed-pass");
        change.findViewById(R.id.change_pass_btn_send_request).performClick();
        Activity screen = Phone.runUntil(change, 30_000, LoginActivity.class);
        assertEquals("changed-pass", backend.state.users.get(PHONE).password);
        assertTrue("reached " + screen, screen instanceof LoginActivity);
    }

    @Test
    public void anEndedSessionSendsTheUserBackToTheStart() throws Exception {
        assertTrue(logIn("secret-pass") instanceof MainActivity);
        for (State.Session session : backend.state.sessions.values()) {
            session.user = null;
        }
        ChangePasswordActivity change = Phone.open(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.change_pass_edt_current_pass)).setText("secret-pass");
        ((EditText) change.findViewById(R.id.change_pass_edt_pass)).setText("changed-pass");
        ((EditText) change.findViewById(R.id.change_pass_edt_pass_repeat)).setText("changed-pass");
        change.findViewById(R.id.change_pass_btn_send_request).performClick();
        // Code 30: the "log in again" message's button starts the app again.
        Phone.runUntilDialogShows(change, 30_000, R.id.button).performClick();
        Activity screen = Phone.runUntil(change, 30_000, LoginActivity.class);
        assertTrue("reached " + screen, screen instanceof LoginActivity);
        assertEquals("secret-pass", backend.state.users.get(PHONE).password);
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        Drawable shown = login.findViewById(R.id.login_img_captcha).getBackground();
        tapLogIn("wrong-pass");
        // A new captcha is fetched for the next try, and the refusal stays on screen.
        runUntilANewCaptcha(shown);
        assertEquals("نام کاربری یا رمز عبور اشتباه است", message());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_ll_captcha).getVisibility());
        assertTrue(Phone.captcha() != null);
    }

    @Test
    public void anEmptyPasswordIsNotSent() throws Exception {
        tapLogIn("");
        assertEquals("کلمه عبور را وارد نمایید.", message());
    }
}
