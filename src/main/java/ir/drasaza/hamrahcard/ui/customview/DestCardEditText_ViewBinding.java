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
    target.dash1 = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_tv_dash1, "field 'dash1'", TextView.class);
    target.dash2 = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_tv_dash2, "field 'dash2'", TextView.class);
    target.dash3 = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_tv_dash3, "field 'dash3'", TextView.class);
    target.txtDestinationTitle = Utils.findRequiredViewAsType(source, R.id.txtDestinationTitle, "field 'txtDestinationTitle'", TextView.class);
    target.cardnumber1_et = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_edt_cardNumber1, "field 'cardnumber1_et'", EditText.class);
    target.cardnumber2_et = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_edt_cardNumber2, "field 'cardnumber2_et'", EditText.class);
    target.cardnumber3_et = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_edt_cardNumber3, "field 'cardnumber3_et'", EditText.class);
    target.cardnumber4_et = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_edt_cardNumber4, "field 'cardnumber4_et'", EditText.class);
    target.imgBankDestination = Utils.findRequiredViewAsType(source, R.id.moneyTransfer_img_destinationBankIcon, "field 'imgBankDestination'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler. castView then checks the type, and
    // the description string names both uses so the error message covers either.
    view = Utils.findRequiredView(source, R.id.moneyTransfer_img_removeNumber, "field 'imgRemoveNumber' and method 'clear'");
    target.imgRemoveNumber = Utils.castView(view, R.id.moneyTransfer_img_removeNumber, "field 'imgRemoveNumber'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moneyTransfer_img_destinationCardList, "field 'imgDestinationList' and method 'onDestListClick'");
    target.imgDestinationList = Utils.castView(view, R.id.moneyTransfer_img_destinationCardList, "field 'imgDestinationList'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDestListClick();
      }
    });
    // This view only gets a click handler and is never stored on the target. The handler receives
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.moneyTransfer_ll_cardNumber, "method 'onMoneyTransferCardNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoneyTransferCardNo(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
