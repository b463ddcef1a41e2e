/*
 * Holds typed references to the six views of the activity_discount layout, whose root is a
 * LinearLayout. Views are looked up once by id when bound. bind stops at the first absent id and
 * throws with its resource name, so the holder is only built with every field non-null. No values
 * or listeners are set here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansBold;

public final class DiscountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btnCopy;

  @NonNull
  public final CustomButton btnDiscountGet;

  @NonNull
  public final ImageButton imageBack;

  @NonNull
  public final LinearLayout lytDiscountDesc;

  @NonNull
  public final TextIranSansBold txtDiscountCode;

  @NonNull
  public final TextIranSansBold txtDiscountDesc;

  private DiscountBinding(@NonNull LinearLayout rootView, @NonNull CustomButton btnCopy,
      @NonNull CustomButton btnDiscountGet, @NonNull ImageButton imageBack,
      @NonNull LinearLayout lytDiscountDesc, @NonNull TextIranSansBold txtDiscountCode,
      @NonNull TextIranSansBold txtDiscountDesc) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDiscountGet = btnDiscountGet;
    this.imageBack = imageBack;
    this.lytDiscountDesc = lytDiscountDesc;
    this.txtDiscountCode = txtDiscountCode;
    this.txtDiscountDesc = txtDiscountDesc;
  }

  @NonNull
  public LinearLayout getRoot() {
        return rootView;
  }

  @NonNull
  public static DiscountBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with no parent: the view is created detached and no parent layout params
        // are applied.
        return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so inflate returns the layout's own root rather than
        // the parent, and attaching happens through addView below. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
  }

  @NonNull
  public static DiscountBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block with id left at the failed lookup; the lookups
        // run in a fixed order, so the first absent view is the one reported.
        missingId: {
            id = R.id.btn_copy;
            CustomButton btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_discount_get;
            CustomButton btnDiscountGet = ViewBindings.findChildViewById(rootView, id);
            if (btnDiscountGet == null) {
                break missingId;
            }

            id = R.id.image_back;
            ImageButton imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.lyt_discount_desc;
            LinearLayout lytDiscountDesc = ViewBindings.findChildViewById(rootView, id);
            if (lytDiscountDesc == null) {
                break missingId;
            }

            id = R.id.txt_discount_code;
            TextIranSansBold txtDiscountCode = ViewBindings.findChildViewById(rootView, id);
            if (txtDiscountCode == null) {
                break missingId;
            }

            id = R.id.txt_discount_desc;
            TextIranSansBold txtDiscountDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtDiscountDesc == null) {
                break missingId;
            }

            return new DiscountBinding((LinearLayout) rootView, btnCopy, btnDiscountGet, imageBack,
                lytDiscountDesc, txtDiscountCode, txtDiscountDesc);
        }
        // Builds the message from the id's resource name, so the exception text names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
