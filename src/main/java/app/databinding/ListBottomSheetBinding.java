/*
 * Declares the data-binding holder for a list bottom sheet with two buttons, top and bottom
 * containers and a RecyclerView of items. It exposes these views as fields and holds a
 * SolveNoViewModel from the viewmodel2 package. setItemViewModel is abstract so that a subclass
 * can store the model and schedule its own rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.solveno.viewmodel2.SolveNoViewModel;
import ir.drasaza.hamrahcard.ui.customview.BtnRegular;

public abstract class ListBottomSheetBinding extends ViewDataBinding {


  public final BtnRegular btnFirst;


  public final BtnRegular btnSecond;


  public final LinearLayout layoutTop;


  public final LinearLayout layoutBottom;


  public final RecyclerView rvItems;


  protected SolveNoViewModel mViewModel;



  protected ListBottomSheetBinding(Object bindingComponent, View root, int localFieldCount, BtnRegular btnFirst
       , BtnRegular btnSecond
       , LinearLayout layoutTop
       , LinearLayout layoutBottom
       , RecyclerView rvItems
  ) {
    super(bindingComponent, root, localFieldCount);
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.rvItems = rvItems;
  }


  public abstract void setItemViewModel(@Nullable SolveNoViewModel viewModel);
}
