package ir.drasaza.hamrahcard.activity.fund.orders;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class FundOrdersListActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public FundOrdersListActivity_ViewBinding(FundOrdersListActivity target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnFilter, "field 'filterButton' and method 'showFilterDialog'");
    // filterButton is requested as a Button and is the same view that gets the filter listener, so
    // btnFilter in the layout has to be a Button.
    target.filterButton = Utils.castView(view, R.id.btnFilter, "field 'filterButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilterDialog();
      }
    });
  }
}
