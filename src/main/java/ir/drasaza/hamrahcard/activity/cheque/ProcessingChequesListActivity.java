/*
 * Lists cheques of the PROCESSING type with the default row binding, so the cancel button appears
 * on rows whose cheque reports itself cancelable.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import android.app.Activity;
import android.content.Intent;

import ir.drasaza.hamrahcard.models.request.ReqChequeList;

public class ProcessingChequesListActivity extends ChequeListActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ProcessingChequesListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected ReqChequeList.ChequeType getChequeType() {
        return ReqChequeList.ChequeType.PROCESSING;
    }
}
