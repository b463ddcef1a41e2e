/*
 * Posted when a card move succeeds; it only closes the progress dialog, so the local swap stays.
 */
package ir.drasaza.hamrahcard.activity;

class DismissProgressRunnable implements Runnable {

  final SwapCardCallback callback;


  DismissProgressRunnable(SwapCardCallback callback) {
    this.callback = callback;
  }

  public void run() {
    this.callback.activity.dismissProgressDialog();
  }
}
