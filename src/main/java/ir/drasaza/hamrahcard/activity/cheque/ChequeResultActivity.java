/*
 * Shows the outcome of a cheque commission payment, using a ResChequePay and a commission amount
 * that start places in the intent. onResultBound reads both extras and fills the title and the
 * result rows. getResultText builds multi-line text from the same fields and relies on
 * onResultBound having set them. Pressing back returns to ChequeOperationsActivity.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import app.util.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.models.response.ResChequePay;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public class ChequeResultActivity extends BaseResultActivity {
    private ResChequePay resChequePay;
    /**
     * Read in onResultBound; it is -1 when the extra is missing.
     */
    private long commission;

    public static void start(Context context, ResChequePay resChequePay, long commission) {
        Intent intent = new Intent(context, ChequeResultActivity.class);
        intent.putExtra("resChequePay", resChequePay);
        intent.putExtra("commission", commission);
        context.startActivity(intent);
    }


    @Override
    protected String getResultText() {
        // This text uses getOperationDate, whereas the on-screen row uses getPersianOperationDate.
        return
                this.getString(R.string.chequeCommissionSucessfulTransaction).concat("\n").concat("\n")
                        .concat(this.getString(R.string.commission)).concat(" ").concat(CommonUtils.formatRial(commission)).concat("\n")
                        .concat(this.getString(R.string.referenceCode)).concat(" ").concat(resChequePay.getPaybillRefCode()).concat("\n")
                        .concat(this.getString(R.string.date)).concat(" ").concat(resChequePay.getOperationDate()).concat("\n")
                        .concat(this.getString(R.string.time)).concat(" ").concat(resChequePay.getOperationTime());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Return to the cheque menu, reusing its existing instance
        Intent intent = new Intent(this, ChequeOperationsActivity.class);
        // Together these flags finish every activity above an existing ChequeOperationsActivity,
        // so the payment screens are not left on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResultBound(Bundle savedState, ResultSmallList smallList) {
        super.onResultBound(savedState, smallList);
        resChequePay = (ResChequePay) this.getIntent().getSerializableExtra("resChequePay");
        commission = this.getIntent().getLongExtra("commission", -1);
        getTitleView().setText(R.string.chequeCommissionSucessfulTransaction);
        smallList.buildRowFormatted(R.string.commission, commission);
        smallList.buildRow(R.string.referenceCode, resChequePay.getPaybillRefCode());
        smallList.buildRow(R.string.date, resChequePay.getPersianOperationDate());
        smallList.buildRow(R.string.time, resChequePay.getOperationTime());


    }
}
