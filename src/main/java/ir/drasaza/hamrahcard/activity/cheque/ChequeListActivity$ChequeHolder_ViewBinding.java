/*
 * Fills one cheque-list row holder's view fields from its row layout after the base holder binding
 * has run. Five views are cast to their declared widget types, and any missing id throws
 * immediately with the field named.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.DateTimeView;
import ir.drasaza.hamrahcard.ui.RowIndicatorView;
import ir.drasaza.hamrahcard.adapters.GeneralAdapter$BaseHolder_ViewBinding;

public class ChequeListActivity$ChequeHolder_ViewBinding extends GeneralAdapter$BaseHolder_ViewBinding {
  @UiThread
  public ChequeListActivity$ChequeHolder_ViewBinding(ChequeListActivity.ChequeHolder holder,
      View source) {
    // Must come first so the base holder's fields are bound before the row-specific ones.
    super(holder, source);

    holder.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    holder.textRefChequeNo = Utils.findRequiredViewAsType(source, R.id.textRefChequeNo, "field 'textRefChequeNo'", TextView.class);
    holder.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'textStatus'", TextView.class);
    holder.dateTimeView = Utils.findRequiredViewAsType(source, R.id.dateTimeView, "field 'dateTimeView'", DateTimeView.class);
    holder.rowIndView = Utils.findRequiredViewAsType(source, R.id.rowIndView, "field 'rowIndView'", RowIndicatorView.class);
    // Kept as a plain View with no cast, so the layout may use any view type under btnCancel; no
    // click listener is attached here.
    holder.btnCancel = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
  }
}
