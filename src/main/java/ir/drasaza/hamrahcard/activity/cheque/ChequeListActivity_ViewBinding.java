/*
 * Binds the cheque-list screen: a filter button that is both a field and a debounced trigger for
 * showFilterDialog, plus the list's RecyclerView.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class ChequeListActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public ChequeListActivity_ViewBinding(ChequeListActivity target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the debounced showFilterDialog listener. castView throws if the
    // view under btnFilter is not a Button.
    view = Utils.findRequiredView(source, R.id.btnFilter, "field 'filterButton' and method 'showFilterDialog'");
    target.filterButton = Utils.castView(view, R.id.btnFilter, "field 'filterButton'", Button.class);
    // The listener goes on the same view object just stored in filterButton, so replacing that
    // field later does not move the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showFilterDialog();
      }
    });
    // Bound after the listener, which is harmless because clicks cannot arrive while this
    // UI-thread constructor is still running.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
