/*
 * Fills the four view fields of a CardDestinationView from the views under source: the icon
 * ImageView and the title, main and subtitle TextViews. Each lookup is required and checks the
 * type. A layout missing one of these ids, or holding a different view type there, therefore fails
 * at bind time rather than later in the constructor's setText calls.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardDestinationView_ViewBinding implements Unbinder {
  @UiThread
  public CardDestinationView_ViewBinding(CardDestinationView target, View source) {
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textMain = Utils.findRequiredViewAsType(source, R.id.textMain, "field 'textMain'", TextView.class);
    target.textSubtitle = Utils.findRequiredViewAsType(source, R.id.textSubtitle, "field 'textSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
