/*
 * Adds a single debounced click handler to the parent binding's lookups: the ok view found in the
 * source tree calls openDocsScreen on each accepted tap. A layout without that view fails when the
 * binding is built.
 */
package ir.drasaza.hamrahcard.activity.fund.registeruserinput;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class FundRegisterUserInputActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public FundRegisterUserInputActivity_ViewBinding(final FundRegisterUserInputActivity target, View source) {
        super(target, source);
        View okView = Utils.findRequiredView(source, R.id.btnOk, "method 'onOk'");
        // The debouncing listener ignores extra taps that arrive before the first one is handled,
        // so openDocsScreen is not run twice by one double tap.
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openDocsScreen();
            }
        });
    }
}
