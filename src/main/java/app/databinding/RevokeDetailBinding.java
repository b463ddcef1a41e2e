/*
 * Holds references to the views of a layout for use by code and by RevokeDetailBindingImpl. The
 * fields are final and are filled once by the constructor. The subclass decides which inflated
 * view goes to which field, and it keeps viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import fund.viewmodel.FundLicenseViewModel;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public abstract class RevokeDetailBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout bottomContainer;
    @NonNull
    public final CustomButton btnRevoke;
    @NonNull
    public final EditText editCount;
    @NonNull
    public final AppCompatImageView ivInfo;
    @NonNull
    public final LinearLayout llHeader;
    @NonNull
    public final CardView cardInfo;
    @NonNull
    public final CardView cardInfo2;
    @NonNull
    public final LinearLayout llInfo2;
    @NonNull
    public final PercentView percentView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final CustomTextView textActivityTitle;
    @NonNull
    public final CustomTextView textTitle;
    /**
     * Declared after ivInfo, yet the constructor takes ivFundItem before ivInfo; assignment is by
     * name, so only the parameter order matters to callers.
     */
    @NonNull
    public final AppCompatImageView ivFundItem;
    /**
     * The six AppCompatTextView fields share a type, so the compiler cannot catch a swap among
     * them in the constructor call.
     */
    @NonNull
    public final AppCompatTextView tvAvailableForRevoke;
    @NonNull
    public final AppCompatTextView tvGuaranteeUnits;
    @NonNull
    public final AppCompatTextView tvLatestCertId;
    @NonNull
    public final AppCompatTextView tvPricesByDate;
    @NonNull
    public final AppCompatTextView tvRevokeInProgress;
    @NonNull
    public final AppCompatTextView tvRevokePricePerEach;
    @NonNull
    public final AppCompatTextView tvTotalCount;
    /**
     * A plain View, filled by the subclass from the element with id view.
     */
    @NonNull
    public final View divider;

    /**
     * Set by the subclass in setViewModel, which also registers it in observable slot 0.
     */
    protected FundLicenseViewModel viewModel;

    /**
     * Parameter order differs from field order; for example, ivFundItem comes before ivInfo and
     * divider comes last. A caller must match this order exactly, since arguments of the same type
     * swap without a compile error.
     */
    protected RevokeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout bottomContainer, CustomButton btnRevoke, EditText editCount
        , AppCompatImageView ivFundItem, AppCompatImageView ivInfo, LinearLayout llHeader
        , CardView cardInfo, CardView cardInfo2, LinearLayout llInfo2, PercentView percentView
        , RelativeLayout relativeLayout, NestedScrollView scrollView, CustomTextView textActivityTitle
        , CustomTextView textTitle, AppCompatTextView tvAvailableForRevoke, AppCompatTextView tvGuaranteeUnits
        , AppCompatTextView tvLatestCertId, AppCompatTextView tvPricesByDate, AppCompatTextView tvRevokeInProgress
        , AppCompatTextView tvRevokePricePerEach, AppCompatTextView tvTotalCount, View divider
        ) {
        // _localFieldCount is the number of observable slots the subclass uses;
        // RevokeDetailBindingImpl passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContainer = bottomContainer;
        this.btnRevoke = btnRevoke;
        this.editCount = editCount;
        this.ivFundItem = ivFundItem;
        this.ivInfo = ivInfo;
        this.llHeader = llHeader;
        this.cardInfo = cardInfo;
        this.cardInfo2 = cardInfo2;
        this.llInfo2 = llInfo2;
        this.percentView = percentView;
        this.relativeLayout = relativeLayout;
        this.scrollView = scrollView;
        this.textActivityTitle = textActivityTitle;
        this.textTitle = textTitle;
        this.tvAvailableForRevoke = tvAvailableForRevoke;
        this.tvGuaranteeUnits = tvGuaranteeUnits;
        this.tvLatestCertId = tvLatestCertId;
        this.tvPricesByDate = tvPricesByDate;
        this.tvRevokeInProgress = tvRevokeInProgress;
        this.tvRevokePricePerEach = tvRevokePricePerEach;
        this.tvTotalCount = tvTotalCount;
        this.divider = divider;
    }
}
