package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.AppUtils;
import backend.BackendServer;
import backend.State;
import testsupport.Backend;
import ir.drasaza.hamrahcard.App;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app like a phone under Robolectric: a phone's Build properties, Firebase started, and
 * the screens followed as the app opens them (the backend stand-in: testsupport.Backend).
 */
public final class Phone {
    /** A phone's screen. */
    public static final String QUALIFIERS = "w360dp-h760dp-xhdpi";

    private Phone() {
    }

    /** A release build of a real phone, not an emulator. */
    public static void asPhone() {
        ShadowBuild.setFingerprint("samsung/a52qnsxx/a52q:13/TP1A.220624.014/A525FXXU4CWB1:user/release-keys");
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setType("user");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-A525F");
        ShadowBuild.setDevice("a52q");
        ShadowBuild.setProduct("a52qnsxx");
        ShadowBuild.setHardware("qcom");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5c1f3a9e7d2b4680");
        // An installed app is signed: this machine's own certificate bytes, not the product's.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("6c6f63616c2d6d616368696e65")};
        // On a phone Firebase's own content provider starts it before the app.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
    }

    /** The text of the captcha last drawn for this device. */
    public static String captcha() {
        String passKey = App.instance.getString(AppUtils.devicePassKey, "");
        BackendServer backend = Backend.start();
        for (State.Device device : backend.state.devices.values()) {
            if (device.passKey.equals(passKey)) {
                return backend.state.captchas.get(device.captchaKey);
            }
        }
        return null;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Lets the app run (main looper idle, answers from the backend arriving on other threads),
     * opening each screen it starts, until one of the given screens is reached and has settled,
     * or the time is up. Returns the last screen opened.
     */
    @SafeVarargs
    public static Activity runUntil(Activity current, long timeoutMillis, Class<? extends Activity>... targets) throws InterruptedException {
        return runUntilRefusedOr(current, timeoutMillis, () -> false, targets);
    }

    /**
     * As runUntil(current, timeoutMillis, targets), but also ends, settled, once the app shows what
     * `refused` looks for (a refusal, which keeps it on the screen it is on).
     */
    @SafeVarargs
    public static Activity runUntilRefusedOr(Activity current, long timeoutMillis, BooleanSupplier refused, Class<? extends Activity>... targets) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMillis;
        long settleUntil = Long.MAX_VALUE;
        while (System.currentTimeMillis() < Math.min(end, settleUntil)) {
            // The app's clock runs with the real one, so its timers and delays come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                settleUntil = Long.MAX_VALUE;
                continue;
            }
            if (settleUntil == Long.MAX_VALUE && (isOneOf(current, targets) || refused.getAsBoolean())) {
                settleUntil = System.currentTimeMillis() + 1500;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    private static boolean isOneOf(Activity activity, Class<? extends Activity>[] targets) {
        for (Class<? extends Activity> target : targets) {
            if (target.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run on the screen until the condition holds, or the time is up; then lets its clock
     * run on past the screens' one-second guard against double taps.
     */
    public static void runUntil(Activity current, long timeoutMillis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            runUntil(current, 100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100));
    }

    /** Lets the app run until a showing dialog holds the given view, or the time is up; returns that view. */
    public static <T extends View> T runUntilDialogShows(Activity current, long timeoutMillis, int viewId) throws InterruptedException {
        runUntil(current, timeoutMillis, () -> dialog() != null && dialog().findViewById(viewId) != null);
        return dialog() == null ? null : dialog().findViewById(viewId);
    }

    /**
     * What moves a screen through its life. The screens start from SplashActivity, so the test
     * holds no controller; the activity's shadow does.
     */
    public static ActivityController<?> controller(Activity activity) {
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** As the phone turns: the screen is built again from its saved state. */
    public static Activity turn(Activity activity) {
        return controller(activity).recreate().get();
    }

    /** How many of the app's requests are on their way: OkHttp names a call's thread after its address while it runs. */
    public static int requestsInFlight() {
        int running = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                running++;
            }
        }
        return running;
    }

    /** The dialog the screen shows, if one is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Whether a dialog with a message (not a bare progress spinner) is showing. */
    public static boolean messageShown() {
        List<String> texts = new ArrayList<>();
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), texts);
        }
        return !texts.isEmpty();
    }

    /** The texts a user sees: the screen's, then those of a showing dialog. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen (needs graphics mode NATIVE) and saves it as a PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
