/*
 * Declares the view references and the PaymentViewModel variable that a binding of the fund issue
 * layout exposes, leaving all binding logic to a subclass. The constructor only stores the views
 * it is given and passes the observer slot count on to ViewDataBinding. Which view fills which
 * parameter is decided by the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.fund.issue.PaymentViewModel;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public abstract class FundIssueBaseBinding extends ViewDataBinding {
  public final ConstraintLayout bottomContainer;

  public final CustomButton btnIssue;

  public final HintEditText editAmount;

  public final HintEditText editCount;

  public final AppCompatImageView imgBack;

  public final AppCompatImageView ivFundItem;

  public final LinearLayout llHeader;

  public final CardView llInfo;

  public final NestedScrollView mainContainer;

  public final LinearLayout moreDetails;

  public final PercentView percentView;

  public final RelativeLayout relativeLayout2;

  public final CustomTextView textActivityTitle;

  public final CustomTextView textTitle;

  public final CustomTextView tvDescription;

  public final AppCompatTextView tvIssuePricePerEach;

  public final AppCompatTextView tvPricesByDate;

  public final View view;

  /**
   * Written through the subclass's setViewModel; it is protected so that code outside this binding
   * hierarchy cannot set it directly.
   */
  protected PaymentViewModel viewModel;

  /**
   * _localFieldCount is the number of observer slots ViewDataBinding reserves for this binding;
   * FundIssueBindingImpl passes 1.
   */
  protected FundIssueBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomContainer, CustomButton btnIssue, HintEditText editAmount,
      HintEditText editCount, AppCompatImageView imgBack, AppCompatImageView ivFundItem,
      LinearLayout llHeader, CardView llInfo, NestedScrollView mainContainer,
      LinearLayout moreDetails, PercentView percentView, RelativeLayout relativeLayout2,
      CustomTextView textActivityTitle, CustomTextView textTitle, CustomTextView tvDescription,
      AppCompatTextView tvIssuePricePerEach, AppCompatTextView tvPricesByDate, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.btnIssue = btnIssue;
    this.editAmount = editAmount;
    this.editCount = editCount;
    this.imgBack = imgBack;
    this.ivFundItem = ivFundItem;
    this.llHeader = llHeader;
    this.llInfo = llInfo;
    this.mainContainer = mainContainer;
    this.moreDetails = moreDetails;
    this.percentView = percentView;
    this.relativeLayout2 = relativeLayout2;
    this.textActivityTitle = textActivityTitle;
    this.textTitle = textTitle;
    this.tvDescription = tvDescription;
    this.tvIssuePricePerEach = tvIssuePricePerEach;
    this.tvPricesByDate = tvPricesByDate;
    this.view = view;
  }
}
