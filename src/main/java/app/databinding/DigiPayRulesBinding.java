/*
 * Gives typed access to the eight views of the activity_digi_pay_rules layout, found by id once at
 * bind time. inflate creates the layout and hands its root to bind. bind looks up each id under
 * that root and either builds the holder or throws, naming the first id it could not find. The
 * binding observes nothing and sets no values, so callers read the public view fields and wire
 * them up themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansBold;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;

public final class DigiPayRulesBinding {
  /**
   * bind casts the given root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton btnNext;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatCheckBox checkRules;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout linPriceInput;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextIranSansMedium textActivityTitle;

  @NonNull
  public final TextIranSansBold txtRules;

  private DigiPayRulesBinding(@NonNull ConstraintLayout rootView, @NonNull CustomButton btnNext,
      @NonNull CardView cardView, @NonNull AppCompatCheckBox checkRules, @NonNull ImageView imgBack,
      @NonNull LinearLayout linPriceInput, @NonNull RelativeLayout relativeLayout,
      @NonNull TextIranSansMedium textActivityTitle, @NonNull TextIranSansBold txtRules) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.checkRules = checkRules;
    this.imgBack = imgBack;
    this.linPriceInput = linPriceInput;
    this.relativeLayout = relativeLayout;
    this.textActivityTitle = textActivityTitle;
    this.txtRules = txtRules;
  }

  @NonNull
  public ConstraintLayout getRoot() {
        return rootView;
  }

  @NonNull
  public static DigiPayRulesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params are applied and the view is left
        // detached.
        return inflate(inflater, null, false);
  }

  @NonNull
  public static DigiPayRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to inflate. The parent only supplies layout params here,
        // and the view is added by hand below, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_digi_pay_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
  }

  @NonNull
  public static DigiPayRulesBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id being
        // searched, so the single throw below can report it. The fixed lookup order decides which
        // id is named when several are missing.
        missingId: {
            id = R.id.btn_next;
            // findChildViewById searches beneath rootView and returns null for a missing view
            // rather than throwing.
            CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.cardView2;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.check_rules;
            AppCompatCheckBox checkRules = ViewBindings.findChildViewById(rootView, id);
            if (checkRules == null) {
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

            id = R.id.txt_rules;
            TextIranSansBold txtRules = ViewBindings.findChildViewById(rootView, id);
            if (txtRules == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed, so every field of the holder is
            // non-null.
            return new DigiPayRulesBinding((ConstraintLayout) rootView, btnNext, cardView,
                checkRules, imgBack, linPriceInput, relativeLayout, textActivityTitle, txtRules);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
