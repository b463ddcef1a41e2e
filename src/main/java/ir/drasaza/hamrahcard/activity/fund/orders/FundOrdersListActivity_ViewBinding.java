package ir.drasaza.hamrahcard.activity.fund.orders;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.FundInfoHeaderActivity_ViewBinding;

public class FundOrdersListActivity_ViewBinding extends FundInfoHeaderActivity_ViewBinding {
  @UiThread
  public FundOrdersListActivity_ViewBinding(FundOrdersListActivity target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onFilter'");
    // btnFilter is requested as a Button and is the same view that gets the filter listener, so
    // btn_filter in the layout has to be a Button.
    target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter();
      }
    });
  }
}
