package ir.drasaza.hamrahcard.activity.fund.fundinfo;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

/**
 * Binds only the start-invest button. The title views come from the parent binding, which the
 * super call runs first; the summary list is looked up by the screen's FundDetailActivity base.
 */
public class FundInfoActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public FundInfoActivity_ViewBinding(FundInfoActivity target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btnStartInvestment, "method 'onStartInvest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFundLogin();
      }
    });
  }
}
