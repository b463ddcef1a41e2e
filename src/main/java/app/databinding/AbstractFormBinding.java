/*
 * Base class for a data-bound form layout: a subclass passes its button, two edit fields,
 * container and list into the protected constructor, which keeps them in public final fields. The
 * subclass also implements setPresenter, storing the view model in mPresenter for its bindings to
 * read.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import solveno.viewmodel.SolveNoViewModel;

public abstract class AbstractFormBinding extends ViewDataBinding {
  public final CustomButton button;

  public final CustomEditText firstEdit;

  public final CustomEditText secondEdit;

  public final LinearLayout container;

  public final RecyclerView recyclerView;

  protected SolveNoViewModel mPresenter;

  /**
   * The first three arguments go to ViewDataBinding unchanged. The remaining views are stored as
   * given, with no null check.
   */
  protected AbstractFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton button, CustomEditText firstEdit, CustomEditText secondEdit,
      LinearLayout container, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  public abstract void setPresenter(SolveNoViewModel presenter);
}
