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
    // Selects the card before the removed one, or the first card when none is before it. The
    // delete fetched the list again from the bank, without the wallet entry the shown list holds
    // first, so the rows shown outnumber its cards by that entry.
    int walletEntries = this.callback.activity.sourceAdapter.getItemCount() - AppUtils.creditCardList.size();
    AppUtils.selectedIndex = Math.max(0, this.callback.position - 1 - walletEntries);
  }
}
