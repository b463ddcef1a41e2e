/*
 * Shows the success screen after a cheque reversal, filling the centre message from a string
 * resource with the transfer id from the "id" extra. onResultBound formats and displays that
 * message, then stores it with an appended download note in shareText, which getResultText hands
 * to the base class. Pressing back returns to PichakMainActivity.
 */
package ir.drasaza.hamrahcard.activity.braravel.transferReversal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Arrays;

public final class TransferReversalChequeResultActivity extends BaseResultActivity {

    private final Lazy transferId = LazyKt.lazy(() -> readTransferId(this));
    /**
     * Stays empty until onResultBound runs, so getResultText returns "" before then.
     */
    private String shareText = "";

    private static final String readTransferId(TransferReversalChequeResultActivity activity) {
        Bundle extras = activity.getIntent().getExtras();
        return extras.getString("id", "");
    }

    public final String getTransferId() {
        return (String) this.transferId.getValue();
    }

    @Override
    protected String getResultText() {
        return this.shareText;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, CLEAR_TOP with SINGLE_TOP brings an existing
        // PichakMainActivity forward and removes activities above it instead of stacking a new
        // instance.
        Intent intent = new Intent(this, PichakMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResultBound(Bundle savedInstanceState, ResultSmallList result) {
        super.onResultBound(savedInstanceState, result);
        getTitleView().setText("تراکنش موفق");
        this.centerMessageText.setVisibility(View.VISIBLE);
        TextView textView = this.centerMessageText;
        String string = getString(R.string.txt_transfer_reversal_cheque_result);
        // The transfer id is the single format argument, filling the resource's format specifier.
        String format = String.format(string, Arrays.copyOf(new Object[]{getTransferId()}, 1));
        textView.setText(format);
        // Reads the text back from the view so the shared text matches exactly what is displayed.
        this.shareText = this.centerMessageText.getText() + " \n\n لینک دانلود اپلیکیشن صاپ:\nhttps://downloads.example/app.html";
    }
}
