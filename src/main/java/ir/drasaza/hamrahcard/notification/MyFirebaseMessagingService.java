/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is stored on the
 * shared App instance. Each incoming message has its sender, data map and notification logged, and
 * a one-time WorkManager job is enqueued when the message carries at least one data entry.
 */
package ir.drasaza.hamrahcard.notification;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.drasaza.hamrahcard.App;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        handleNewToken(token);
    }

    /**
     * Each call enqueues a fresh request, so two data messages give two separate jobs. The shared
     * my-job-tag lets those jobs be looked up or cancelled together through WorkManager.
     */
    private void scheduleWork() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class)
                .addTag("my-job-tag")
                .build();
        WorkManager.getInstance(this).enqueue(request);
    }

    private void handleNewToken(String token) {
        // The push id sent with the next token request (SplashActivity keeps it the same way).
        App.instance.defaultUrl = token;
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {

        Log.e("From", message.getFrom());
        Log.e("Data", message.getData().toString());
        Log.e("Notification", String.valueOf(message.getNotification()));

        if (message.getData() != null) {
            Log.e("MessageReceived", "data is valid");
        } else {
            Log.e("MessageReceived", "data is null");
        }

        if (message.getNotification() != null) {
            Log.e("MessageReceived", "notification is valid");
        } else {
            Log.e("MessageReceived", "notification is null");
        }

        // A notification-only message, whose data map is empty, is logged but schedules no work.
        if (message.getData().size() > 0) {
            scheduleWork();
        }

        message.getNotification();
    }
}
