/*
 * Confirmation screen for an e-wallet charge. start passes the chosen card under the "wallet"
 * extra, and getCards returns it as a one-item list for BaseVerifyActivity. The header always
 * shows the Irancell operator, with its Persian title in the placeholder text, whatever card was
 * passed, and getTopCard supplies no top card.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CardDestinationView;
import ir.drasaza.hamrahcard.activity.BaseVerifyActivity;
import enums.MobileOperator;
import ir.drasaza.hamrahcard.models.UserBanksCard;

import java.util.ArrayList;
import java.util.List;

public class EWalletChargeVerifyActivity extends BaseVerifyActivity {
  public static void start(Activity activity, UserBanksCard userBanksCard) {
    Intent intent = new Intent(activity, EWalletChargeVerifyActivity.class);
    intent.putExtra("wallet", userBanksCard);
    activity.startActivity(intent);
  }

  @Override
  public View createHeaderView(ViewGroup headerView) {
    return new CardDestinationView(this,
            MobileOperator.IRANCELL,
            getString(R.string.increaseEwalletPlaceholder, MobileOperator.IRANCELL.getPersianTitle()),
            "",
            "");
  }

  protected List<UserBanksCard> getCards() {
    List<UserBanksCard> list = new ArrayList<>(1);
    list.add((UserBanksCard) getIntent().getParcelableExtra("wallet"));
    return list;
  }

  @Override
  public CardView getTopCard() {
    return null;
  }
}
