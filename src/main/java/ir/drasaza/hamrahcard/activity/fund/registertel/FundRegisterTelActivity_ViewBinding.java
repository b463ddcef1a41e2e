/*
 * Looks up the telephone and national code inputs in the given view tree and stores them on the
 * activity, after the parent binding has done its own lookups. It then wires the accept view so
 * each debounced tap calls onAccept, which drops repeat taps that arrive before the first one is
 * handled.
 */
package ir.drasaza.hamrahcard.activity.fund.registertel;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.activity.fund.FundLogoActivity_ViewBinding;

public class FundRegisterTelActivity_ViewBinding extends FundLogoActivity_ViewBinding {
    @UiThread
    public FundRegisterTelActivity_ViewBinding(final FundRegisterTelActivity target, View source) {
        super(target, source);
        target.editTel = Utils.findRequiredViewAsType(source, 2131362333, "field 'editTel'", EditText.class);
        target.editNationalCode = Utils.findRequiredViewAsType(source, 2131362321, "field 'editNationalCode'", EditText.class);
        // If the layout lacks this view, the lookup throws at construction time, and the quoted
        // text goes into that error message.
        View acceptView = Utils.findRequiredView(source, 2131361998, "method 'onAccept'");
        acceptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccept();
            }
        });
    }
}
