/*
 * Attaches an order row's views to an OrdersAdapter.OrdersHolder and detaches them again. The
 * constructor looks up each view by id in the inflated row and stores it in the holder's fields.
 * It also gives the cancel button a debouncing click listener that calls the holder's onCancel.
 * unbind clears the stored target first, so a second call returns at once, then nulls every view
 * field the constructor set.
 */
package ir.drasaza.hamrahcard.adapters.fund;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.DateTimeView;
import ir.drasaza.hamrahcard.ui.RowIndicatorView;

public class OrdersAdapter$OrdersHolder_ViewBinding implements Unbinder {
    private OrdersAdapter.OrdersHolder target;

    @UiThread
    public OrdersAdapter$OrdersHolder_ViewBinding(OrdersAdapter.OrdersHolder target, View source) {
        this.target = target;
        target.rowIndView = Utils.findRequiredViewAsType(source, R.id.rowIndView, "field 'rowIndView'", RowIndicatorView.class);
        target.dateTimeView = Utils.findRequiredViewAsType(source, R.id.dateTimeView, "field 'dateTimeView'", DateTimeView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.textSubtitle = Utils.findRequiredViewAsType(source, R.id.textSubtitle, "field 'textSubtitle'", TextView.class);
        View view;
        // One lookup serves both the btnCancel field and its click listener, and the description
        // names both uses, so a missing view reports either one.
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancel'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        OrdersAdapter.OrdersHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.rowIndView = null;
        target.dateTimeView = null;
        target.textTitle = null;
        target.textSubtitle = null;
        target.btnCancel = null;
    }
}
