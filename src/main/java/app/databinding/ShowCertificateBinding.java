/*
 * Resolves the activity_show_certificate layout into eleven typed, non-null view references: three
 * CustomButton instances, a card, a back image, a LinearLayout, a RelativeLayout, a title text and
 * three further text views. The two inflate methods inflate the layout and hand its root to bind,
 * and bind can also wrap a root inflated elsewhere. An instance is built only after every lookup
 * succeeds. A single missing child aborts the whole binding with an exception that names it.
 */
package app.databinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class ShowCertificateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton btnPrev;

  @NonNull
  public final CustomButton btnShowPdf;

  @NonNull
  public final CustomButton btnShowPdfList;

  /**
   * Filled from R.id.cardView2, so the field and the layout id have different names.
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
   * Filled from R.id.textActivityTitle rather than from an id matching the field name.
   */
  @NonNull
  public final TextIranSansMedium titleText;

  @NonNull
  public final TextIranSansRegular tvCertificateEndValidity;

  @NonNull
  public final TextIranSansRegular tvCertificateStartValidity;

  @NonNull
  public final TextIranSansRegular tvTrackingCode;

  /**
   * Takes the views in the same order as the fields are declared; bind is the only caller.
   */
  private ShowCertificateBinding(@NonNull ConstraintLayout rootView, @NonNull CustomButton btnPrev,
      @NonNull CustomButton btnShowPdf, @NonNull CustomButton btnShowPdfList,
      @NonNull CardView cardView, @NonNull ImageView imgBack, @NonNull LinearLayout linPriceInput,
      @NonNull RelativeLayout relativeLayout, @NonNull TextIranSansMedium titleText,
      @NonNull TextIranSansRegular tvCertificateEndValidity,
      @NonNull TextIranSansRegular tvCertificateStartValidity,
      @NonNull TextIranSansRegular tvTrackingCode) {
    this.rootView = rootView;
    this.btnPrev = btnPrev;
    this.btnShowPdf = btnShowPdf;
    this.btnShowPdfList = btnShowPdfList;
    this.cardView = cardView;
    this.imgBack = imgBack;
    this.linPriceInput = linPriceInput;
    this.relativeLayout = relativeLayout;
    this.titleText = titleText;
    this.tvCertificateEndValidity = tvCertificateEndValidity;
    this.tvCertificateStartValidity = tvCertificateStartValidity;
    this.tvTrackingCode = tvTrackingCode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has nothing to create LayoutParams from, so the root's
   * layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static ShowCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build LayoutParams for the root while
    // the return value stays the layout root; attaching then happens by hand below.
    View root = inflater.inflate(R.layout.activity_show_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowCertificateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each break carries the current id out to the throw, so the first null in the order listed
    // decides the message: with btn_prev present and btn_show_pdf missing, id is the btn_show_pdf
    // id even if later views are missing too.
    missingId: {
      id = R.id.btn_prev;
      // The cast happens before the null check, so a child with the right id but another class
      // throws ClassCastException rather than the missing-view error.
      CustomButton btnPrev = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_show_pdf;
      CustomButton btnShowPdf = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShowPdf == null) {
        break missingId;
      }

      id = R.id.btn_show_pdf_list;
      CustomButton btnShowPdfList = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShowPdfList == null) {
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

      id = R.id.tv_certificate_end_validity;
      TextIranSansRegular tvCertificateEndValidity = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateEndValidity == null) {
        break missingId;
      }

      id = R.id.tv_certificate_start_validity;
      TextIranSansRegular tvCertificateStartValidity = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateStartValidity == null) {
        break missingId;
      }

      id = R.id.tv_tracking_code;
      TextIranSansRegular tvTrackingCode = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingCode == null) {
        break missingId;
      }

      // rootView has to be a ConstraintLayout; any other root class fails this cast.
      return new ShowCertificateBinding((ConstraintLayout) rootView, btnPrev, btnShowPdf,
          btnShowPdfList, cardView, imgBack, linPriceInput, relativeLayout, titleText,
          tvCertificateEndValidity, tvCertificateStartValidity, tvTrackingCode);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
