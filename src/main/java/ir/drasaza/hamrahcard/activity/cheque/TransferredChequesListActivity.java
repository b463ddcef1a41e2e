/*
 * Lists cheques of the TRANSFERRED type; like the processed list, it hides the cancel button on
 * every row after the base binding.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.drasaza.hamrahcard.models.entity.Cheque;
import ir.drasaza.hamrahcard.models.request.ReqChequeList;

public class TransferredChequesListActivity extends ChequeListActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TransferredChequesListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected ReqChequeList.ChequeType getChequeType() {
        return ReqChequeList.ChequeType.TRANSFERRED;
    }

    @Override
    public void bindChequeItem(ChequeViewHolder holder, AbstractChequeListActivity activity, Cheque item) {
        super.bindChequeItem(holder, activity, item);
        // This must follow super, which shows the button for cancelable cheques, so that hiding it
        // takes effect.
        holder.cancelButton.setVisibility(View.GONE);
    }

}
