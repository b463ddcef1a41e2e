package start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import testsupport.Backend;

import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;

/**
 * The start command (not a test run by default): starts the backend stand-in, runs App and
 * SplashActivity like a phone, lets start-up run, prints the screen it reaches and its texts, and
 * saves a screenshot. Run: mvn -q test -Dtest=StartApp -DfailIfNoTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Phone.asPhone();
        Activity screen = Phone.runUntil(Phone.open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : Phone.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        File png = Phone.screenshot(screen, new File(System.getProperty("buildDir", "target"), "start-screen.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
