/*
 * Runs on the UI thread when a delete request times out: closes the progress dialog and shows the
 * server timeout string resource.
 */
package ir.drasaza.hamrahcard.activity;

import ir.drasaza.hamrahcard.R;

class DeleteTimeoutRunnable implements Runnable {
  final DeleteCardCallback callback;

  DeleteTimeoutRunnable(DeleteCardCallback callback) {
    this.callback = callback;
  }

  public void run() {
    this.callback.activity.dismissProgressDialog();
    this.callback.activity.showMessageDialog("", this.callback.activity.getResources().getString(R.string.service_server_time_out), true);
  }
}
