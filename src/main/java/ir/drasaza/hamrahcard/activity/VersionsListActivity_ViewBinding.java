/*
 * Binds the current-version label, the update-message container and the recycler list of versions
 * after the base title and back-button binding.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class VersionsListActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public VersionsListActivity_ViewBinding(VersionsListActivity target, View source) {
    super(target, source);

    target.versionText = Utils.findRequiredViewAsType(source, R.id.textYourVersion,
          "field 'versionText'", TextView.class);
    // textActivityTitle is looked up again here as required, so unlike the base binding's optional
    // lookup, this screen throws if the title is missing.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textActivityTitle,
          "field 'titleView'", TextView.class);
    target.updatedMessageContainer = Utils.findRequiredView(source, R.id.updatedMessageContainer,
          "field 'updatedMessageContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
          "field 'recyclerView'", RecyclerView.class);
  }

}
