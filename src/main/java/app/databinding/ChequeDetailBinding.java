/*
 * Declares the data-binding holder for a detail screen with an action button, a title and a
 * subtitle, and exposes those views as fields. It also keeps two view models that the concrete
 * subclass reads when it binds text and handles clicks. The setters are abstract so that the
 * subclass can mark the matching state dirty and schedule a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import register.RegisterViewModel;
import ui.solveno.SolveNoViewModel;

public abstract class ChequeDetailBinding extends ViewDataBinding {


  public final CustomButton btnAction;


  public final AppCompatTextView tvTitle;


  public final AppCompatTextView tvSubtitle;


  protected RegisterViewModel viewModel;


  protected SolveNoViewModel reasonViewModel;



  protected ChequeDetailBinding(Object bindingComponent, View root, int localFieldCount, CustomButton btnAction
       , AppCompatTextView tvTitle
       , AppCompatTextView tvSubtitle
  ) {
    super(bindingComponent, root, localFieldCount);
    this.btnAction = btnAction;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }


  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);
  public abstract void setReasonViewModel(@Nullable SolveNoViewModel reasonViewModel);
}
