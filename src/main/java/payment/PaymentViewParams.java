package payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The vertical list of key/value rows that a payment screen fills
 * (the small lists extend it). A subclass picks its row layout in initRowLayout; each inflateRow adds
 * one row of that layout at the end.
 */
public class PaymentViewParams extends LinearLayout {

    private int rowLayout;

    public PaymentViewParams(Context context) {
        this(context, null);
    }

    public PaymentViewParams(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentViewParams(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        initRowLayout();
    }

    protected void initRowLayout() {
    }

    public void setRowLayout(int layoutId) {
        rowLayout = layoutId;
    }

    protected View inflateRow() {
        View row = LayoutInflater.from(getContext()).inflate(rowLayout, this, false);
        addView(row);
        return row;
    }

    public void clearRows() {
        removeAllViews();
    }
}
