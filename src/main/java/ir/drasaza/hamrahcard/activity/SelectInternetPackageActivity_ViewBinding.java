/*
 * Binds the chips view, spinner and recycler list of the package picker on top of the base title
 * and back-button binding. Selection handling is left to the activity.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.chipsview.ChipsView;

public class SelectInternetPackageActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public SelectInternetPackageActivity_ViewBinding(SelectInternetPackageActivity target, View
          source) {
    // Calling super first lets the shared title and back-button setup run before these required
    // lookups.
    super(target, source);

    target.chipsView = Utils.findRequiredViewAsType(source, R.id.chipsView, "field 'chipsView'", ChipsView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

}
