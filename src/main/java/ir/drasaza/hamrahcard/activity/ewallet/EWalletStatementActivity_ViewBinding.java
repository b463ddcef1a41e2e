/*
 * Binds the statement screen after the superclass binding by storing its RecyclerView and the view
 * kept as emptyView on the target. Both lookups are required, so a layout without either id fails
 * at bind time.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class EWalletStatementActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public EWalletStatementActivity_ViewBinding(EWalletStatementActivity target, View source) {
    super(target, source);

    target.statementList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.textEmpty, "field 'textEmpty'");
  }
}
