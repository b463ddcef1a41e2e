/*
 * Shows a one-off notification about an SMS received from a bank, then stops itself.
 * onStartCommand reads the "is_play_sound" and "bank_name" extras from the start intent and builds
 * the message text from a string resource plus the bank name. It posts the message through a
 * NotificationHelper created on the application context. It then calls stopSelf and returns
 * START_NOT_STICKY, so the system does not restart it, and onBind returns null.
 */
package ir.drasaza.hamrahcard.financialManagement.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.notifications.NotificationHelper;

import ir.drasaza.hamrahcard.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ForegroundService extends Service {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    private static final String TAG = ForegroundService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This check sits outside the try, so a null intent throws to the caller instead of being
        // caught and printed below.
        Intrinsics.checkNotNullParameter(intent, "intent");
        try {
            Context context = getApplicationContext();
            Intrinsics.checkNotNull(context);
            NotificationHelper notificationHelper = new NotificationHelper(context);
            boolean is_play_sound = intent.getBooleanExtra("is_play_sound", false);
            // If the "bank_name" extra is absent, getStringExtra returns null and the
            // concatenation appends the text "null" to the message.
            notificationHelper.showNotification(context.getString(R.string.receive_sms_from_bank) +
                    " " + intent.getStringExtra("bank_name"), is_play_sound);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success and after a caught exception alike, so the service never outlives
        // a single start request.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }
}
