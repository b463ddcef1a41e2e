package ir.drasaza.hamrahcard.activity;

import a2.a_2;
import a2.b_2;

/**
 * Stores the picked date as the search's upper bound and shows it on the end button. It applies on
 * the next search.
 */
class ToDatePickedListener implements b_2 {
    final TransactionListActivity outer;
    ToDatePickedListener(TransactionListActivity activity) {
        this.outer=activity;
    }
    @Override
    public void b(a_2 today) {

        outer.strTransactionToDate = today.j() + "/" + today.h() + "/" + today.c();

        outer.btnEndDate.setText(outer.strTransactionToDate);
        TransactionListActivity.setToDate(outer, outer.strTransactionToDate);
    }

    @Override
    public void a() {
    }
}
