package ir.drasaza.hamrahcard.UI.customview;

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
    target.dash1 = Utils.findRequiredViewAsType(source, 2131362914, "field 'dash1'", TextView.class);
    target.dash2 = Utils.findRequiredViewAsType(source, 2131362915, "field 'dash2'", TextView.class);
    target.dash3 = Utils.findRequiredViewAsType(source, 2131362916, "field 'dash3'", TextView.class);
    target.txtDestinationTitle = Utils.findRequiredViewAsType(source, 2131363468, "field 'txtDestinationTitle'", TextView.class);
    target.cardnumber1_et = Utils.findRequiredViewAsType(source, 2131362902, "field 'cardnumber1_et'", EditText.class);
    target.cardnumber2_et = Utils.findRequiredViewAsType(source, 2131362903, "field 'cardnumber2_et'", EditText.class);
    target.cardnumber3_et = Utils.findRequiredViewAsType(source, 2131362904, "field 'cardnumber3_et'", EditText.class);
    target.cardnumber4_et = Utils.findRequiredViewAsType(source, 2131362905, "field 'cardnumber4_et'", EditText.class);
    target.imgBankDestination = Utils.findRequiredViewAsType(source, 2131362906, "field 'imgBankDestination'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler. castView then checks the type, and
    // the description string names both uses so the error message covers either.
    view = Utils.findRequiredView(source, 2131362908, "field 'imgRemoveNumber' and method 'clear'");
    target.imgRemoveNumber = Utils.castView(view, 2131362908, "field 'imgRemoveNumber'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362907, "field 'imgDestinationList' and method 'onDestListClick'");
    target.imgDestinationList = Utils.castView(view, 2131362907, "field 'imgDestinationList'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDestListClick();
      }
    });
    // This view only gets a click handler and is never stored on the target. The handler receives
    // the clicked view.
    view = Utils.findRequiredView(source, 2131362909, "method 'onMoneyTransferCardNo'");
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
