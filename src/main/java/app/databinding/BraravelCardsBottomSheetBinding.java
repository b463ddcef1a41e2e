/*
 * Binds the bottom-sheet layout that holds a single RecyclerView of cards to a typed field.
 * inflate builds the view tree without attaching it, optionally adds it to the parent, and passes
 * it to bind. bind looks the list up by id and either builds the holder or throws an exception
 * naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import androidx.viewbinding.ViewBindings;

public final class BraravelCardsBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBraravelCards;

  private BraravelCardsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBraravelCards) {
    this.rootView = rootView;
    this.rvBraravelCards = rvBraravelCards;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BraravelCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand afterwards, so the
    // returned root is the inflated layout itself rather than the parent; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_braravel_cards_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BraravelCardsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // If rv_braravel_cards is absent, the break leaves id on it for the error below.
    missingId: {
      id = R.id.rv_braravel_cards;
      RecyclerView rvBraravelCards = ViewBindings.findChildViewById(rootView, id);
      if (rvBraravelCards == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new BraravelCardsBottomSheetBinding((ConstraintLayout) rootView, rvBraravelCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
