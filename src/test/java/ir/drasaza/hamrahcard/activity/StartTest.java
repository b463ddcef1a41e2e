package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import app.util.AppUtils;
import backend.BackendServer;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, device checks, device registration and tokens, then the first screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class StartTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Phone.asPhone();
    }

    @Test
    public void firstRunRegistersTheDeviceAndShowsTheTutorialThenLogin() throws Exception {
        int devices = backend.state.devices.size();
        Activity screen = Phone.runUntil(Phone.open(SplashActivity.class), 30_000, TutActivity.class, LoginActivity.class);
        assertTrue("reached " + screen, screen instanceof TutActivity);
        assertEquals(devices + 1, backend.state.devices.size());
        assertTrue(!App.instance.getString(AppUtils.devicePassKey, "").isEmpty());

        // The registered device goes straight to login on the next start.
        screen = Phone.runUntil(Phone.open(SplashActivity.class), 30_000, TutActivity.class, LoginActivity.class);
        assertTrue("reached " + screen, screen instanceof LoginActivity);
        assertEquals(devices + 1, backend.state.devices.size());
    }

    @Test
    public void theSplashVersionLabelCarriesTheSeasonOfTheBuildDate() throws Exception {
        SplashActivity splash = Phone.open(SplashActivity.class);
        String label = ((TextView) splash.findViewById(R.id.splash_txt_app_version)).getText().toString();
        // The build date is 21 Mordad 1404, in the second season of the year.
        assertTrue(label, label.startsWith("1404-02_"));
        // The start-up goes on to its first screen, so none of its answers reach the next test's app.
        Phone.runUntil(splash, 30_000, TutActivity.class, LoginActivity.class);
    }

    @Test
    public void anEmulatorIsBlocked() throws Exception {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emulator64_x86_64:13/TE1A.220922.012/9302419:userdebug/dev-keys");
        ShadowBuild.setHardware("ranchu");
        assertBlocked(R.string.emulator_message);
    }

    @Test
    public void aTestKeysBuildIsBlockedAsRooted() throws Exception {
        ShadowBuild.setTags("test-keys");
        assertBlocked(R.string.rooted_message);
    }

    private void assertBlocked(int message) throws Exception {
        int devices = backend.state.devices.size();
        SplashActivity splash = Phone.open(SplashActivity.class);
        Activity screen = Phone.runUntilRefusedOr(splash, 60_000, Phone::messageShown, TutActivity.class, LoginActivity.class);
        assertTrue(screen == splash);
        assertEquals(devices, backend.state.devices.size());
        TextView text = Phone.dialog().findViewById(R.id.noPermission_txtDescribtion);
        assertEquals(RuntimeEnvironment.getApplication().getString(message), text.getText().toString());
        Phone.dialog().findViewById(R.id.noPermission_btnOk).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
