package messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ir.drasaza.hamrahcard.notification.NotificationExtenderBareBonesExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push handed to the app's extender is shown as a notification in the app's colour. */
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
}
