/*
 * Base type for a list screen's data binding with an action button, a title, three edit fields, a
 * container and a RecyclerView, plus a SolveNoViewModel. The constructor only stores the views.
 * setViewModel is abstract, so each concrete subclass decides how the view model is stored and
 * observed.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import solveno.ui2.SolveNoViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public final CustomButton btnAction;

  public final AppCompatTextView tvTitle;

  public final CustomEditText etFirst;

  public final CustomEditText etSecond;

  public final CustomEditText etThird;

  public final LinearLayoutCompat llContainer;

  public final RecyclerView recyclerView;

  /**
   * Unlike the other bases here, this field is named viewModel rather than mViewModel, so
   * subclasses must refer to it by that name.
   */
  protected SolveNoViewModel viewModel;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnAction, AppCompatTextView tvTitle, CustomEditText etFirst,
      CustomEditText etSecond, CustomEditText etThird, LinearLayoutCompat llContainer,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.tvTitle = tvTitle;
    this.etFirst = etFirst;
    this.etSecond = etSecond;
    this.etThird = etThird;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(SolveNoViewModel viewModel);
}
