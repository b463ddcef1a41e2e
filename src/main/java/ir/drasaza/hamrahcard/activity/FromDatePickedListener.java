/*
 * Receives the start date chosen in the Persian date picker that TransactionListActivity opens,
 * shows it on the start button and stores it as the activity's from filter for the next request.
 */
package ir.drasaza.hamrahcard.activity;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

class FromDatePickedListener implements PersianPickerListener {
    final TransactionListActivity outer;
    FromDatePickedListener(TransactionListActivity activity) {
        this.outer=activity;
    }
    @Override
    public void onDateSelected(PersianPickerDate today) {

        // The date becomes year/month/day with no zero padding, so single-digit months and days
        // stay one digit.
        outer.strTransactionFromDate = today.getPersianYear() + "/" + today.getPersianMonth() + "/" + today.getPersianDay();

        outer.btnStartDate.setText(outer.strTransactionFromDate);
        TransactionListActivity.setFromDate(outer, outer.strTransactionFromDate);
    }

    @Override
    public void onDismissed() {
    }
}
