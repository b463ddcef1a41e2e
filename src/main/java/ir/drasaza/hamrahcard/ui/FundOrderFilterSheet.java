/*
 * Presents a dialog with two date pickers that bound a fund order list and reports to a
 * FilterListener. Picking a from date calls onDateSelected. The apply button dismisses the sheet,
 * then calls onFilterApplied so the listener can read getFromDate and getToDate, then clears both
 * pickers.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.DateTime2;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;

public class FundOrderFilterSheet extends BottomSheetDialog implements DatePickerText.DateSelectionListener {
    public interface FilterListener {
        public abstract void onDateSelected(FundOrderFilterSheet sheet);
        public abstract void onFilterApplied(FundOrderFilterSheet sheet);
    }

    private FilterListener callback;

    public FundOrderFilterSheet(Context context, FilterListener callback) {
        super(context);
        this.callback = callback;
        // The layout must be set before the findViewById calls below, otherwise they find nothing.
        setContentView(R.layout.fund_order_filter_bottomsheet);
        toDatePicker = findViewById(R.id.datePickerTo);
        fromDatePicker = findViewById(R.id.datePickerFrom);

        View applyButton = findViewById(R.id.btnApply);
        applyButton.setOnClickListener(this::onApplyClicked);
        fromDatePicker.setListener(this);
    }

    private void onDateChanged() {
        if (callback != null) {
            callback.onDateSelected(this);
        }
    }

    private void onApplyClicked(View v) {
        applyFilter();
    }

    @Override
    public void onDateSelected(DatePickerText datePicker, DateTime2 dateTime2) {
        onDateChanged();
    }

    DatePickerText toDatePicker;
    DatePickerText fromDatePicker;

    public DateTime2 getToDate() {
        return toDatePicker.getChosenDate();
    }

    public DateTime2 getFromDate() {
        return fromDatePicker.getChosenDate();
    }

    /**
     * True when at least one bound is chosen, because either picker may return null when nothing
     * is picked.
     */
    public boolean hasDateSelected()  {
        return getFromDate() != null ||
                getToDate() != null;
    }

    void applyFilter() {
        dismiss();
        // The pickers are cleared only after the listener has read them, so this order matters;
        // with no callback the dates are kept.
        if (callback != null) {
            callback.onFilterApplied(this);
            toDatePicker.clear();
            fromDatePicker.clear();
        }
    }
}
