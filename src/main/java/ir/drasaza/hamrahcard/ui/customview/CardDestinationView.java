package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

/**
 * The ids here must match the ones CardDestinationView_ViewBinding looks up to fill these fields.
 */
public class CardDestinationView extends CardView {
  @BindView(R.id.img_icon)
  ImageView imgIcon;

  @BindView(R.id.textTitle)
  TextView textTitle;

  @BindView(R.id.textMain)
  TextView textMain;

  @BindView(R.id.textSubtitle)
  TextView textSubtitle;

  protected CardDestinationView() {
    super(null);
  }
}
