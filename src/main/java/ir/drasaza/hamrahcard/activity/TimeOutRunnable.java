/*
 * Closes the progress dialog, then shows the server time-out message on the auto-charge screen
 * held by the callback.
 */
package ir.drasaza.hamrahcard.activity;

import ir.drasaza.hamrahcard.R;

class TimeOutRunnable implements Runnable {
    private final AutoChargeServiceCallback callback;

    TimeOutRunnable(AutoChargeServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.dismissProgressDialog();
        callback.activity.showMessageDialog("", callback.activity.getResources().getString(R.string.service_server_time_out), true);
    }
}
