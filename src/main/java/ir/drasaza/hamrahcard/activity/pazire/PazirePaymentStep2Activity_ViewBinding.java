package ir.drasaza.hamrahcard.activity.pazire;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.SecondPassView;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

/**
 * Binds the second-password view and the card list. A layout without secondPassView, smallList
 * or btnAccept fails at construction, and the quoted name appears in the message.
 */
public class PazirePaymentStep2Activity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public PazirePaymentStep2Activity_ViewBinding(PazirePaymentStep2Activity target, View source) {
    super(target, source);

    target.secondPassView = Utils.findRequiredViewAsType(source, R.id.secondPassView, "field 'secondPassView'", SecondPassView.class);
    target.smallList = Utils.findRequiredViewAsType(source, R.id.smallList, "field 'smallList'", GeneralSmallList.class);
    // btnAccept is not kept as a field; only its click is routed to onAcceptClicked.
    View view = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClicked(clickedView);
      }
    });
  }
}
