/*
 * Stores PointsActivity's score and invited-count text views in its fields; nothing here sets
 * their text or handles clicks.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class PointsActivity_ViewBinding implements Unbinder {
    @UiThread
    public PointsActivity_ViewBinding(PointsActivity target, View source) {
        // Both views must exist and be TextViews, or binding throws.
        target.textScore = Utils.findRequiredViewAsType(source, R.id.textScore, "field 'textScore'", TextView.class);
        target.textInvited = Utils.findRequiredViewAsType(source, R.id.textInvited, "field 'textInvited'", TextView.class);
    }

  @Override
  public void unbind() {
  }
}
