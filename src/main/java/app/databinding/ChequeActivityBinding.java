/*
 * Abstract data-binding base for a cheque screen layout. It holds public final references to that
 * layout's views and one protected presenter slot typed as FundRevokeViewModel. A concrete
 * subclass passes the views it has resolved into the protected constructor. That subclass also
 * supplies the binding logic, since this class declares no bindings of its own. The references are
 * set once at construction and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.fund.confirm.FundRevokeViewModel;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

/**
 * Extends ViewDataBinding, so rebinding, the dirty-state checks and the executeBindings hook come
 * from that base and the subclass.
 */
public abstract class ChequeActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomButton btnNext;

  @NonNull
  public final CustomEditText edtDesc;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgDownArrow;

  @NonNull
  public final LinearLayout linPriceInput;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final PercentView percentView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView txtInfo;

  @NonNull
  public final CustomTextView txtPrice;

  @NonNull
  public final CustomTextView txtCurrency;

  @NonNull
  public final CustomTextView txtAmount;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtSubtitle;

  @NonNull
  public final AppCompatTextView txtHint;

  @NonNull
  public final View divider;

  /**
   * Protected so a subclass can read it when evaluating bindings. Nothing in this class assigns
   * it, so it stays null until a subclass does.
   */
  protected FundRevokeViewModel payInfo;

  /**
   * _localFieldCount is the number of observable slots the subclass may register for change
   * tracking. The view arguments must be in the order the subclass resolved them.
   */
  protected ChequeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CustomButton btnNext, CustomEditText edtDesc,
      AppCompatImageView imgBack, AppCompatImageView imgDownArrow, LinearLayout linPriceInput,
      CardView cardView, LinearLayout linData, PercentView percentView,
      RelativeLayout relativeLayout, AppCompatButton btnOk, NestedScrollView scrollView,
      CustomTextView txtInfo, CustomTextView txtPrice, CustomTextView txtCurrency,
      CustomTextView txtAmount, AppCompatTextView txtTitle, AppCompatTextView txtSubtitle,
      AppCompatTextView txtHint, View divider) {
    // The base class has to be set up first so the root and binding component are known before the
    // view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.btnNext = btnNext;
    this.edtDesc = edtDesc;
    this.imgBack = imgBack;
    this.imgDownArrow = imgDownArrow;
    this.linPriceInput = linPriceInput;
    this.cardView = cardView;
    this.linData = linData;
    this.percentView = percentView;
    this.relativeLayout = relativeLayout;
    this.btnOk = btnOk;
    this.scrollView = scrollView;
    this.txtInfo = txtInfo;
    this.txtPrice = txtPrice;
    this.txtCurrency = txtCurrency;
    this.txtAmount = txtAmount;
    this.txtTitle = txtTitle;
    this.txtSubtitle = txtSubtitle;
    this.txtHint = txtHint;
    this.divider = divider;
  }

}
