/*
 * Holds typed references to the views of the activity_add_cheque_data layout, so callers do not
 * have to look them up by ID again. A caller either inflates the layout through one of the two
 * inflate methods or passes an existing view to bind. Both paths end in bind, which finds each
 * required child by ID in a fixed order and passes them all to the private constructor. If any
 * lookup comes back null, bind throws before construction, so a returned instance has every field
 * set. getRoot returns the outer view, which bind requires to be a ScrollView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class AddChequeDataBinding {
  /**
   * Private; callers reach it through getRoot. Its type comes from the cast in bind, so the
   * layout's outermost element must be a ScrollView or bind fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton btnNext;

  /**
   * Looked up under the ID cardView2, so the field name and the layout ID differ.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDownArrow;

  @NonNull
  public final LinearLayout linPriceInput;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextIranSansMedium textActivityTitle;

  @NonNull
  public final TextIranSansRegular txtBranch;

  @NonNull
  public final TextIranSansRegular txtBranchTitle;

  /**
   * A plain TextView rather than one of the custom text types, so only standard TextView methods
   * are available on it.
   */
  @NonNull
  public final TextView txtChequeId;

  @NonNull
  public final TextIranSansRegular txtIban;

  @NonNull
  public final TextIranSansRegular txtIbanTitle;

  @NonNull
  public final TextIranSansRegular txtName;

  @NonNull
  public final TextIranSansRegular txtNameTitle;

  @NonNull
  public final TextIranSansRegular txtSerialNo;

  @NonNull
  public final TextIranSansRegular txtSerialNoTitle;

  @NonNull
  public final TextIranSansRegular txtShobe;

  @NonNull
  public final TextIranSansRegular txtShobeTitle;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views.
   */
  private AddChequeDataBinding(@NonNull ScrollView rootView, @NonNull CustomButton btnNext,
      @NonNull CardView cardView, @NonNull ImageView imgBack, @NonNull ImageView imgDownArrow,
      @NonNull LinearLayout linPriceInput, @NonNull RelativeLayout relativeLayout,
      @NonNull TextIranSansMedium textActivityTitle, @NonNull TextIranSansRegular txtBranch,
      @NonNull TextIranSansRegular txtBranchTitle, @NonNull TextView txtChequeId,
      @NonNull TextIranSansRegular txtIban, @NonNull TextIranSansRegular txtIbanTitle,
      @NonNull TextIranSansRegular txtName, @NonNull TextIranSansRegular txtNameTitle,
      @NonNull TextIranSansRegular txtSerialNo, @NonNull TextIranSansRegular txtSerialNoTitle,
      @NonNull TextIranSansRegular txtShobe, @NonNull TextIranSansRegular txtShobeTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.imgBack = imgBack;
    this.imgDownArrow = imgDownArrow;
    this.linPriceInput = linPriceInput;
    this.relativeLayout = relativeLayout;
    this.textActivityTitle = textActivityTitle;
    this.txtBranch = txtBranch;
    this.txtBranchTitle = txtBranchTitle;
    this.txtChequeId = txtChequeId;
    this.txtIban = txtIban;
    this.txtIbanTitle = txtIbanTitle;
    this.txtName = txtName;
    this.txtNameTitle = txtNameTitle;
    this.txtSerialNo = txtSerialNo;
    this.txtSerialNoTitle = txtSerialNoTitle;
    this.txtShobe = txtShobe;
    this.txtShobeTitle = txtShobeTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChequeDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent and is not
    // added to any hierarchy; the caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddChequeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach. The parent is still
    // used to build layout params, and the view comes back as the layout's own root rather than
    // the parent. Attaching is done on the next line instead.
    View root = inflater.inflate(R.layout.activity_add_cheque_data, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChequeDataBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names exactly the view that was not
    // found.
    int id;
    // Each null lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw. The order decides which ID is reported: if both txt_iban and txt_name
    // are absent, the message names txt_iban.
    missingId: {
      id = R.id.btn_next;
      CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_downArrow;
      ImageView imgDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDownArrow == null) {
        break missingId;
      }

      id = R.id.linPriceInput;
      LinearLayout linPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (linPriceInput == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textActivityTitle;
      TextIranSansMedium textActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActivityTitle == null) {
        break missingId;
      }

      id = R.id.txt_branch;
      TextIranSansRegular txtBranch = ViewBindings.findChildViewById(rootView, id);
      if (txtBranch == null) {
        break missingId;
      }

      id = R.id.txt_branch_title;
      TextIranSansRegular txtBranchTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBranchTitle == null) {
        break missingId;
      }

      id = R.id.txt_cheque_id;
      TextView txtChequeId = ViewBindings.findChildViewById(rootView, id);
      if (txtChequeId == null) {
        break missingId;
      }

      id = R.id.txt_iban;
      TextIranSansRegular txtIban = ViewBindings.findChildViewById(rootView, id);
      if (txtIban == null) {
        break missingId;
      }

      id = R.id.txt_iban_title;
      TextIranSansRegular txtIbanTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtIbanTitle == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextIranSansRegular txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_name_title;
      TextIranSansRegular txtNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNameTitle == null) {
        break missingId;
      }

      id = R.id.txt_serial_no;
      TextIranSansRegular txtSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (txtSerialNo == null) {
        break missingId;
      }

      id = R.id.txt_serial_no_title;
      TextIranSansRegular txtSerialNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSerialNoTitle == null) {
        break missingId;
      }

      id = R.id.txt_shobe;
      TextIranSansRegular txtShobe = ViewBindings.findChildViewById(rootView, id);
      if (txtShobe == null) {
        break missingId;
      }

      id = R.id.txt_shobe_title;
      TextIranSansRegular txtShobeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtShobeTitle == null) {
        break missingId;
      }

      // All lookups succeeded, so every constructor argument is non-null; only the root cast can
      // still fail here.
      return new AddChequeDataBinding((ScrollView) rootView, btnNext, cardView, imgBack,
          imgDownArrow, linPriceInput, relativeLayout, textActivityTitle, txtBranch, txtBranchTitle,
          txtChequeId, txtIban, txtIbanTitle, txtName, txtNameTitle, txtSerialNo, txtSerialNoTitle,
          txtShobe, txtShobeTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception that callers need not declare; it reports a layout that lacks a view
    // this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
