package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;

/**
 * Routes delete results to the UI thread along with the card's adapter position. hostActivity is
 * the activity itself, so both runOnUiThread forms post to the same thread.
 */
class DeleteCardCallback extends ServiceCallback {
  final ManageCardsActivity activity;
  final int position;

  DeleteCardCallback(ManageCardsActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onTimeout() {
    ManageCardsActivity.getHostActivity(this.activity).runOnUiThread(new DeleteTimeoutRunnable(this));
  }

  @Override
  public void onSuccess(Object[] result) {
    this.activity.runOnUiThread(new DeleteSuccessRunnable(this));
  }

  @Override
  public void onError() {
    ManageCardsActivity.getHostActivity(this.activity).runOnUiThread(new DeleteFailureRunnable(this));
  }
}
