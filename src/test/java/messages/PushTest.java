package messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import ir.drasaza.hamrahcard.notification.MyFirebaseMessagingService;
import ir.drasaza.hamrahcard.notification.NotificationExtenderBareBonesExample;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push handed to the app's extender is shown as a notification in the app's colour; a data push
 * schedules the app's work.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushIsShownWithTheExtendersColour() {
        Intent push = new Intent("com.onesignal.NotificationExtender")
                .putExtra("title", "پیام بانک")
                .putExtra("alert", "موجودی حساب شما تغییر کرد");
        Robolectric.buildIntentService(NotificationExtenderBareBonesExample.class, push).create().handleIntent();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(0xFF303F9F, shown.color);
        assertEquals("موجودی حساب شما تغییر کرد", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void aDataPushSchedulesTheAppsWork() throws Exception {
        // The phone starts the manifest's providers with the app; under Robolectric the test starts
        // the startup provider.
        Robolectric.setupContentProvider(InitializationProvider.class, "ir.drasaza.hamrahcard.androidx-startup");
        // As Firebase hands the app's messaging service a message with a data payload.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234567890")
                .putExtra("google.message_id", "0:" + System.nanoTime())
                .putExtra("balance", "changed");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().get().handleIntent(push);

        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("my-job-tag").get();
        assertEquals(1, work.size());
    }
}
