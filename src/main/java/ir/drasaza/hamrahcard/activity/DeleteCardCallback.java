/*
 * Receives the outcome of a card delete request and posts the matching step to the UI thread: a
 * timeout message, the service error, or the success update built from the captured list.
 */
package ir.drasaza.hamrahcard.activity;

import java.util.List;

import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import ir.drasaza.hamrahcard.models.UserBanksCard;

class DeleteCardCallback extends ServiceCallback {
  final ManageCardsActivity activity;
  /**
   * Adapter position of the card being deleted; the success step removes this row and selects the
   * one before it.
   */
  final int position;
  /** The list shown when the delete is asked: the wallet entry first, once the home has loaded it. */
  final List<UserBanksCard> shown = AppUtils.creditCardList;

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
