/*
 * Holds typed references to the views of the activity_remain_account layout, so callers do not
 * have to look them up again. inflate builds the view tree and hands it to bind. bind finds each
 * required child by id and wraps the included permission layout in its own binding. It then
 * returns a filled instance or throws if a view is absent. The constructor is private and only
 * bind calls it, so every public field of an existing instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import androidx.viewbinding.ViewBindings;

public final class ActivityRemainAccountBinding {
  /**
   * Exposed through getRoot. bind casts the root it is given to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included permission layout, built by PermissionBottomSheetBinding.bind on the
   * child found under MoneyTransfer_ll_noPermission.
   */
  @NonNull
  public final PermissionBottomSheetBinding noPermission;

  @NonNull
  public final Button payButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomEditText cvv2Input;

  @NonNull
  public final CustomEditText expireMonthInput;

  @NonNull
  public final CustomEditText expireYearInput;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView downArrowImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout moneyTransferInput;

  @NonNull
  public final SecondPassViewV3 secondPassView;

  @NonNull
  public final CustomTextView cardInputText;

  private ActivityRemainAccountBinding(@NonNull LinearLayout rootView,
      @NonNull PermissionBottomSheetBinding noPermission, @NonNull Button payButton,
      @NonNull CardView cardView, @NonNull ScrollView scrollView, @NonNull CustomEditText cvv2Input,
      @NonNull CustomEditText expireMonthInput, @NonNull CustomEditText expireYearInput,
      @NonNull ImageView backImage, @NonNull ImageView downArrowImage, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout moneyTransferInput, @NonNull SecondPassViewV3 secondPassView,
      @NonNull CustomTextView cardInputText) {
    this.rootView = rootView;
    this.noPermission = noPermission;
    this.payButton = payButton;
    this.cardView = cardView;
    this.scrollView = scrollView;
    this.cvv2Input = cvv2Input;
    this.expireMonthInput = expireMonthInput;
    this.expireYearInput = expireYearInput;
    this.backImage = backImage;
    this.downArrowImage = downArrowImage;
    this.tabLayout = tabLayout;
    this.moneyTransferInput = moneyTransferInput;
    this.secondPassView = secondPassView;
    this.cardInputText = cardInputText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemainAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemainAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; attaching is done on the next line only when
    // asked. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_remain_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemainAccountBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each step stores its id in id before the lookup, so a break from any null
    // check leaves id naming exactly the view that was missing, which the code after the block
    // turns into the message.
    missingId: {
      id = R.id.MoneyTransfer_ll_noPermission;
      // findChildViewById searches below rootView, and the first absent view ends the scan, so
      // later ids are never checked. For example, if btn_pay is missing, id stays R.id.btn_pay and
      // the message ends with that resource name.
      View noPermission = ViewBindings.findChildViewById(rootView, id);
      if (noPermission == null) {
        break missingId;
      }
      PermissionBottomSheetBinding _noPermission = PermissionBottomSheetBinding.bind(noPermission);

      id = R.id.btn_pay;
      Button payButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content_main_scroll_sv;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.edt_cvv2;
      CustomEditText cvv2Input = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (cvv2Input == null) {
        break missingId;
      }

      id = R.id.edt_expire_month;
      CustomEditText expireMonthInput = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (expireMonthInput == null) {
        break missingId;
      }

      id = R.id.edt_expire_year;
      CustomEditText expireYearInput = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (expireYearInput == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.img_downArrow;
      ImageView downArrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downArrowImage == null) {
        break missingId;
      }

      id = R.id.indicator_tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.layout_MoneyTransferInput;
      LinearLayout moneyTransferInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferInput == null) {
        break missingId;
      }

      id = R.id.secondPassView;
      SecondPassViewV3 secondPassView = (SecondPassViewV3) ViewBindings.findChildViewById(rootView, id);
      if (secondPassView == null) {
        break missingId;
      }

      id = R.id.tv_input_card;
      CustomTextView cardInputText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardInputText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast assumes the root view is a
      // LinearLayout.
      return new ActivityRemainAccountBinding((LinearLayout) rootView, _noPermission, payButton,
          cardView, scrollView, cvv2Input, expireMonthInput, expireYearInput, backImage,
          downArrowImage, tabLayout, moneyTransferInput, secondPassView, cardInputText);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message points to
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
