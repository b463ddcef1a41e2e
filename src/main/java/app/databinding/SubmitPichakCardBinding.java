/*
 * Provides typed, non-null access to the six named views of the activity_submit_pichak_card
 * layout, whose root is a ScrollView: two BtnBold buttons, a title text, a card, a back image and
 * a TabLayout. Either inflate method ends in bind. bind gathers all six children and only then
 * builds the object, and it throws instead when any child is absent.
 */
package app.databinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;

public final class SubmitPichakCardBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BtnBold btnLastSubmitCard;

  @NonNull
  public final BtnBold btnSubmitCard;

  @NonNull
  public final TextIranSansMedium buyChargeTvTitle;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TabLayout indicatorTabLayout;

  private SubmitPichakCardBinding(@NonNull ScrollView rootView,
      @NonNull BtnBold btnLastSubmitCard, @NonNull BtnBold btnSubmitCard,
      @NonNull TextIranSansMedium buyChargeTvTitle, @NonNull CardView cardView,
      @NonNull ImageView imageBack, @NonNull TabLayout indicatorTabLayout) {
    this.rootView = rootView;
    this.btnLastSubmitCard = btnLastSubmitCard;
    this.btnSubmitCard = btnSubmitCard;
    this.buyChargeTvTitle = buyChargeTvTitle;
    this.cardView = cardView;
    this.imageBack = imageBack;
    this.indicatorTabLayout = indicatorTabLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to derive the root's LayoutParams from.
   */
  @NonNull
  public static SubmitPichakCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitPichakCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_submit_pichak_card, parent, false);
    if (attachToParent) {
      // Adds the layout root itself, because inflate above was told not to attach and so returned
      // the root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitPichakCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Checks run in the order listed, so a layout missing both btn_submit_card and image_back
    // reports btn_submit_card, the earlier of the two.
    missingId: {
      id = R.id.btn_last_submit_card;
      BtnBold btnLastSubmitCard = (BtnBold) ViewBindings.findChildViewById(rootView, id);
      if (btnLastSubmitCard == null) {
        break missingId;
      }

      id = R.id.btn_submit_card;
      BtnBold btnSubmitCard = (BtnBold) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitCard == null) {
        break missingId;
      }

      id = R.id.buy_charge_tv_title;
      TextIranSansMedium buyChargeTvTitle = (TextIranSansMedium) ViewBindings.findChildViewById(rootView, id);
      if (buyChargeTvTitle == null) {
        break missingId;
      }

      // The field is called cardView, but the id looked up is cardView2.
      id = R.id.cardView2;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.indicator_tab_layout;
      TabLayout indicatorTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (indicatorTabLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; a root of any other class throws
      // ClassCastException here.
      return new SubmitPichakCardBinding((ScrollView) rootView, btnLastSubmitCard, btnSubmitCard,
          buyChargeTvTitle, cardView, imageBack, indicatorTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whose message ends with the missing view's full
    // resource name; its entry part is, for example, indicator_tab_layout when that is the first
    // lookup to fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
