package ir.drasaza.hamrahcard.UI.customview;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

/**
 * The ids here must match the ones CardDestinationView_ViewBinding looks up to fill these fields.
 */
public class CardDestinationView extends CardView {
  @BindView(2131362573)
  ImageView imgIcon;

  @BindView(2131363400)
  TextView textTitle;

  @BindView(2131363373)
  TextView textMain;

  @BindView(2131363396)
  TextView textSubtitle;

  protected CardDestinationView() {
    super(null);
  }
}
