// Stand-in for OneSignal's NotificationExtenderService (push service; the served 3.x AAR is built on the old support library): it hands a received push to onNotificationProcessing and posts the notification it is asked to display.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public abstract class NotificationExtenderService extends IntentService {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_BODY = "alert";
    private static final String CHANNEL = "onesignal";
    private static int lastId;

    private Intent current;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        current = intent;
        if (!onNotificationProcessing(new OSNotificationReceivedResult())) {
            displayNotification(new OverrideSettings());
        }
    }

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings settings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon)
                .setAutoCancel(true);
        if (current != null) {
            builder.setContentTitle(current.getStringExtra(EXTRA_TITLE)).setContentText(current.getStringExtra(EXTRA_BODY));
        }
        if (settings != null && settings.extender != null) {
            builder.extend(settings.extender);
        }
        OSNotificationDisplayedResult result = new OSNotificationDisplayedResult();
        result.androidNotificationId = ++lastId;
        manager.notify(result.androidNotificationId, builder.build());
        return result;
    }
}
