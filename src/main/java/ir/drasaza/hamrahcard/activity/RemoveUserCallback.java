/*
 * Bridges the remove-account confirmation dialog to the profile screen: accepting calls
 * UserProfileActivity.callRemoveUser on the held activity, while cancelling does nothing.
 */
package ir.drasaza.hamrahcard.activity;

import app.ui.dialog.ConfirmRemoveUserDialog;

class RemoveUserCallback implements ConfirmRemoveUserDialog.Listener {
    final UserProfileActivity hostActivity;

    RemoveUserCallback(UserProfileActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onAccept() {
        // send remove user service

        UserProfileActivity.callRemoveUser(hostActivity);
    }

    @Override
    public void onCancel() {

    }
}
