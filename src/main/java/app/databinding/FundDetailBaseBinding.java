/*
 * Holds the views of a fund detail layout for a data binding subclass. The constructor hands the
 * binding component, the root view and the observed-field count to ViewDataBinding. It then stores
 * each view it receives in a public final field, which callers read directly. The protected view
 * model field is never assigned in this class.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.fund2.FundContactViewModel;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

/**
 * Abstract because ViewDataBinding leaves its binding methods, such as executeBindings, to a
 * subclass, which also supplies the views.
 */
public abstract  class FundDetailBaseBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatImageView iv_back;
    public final androidx.appcompat.widget.AppCompatImageView iv_next;
    public final androidx.appcompat.widget.LinearLayoutCompat llFirst;
    public final androidx.appcompat.widget.LinearLayoutCompat llSecond;
    public final android.widget.LinearLayout llThird;
    public final android.widget.LinearLayout llFourth;
    public final androidx.core.widget.NestedScrollView nestedScroll;

    public final PercentView percentView;
    public final android.widget.RelativeLayout relativeLayout;
    public final android.widget.TextView tvA;
    public final android.widget.TextView tvB;
    public final android.widget.TextView tvC;
    public final android.widget.TextView tvD;
    public final android.widget.TextView tvE;
    public final ir.drasaza.hamrahcard.ui.customview.CustomTextView tvTop;
    public final ir.drasaza.hamrahcard.ui.customview.CustomTextView tvMid;
    public final android.view.View viewDivider;

    /**
     * Stays null until a subclass or caller assigns it; no constructor parameter fills it.
     */
    protected FundContactViewModel dataHolder;

    /**
     * The views arrive in a different order from the field declarations: nestedScroll comes before
     * llFourth, and tvTop and tvMid come before tvA to tvE. A subclass passing them by position
     * must follow this parameter list, not the field list.
     */
    protected FundDetailBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                    androidx.appcompat.widget.AppCompatImageView iv_back,
                                    androidx.appcompat.widget.AppCompatImageView iv_next,
                                    androidx.appcompat.widget.LinearLayoutCompat llFirst,
                                    androidx.appcompat.widget.LinearLayoutCompat llSecond,
                                    android.widget.LinearLayout llThird,
                                    androidx.core.widget.NestedScrollView nestedScroll,
                                    android.widget.LinearLayout llFourth,
                                    PercentView percentView,
                                    android.widget.RelativeLayout relativeLayout,
                                    ir.drasaza.hamrahcard.ui.customview.CustomTextView tvTop,
                                    ir.drasaza.hamrahcard.ui.customview.CustomTextView tvMid,
                                    android.widget.TextView tvA,
                                    android.widget.TextView tvB,
                                    android.widget.TextView tvC,
                                    android.widget.TextView tvD,
                                    android.widget.TextView tvE,
                                    android.view.View viewDivider
    ) {
        // localFieldCount sizes the base class's table of observed fields, so a subclass must pass
        // at least one more than the highest local id it registers.
        super(bindingComponent, view, localFieldCount);
        // Each field is final and set once here, so the view references cannot be swapped after
        // construction.
        this.iv_back = iv_back;
        this.iv_next = iv_next;
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.llThird = llThird;
        this.nestedScroll = nestedScroll;
        this.llFourth = llFourth;
        this.percentView = percentView;
        this.relativeLayout = relativeLayout;
        this.tvTop = tvTop;
        this.tvMid = tvMid;
        this.tvA = tvA;
        this.tvB = tvB;
        this.tvC = tvC;
        this.tvD = tvD;
        this.tvE = tvE;
        this.viewDivider = viewDivider;
    }
}
