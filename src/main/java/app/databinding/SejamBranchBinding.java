/*
 * Converts the activity_sejam_branch layout into typed, non-null references to its eight named
 * children: a back image, a RecyclerView, and an image, a LinearLayout and a text view each for
 * state and for city. Both inflate methods end in bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up every child before building the object, so an instance exists
 * only when all eight were found; otherwise it throws and returns nothing. The fields are final
 * and are set once by the private constructor, which only bind calls.
 */
package app.databinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class SejamBranchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imgCity;

  @NonNull
  public final ImageView imgState;

  @NonNull
  public final LinearLayout llCity;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final TextIranSansRegular txtCity;

  @NonNull
  public final TextIranSansRegular txtState;

  private SejamBranchBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull RecyclerView recyclerView, @NonNull ImageView imgCity, @NonNull ImageView imgState,
      @NonNull LinearLayout llCity, @NonNull LinearLayout llState,
      @NonNull TextIranSansRegular txtCity, @NonNull TextIranSansRegular txtState) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.recyclerView = recyclerView;
    this.imgCity = imgCity;
    this.imgState = imgState;
    this.llCity = llCity;
    this.llState = llState;
    this.txtCity = txtCity;
    this.txtState = txtState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SejamBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SejamBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, because inflating with
    // true would return the parent instead of the layout root that bind needs; the parent is still
    // passed so it can supply LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_sejam_branch, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SejamBranchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any failed check breaks out of this block to the throw below, with id still holding the id
    // of that lookup; for example, if image_back is found but recyclerView_sejamBranchList is not,
    // the message names the RecyclerView id.
    missingId: {
      id = R.id.image_back;
      ImageView imageBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.recyclerView_sejamBranchList;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sejamBranchesList_img_city;
      ImageView imgCity = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCity == null) {
        break missingId;
      }

      id = R.id.sejamBranchesList_img_state;
      ImageView imgState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgState == null) {
        break missingId;
      }

      id = R.id.sejamBranchesList_ll_city;
      LinearLayout llCity = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCity == null) {
        break missingId;
      }

      id = R.id.sejamBranchesList_ll_state;
      LinearLayout llState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.sejamBranchesList_txt_city;
      TextIranSansRegular txtCity = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtCity == null) {
        break missingId;
      }

      id = R.id.sejamBranchesList_txt_state;
      TextIranSansRegular txtState = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException even after
      // every child was found.
      return new SejamBranchBinding((LinearLayout) rootView, imageBack, recyclerView, imgCity,
          imgState, llCity, llState, txtCity, txtState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
