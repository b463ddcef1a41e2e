/*
 * Attaches a statement row's views to a StatementListAdapter.StatementHolder and detaches them.
 * The constructor stores the indicator, date and two text views in the holder, and makes the share
 * button call the holder's share method with the tapped view. unbind nulls those four fields and
 * the target, returning early if already unbound.
 */
package wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.DateTimeView;
import ir.drasaza.hamrahcard.ui.RowIndicatorView;

public class StatementListAdapter$StatementHolder_ViewBinding implements Unbinder {
    private StatementListAdapter.StatementHolder target;

    @UiThread
    public StatementListAdapter$StatementHolder_ViewBinding(StatementListAdapter.StatementHolder target, View source) {
        this.target = target;
        target.rowIndView = Utils.findRequiredViewAsType(source, R.id.rowIndView, "field 'rowIndView'", RowIndicatorView.class);
        target.dateTimeView = Utils.findRequiredViewAsType(source, R.id.dateTimeView, "field 'dateTimeView'", DateTimeView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.textSubtitle = Utils.findRequiredViewAsType(source, R.id.textSubtitle, "field 'textSubtitle'", TextView.class);
        View view;
        // The share button is looked up only for its listener and is not stored in the holder, so
        // unbind has nothing to clear for it.
        view = Utils.findRequiredView(source, R.id.buttonShare, "method 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StatementListAdapter.StatementHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.rowIndView = null;
        target.dateTimeView = null;
        target.textTitle = null;
        target.textSubtitle = null;
    }
}
