/*
 * Builds key-value rows from the row_result_small_list layout. The key is a string resource id
 * that setText resolves, and the value is plain text shown at the layout's own size.
 */
package ir.drasaza.hamrahcard.ui.smalllist;

import payment.PaymentViewParams;

import app.util.CommonUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ir.drasaza.hamrahcard.R;

public class ResultSmallList extends PaymentViewParams {
    public ResultSmallList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initRowLayout() {
        super.initRowLayout();
        // Set after the base call, so this layout is the last one set.
        setRowLayout( R.layout.row_result_small_list );
    }

    public View buildRow(int key, String value) {
        View row = inflateRow();
        ((TextView) row.findViewById( R.id.textKey )).setText(key);
        ((TextView) row.findViewById( R.id.textValue )).setText(value);
        return row;
    }

    /**
     * The amount becomes text through CommonUtils.formatRial before going into buildRow.
     */
    public View buildRowFormatted(int key, long amount) { return buildRow( key, CommonUtils.formatRial(amount) ); }
}
