/*
 * Base type for a screen binding that holds a filter button, a ViewFlipper, header images and
 * texts, a PercentView, a RecyclerView and a no-data text. The protected constructor passes root
 * and component to ViewDataBinding, then stores each view once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public abstract class FundOrdersBaseBinding extends ViewDataBinding {

    public final CustomButton btnFilter;
    /**
     * A ViewFlipper shows one child at a time; this class only stores it and never chooses which
     * child is shown.
     */
    public final ViewFlipper flipper;
    public final AppCompatImageView imgBack;
    public final AppCompatImageView ivFundItem;
    public final LinearLayout llHeader;
    public final LinearLayout moreDetails;
    public final PercentView percentView;
    public final RelativeLayout relativeLayout;
    public final RecyclerView rvFundOrders;
    public final CustomTextView textActivityTitle;
    public final CustomTextView textNoData;
    public final CustomTextView textTitle;
    /**
     * Typed as plain View, so it offers only View methods without a cast.
     */
    public final View view;

    /**
     * Views are taken by position, and several share a type (three CustomTextView, two
     * AppCompatImageView, two LinearLayout), so a swapped argument compiles but fills the wrong
     * field.
     */
    protected FundOrdersBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton btnFilter, ViewFlipper flipper, AppCompatImageView imgBack, AppCompatImageView ivFundItem, LinearLayout llHeader, LinearLayout moreDetails, PercentView percentView, RelativeLayout relativeLayout, RecyclerView rvFundOrders, CustomTextView textActivityTitle, CustomTextView textNoData, CustomTextView textTitle, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFilter = btnFilter;
        this.flipper = flipper;
        this.imgBack = imgBack;
        this.ivFundItem = ivFundItem;
        this.llHeader = llHeader;
        this.moreDetails = moreDetails;
        this.percentView = percentView;
        this.relativeLayout = relativeLayout;
        this.rvFundOrders = rvFundOrders;
        this.textActivityTitle = textActivityTitle;
        this.textNoData = textNoData;
        this.textTitle = textTitle;
        this.view = view;
    }

}
