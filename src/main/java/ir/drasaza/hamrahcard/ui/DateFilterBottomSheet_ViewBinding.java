package ir.drasaza.hamrahcard.UI;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class DateFilterBottomSheet_ViewBinding implements Unbinder {
    @UiThread
    public DateFilterBottomSheet_ViewBinding(DateFilterBottomSheet target, View source) {
        target.datePickerTo = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362244, "field 'datePickerTo'", DatePickerText.class);
        target.datePickerFrom = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362242, "field 'datePickerFrom'", DatePickerText.class);
        butterknife.internal.Utils.findRequiredView(source, 2131362001, "method 'onApply'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApply();
            }
        });
        butterknife.internal.Utils.findRequiredView(source, 2131362008, "method 'onClearFilter'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearFilter();
            }
        });
    }
}
