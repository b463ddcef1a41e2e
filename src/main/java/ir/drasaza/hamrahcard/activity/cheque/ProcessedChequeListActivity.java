/*
 * Lists cheques of the DONE type, reusing ChequeListActivity's loading and row binding but hiding
 * each row's cancel button.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.drasaza.hamrahcard.models.entity.Cheque;
import ir.drasaza.hamrahcard.models.request.ReqChequeList;

public class ProcessedChequeListActivity extends ChequeListActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ProcessedChequeListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected ReqChequeList.ChequeType getChequeType() {
        return ReqChequeList.ChequeType.DONE;
    }

    @Override
    public void bindChequeItem(ChequeViewHolder holder, AbstractChequeListActivity activity, Cheque item) {
        super.bindChequeItem(holder, activity, item);
        // This runs after super so it overrides the visibility set from isCancelable; no cancel
        // request can be started from this list.
        holder.cancelButton.setVisibility(View.GONE);
    }
}
