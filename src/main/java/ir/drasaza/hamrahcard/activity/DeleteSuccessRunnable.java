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
    // Selects the card before the removed one. Removing position 0 leaves -1, which onKeyDown
    // clamps to 0 when several cards remain.
    AppUtils.selectedIndex = this.callback.position - 1;
  }
}
