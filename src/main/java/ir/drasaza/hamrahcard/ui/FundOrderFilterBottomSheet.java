/*
 * Collects a fund order filter made of a date range and two toggles, issue and revoke, of which at
 * most one stays on. Picking a from date or checking a toggle is reported at once through
 * onToggleChanged. Apply and clear close the sheet first and then report. The views hold all the
 * state, and hasFilter counts any checked toggle or any set date.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import app.util.DateTime2;

public class FundOrderFilterBottomSheet extends BottomSheetDialog implements DatePickerText.DateSelectionListener {

    @BindView(R.id.datePickerFrom)
    DatePickerText datePickerFrom;
    @BindView(R.id.datePickerTo)
    DatePickerText datePickerTo;
    @BindView(R.id.toggleIssue)
    CompoundButton toggleIssue;
    @BindView(R.id.toggleRevoke)
    CompoundButton toggleRevoke;
    private FundOrderFilterListener listener;

    public FundOrderFilterBottomSheet(@NonNull Context context, FundOrderFilterListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.view_fund_order_filter_bottom_sheet);
        ButterKnife.bind(this, this);

        // Only the from picker reports picks to this sheet. The to picker's value is seen only by
        // reading getToDate.
        datePickerFrom.setListener(this);

    }

    private void notifyChanged() {
        if (listener != null)
            listener.onToggleChanged(this);
    }

    @Override
    public void onDateSelected(DatePickerText sender, DateTime2 persianCalendar) {
        notifyChanged();
    }

    public DateTime2 getToDate() {
        return datePickerTo.getChosenDate();
    }

    public DateTime2 getFromDate() {
        return datePickerFrom.getChosenDate();
    }

    public boolean hasFilter() {
        return isRevokeChecked() || isIssueChecked() || getFromDate() != null || getToDate() != null;
    }

    public boolean isIssueChecked() {
        return toggleIssue.isChecked();
    }

    public boolean isRevokeChecked() {
        return toggleRevoke.isChecked();
    }

    @OnClick
    void onApply() {
        dismiss();
        if (listener != null)
            listener.onFilterApplied(this);
    }

    @OnClick
    void onClearFilter() {
        dismiss();

        // Read before the resets below change what hasFilter reports, so the listener learns
        // whether there was anything to clear.
        boolean hadFilter = hasFilter();
        toggleIssue.setChecked(false);
        toggleRevoke.setChecked(false);
        datePickerFrom.clear();
        datePickerTo.clear();

        if (listener != null)
            listener.onFilterCleared(this, hadFilter);
    }

    @OnCheckedChanged
    void onToggleIssue(boolean isChecked) {
        if (isChecked) {
            toggleRevoke.setChecked(false);
            notifyChanged();
        }
    }

    @OnCheckedChanged
    void onToggleRevoke(boolean isChecked) {
        if (isChecked) {
            toggleIssue.setChecked(false);
            notifyChanged();
        }
    }

    public interface FundOrderFilterListener {

        void onFilterApplied(FundOrderFilterBottomSheet bottomSheetDialog);

        void onToggleChanged(FundOrderFilterBottomSheet fundOrderFilterBottomSheet);

        void onFilterCleared(FundOrderFilterBottomSheet bottomSheetDialog, boolean hadFilter);

    }
}
