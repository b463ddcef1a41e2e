/*
 * Runs on the UI thread when a card move times out: restores the swapped pair in the shared card
 * list, redraws the source list, then shows the server timeout message and closes the progress
 * dialog.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;

import ir.drasaza.hamrahcard.R;

import java.util.Collections;

class SwapTimeoutRunnable implements Runnable {
  final SwapCardCallback callback;

  SwapTimeoutRunnable(SwapCardCallback callback) {
    this.callback = callback;
  }

  public void run() {
    // Undo the local swap made before the request
    Collections.swap(AppUtils.creditCardList, this.callback.firstPosition, this.callback.secondPosition);
    this.callback.activity.sourceAdapter.refresh();
    this.callback.activity.showMessageDialog("", this.callback.activity.getResources().getString(R.string.service_server_time_out), true);
    this.callback.activity.dismissProgressDialog();
  }
}
