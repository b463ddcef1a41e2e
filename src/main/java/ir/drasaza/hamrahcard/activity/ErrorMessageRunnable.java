/*
 * Closes the progress dialog, then shows the text ServicesNew last stored in its errorMessage
 * field on the callback's screen.
 */
package ir.drasaza.hamrahcard.activity;

import ir.drasaza.hamrahcard.services.ServicesNew;

class ErrorMessageRunnable implements Runnable {
    private final AutoChargeServiceCallback callback;

    ErrorMessageRunnable(AutoChargeServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.dismissProgressDialog();
        callback.activity.showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
    }
}
