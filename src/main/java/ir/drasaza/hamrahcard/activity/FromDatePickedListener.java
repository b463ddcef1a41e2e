package ir.drasaza.hamrahcard.activity;

import a2.a_2;
import a2.b_2;

/**
 * Stores the picked date as the search's lower bound and shows it on the start button. It applies
 * on the next search.
 */
class FromDatePickedListener implements b_2 {
    final TransactionListActivity outer;
    FromDatePickedListener(TransactionListActivity activity) {
        this.outer=activity;
    }
    @Override
    public void b(a_2 today) {

        outer.strTransactionFromDate = today.j() + "/" + today.h() + "/" + today.c();

        outer.btnStartDate.setText(outer.strTransactionFromDate);
        TransactionListActivity.setFromDate(outer, outer.strTransactionFromDate);
    }

    /**
     * Left empty, so no action is taken for this callback.
     */
    @Override
    public void a() {
    }
}
