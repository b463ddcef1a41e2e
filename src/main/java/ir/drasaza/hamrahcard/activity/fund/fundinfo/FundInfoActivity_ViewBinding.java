package ir.drasaza.hamrahcard.activity.fund.fundinfo;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.BaseFundInfo_ViewBinding;

/**
 * Binds only the start-invest button. Any other views on this screen come from the parent binding,
 * which the super call runs first.
 */
public class FundInfoActivity_ViewBinding extends BaseFundInfo_ViewBinding {
  @UiThread
  public FundInfoActivity_ViewBinding(FundInfoActivity target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start_invest, "method 'onStartInvest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartInvest();
      }
    });
  }
}
