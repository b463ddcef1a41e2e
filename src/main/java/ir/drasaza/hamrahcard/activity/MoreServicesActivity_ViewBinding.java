package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class MoreServicesActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public MoreServicesActivity_ViewBinding(final MoreServicesActivity target, View source) {
        super(target, source);
        // Click-only binding. The parent binding runs first.
        Utils.findRequiredView(source, R.id.btnCreatePass, "method 'onCreatePass'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCreatePass();
            }
        });
    }
}
