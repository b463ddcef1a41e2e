/*
 * Receives the end date chosen in the Persian date picker that TransactionListActivity opens,
 * shows it on the end button and stores it as the activity's to filter for the next request.
 */
package ir.drasaza.hamrahcard.activity;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

class ToDatePickedListener implements PersianPickerListener {
    final TransactionListActivity outer;
    ToDatePickedListener(TransactionListActivity activity) {
        this.outer=activity;
    }
    @Override
    public void onDateSelected(PersianPickerDate today) {

        // The date is built as year/month/day with no zero padding, matching the start date
        // format.
        outer.strTransactionToDate = today.getPersianYear() + "/" + today.getPersianMonth() + "/" + today.getPersianDay();

        outer.btnEndDate.setText(outer.strTransactionToDate);
        TransactionListActivity.setToDate(outer, outer.strTransactionToDate);
    }

    @Override
    public void onDismissed() {
    }
}
