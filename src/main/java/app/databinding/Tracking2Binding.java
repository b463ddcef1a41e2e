/*
 * Exposes the thirteen named children of the activity_tracking2 layout, rooted in a ScrollView, as
 * typed, non-null fields: a help text, next and previous CustomButton instances, a card, a back
 * image, two layout containers, a title and five detail text views. bind collects them in a fixed
 * order and builds the object only when all thirteen were found, so callers never get a partly
 * filled binding. Both inflate overloads route through bind after inflating the layout.
 */
package app.databinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansBold;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class Tracking2Binding {
  @NonNull
  private final ScrollView rootView;

  /**
   * btnHelp is a TextIranSansBold, not a button class, and is looked up at R.id.btn_help.
   */
  @NonNull
  public final TextIranSansBold btnHelp;

  @NonNull
  public final CustomButton btnNext;

  @NonNull
  public final CustomButton btnPrev;

  /**
   * Comes from R.id.cardView2, even though the field name drops the 2.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout linPriceInput;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Comes from R.id.textActivityTitle; the field name does not match the id.
   */
  @NonNull
  public final TextIranSansMedium titleText;

  @NonNull
  public final TextIranSansRegular txtBankBranch;

  @NonNull
  public final TextIranSansRegular txtChequeId;

  @NonNull
  public final TextIranSansRegular txtOwnerName;

  @NonNull
  public final TextIranSansRegular txtSheba;

  @NonNull
  public final TextIranSansRegular txtStatus;

  /**
   * The five TextIranSansRegular parameters share one type, so two of them swapped in the bind
   * call would still compile and would fill the wrong fields.
   */
  private Tracking2Binding(@NonNull ScrollView rootView, @NonNull TextIranSansBold btnHelp,
      @NonNull CustomButton btnNext, @NonNull CustomButton btnPrev, @NonNull CardView cardView,
      @NonNull ImageView imgBack, @NonNull LinearLayout linPriceInput,
      @NonNull RelativeLayout relativeLayout, @NonNull TextIranSansMedium titleText,
      @NonNull TextIranSansRegular txtBankBranch, @NonNull TextIranSansRegular txtChequeId,
      @NonNull TextIranSansRegular txtOwnerName, @NonNull TextIranSansRegular txtSheba,
      @NonNull TextIranSansRegular txtStatus) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.cardView = cardView;
    this.imgBack = imgBack;
    this.linPriceInput = linPriceInput;
    this.relativeLayout = relativeLayout;
    this.titleText = titleText;
    this.txtBankBranch = txtBankBranch;
    this.txtChequeId = txtChequeId;
    this.txtOwnerName = txtOwnerName;
    this.txtSheba = txtSheba;
    this.txtStatus = txtStatus;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into LayoutParams at this
   * point.
   */
  @NonNull
  public static Tracking2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Tracking2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the return value is the layout root, which bind
    // requires; with true it would be the parent.
    View root = inflater.inflate(R.layout.activity_tracking2, parent, false);
    // A true flag with a null parent fails here, on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Tracking2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out of this block skips the return, so control reaches the throw with id set by the
    // last assignment; if the first eleven views exist and txt_sheba does not, id holds the
    // txt_sheba id and txt_status is never checked.
    missingId: {
      id = R.id.btn_help;
      // A view with this id that is not a TextIranSansBold fails the cast with ClassCastException
      // before the null check runs.
      TextIranSansBold btnHelp = (TextIranSansBold) ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_next;
      CustomButton btnNext = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      CustomButton btnPrev = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.linPriceInput;
      LinearLayout linPriceInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linPriceInput == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textActivityTitle;
      TextIranSansMedium titleText = (TextIranSansMedium) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txt_bank_branch;
      TextIranSansRegular txtBankBranch = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtBankBranch == null) {
        break missingId;
      }

      id = R.id.txt_cheque_id;
      TextIranSansRegular txtChequeId = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtChequeId == null) {
        break missingId;
      }

      id = R.id.txt_owner_name;
      TextIranSansRegular txtOwnerName = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtOwnerName == null) {
        break missingId;
      }

      id = R.id.txt_sheba;
      TextIranSansRegular txtSheba = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtSheba == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextIranSansRegular txtStatus = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The ScrollView cast fails if bind receives a root of any other class.
      return new Tracking2Binding((ScrollView) rootView, btnHelp, btnNext, btnPrev, cardView,
          imgBack, linPriceInput, relativeLayout, titleText, txtBankBranch, txtChequeId,
          txtOwnerName, txtSheba, txtStatus);
    }
    // The message carries the resource name, not the raw integer, so it shows which view failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
