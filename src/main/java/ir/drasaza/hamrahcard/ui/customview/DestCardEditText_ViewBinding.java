/*
 * Binds a DestCardEditText to its layout. Three dash TextViews, the destination title, four
 * EditTexts for the grouped card number and the bank icon are stored as fields, and three views
 * get click handlers. The remove icon calls clear with the clicked view, the card-list icon calls
 * openCardList, and the card-number row calls showKeyboardFor with the row. Two of the clickable
 * views are also fields, so a single lookup serves both the field and the listener.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DestCardEditText_ViewBinding implements Unbinder {
  @UiThread
  public DestCardEditText_ViewBinding(final DestCardEditText target, View source) {
    target.dashOne = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_tv_dash1, "field 'dashOne'", TextView.class);
    target.dashTwo = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_tv_dash2, "field 'dashTwo'", TextView.class);
    target.dashThree = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_tv_dash3, "field 'dashThree'", TextView.class);
    target.destinationTitle = Utils.findRequiredViewAsType(source, R.id.txtDestinationTitle, "field 'destinationTitle'", TextView.class);
    target.cardNumber1 = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_edt_cardNumber1, "field 'cardNumber1'", EditText.class);
    target.cardNumber2 = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_edt_cardNumber2, "field 'cardNumber2'", EditText.class);
    target.cardNumber3 = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_edt_cardNumber3, "field 'cardNumber3'", EditText.class);
    target.cardNumber4 = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_edt_cardNumber4, "field 'cardNumber4'", EditText.class);
    target.bankIcon = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_img_destinationBankIcon, "field 'bankIcon'", ImageView.class);
    View view;
    // The lookup and the castView are separate so that the same View both fills removeIcon and
    // receives the listener. castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.moneyTransfer_img_removeNumber, "field 'removeIcon' and method 'clear'");
    target.removeIcon = Utils.castView(view, R.id.moneyTransfer_img_removeNumber, "field 'removeIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moneyTransfer_img_destinationCardList, "field 'cardListIcon' and method 'openCardList'");
    target.cardListIcon = Utils.castView(view, R.id.moneyTransfer_img_destinationCardList, "field 'cardListIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCardList();
      }
    });
    // The row is not kept in a field; it is found only to attach the listener, which passes the
    // row to showKeyboardFor.
    view = Utils.findRequiredView(source, R.id.moneyTransfer_ll_cardNumber, "method 'showKeyboardFor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showKeyboardFor(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
