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

    target.textYourVersion = Utils.findRequiredViewAsType(source, R.id.textYourVersion,
          "field 'textYourVersion'", TextView.class);
    // Rebinds textActivityTitle as required, replacing the optional lookup done by super. It must
    // stay after the super call to take effect.
    target.textActivityTitle = Utils.findRequiredViewAsType(source, R.id.textActivityTitle,
          "field 'textActivityTitle'", TextView.class);
    target.updatedMessageContainer = Utils.findRequiredView(source, R.id.updatedMessageContainer,
          "field 'updatedMessageContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
          "field 'recyclerView'", RecyclerView.class);
  }

}
