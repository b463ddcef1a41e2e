package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class CitizenshipActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public CitizenshipActivity_ViewBinding(final CitizenshipActivity target, View source) {
        super(target, source);
        // The charities button is click-only. The parent binding runs first for the shared views.
        Utils.findRequiredView(source, R.id.btnCharities, "method 'onCharities'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCharities();
            }
        });
    }
}
