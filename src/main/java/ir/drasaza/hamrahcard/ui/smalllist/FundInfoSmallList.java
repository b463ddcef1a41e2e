/*
 * Shows a small list of fund information rows using the row_fund_info_item layout. createRow
 * inflates one row, sets its title from a string resource ID and its value from plain text, and
 * returns it.
 */
package ir.drasaza.hamrahcard.ui.smalllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import payment.PaymentViewParams;

public class FundInfoSmallList extends PaymentViewParams {
    public FundInfoSmallList(Context context) {
        super(context);
    }

    public FundInfoSmallList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundInfoSmallList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initRowLayout() {
        // The base setup runs first, then the layout is replaced, so this row layout wins over any
        // layout set by the base class.
        super.initRowLayout();
        setRowLayout(R.layout.row_fund_info_item);
    }

    /**
     * The title is a string resource ID, which setText resolves, while the value is shown as
     * given.
     */
    public View createRow(int title, String value) {
        View row = inflateRow();
        ((TextView) row.findViewById(R.id.title)).setText(title);
        ((TextView) row.findViewById(R.id.value)).setText(value);
        return row;
    }
}
