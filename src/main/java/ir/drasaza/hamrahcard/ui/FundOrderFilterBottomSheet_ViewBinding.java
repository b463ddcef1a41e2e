/*
 * Binds FundOrderFilterBottomSheet to its layout when constructed: it fills both date pickers and
 * both toggles, and attaches listeners for the toggles and for the apply and clear buttons. Each
 * toggle is looked up once and that single view serves as both the field and the listener host.
 * Toggles use a plain checked-change listener, which also fires when code calls setChecked, so the
 * sheet's handlers see its own resets. Buttons use debounced click listeners.
 */
package ir.drasaza.hamrahcard.ui;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class FundOrderFilterBottomSheet_ViewBinding implements Unbinder {
    @UiThread
    public FundOrderFilterBottomSheet_ViewBinding(FundOrderFilterBottomSheet target, View source) {
        target.datePickerTo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.datePickerTo, "field 'datePickerTo'", DatePickerText.class);
        target.datePickerFrom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.datePickerFrom, "field 'datePickerFrom'", DatePickerText.class);
        // The lookup message names both the field and the method, because a missing view breaks
        // both bindings.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.toggleIssue, "field 'toggleIssue' and method 'onToggleIssue'");
        target.toggleIssue = butterknife.internal.Utils.castView(view, R.id.toggleIssue, "field 'toggleIssue'", CompoundButton.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onToggleIssue(isChecked);
            }
        });
        View view2 = butterknife.internal.Utils.findRequiredView(source, R.id.toggleRevoke, "field 'toggleRevoke' and method 'onToggleRevoke'");
        target.toggleRevoke = butterknife.internal.Utils.castView(view2, R.id.toggleRevoke, "field 'toggleRevoke'", CompoundButton.class);
        ((CompoundButton) view2).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onToggleRevoke(isChecked);
            }
        });
        // Debounced so a double tap applies only once.
        butterknife.internal.Utils.findRequiredView(source, R.id.btnApply, "method 'onApply'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApply();
            }
        });
        butterknife.internal.Utils.findRequiredView(source, R.id.btnClearFilter, "method 'onClearFilter'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearFilter();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
