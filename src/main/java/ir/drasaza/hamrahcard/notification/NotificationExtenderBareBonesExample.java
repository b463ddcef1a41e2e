/*
 * OneSignal extender service that shows each incoming notification itself, with an accent color
 * set through a NotificationCompat extender. It then logs the Android notification id the display
 * call returned.
 */
package ir.drasaza.hamrahcard.notification;

import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;

public class NotificationExtenderBareBonesExample extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(final OSNotificationReceivedResult notification) {
        Log.d("OneSignalExample", "Notification displayed with id: " );

        NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // Parsing through BigInteger and taking intValue turns the eight-digit hex into
                // the signed ARGB int that setColor takes. Integer.parseInt with radix 16 would
                // throw for this value.
                return builder.setColor(new BigInteger("FF303F9F", 16).intValue());
            }
        };

        OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
        Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);

        // Returning true reports the notification as handled, since displayNotification has
        // already shown it.
        return true;
    }
}
