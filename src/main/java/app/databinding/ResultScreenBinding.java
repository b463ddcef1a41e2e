package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;
import solveNo.viewmodel.PaymentDetailViewModel;

/**
 * Holds final references to the result screen's views plus the PaymentDetailViewModel bound under
 * the name presenter.
 */
public abstract class ResultScreenBinding extends ViewDataBinding {
  public final LinearLayout summaryLayout;

  public final BtnBold closeButton;

  public final ImageView statusIcon;

  public final LinearLayout detailsLayout;

  public final LinearLayout amountLayout;

  public final LinearLayout feeLayout;

  public final LinearLayout totalLayout;

  public final BtnBold confirmButton;

  public final AppCompatButton cancelButton;

  public final AppCompatButton retryButton;

  public final LinearLayout buttonLayout;

  public final ImageView iconImage;

  public final LinearLayout bottomLayout;

  public final LinearLayout infoLayout;

  public final LinearLayout actionLayout;

  /**
   * Written fully qualified although ConstraintLayout is imported. Both names refer to the same
   * type.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout rootConstraint;

  public final TextIranSansMedium titleLabel;

  public final TextIranSansRegular titleValue;

  public final TextIranSansMedium subtitleLabel;

  public final TextIranSansRegular subtitleValue;

  public final TextIranSansMedium rowLabelOne;

  public final TextIranSansRegular rowValueOne;

  public final TextIranSansMedium rowLabelTwo;

  public final TextIranSansRegular rowValueTwo;

  public final CustomTextView messageText;

  public final LinearLayoutCompat toolbarLayout;

  /**
   * Stays null until setPresenter assigns it. It is protected so the implementing class can read
   * it when evaluating bindings.
   */
  protected PaymentDetailViewModel presenter;

  /**
   * The 26 view arguments are taken in declaration order. Several share a type (BtnBold,
   * LinearLayout, the label and value text views), so swapping two of them still compiles but
   * binds the wrong view.
   */
  protected ResultScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout summaryLayout, BtnBold closeButton, ImageView statusIcon,
      LinearLayout detailsLayout, LinearLayout amountLayout, LinearLayout feeLayout,
      LinearLayout totalLayout, BtnBold confirmButton, AppCompatButton cancelButton,
      AppCompatButton retryButton, LinearLayout buttonLayout, ImageView iconImage,
      LinearLayout bottomLayout, LinearLayout infoLayout, LinearLayout actionLayout,
      ConstraintLayout rootConstraint, TextIranSansMedium titleLabel, TextIranSansRegular titleValue,
      TextIranSansMedium subtitleLabel, TextIranSansRegular subtitleValue,
      TextIranSansMedium rowLabelOne, TextIranSansRegular rowValueOne,
      TextIranSansMedium rowLabelTwo, TextIranSansRegular rowValueTwo, CustomTextView messageText,
      LinearLayoutCompat toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryLayout = summaryLayout;
    this.closeButton = closeButton;
    this.statusIcon = statusIcon;
    this.detailsLayout = detailsLayout;
    this.amountLayout = amountLayout;
    this.feeLayout = feeLayout;
    this.totalLayout = totalLayout;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.retryButton = retryButton;
    this.buttonLayout = buttonLayout;
    this.iconImage = iconImage;
    this.bottomLayout = bottomLayout;
    this.infoLayout = infoLayout;
    this.actionLayout = actionLayout;
    this.rootConstraint = rootConstraint;
    this.titleLabel = titleLabel;
    this.titleValue = titleValue;
    this.subtitleLabel = subtitleLabel;
    this.subtitleValue = subtitleValue;
    this.rowLabelOne = rowLabelOne;
    this.rowValueOne = rowValueOne;
    this.rowLabelTwo = rowLabelTwo;
    this.rowValueTwo = rowValueTwo;
    this.messageText = messageText;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Accepts null, so the binding can be cleared as well as set.
   */
  public abstract void setPresenter(@Nullable PaymentDetailViewModel presenter);
}
