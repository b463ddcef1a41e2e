/*
 * Posted by SwapCardCallback.onError: restores the two swapped entries of the shared card list,
 * redraws the source list, shows the service's error message and closes the progress dialog.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;

import ir.drasaza.hamrahcard.services.ServicesNew;

import java.util.Collections;

class SwapSuccessRunnable implements Runnable {
  final SwapCardCallback callback;

  SwapSuccessRunnable(SwapCardCallback callback) {
    this.callback = callback;
  }

  public void run() {
    // Undo the local swap made before the request
    Collections.swap(AppUtils.creditCardList, this.callback.firstPosition, this.callback.secondPosition);
    this.callback.activity.sourceAdapter.refresh();
    this.callback.activity.showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
    this.callback.activity.dismissProgressDialog();
  }
}
