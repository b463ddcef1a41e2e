package ir.drasaza.hamrahcard.UI.smalllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;

public class FundInfoSmallList extends SmallListBase {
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
    protected void configure() {
        super.configure();
        setRowLayout(R.layout.row_fund_info_item);
    }

    public View createRow(int title, String value) {
        View row = inflateRow();
        ((TextView) row.findViewById(R.id.title)).setText(title);
        ((TextView) row.findViewById(R.id.value)).setText(value);
        return row;
    }
}
