/*
 * Shows a bottom-sheet dialog for filtering by a date range and by one of two toggles, issue or
 * revoke. The views are injected by ButterKnife.bind through the binding class, which also routes
 * toggle and button events to the package-private handlers here. Checking a toggle or choosing a
 * "from" date reports onFilterChanged. Apply and Clear both dismiss the sheet and report to the
 * listener. The getters let the listener read the current choices.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import app.util.DateTime2;

public class FilterBottomSheet extends BottomSheetDialog implements DatePickerText.DateSelectionListener {
    public interface FilterListener {
        @SuppressWarnings("UnusedParameters")
        void onFilterChanged(FilterBottomSheet filter);

        @SuppressWarnings("UnusedParameters")
        void onFilterApplied(FilterBottomSheet filter);

        @SuppressWarnings("UnusedParameters")
        void onFilterCleared(FilterBottomSheet filter, boolean wasActive);
    }

    private FilterListener listener;

    public FilterBottomSheet(Context context, FilterListener listener) {
        super(context);

        this.listener = listener;
        setContentView(R.layout.bottom_sheet_filter);
        ButterKnife.bind(this, this);

        // Only the "from" picker reports selections here; the "to" date is read only when a getter
        // is called.
        datePickerFrom.setListener(this);
    }

    /**
     * These four view fields are left package-private so the binding class can assign them. They
     * stay null until ButterKnife.bind runs in the constructor.
     */
    DatePickerText datePickerFrom;

    DatePickerText datePickerTo;

    CompoundButton toggleIssue;

    CompoundButton toggleRevoke;

    private void notifyListener() {
        if (listener != null) {
            listener.onFilterChanged(this);
        }
    }

    @SuppressWarnings("unused")
    void onToggleIssue(boolean isChecked) {
        if (isChecked) {
            // reset the other one since we can only filter for one at a time
            toggleRevoke.setChecked(false);
            notifyListener();
        }
    }

    @SuppressWarnings("unused")
    void onToggleRevoke(boolean isChecked) {
        if (isChecked) {
            // reset the other one since we can only filter for one at a time
            toggleIssue.setChecked(false);
            notifyListener();
        }
    }

    @Override
    public void onDateSelected(DatePickerText picker, DateTime2 date) {
        notifyListener();
    }

    public DateTime2 getDateTo() {
        return datePickerTo.getChosenDate();
    }

    public DateTime2 getDateFrom() {
        return datePickerFrom.getChosenDate();
    }

    /**
     * Active when either toggle is on or either picker has a date, meaning its chosen date is not
     * null.
     */
    public boolean isFilterActive() {
        return (isRevokeChecked() || isIssueChecked() || getDateFrom() != null || getDateTo() != null);
    }

    public boolean isIssueChecked() {
        return toggleIssue.isChecked();
    }

    public boolean isRevokeChecked() {
        return toggleRevoke.isChecked();
    }

    void onApply() {
        dismiss();
        if (listener != null) {
            listener.onFilterApplied(this);
        }
    }

    void onClearFilter() {
        dismiss();

        // Read before anything is reset, so the listener learns whether the clear removed an
        // active filter.
        boolean filterWasActive = isFilterActive();

        toggleIssue.setChecked(false);
        toggleRevoke.setChecked(false);

        datePickerFrom.clear();
        datePickerTo.clear();

        if (listener != null) {
            listener.onFilterCleared(this, filterWasActive);
        }
    }
}
