/*
 * Runs after a successful list fetch: closes the progress dialog, opens a new screen with sendReq
 * false so it won't refetch, and finishes the old one only when finishOnSuccess is set.
 */
package ir.drasaza.hamrahcard.activity;

class RestartActivityRunnable implements Runnable {
    private final AutoChargeServiceCallback callback;

    RestartActivityRunnable(AutoChargeServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.dismissProgressDialog();
        ActivateAutoChargeActivity.start(callback.activity.hostActivity, Boolean.FALSE);
        if (callback.finishOnSuccess) {
            callback.activity.hostActivity.finish();
        }
    }
}
