/*
 * Wires the four tappable rows of the operations list to the activity's click methods after the
 * base binding has set up the title and back button. Only the remote-auth row is also kept as a
 * field.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class SejamOperationsListActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public SejamOperationsListActivity_ViewBinding(SejamOperationsListActivity target, View source) {
        // Runs first and resolves to the base constructor that matches the activity's type.
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.lin_remote_auth, "field 'linRemoteAuth' and method 'onRemoteAuth'");
        target.remoteAuthView = view;
        // Debounced listeners drop a second tap that arrives before the first is handled, so a
        // row's handler can't run twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View poi) {
                target.onRemoteAuthClick(poi);
            }
        });
        // The quoted method name only appears in the error for a missing view; the handler
        // actually called is onRegisterSejamClick.
        view = Utils.findRequiredView(source, R.id.lin_sejam_register, "method 'onRegisterSejam'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View poi) {
                target.onRegisterSejamClick(poi);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_auth_centers, "method 'onAuthCenters'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View poi) {
                target.onAuthCentersClick(poi);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_banks, "method 'onBanksClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View poi) {
                target.onAuthBanksClick(poi);
            }
        });
    }

}
