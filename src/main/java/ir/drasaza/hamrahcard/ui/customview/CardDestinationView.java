/*
 * A CardView that shows an operator logo and three lines of text, all set once in the constructor
 * from its arguments.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import enums.MobileOperator;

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

  /** The operator's card. */
  public CardDestinationView(Context context, MobileOperator operator, String title, String main, String subtitle) {
    super(context);
    // The merge layout is inflated into this card before ButterKnife.bind, since bind looks up the
    // four fields among the card's children and would fail if they were not there yet.
    inflate(context, R.layout.merge_operator_dest_card, this);
    ButterKnife.bind(this);
    // MCI and RIGHTEL get their own drawables. Any other value, including IRANCELL, UNKNOWN or
    // null, falls through to operator_mtn.
    imgIcon.setImageResource(operator == MobileOperator.MCI ? R.drawable.operator_mci
            : operator == MobileOperator.RIGHTEL ? R.drawable.operator_rightel : R.drawable.operator_mtn);
    textTitle.setText(title);
    textMain.setText(main);
    textSubtitle.setText(subtitle);
  }
}
