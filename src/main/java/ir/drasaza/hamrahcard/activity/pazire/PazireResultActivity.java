/*
 * Shows the outcome of a payment completed in step 2: the paid amount, national code, reference
 * number and tracking number, under a success title. It sets RESULT_OK, and pressing back replaces
 * the whole task with MainActivity.
 */
package ir.drasaza.hamrahcard.activity.pazire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.models.response.ResPazirePaymentStep2;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public class PazireResultActivity extends BaseResultActivity {

    private ResPazirePaymentStep2 paymentResult;

    /**
     * Stores the response as an extra that onResultBound later reads with getSerializableExtra.
     */
    public static void start(Activity activity, long amount, ResPazirePaymentStep2 resPayment) {
        Intent intent = new Intent(activity, PazireResultActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("resPayment", resPayment);
        activity.startActivity(intent);
    }

    @Override
    protected String getResultText() {
        // A missing amount extra shows as 0.
        return getString(R.string.paidAmount) + " " + (getIntent().getLongExtra("amount", 0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResultBound(Bundle savedInstanceState, ResultSmallList smallList) {
        super.onResultBound(savedInstanceState, smallList);
        // The "resPayment" extra must be present, because the rows below call methods on it.
        paymentResult = (ResPazirePaymentStep2) getIntent().getSerializableExtra("resPayment");
        setResult(Activity.RESULT_OK);

        getTitleView().setText(R.string.successfulTransactionPazire);

        smallList.buildRowFormatted(R.string.paidAmount, getIntent().getLongExtra("amount", 0));
        smallList.buildRow(R.string.codeMeli, paymentResult.getNationalCode());
        smallList.buildRow(R.string.referenceNo, paymentResult.getReferenceId());
        smallList.buildRow(R.string.trackingNo, paymentResult.getTrackNumber());
    }
}
