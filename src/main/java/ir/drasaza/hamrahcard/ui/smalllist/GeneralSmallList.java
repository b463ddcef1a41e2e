/*
 * Builds key-value rows from the row_simple_info_list layout. The key is a string resource id, the
 * value is plain text, and both labels take the public fontSize, which is 16 sp by default.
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

public class GeneralSmallList extends PaymentViewParams {
    public float fontSize = 16.0F;

    public GeneralSmallList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initRowLayout() {
        // This runs after the base initialization, so this row layout is the one set last.
        super.initRowLayout();
        setRowLayout( R.layout.row_simple_info_list );
    }

    public View buildRow(int key, String value) {
        View row = inflateRow();
        ((TextView) row.findViewById( R.id.textKey )).setText(key);
        ((TextView) row.findViewById( R.id.textValue )).setText(value);
        ((TextView) row.findViewById( R.id.textKey )).setTextSize(fontSize);
        ((TextView) row.findViewById( R.id.textValue )).setTextSize(fontSize);
        return row;
    }
    /**
     * Converts the amount to text with CommonUtils.formatRial, then builds an ordinary row from
     * it.
     */
    public View buildRowFormatted(int key, long amount) { return buildRow( key, CommonUtils.formatRial(amount) ); }

    public void setFontSize(float _fontSize){ fontSize = _fontSize; }


}
