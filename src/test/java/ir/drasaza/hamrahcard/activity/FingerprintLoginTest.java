package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import app.util.AppUtils;
import backend.BackendServer;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fingerprint login: turned on from the login screen, used at a later start, turned off; Robolectric's biometric shadows are the sensor. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class FingerprintLoginTest {
    private static final String PHONE = "09121230099";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.state.addUser(PHONE, "0012345670").password = "finger-pass-1";
        Phone.asPhone();
        // A sensor with one enrolled finger.
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprint = Shadow.extract(application.getSystemService(FingerprintManager.class));
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setDefaultFingerprints(1);
        ((ShadowBiometricManager) Shadow.extract(application.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    /** Lets the app run until it shows the fingerprint prompt, then lays the finger on the sensor. */
    private static void touchSensor(Activity screen) throws Exception {
        Phone.runUntil(screen, 60_000, () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    @Test
    public void fingerprintIsTurnedOnLogsInAtALaterStartAndIsTurnedOff() throws Exception {
        Activity tutorial = Phone.runUntil(Phone.open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        tutorial.findViewById(R.id.btn_login_application).performClick();
        Activity login = Phone.runUntil(tutorial, 60_000, LoginActivity.class);
        login.findViewById(R.id.login_btn_fingerPrint).performClick();
        Phone.runUntilDialogShows(login, 60_000, R.id.noPermission_btnOk).performClick();
        Activity activate = Phone.runUntil(login, 60_000, ActiveFingerPrintActivity.class);
        assertTrue("reached " + activate, activate instanceof ActiveFingerPrintActivity);
        Phone.runUntil(activate, 60_000, () -> Phone.captcha() != null);
        ((EditText) activate.findViewById(R.id.activeFingerPrint_edt_number)).setText(PHONE);
        ((EditText) activate.findViewById(R.id.activeFingerPrint_edt_pass)).setText("finger-pass-1");
        ((EditText) activate.findViewById(R.id.login_edt_captcha_fp)).setText(Phone.captcha());
        activate.findViewById(R.id.activeFingerPrint_btn_send_request).performClick();
        touchSensor(activate);
        String turnedOn = activate.getString(R.string.register_success);
        Phone.runUntil(activate, 60_000, () -> Phone.visibleTexts(activate).contains(turnedOn));
        String device = App.instance.getString(AppUtils.devicePassKey, "");
        Map<String, Object> fingerprints = backend.state.extra("fingerprints", ConcurrentHashMap::new);
        assertTrue(fingerprints.containsKey(device));
        Phone.dialog().findViewById(R.id.noPermission_btnOk).performClick();
        Activity screen = Phone.runUntil(activate, 60_000, MainActivity.class);
        assertTrue("reached " + screen, screen instanceof MainActivity);

        // A later start: the login screen asks for the finger of the stored number at once.
        login = Phone.runUntil(Phone.open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        assertTrue("reached " + login, login instanceof LoginActivity);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.login_edt_number)).getText().toString());
        touchSensor(login);
        screen = Phone.runUntil(login, 60_000, MainActivity.class);
        assertTrue("reached " + screen, screen instanceof MainActivity);

        // The drawer's change-password screen turns it off with one tap, sent while the app tops
        // up its CSRF tokens: once the home's own requests have spent theirs (and any top-up they
        // started has come), the stack is brought to 15, where a request starts the top-up.
        Stack<?> tokens = ServicesNew.getInstance().csrfTokens;
        Phone.runUntil(screen, 60_000, () -> tokens.size() == 15);
        ChangePasswordActivity change = Phone.open(ChangePasswordActivity.class);
        Phone.runUntil(change, 60_000, () -> tokens.size() >= 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100));
        while (tokens.size() > 15) {
            tokens.pop();
        }
        change.findViewById(R.id.btn_deactive_figerprint).performClick();
        Phone.runUntil(change, 60_000, () -> App.instance.getString("fingerPrimtIsActivated", "").isEmpty());
        assertTrue(App.instance.getString("fingerPrimtIsActivated", "").isEmpty());
        assertFalse(fingerprints.containsKey(device));
    }
}
