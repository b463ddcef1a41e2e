package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;

class DeleteSuccessRunnable implements Runnable {
  final DeleteCardCallback callback;

  DeleteSuccessRunnable(DeleteCardCallback callback) {
    this.callback = callback;
  }

  public void run() {
    this.callback.activity.dismissProgressDialog();
    this.callback.activity.sourceAdapter.removeCard(this.callback.position);
    // The delete fetched the list again from the bank, which lists the cards alone: the wallet
    // entry the shown list holds first goes back first, where the home and the index count it.
    if (!this.callback.shown.isEmpty() && this.callback.shown.get(0).isEWallet()) {
      AppUtils.creditCardList.add(0, this.callback.shown.get(0));
    }
    // Selects the entry before the removed one, or the first when none is before it.
    AppUtils.selectedIndex = Math.max(0, this.callback.position - 1);
  }
}
