package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the app's own notifications (a bank SMS read by the finance manager, a facilities
 * contract waiting for its signature) on one channel, under one id.
 */
public class NotificationHelper {

    public static final NotificationHelper instance = new NotificationHelper(null);
    private static final String CHANNEL = "hamrahcard";
    private static final int ID = 1001;
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotification(Context context, String text) {
        this.context = context;
        showNotification(text, false);
    }

    public void showNotification(String text, boolean playSound) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setAutoCancel(true);
        if (playSound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        manager.notify(ID, builder.build());
    }

    public void cancelNotification() {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
        }
    }
}
