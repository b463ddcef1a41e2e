/*
 * Lets the user pick a from date and a to date in a bottom sheet, and reports each change and the
 * final apply or clear to a listener. Every date pick runs a range check first, and a valid or
 * partial range is forwarded at once through onDateRangeChosen. The apply and clear buttons close
 * the sheet before notifying. The pickers hold all the state, so the getters and hasFilter read it
 * straight from them.
 */
package ir.drasaza.hamrahcard.ui;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import app.util.DateTime2;

public class DateFilterBottomSheet extends BottomSheetDialog implements DatePickerText.DateSelectionListener {

    @BindView(R.id.datePickerFrom)
    DatePickerText datePickerFrom;
    @BindView(R.id.datePickerTo)
    DatePickerText datePickerTo;
    /**
     * Held because showing the invalid-range dialog goes through the activity.
     */
    private BaseActivity activity;
    private DateFilterListener listener;

    public DateFilterBottomSheet(@NonNull BaseActivity activity, DateFilterListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        setContentView(R.layout.view_save_filter_bottom_sheet);
        ButterKnife.bind(this, this);

        datePickerFrom.setListener(this);
        datePickerTo.setListener(this);

    }

    /**
     * Only a complete range is checked, and the check is strict. From 2000 ms and to 1000 ms is
     * rejected, while equal times or a missing end go straight to the listener. On rejection only
     * the picker just changed is cleared, so the earlier choice stays and no range is reported.
     */
    private void validateAndApply(DatePickerText picker) {
        if (datePickerFrom.getChosenDate() != null &&
                datePickerTo.getChosenDate() != null &&
                datePickerFrom.getChosenDate().getTimeInMillis() > datePickerTo.getChosenDate().getTimeInMillis()) {
            activity.showMessageDialog(R.string.order_card_report_date_invalid_title, R.string.order_card_report_date_invalid_desc, true);
            picker.clear();
        } else if (listener != null) {
            listener.onDateRangeChosen(this, datePickerFrom, datePickerTo);
        }
    }

    @Override
    public void onDateSelected(DatePickerText sender, DateTime2 persianCalendar) {
        validateAndApply(sender);
    }

    public DateTime2 getToDate() {
        return datePickerTo.getChosenDate();
    }

    public DateTime2 getFromDate() {
        return datePickerFrom.getChosenDate();
    }

    public boolean hasFilter() {
        return getFromDate() != null || getToDate() != null;
    }

    @OnClick
    void onApply() {
        dismiss();
        if (listener != null) {
            listener.onFilterApplied(this, datePickerFrom, datePickerTo);
        }
    }

    @OnClick
    void onClearFilter() {
        dismiss();
        // The pickers are cleared after dismissing and before notifying, so the listener reads
        // empty dates from the pickers it receives.
        datePickerFrom.clear();
        datePickerTo.clear();
        if (listener != null) {
            listener.onFilterCleared(this, datePickerFrom, datePickerTo);
        }
    }

    public interface DateFilterListener {

        void onFilterCleared(DateFilterBottomSheet bottomSheetDialog, DatePickerText picker1, DatePickerText picker2);

        void onFilterApplied(DateFilterBottomSheet bottomSheetDialog, DatePickerText picker1, DatePickerText picker2);

        void onDateRangeChosen(DateFilterBottomSheet bottomSheetDialog, DatePickerText picker1, DatePickerText picker2);

    }
}
