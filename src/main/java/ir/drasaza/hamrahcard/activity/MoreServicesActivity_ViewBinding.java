/*
 * Wires MoreServicesActivity's create-password row so that a tap calls showRambanDialog.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class MoreServicesActivity_ViewBinding implements Unbinder {
    @UiThread
    public MoreServicesActivity_ViewBinding(final MoreServicesActivity target, View source) {
        // Click-only binding.
        Utils.findRequiredView(source, R.id.linCreatePass, "method 'showRambanDialog'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The debounce absorbs repeat taps until the main thread re-enables clicks, so a
                // quick double tap does not open the dialog twice.
                target.showRambanDialog();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
