/*
 * Stores typed references to the forty-two views of a detail layout so other code can reach them
 * directly, and keeps a FundViewModel slot for subclasses. A subclass finds the views and passes
 * them to the protected constructor. That constructor hands the binding component, root and local
 * field count to ViewDataBinding first, then copies every view argument into the field of the same
 * name. The class itself never reads or changes the views afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.fund.viewmodel.FundViewModel;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

/**
 * Holds the detail screen's views and its FundViewModel. Every view field is assigned once in
 * the constructor.
 */
public abstract class DetailBaseBinding extends ViewDataBinding {

    public final AppCompatButton actionButton;
    public final AppCompatTextView dateText;
    public final AppCompatTextView destinationNameText;
    public final AppCompatTextView destinationNumberText;
    public final AppCompatTextView amountText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView noteText;
    public final AppCompatTextView labelText;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView closeIcon;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView logoImage;
    public final AppCompatImageView shareIcon;
    public final AppCompatImageView starIcon;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout detailsLayout;
    public final ConstraintLayout infoLayout;
    public final ConstraintLayout summaryLayout;
    public final LinearLayoutCompat actionsLayout;
    public final LinearLayoutCompat container;
    public final LinearLayoutCompat footerLayout;
    public final LinearLayoutCompat headerLayout;
    public final NestedScrollView scrollView;
    public final RecyclerView horizontalListView;
    public final RecyclerView listView;
    public final RelativeLayout toolbarLayout;
    public final AppCompatTextView seventhDetailText;
    public final AppCompatTextView sixthDetailText;
    public final AppCompatTextView fifthDetailText;
    public final AppCompatTextView fourthDetailText;
    public final AppCompatTextView thirdDetailText;
    public final AppCompatTextView secondDetailText;
    public final AppCompatTextView firstDetailText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView subtitleTextSecondary;
    public final AppCompatTextView titleTextSecondary;
    public final AppCompatButton confirmButton;
    public final AppCompatTextView summaryText;
    public final View divider;
    public final CustomTextView messageText;
    /**
     * Protected so subclasses can hold the screen's FundViewModel; Java leaves it null until one
     * is stored, so code reading it must allow for null.
     */
    protected FundViewModel viewModel;

    /**
     * Arguments are matched by position, and their order differs from the field order: rootLayout
     * comes first here but is declared tenth above, and seventhDetailText follows contentLayout.
     * Most arguments share a type such as AppCompatTextView, so passing two of them in swapped
     * positions still compiles but puts each view in the other's field. Callers must follow this
     * exact parameter list. _localFieldCount tells ViewDataBinding how many observable fields the
     * subclass registers.
     */
    protected DetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, AppCompatButton actionButton, AppCompatTextView dateText, AppCompatTextView destinationNameText, AppCompatTextView destinationNumberText, AppCompatTextView amountText, AppCompatTextView subtitleText, AppCompatTextView titleText, AppCompatTextView noteText, AppCompatTextView labelText, AppCompatImageView closeIcon, AppCompatImageView iconImage, ConstraintLayout contentLayout, AppCompatTextView seventhDetailText, AppCompatTextView sixthDetailText, AppCompatImageView logoImage, AppCompatImageView shareIcon, AppCompatImageView starIcon, LinearLayoutCompat actionsLayout, LinearLayoutCompat container, LinearLayoutCompat footerLayout, ConstraintLayout detailsLayout, AppCompatTextView fifthDetailText, ConstraintLayout infoLayout, ConstraintLayout summaryLayout, RelativeLayout toolbarLayout, AppCompatTextView fourthDetailText, AppCompatTextView thirdDetailText, RecyclerView horizontalListView, RecyclerView listView, NestedScrollView scrollView, AppCompatButton confirmButton, CustomTextView messageText, AppCompatTextView secondDetailText, AppCompatTextView firstDetailText, AppCompatTextView timeText, AppCompatTextView statusText, AppCompatTextView subtitleTextSecondary, AppCompatTextView titleTextSecondary, AppCompatTextView summaryText, LinearLayoutCompat headerLayout, View divider) {
        // Java requires the superclass constructor to run before any field assignment; it stores
        // the root view and component for the base class.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies one argument into its field without a null check, so a null
        // argument leaves its field null and fails only when that field is dereferenced.
        this.actionButton = actionButton;
        this.dateText = dateText;
        this.destinationNameText = destinationNameText;
        this.destinationNumberText = destinationNumberText;
        this.amountText = amountText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.noteText = noteText;
        this.labelText = labelText;
        // rootLayout is assigned here in field order, though it is the first view argument; the
        // assignments are independent, so their order has no effect.
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.shareIcon = shareIcon;
        this.starIcon = starIcon;
        this.contentLayout = contentLayout;
        this.detailsLayout = detailsLayout;
        this.infoLayout = infoLayout;
        this.summaryLayout = summaryLayout;
        this.actionsLayout = actionsLayout;
        this.container = container;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.horizontalListView = horizontalListView;
        this.listView = listView;
        this.toolbarLayout = toolbarLayout;
        this.seventhDetailText = seventhDetailText;
        this.sixthDetailText = sixthDetailText;
        this.fifthDetailText = fifthDetailText;
        this.fourthDetailText = fourthDetailText;
        this.thirdDetailText = thirdDetailText;
        this.secondDetailText = secondDetailText;
        this.firstDetailText = firstDetailText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.subtitleTextSecondary = subtitleTextSecondary;
        this.titleTextSecondary = titleTextSecondary;
        this.confirmButton = confirmButton;
        this.summaryText = summaryText;
        // divider is typed as plain View, so only View methods are available on it without a cast.
        this.divider = divider;
        // messageText is the one CustomTextView among the fields; every other text field is an
        // AppCompatTextView.
        this.messageText = messageText;
    }

}
