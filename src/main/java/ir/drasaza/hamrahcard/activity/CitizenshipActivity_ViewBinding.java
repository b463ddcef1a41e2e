/*
 * Gives CitizenshipActivity a single binding, so that a click on the charities row calls
 * openCharities.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class CitizenshipActivity_ViewBinding implements Unbinder {
    @UiThread
    public CitizenshipActivity_ViewBinding(final CitizenshipActivity target, View source) {
        // The charities row is click-only.
        Utils.findRequiredView(source, R.id.linCharities, "method 'openCharities'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The debounced listener ignores taps on any debounced view until the main thread
                // runs its posted re-enable.
                target.openCharities();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
