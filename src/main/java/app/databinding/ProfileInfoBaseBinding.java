/*
 * Declares the header views and the FundProfileViewModel variable for bindings of the profile info
 * layout. The constructor stores the views and passes the observer slot count on to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.fund.profile.FundProfileViewModel;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

public abstract class ProfileInfoBaseBinding extends ViewDataBinding {
  public final AppCompatImageView imgBack;

  public final RelativeLayout relativeLayout2;

  public final CustomTextView textActivityTitle;

  public final View view;

  /**
   * Written by ProfileInfoBindingImpl.setViewModel, which also starts observing it.
   */
  protected FundProfileViewModel viewModel;

  protected ProfileInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgBack, RelativeLayout relativeLayout2, CustomTextView textActivityTitle,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.relativeLayout2 = relativeLayout2;
    this.textActivityTitle = textActivityTitle;
    this.view = view;
  }
}
