/*
 * Wraps one inflated screen layout and gives typed references to its twelve child views plus the
 * root. Both inflate overloads go through the three-argument one, which inflates the layout
 * resource and then calls bind. bind can also be called directly on a view that is already
 * inflated. bind looks each view up once, in a fixed order, and the constructor only stores the
 * results, so the public fields never change after construction and none of them is null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class FacilitiesCertificateBinding {
  /**
   * The inflated root, returned by getRoot; it is kept private so callers reach it only through
   * that getter.
   */
  private final ConstraintLayout rootView;

  public final CustomButton btnNext;

  public final CustomButton btnPrev;

  public final CardView cardView;

  public final ImageView imgBack;

  public final LinearLayout linPriceInput;

  public final RelativeLayout relativeLayout;

  public final TextIranSansMedium textActivityTitle;

  public final TextIranSansRegular txtCertificateEndValidity;

  public final TextIranSansRegular txtCertificateLastName;

  public final TextIranSansRegular txtCertificateName;

  public final TextIranSansRegular txtCertificateStartValidity;

  public final TextIranSansRegular txtNationalId;

  /**
   * Private, so bind is the only path that creates an instance, and every argument has already
   * passed its null check there.
   */
  private FacilitiesCertificateBinding(ConstraintLayout rootView,
      CustomButton btnNext, CustomButton btnPrev, CardView cardView,
      ImageView imgBack, LinearLayout linPriceInput,
      RelativeLayout relativeLayout, TextIranSansMedium textActivityTitle,
      TextIranSansRegular txtCertificateEndValidity,
      TextIranSansRegular txtCertificateLastName,
      TextIranSansRegular txtCertificateName,
      TextIranSansRegular txtCertificateStartValidity,
      TextIranSansRegular txtNationalId) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.cardView = cardView;
    this.imgBack = imgBack;
    this.linPriceInput = linPriceInput;
    this.relativeLayout = relativeLayout;
    this.textActivityTitle = textActivityTitle;
    this.txtCertificateEndValidity = txtCertificateEndValidity;
    this.txtCertificateLastName = txtCertificateLastName;
    this.txtCertificateName = txtCertificateName;
    this.txtCertificateStartValidity = txtCertificateStartValidity;
    this.txtNationalId = txtNationalId;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static FacilitiesCertificateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FacilitiesCertificateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so root is the
    // layout's own top view, which bind needs, rather than the parent; with attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_facilities_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FacilitiesCertificateBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup stores its id in id first, so a break leaves id naming the view that was
    // missing; for example, if btn_next and btn_prev are found but cardView2 is not, the break
    // comes after the third lookup and the message names cardView2. The block returns only when
    // all twelve lookups succeed.
    missingId: {
      id = R.id.btn_next;
      CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      CustomButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      // The cardView field is looked up under the cardView2 id, not an id that matches its name.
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

      id = R.id.txt_certificate_end_validity;
      TextIranSansRegular txtCertificateEndValidity = ViewBindings.findChildViewById(rootView, id);
      if (txtCertificateEndValidity == null) {
        break missingId;
      }

      id = R.id.txt_certificate_last_name;
      TextIranSansRegular txtCertificateLastName = ViewBindings.findChildViewById(rootView, id);
      if (txtCertificateLastName == null) {
        break missingId;
      }

      id = R.id.txt_certificate_name;
      TextIranSansRegular txtCertificateName = ViewBindings.findChildViewById(rootView, id);
      if (txtCertificateName == null) {
        break missingId;
      }

      id = R.id.txt_certificate_start_validity;
      TextIranSansRegular txtCertificateStartValidity = ViewBindings.findChildViewById(rootView, id);
      if (txtCertificateStartValidity == null) {
        break missingId;
      }

      id = R.id.txt_national_id;
      TextIranSansRegular txtNationalId = ViewBindings.findChildViewById(rootView, id);
      if (txtNationalId == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all child lookups have passed; a root of
      // any other type throws ClassCastException.
      return new FacilitiesCertificateBinding((ConstraintLayout) rootView, btnNext, btnPrev,
          cardView, imgBack, linPriceInput, relativeLayout, textActivityTitle,
          txtCertificateEndValidity, txtCertificateLastName, txtCertificateName,
          txtCertificateStartValidity, txtNationalId);
    }
    // getResourceName turns the numeric id held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
