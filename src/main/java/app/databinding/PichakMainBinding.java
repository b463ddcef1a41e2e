/*
 * Binds the main screen layout to typed fields: a ScrollView holding a title text, a back image, a
 * tab indicator and a RecyclerView of data. The one-argument inflate delegates with no parent and
 * no attachment. The three-argument form inflates unattached, optionally adds the root to the
 * parent, and calls bind. bind resolves each view by id in order and throws on the first one that
 * is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import androidx.viewbinding.ViewBindings;

public final class PichakMainBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextIranSansMedium buyChargeTvTitle;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TabLayout indicatorTabLayout;

  @NonNull
  public final RecyclerView rvData;

  private PichakMainBinding(@NonNull ScrollView rootView,
      @NonNull TextIranSansMedium buyChargeTvTitle, @NonNull ImageView imageBack,
      @NonNull TabLayout indicatorTabLayout, @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.buyChargeTvTitle = buyChargeTvTitle;
    this.imageBack = imageBack;
    this.indicatorTabLayout = indicatorTabLayout;
    this.rvData = rvData;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PichakMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PichakMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root; a true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_pichak_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PichakMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view. For example,
    // if image_back is absent, id is R.id.image_back when the block is left.
    missingId: {
      id = R.id.buy_charge_tv_title;
      TextIranSansMedium buyChargeTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyChargeTvTitle == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.indicator_tab_layout;
      TabLayout indicatorTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTabLayout == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView.
      return new PichakMainBinding((ScrollView) rootView, buyChargeTvTitle, imageBack,
          indicatorTabLayout, rvData);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
