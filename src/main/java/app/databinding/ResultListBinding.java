package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

/**
 * Holds final references to the views of the result list layout. It declares no binding variables.
 */
public abstract class ResultListBinding extends ViewDataBinding {
  public final LinearLayout contentLayout;

  public final BtnBold primaryButton;

  public final BtnBold secondaryButton;

  public final AppCompatImageView iconImage;

  public final RelativeLayout headerLayout;

  public final LinearLayout rowLayout1;

  public final LinearLayout rowLayout2;

  public final LinearLayout rowLayout3;

  public final LinearLayout rowLayout4;

  public final ResultSmallList resultList;

  public final CustomTextView messageText;

  protected ResultListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, BtnBold primaryButton, BtnBold secondaryButton,
      AppCompatImageView iconImage, RelativeLayout headerLayout, LinearLayout rowLayout1,
      LinearLayout rowLayout2, LinearLayout rowLayout3, LinearLayout rowLayout4,
      ResultSmallList resultList, CustomTextView messageText) {
    // The base class is initialised first. The fields below are final and assigned only here, in
    // parameter order, so two arguments of the same type swapped would compile but bind the wrong
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.resultList = resultList;
    this.messageText = messageText;
  }
}
