/*
 * Receives the outcome of a card move started by swapCards. Success only closes the progress
 * dialog; a timeout or an error posts a runnable that swaps the two stored positions back and
 * shows a message.
 */
package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;

class SwapCardCallback extends ServiceCallback {
  final ManageCardsActivity activity;
  /**
   * The drag target, with secondPosition the origin; swapping them again restores the list.
   */
  final int firstPosition;
  final int secondPosition;

  SwapCardCallback(ManageCardsActivity activity, int firstPosition, int secondPosition) {
    this.activity = activity;
    this.firstPosition = firstPosition;
    this.secondPosition = secondPosition;
  }

  @Override
  public void onTimeout() {
    ManageCardsActivity.getHostActivity(this.activity).runOnUiThread(new SwapTimeoutRunnable(this));
  }

  @Override
  public void onSuccess(Object[] result) {
    ManageCardsActivity.getHostActivity(this.activity).runOnUiThread(new DismissProgressRunnable(this));
  }

  @Override
  public void onError() {
    ManageCardsActivity.getHostActivity(this.activity).runOnUiThread(new SwapSuccessRunnable(this));
  }
}
