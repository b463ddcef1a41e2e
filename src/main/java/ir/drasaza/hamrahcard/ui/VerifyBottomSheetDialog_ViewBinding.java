package ir.drasaza.hamrahcard.UI;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ir.drasaza.hamrahcard.UI.customview.CountDownText;

/**
 * Every view is required, so a missing id or a wrong type throws while binding.
 */
public class VerifyBottomSheetDialog_ViewBinding implements Unbinder {
    @UiThread
    public VerifyBottomSheetDialog_ViewBinding(VerifyBottomSheetDialog target, View source) {
        target.textCountDown = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363356, "field 'textCountDown'", CountDownText.class);
        target.txtPleaseWait = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363508, "field 'txtPleaseWait'", TextView.class);
        // txtTryAgain is looked up once and then cast, so the same view holds both the field and
        // the retry click.
        View view = butterknife.internal.Utils.findRequiredView(source, 2131363507, "field 'txtTryAgain' and method 'onTryAgain'");
        target.txtTryAgain = butterknife.internal.Utils.castView(view, 2131363507, "field 'txtTryAgain'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTryAgain();
                throw null;
            }
        });
        target.editVerify = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362358, "field 'editVerify'", EditText.class);
        // The cancel and verify buttons are click targets only, with no fields. Their taps are
        // debounced like the retry text.
        butterknife.internal.Utils.findRequiredView(source, 2131362071, "method 'onCancel'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
                throw null;
            }
        });
        butterknife.internal.Utils.findRequiredView(source, 2131362070, "method 'onVerify'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVerify();
                throw null;
            }
        });
    }
}
