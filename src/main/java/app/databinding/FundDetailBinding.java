package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

/**
 * Holds final references to the views of the fund detail layout. It declares no binding variables,
 * so there is nothing to assign after inflation.
 */
public abstract class FundDetailBinding extends ViewDataBinding {
  public final ConstraintLayout bottomContainer;

  public final CustomButton btnOk;

  public final AppCompatImageView imgBack;

  public final AppCompatImageView ivFundItem;

  public final LinearLayout llHeader;

  public final LinearLayout moreDetails;

  public final PercentView percentView;

  public final RelativeLayout relativeLayout2;

  public final CustomTextView textActivityTitle;

  public final CustomTextView textTitle;

  public final View view;

  protected FundDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomContainer, CustomButton btnOk, AppCompatImageView imgBack,
      AppCompatImageView ivFundItem, LinearLayout llHeader, LinearLayout moreDetails,
      PercentView percentView, RelativeLayout relativeLayout2, CustomTextView textActivityTitle,
      CustomTextView textTitle, View view) {
    // _localFieldCount sizes the base class's table of observed fields. The implementing class
    // passes 0 because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.btnOk = btnOk;
    this.imgBack = imgBack;
    this.ivFundItem = ivFundItem;
    this.llHeader = llHeader;
    this.moreDetails = moreDetails;
    this.percentView = percentView;
    this.relativeLayout2 = relativeLayout2;
    this.textActivityTitle = textActivityTitle;
    this.textTitle = textTitle;
    this.view = view;
  }
}
