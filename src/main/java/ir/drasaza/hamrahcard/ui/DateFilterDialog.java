/*
 * Shows a bottom sheet where the user picks a start date and an end date, and reports the result
 * to a DateFilterListener. Both pickers send their selections back to this dialog through
 * onDateSelected. That path checks the date order before telling the listener the dates were
 * checked. The apply and clear buttons dismiss the sheet first and then notify the listener. Clear
 * also resets both pickers before the listener hears of it, so the listener sees empty pickers.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.DateTime2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public class DateFilterDialog extends BottomSheetDialog implements DatePickerText.DateSelectionListener {
    private BaseActivity activity;
    private DateFilterListener listener;
    DatePickerText toPicker;
    DatePickerText fromPicker;

    public interface DateFilterListener {
        void onDatesChecked(DateFilterDialog dateFilterDialog, DatePickerText datePickerText, DatePickerText datePickerText2);

        void onFilterCleared(DateFilterDialog dateFilterDialog, DatePickerText datePickerText, DatePickerText datePickerText2);

        void onFilterApplied(DateFilterDialog dateFilterDialog, DatePickerText datePickerText, DatePickerText datePickerText2);
    }

    public DateFilterDialog(BaseActivity activity, DateFilterListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        setContentView(R.layout.date_filter_bottomsheet);
        this.toPicker = (DatePickerText) findViewById(R.id.datePickerTo);
        this.fromPicker = (DatePickerText) findViewById(R.id.datePickerFrom);
        // Method references through lambdas keep the button handlers private while the layout's
        // buttons call them.
        findViewById(R.id.btnApply).setOnClickListener(view -> onApplyClicked(view));
        findViewById(R.id.btnClearFilter).setOnClickListener(view -> onClearClicked(view));
        // Registering this dialog on both pickers routes every selection into onDateChanged, with
        // the picker that changed as the argument.
        this.fromPicker.setListener(this);
        this.toPicker.setListener(this);
    }

    private void onDateChanged(DatePickerText picker) {
        // The order check runs only when both dates are set, so a single chosen date always
        // passes. With a start of 1402/5/10 and an end of 1402/5/1, the picker just changed is
        // cleared and the other keeps its date. In the error case the listener is not told.
        if (this.fromPicker.getChosenDate() != null && this.toPicker.getChosenDate() != null && this.fromPicker.getChosenDate().getTimeInMillis() > this.toPicker.getChosenDate().getTimeInMillis()) {
            this.activity.showMessageDialog(R.string.titleError, R.string.startDateCantBeAfterEndDate, true);
            picker.clear();
        } else if (this.listener != null) {
            this.listener.onDatesChecked(this, this.fromPicker, this.toPicker);
        }
    }

    private void onApplyClicked(View view) {
        applyFilter();
    }

    private void onClearClicked(View view) {
        clearFilter();
    }

    @Override
    public void onDateSelected(DatePickerText datePickerText, DateTime2 jalaliCalendar) {
        onDateChanged(datePickerText);
    }

    public DateTime2 getToDate() {
        return this.toPicker.getChosenDate();
    }

    public DateTime2 getFromDate() {
        return this.fromPicker.getChosenDate();
    }

    public boolean hasAnyDate() {
        // True when at least one of the two pickers holds a date, even if the other is empty.
        return (getFromDate() == null && getToDate() == null) ? false : true;
    }

    void applyFilter() {
        // The sheet is dismissed before the listener runs, so the listener can open other UI
        // without this sheet on top.
        dismiss();
        if (this.listener != null) {
            this.listener.onFilterApplied(this, this.fromPicker, this.toPicker);
        }
    }

    void clearFilter() {
        dismiss();
        // The pickers are reset after dismiss and before the listener call, so getFromDate and
        // getToDate already reflect the cleared pickers inside onFilterCleared.
        this.fromPicker.clear();
        this.toPicker.clear();
        if (this.listener != null) {
            this.listener.onFilterCleared(this, this.fromPicker, this.toPicker);
        }
    }
}
