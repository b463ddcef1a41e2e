/*
 * Abstract data-binding base for a form layout with three edit fields, title texts, a step list
 * and a next button. It also holds a SolveNoViewModel variable for the layout's expressions, which
 * the subclass updates through setChequeData.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

public abstract class ChequeFormBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnNext;

  @NonNull
  public final CustomEditText edtAmount;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtSubtitle;

  @NonNull
  public final CustomEditText edtSecond;

  @NonNull
  public final CustomEditText edtThird;

  @NonNull
  public final LinearLayoutCompat linearRoot;

  @NonNull
  public final RecyclerView recyclerSteps;

  /**
   * Protected storage for the bound view model; a subclass assigns it in setChequeData.
   */
  protected solveno.ui.SolveNoViewModel chequeData;

  protected ChequeFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnNext, CustomEditText edtAmount, AppCompatTextView txtTitle,
      AppCompatTextView txtSubtitle, CustomEditText edtSecond, CustomEditText edtThird,
      LinearLayoutCompat linearRoot, RecyclerView recyclerSteps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.edtAmount = edtAmount;
    this.txtTitle = txtTitle;
    this.txtSubtitle = txtSubtitle;
    this.edtSecond = edtSecond;
    this.edtThird = edtThird;
    this.linearRoot = linearRoot;
    this.recyclerSteps = recyclerSteps;
  }

  /**
   * The implementation must store the model and request a rebind so that views reflect the new
   * value; null is allowed.
   */
  public abstract void setChequeData(@Nullable solveno.ui.SolveNoViewModel chequeData);

}
