package ir.drasaza.hamrahcard.activity.fund.orders;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.b.b_2;
import butterknife.b.c_2;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.FundInfoHeaderActivity_ViewBinding;

public class FundOrdersListActivity_ViewBinding extends FundInfoHeaderActivity_ViewBinding {
  @UiThread
  public FundOrdersListActivity_ViewBinding(FundOrdersListActivity target, View source) {
    super(target, source);

    target.recyclerView = c_2.e(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = c_2.d(source, R.id.btn_filter, "field 'btnFilter' and method 'onFilter'");
    // btnFilter is requested as a Button and is the same view that gets the filter listener, so
    // btn_filter in the layout has to be a Button.
    target.btnFilter = c_2.b(view, R.id.btn_filter, "field 'btnFilter'", Button.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onFilter();
      }
    });
  }
}
