package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.AppUtils;
import backend.BackendServer;
import ir.drasaza.hamrahcard.R;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registration in two steps with the code the stand-in sends by SMS, then the password. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class RegisterTest {
    private static final String PHONE = "09351112233";
    private static final String OTHER_PHONE = "09351112244";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Phone.asPhone();
    }

    @Test
    public void aNewUserRegistersAndCanThenLogIn() throws Exception {
        Activity tutorial = Phone.runUntil(Phone.open(SplashActivity.class), 30_000, TutActivity.class, LoginActivity.class);
        tutorial.findViewById(R.id.tut_btnRegister).performClick();
        Activity register = Phone.runUntil(tutorial, 60_000, RegisterActivity.class);

        ((EditText) register.findViewById(R.id.edt_national_code)).setText("0012345678");
        ((EditText) register.findViewById(R.id.recovery_pass_edt_number)).setText(PHONE);
        ((EditText) register.findViewById(R.id.recovery_pass__edt_captcha)).setText(Phone.captcha());
        register.findViewById(R.id.recovery_pass_btn_send_request_to_register).performClick();
        Phone.runUntil(register, 30_000, () -> register.findViewById(R.id.linStep2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, register.findViewById(R.id.linStep2).getVisibility());

        ((EditText) register.findViewById(R.id.recovery_pass_edt_receive_code)).setText(backend.state.lastCode(PHONE));
        register.findViewById(R.id.btnValidate).performClick();
        Activity complete = Phone.runUntil(register, 60_000, CompleteRegistrationInfoActivity.class);
        assertTrue("reached " + complete, complete instanceof CompleteRegistrationInfoActivity);
        assertTrue(Phone.visibleTexts(complete).toString(), Phone.visibleTexts(complete).contains(AppUtils.appConfig.getPasswordRulesDescription()));

        ((EditText) complete.findViewById(R.id.complete_registration_info_edt_pass)).setText("new-secret-1");
        ((EditText) complete.findViewById(R.id.complete_registration_info_edt_pass_repeat)).setText("new-secret-1");
        complete.findViewById(R.id.complete_registration_info_btn_send_request).performClick();
        Phone.runUntilDialogShows(complete, 30_000, R.id.button).performClick();
        assertEquals("new-secret-1", backend.state.users.get(PHONE).password);
        Activity next = Phone.runUntil(complete, 30_000, LoginActivity.class);
        assertTrue("reached " + next, next instanceof LoginActivity);
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity tutorial = Phone.runUntil(Phone.open(SplashActivity.class), 30_000, TutActivity.class, LoginActivity.class);
        tutorial.findViewById(R.id.tut_btnRegister).performClick();
        Activity register = Phone.runUntil(tutorial, 60_000, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.edt_national_code)).setText("0012345678");
        ((EditText) register.findViewById(R.id.recovery_pass_edt_number)).setText(OTHER_PHONE);
        ((EditText) register.findViewById(R.id.recovery_pass__edt_captcha)).setText(Phone.captcha());
        register.findViewById(R.id.recovery_pass_btn_send_request_to_register).performClick();
        Phone.runUntil(register, 30_000, () -> register.findViewById(R.id.linStep2).getVisibility() == View.VISIBLE);

        String code = backend.state.lastCode(OTHER_PHONE);
        ((EditText) register.findViewById(R.id.recovery_pass_edt_receive_code)).setText(code.equals("11111") ? "22222" : "11111");
        register.findViewById(R.id.btnValidate).performClick();
        TextView message = register.findViewById(R.id.recovery_pass_txt_message);
        assertTrue(Phone.runUntilRefusedOr(register, 60_000, () -> message.getText().toString().contains("کد تایید اشتباه است"),
                CompleteRegistrationInfoActivity.class) == register);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(!backend.state.users.containsKey(OTHER_PHONE));
    }
}
