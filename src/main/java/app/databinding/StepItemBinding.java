/*
 * Declares the data-binding holder for a step list item and exposes its icon and title views as
 * fields; it declares no variables, so no data is bound through it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class StepItemBinding extends ViewDataBinding {


  public final AppCompatImageView ivStepIcon;


  public final AppCompatTextView tvStepTitle;



  protected StepItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView ivStepIcon
       , AppCompatTextView tvStepTitle
  ) {
    super(bindingComponent, root, localFieldCount);
    this.ivStepIcon = ivStepIcon;
    this.tvStepTitle = tvStepTitle;
  }
}
