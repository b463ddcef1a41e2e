/*
 * Runs on the UI thread when a delete request fails: closes the progress dialog and shows the
 * service's last error message with an empty title.
 */
package ir.drasaza.hamrahcard.activity;

import ir.drasaza.hamrahcard.services.ServicesNew;

class DeleteFailureRunnable implements Runnable {
  final DeleteCardCallback callback;

  DeleteFailureRunnable(DeleteCardCallback callback) {
    this.callback = callback;
  }

  public void run() {
    this.callback.activity.dismissProgressDialog();
    this.callback.activity.showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
  }
}
