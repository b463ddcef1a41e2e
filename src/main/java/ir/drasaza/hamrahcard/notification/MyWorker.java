/*
 * WorkManager job that the messaging service enqueues for data messages; doWork reports success at
 * once and does nothing else.
 */
package ir.drasaza.hamrahcard.notification;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class MyWorker extends Worker {

    public MyWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        return Result.success();
    }
}
