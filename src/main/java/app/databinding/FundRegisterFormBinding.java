/*
 * Base type for the register form's data binding, holding typed references to the form's views and
 * the view model that the binding reads from. A subclass supplies the views from the layout's
 * bindings array and fills in the data-driven behaviour. These fields are assigned once, in the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.register.RegisterViewModel;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

public abstract class FundRegisterFormBinding extends ViewDataBinding {
  public final ConstraintLayout bottomContainer;

  public final CustomEditText etNationalCode;

  public final CustomEditText etFirst;

  public final CustomEditText etSecond;

  public final AppCompatImageView imgBack;

  public final AppCompatImageView ivBgFundRegister;

  public final NestedScrollView mainContainer;

  public final AppCompatButton btnSubmit;

  public final RelativeLayout relativeLayout;

  public final CustomTextView textActivityTitle;

  public final View view;

  /**
   * Read by the subclass when it pushes password text into the fields and when it forwards input
   * changes and the submit click; null until a view model is set.
   */
  protected RegisterViewModel mViewModel;

  protected FundRegisterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomContainer, CustomEditText etNationalCode, CustomEditText etFirst,
      CustomEditText etSecond, AppCompatImageView imgBack, AppCompatImageView ivBgFundRegister,
      NestedScrollView mainContainer, AppCompatButton btnSubmit, RelativeLayout relativeLayout,
      CustomTextView textActivityTitle, View view) {
    // _localFieldCount tells the base binding how many observable fields it tracks; the subclass
    // passes one, for the view model.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.etNationalCode = etNationalCode;
    this.etFirst = etFirst;
    this.etSecond = etSecond;
    this.imgBack = imgBack;
    this.ivBgFundRegister = ivBgFundRegister;
    this.mainContainer = mainContainer;
    this.btnSubmit = btnSubmit;
    this.relativeLayout = relativeLayout;
    this.textActivityTitle = textActivityTitle;
    this.view = view;
  }
}
