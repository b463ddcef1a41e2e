/*
 * Binds DateFilterBottomSheet to its layout in the constructor: the two date pickers are looked up
 * by id and typed as DatePickerText, and the apply and clear buttons call onApply and
 * onClearFilter. Every lookup is required, so the source view must contain all four ids.
 */
package ir.drasaza.hamrahcard.ui;

import ir.drasaza.hamrahcard.R;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class DateFilterBottomSheet_ViewBinding implements Unbinder {
    @UiThread
    public DateFilterBottomSheet_ViewBinding(DateFilterBottomSheet target, View source) {
        target.datePickerTo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.datePickerTo, "field 'datePickerTo'", DatePickerText.class);
        target.datePickerFrom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.datePickerFrom, "field 'datePickerFrom'", DatePickerText.class);
        // Debouncing keeps a fast double tap from dismissing and notifying twice.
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
