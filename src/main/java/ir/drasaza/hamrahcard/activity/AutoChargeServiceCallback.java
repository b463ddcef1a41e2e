/*
 * Receives the result of the auto-charge list fetch and passes it to one of three Runnables on the
 * UI thread. Success reopens the screen, while a timeout or error shows a dialog; each Runnable
 * reads the activity and finishOnSuccess from here.
 */
package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;

class AutoChargeServiceCallback extends ServiceCallback {

    final ActivateAutoChargeActivity activity;
    final boolean finishOnSuccess;

    AutoChargeServiceCallback(ActivateAutoChargeActivity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onTimeout() {
        this.activity.hostActivity.runOnUiThread(new TimeOutRunnable(this));
    }

    @Override
    public void onSuccess(Object[] objects) {
        activity.runOnUiThread(new RestartActivityRunnable(this));
    }

    @Override
    public void onError() {
        this.activity.hostActivity.runOnUiThread(new ErrorMessageRunnable(this));
    }
}
