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
import ir.drasaza.hamrahcard.R;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Password recovery: phone and captcha, the code sent by SMS, then the new password. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class RecoverPasswordTest {
    private static final String PHONE = "09127654321";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.state.addUser(PHONE, "0087654321").password = "forgotten-1";
        Phone.asPhone();
    }

    /** From the first start's tutorial through login to the recovery screen. */
    private static Activity openRecovery() throws Exception {
        Activity tutorial = Phone.runUntil(Phone.open(SplashActivity.class), 30_000, TutActivity.class, LoginActivity.class);
        tutorial.findViewById(R.id.btn_login_application).performClick();
        Activity login = Phone.runUntil(tutorial, 60_000, LoginActivity.class);
        login.findViewById(R.id.login_btn_recover_pass).performClick();
        return Phone.runUntil(login, 60_000, RecoverPasswordActivity.class);
    }

    @Test
    public void aUserSetsANewPasswordAndReturnsToLogin() throws Exception {
        Activity recover = openRecovery();
        View send = recover.findViewById(R.id.recovery_pass_btn_send_request_to_recovery);

        ((EditText) recover.findViewById(R.id.recovery_pass_edt_number)).setText(PHONE);
        ((EditText) recover.findViewById(R.id.recovery_pass__edt_captcha)).setText(Phone.captcha());
        send.performClick();
        Phone.runUntil(recover, 30_000, () -> recover.findViewById(R.id.linCode).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, recover.findViewById(R.id.linCode).getVisibility());

        ((EditText) recover.findViewById(R.id.recovery_pass_edt_receive_code)).setText(backend.state.lastCode(PHONE));
        send.performClick();
        Phone.runUntil(recover, 30_000, () -> recover.findViewById(R.id.recovery_pass_edt_pass).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, recover.findViewById(R.id.recovery_pass_edt_pass).getVisibility());

        ((EditText) recover.findViewById(R.id.recovery_pass_edt_pass)).setText("remembered-2");
        ((EditText) recover.findViewById(R.id.recovery_pass_edt_pass_repeat)).setText("remembered-2");
        send.performClick();
        // The bank keeps the password before the app reads its answer: wait for the screen's last step too.
        Phone.runUntil(recover, 30_000, () -> "ورود".contentEquals(((TextView) send).getText()));
        assertEquals("remembered-2", backend.state.users.get(PHONE).password);

        send.performClick();
        Activity next = Phone.runUntil(recover, 30_000, LoginActivity.class);
        assertTrue("reached " + next, next instanceof LoginActivity);
    }

    @Test
    public void anUnknownNumberIsRefusedAndTheRefusalStays() throws Exception {
        Activity recover = openRecovery();
        View image = recover.findViewById(R.id.recovery_pass_img_captcha);
        Phone.runUntil(recover, 60_000, () -> Phone.captcha() != null && image.getBackground() != null);
        Drawable shown = image.getBackground();
        ((EditText) recover.findViewById(R.id.recovery_pass_edt_number)).setText("09127654300");
        ((EditText) recover.findViewById(R.id.recovery_pass__edt_captcha)).setText(Phone.captcha());
        recover.findViewById(R.id.recovery_pass_btn_send_request_to_recovery).performClick();
        // A new captcha is fetched for the next try, and the refusal stays on screen.
        Phone.runUntil(recover, 60_000, () -> image.getBackground() != shown);
        TextView message = recover.findViewById(R.id.recovery_pass_txt_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("کاربری با این شماره ثبت نشده است", message.getText().toString().trim());
        assertEquals(View.GONE, recover.findViewById(R.id.linCode).getVisibility());
    }
}
