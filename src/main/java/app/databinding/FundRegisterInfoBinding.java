/*
 * Base type for the fund registration info screen's data binding. It exposes typed references to
 * the screen's containers, back image, inquiry button, the tvFundOtp text views and txtFundInfo,
 * and it holds the FundRegisterInfoViewModel. A subclass builds it from the layout's bindings
 * array and passes every view to the constructor, which only stores them, so each field is fixed
 * once the binding exists.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.fund.FundRegisterInfoViewModel;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

public abstract class FundRegisterInfoBinding extends ViewDataBinding {
  public final ConstraintLayout bottomContainer;

  public final AppCompatButton btnRegisterInquiry;

  public final AppCompatImageView imgBack;

  public final LinearLayoutCompat llInfo;

  /**
   * A ConstraintLayout distinct from both the binding's root and bottomContainer.
   */
  public final ConstraintLayout registerRootView;

  public final RelativeLayout relativeLayout2;

  /**
   * Named rootView, but it holds the scroll container; the binding's own root is the view passed
   * to the base constructor, and getRoot returns that one.
   */
  public final NestedScrollView rootView;

  public final CustomTextView textActivityTitle;

  public final AppCompatTextView tvFundOtpAccountNumber;

  public final AppCompatTextView tvFundOtpAddress;

  public final AppCompatTextView tvFundOtpBankName;

  public final AppCompatTextView tvFundOtpBirthDate;

  public final AppCompatTextView tvFundOtpBranchCodeName;

  public final AppCompatTextView tvFundOtpBranchProvince;

  public final AppCompatTextView tvFundOtpFatherName;

  public final AppCompatTextView tvFundOtpLastName;

  public final AppCompatTextView tvFundOtpName;

  public final AppCompatTextView tvFundOtpNationalCode;

  public final AppCompatTextView tvFundOtpPhoneNumber;

  public final AppCompatTextView tvFundOtpPostalCode;

  public final AppCompatTextView tvFundOtpShebaNumber;

  public final AppCompatTextView txtFundInfo;

  public final View view;

  /**
   * Stored by the subclass's setViewModel; nothing in this class reads it.
   */
  protected FundRegisterInfoViewModel mViewModel;

  /**
   * The view arguments arrive in alphabetical order of field name, from bottomContainer to view,
   * not in slot order, so the subclass must pick each one from the matching slot.
   */
  protected FundRegisterInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomContainer, AppCompatButton btnRegisterInquiry,
      AppCompatImageView imgBack, LinearLayoutCompat llInfo, ConstraintLayout registerRootView,
      RelativeLayout relativeLayout2, NestedScrollView rootView, CustomTextView textActivityTitle,
      AppCompatTextView tvFundOtpAccountNumber, AppCompatTextView tvFundOtpAddress,
      AppCompatTextView tvFundOtpBankName, AppCompatTextView tvFundOtpBirthDate,
      AppCompatTextView tvFundOtpBranchCodeName, AppCompatTextView tvFundOtpBranchProvince,
      AppCompatTextView tvFundOtpFatherName, AppCompatTextView tvFundOtpLastName,
      AppCompatTextView tvFundOtpName, AppCompatTextView tvFundOtpNationalCode,
      AppCompatTextView tvFundOtpPhoneNumber, AppCompatTextView tvFundOtpPostalCode,
      AppCompatTextView tvFundOtpShebaNumber, AppCompatTextView txtFundInfo, View view) {
    // The count given here fixes how many observable fields the base binding tracks; the subclass
    // passes one.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.btnRegisterInquiry = btnRegisterInquiry;
    this.imgBack = imgBack;
    this.llInfo = llInfo;
    this.registerRootView = registerRootView;
    this.relativeLayout2 = relativeLayout2;
    this.rootView = rootView;
    this.textActivityTitle = textActivityTitle;
    this.tvFundOtpAccountNumber = tvFundOtpAccountNumber;
    this.tvFundOtpAddress = tvFundOtpAddress;
    this.tvFundOtpBankName = tvFundOtpBankName;
    this.tvFundOtpBirthDate = tvFundOtpBirthDate;
    this.tvFundOtpBranchCodeName = tvFundOtpBranchCodeName;
    this.tvFundOtpBranchProvince = tvFundOtpBranchProvince;
    this.tvFundOtpFatherName = tvFundOtpFatherName;
    this.tvFundOtpLastName = tvFundOtpLastName;
    this.tvFundOtpName = tvFundOtpName;
    this.tvFundOtpNationalCode = tvFundOtpNationalCode;
    this.tvFundOtpPhoneNumber = tvFundOtpPhoneNumber;
    this.tvFundOtpPostalCode = tvFundOtpPostalCode;
    this.tvFundOtpShebaNumber = tvFundOtpShebaNumber;
    this.txtFundInfo = txtFundInfo;
    this.view = view;
  }
}
