/*
 * Shows the receipt after a fund issue payment that returns to the app as a VIEW intent. The
 * intent's URI query carries paymentcode, desc, refcode, transid and price. onResultBound reads
 * these into fields and builds the receipt rows, and getResultText joins the same values into text
 * with the description on its own last line. The price goes through formatPrice in both places.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

import java.text.DecimalFormat;
import java.util.Locale;

public class IssueIpgResultActivity
        extends BaseResultActivity {

    /**
     * These are filled only in onResultBound for a VIEW intent, so they stay null otherwise and
     * getResultText depends on that call having run first.
     */
    private String paymentCode , description , refCode , transId , price;
    DecimalFormat priceFormat = new DecimalFormat("#,##0");

    /**
     * A value that Long.parseLong rejects, such as "12.5" or one beyond Long.MAX_VALUE, comes back
     * unchanged. Null becomes the empty string, since parseLong throws NumberFormatException for
     * it.
     */
    private String formatPrice(String value) {
        try {
            return priceFormat.format(Long.parseLong(value)) + " ریال";
        } catch (NumberFormatException e) {
            return value == null ? "" : value;
        }
    }

    @Override
    protected String getResultText() {
        // price is grouped when it holds a decimal integer string, else shown as given. For example
        // "1500000" is shown as "1,500,000 ریال".
        return String.format(new Locale("fn") , "%s %s\n%s %s\n%s %s\n%s %s\n%s" ,
                getString(R.string.paymentReceiptDot) ,
                paymentCode ,
                getString(R.string.refCodeDot) , refCode ,
                getString(R.string.operationIdDot) , transId ,
                getString(R.string.priceDot) , formatPrice(price),
                description);
    }

    @Override
    protected void onResultBound(Bundle savedInstanceState , ResultSmallList list) {
        super.onResultBound(savedInstanceState, list);
        // Set before the rows are built, for every intent action.
        returnToDashboard = true;
        getTitleView().setText(R.string.fundIssueReceiptSuccessMessage);

        // Any other action leaves the fields null, and this method adds no rows.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            paymentCode = uri.getQueryParameter("paymentcode");
            description = uri.getQueryParameter("desc");
            refCode = uri.getQueryParameter("refcode");
            transId = uri.getQueryParameter("transid");
            price = uri.getQueryParameter("price");
            // The description gets no row; it appears only in getResultText.
            list.buildRow(R.string.paymentReceiptDot, paymentCode);

            list.buildRow(R.string.refCodeDot, refCode);
            list.buildRow(R.string.operationIdDot, transId);
            list.buildRow(R.string.priceDot, formatPrice(price));

        }


    }
}
