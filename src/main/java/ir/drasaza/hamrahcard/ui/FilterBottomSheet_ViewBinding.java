/*
 * Wires FilterBottomSheet to its layout in the ButterKnife way. Each view is found in the source
 * view, cast, and stored in the target's fields. Listeners forward toggle changes and button
 * clicks to the target's handlers. The description strings name the field or method in the error
 * raised when a required view is missing.
 */
package ir.drasaza.hamrahcard.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class FilterBottomSheet_ViewBinding implements Unbinder {

    public FilterBottomSheet_ViewBinding(final FilterBottomSheet target, View source) {
        View view;
        target.datePickerTo = Utils.findRequiredViewAsType(source, R.id.datePickerTo, "field 'datePickerTo'", DatePickerText.class);
        target.datePickerFrom = Utils.findRequiredViewAsType(source, R.id.datePickerFrom, "field 'datePickerFrom'", DatePickerText.class);
        // The same view is both stored as a field and given a listener, so it is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.toggleIssue, "field 'toggleIssue' and method 'onToggleIssue'");
        target.toggleIssue = Utils.castView(view, R.id.toggleIssue, "field 'toggleIssue'", CompoundButton.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Only the new checked state is passed on; the button itself is not.
                target.onToggleIssue(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.toggleRevoke, "field 'toggleRevoke' and method 'onToggleRevoke'");
        target.toggleRevoke = Utils.castView(view, R.id.toggleRevoke, "field 'toggleRevoke'", CompoundButton.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onToggleRevoke(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOk, "method 'onApply'");
        // DebouncingOnClickListener drops repeated clicks that come before it re-enables itself,
        // so a quick double tap runs onApply once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApply();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClearFilter'");
        // Same debouncing for Clear, so onClearFilter does not reset and report twice from one
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearFilter();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
