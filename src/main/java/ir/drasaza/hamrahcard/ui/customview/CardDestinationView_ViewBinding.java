package ir.drasaza.hamrahcard.UI.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the four display fields. Each lookup is required and type-checked, so a missing id or a
 * view of the wrong class throws here instead of at first use.
 */
public class CardDestinationView_ViewBinding implements Unbinder {
  @UiThread
  public CardDestinationView_ViewBinding(CardDestinationView target, View source) {
    target.imgIcon = Utils.findRequiredViewAsType(source, 2131362573, "field 'imgIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, 2131363400, "field 'textTitle'", TextView.class);
    target.textMain = Utils.findRequiredViewAsType(source, 2131363373, "field 'textMain'", TextView.class);
    target.textSubtitle = Utils.findRequiredViewAsType(source, 2131363396, "field 'textSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
