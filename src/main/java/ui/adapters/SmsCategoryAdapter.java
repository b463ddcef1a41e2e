/*
 * Shows SMS categories as rows with a title and a two-child ViewFlipper, and reports the tapped
 * category to OnCategoryClickListener. selectedPosition keeps the last tapped adapter position,
 * starting at -1 for none. A tap updates it and asks RecyclerView to rebind the previous and the
 * new row. During a bind the flipper shows child 1 for the selected row, but the model's
 * getState() is applied afterwards and decides the child finally shown.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.smsCategory.SmsCategoryModel;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SmsCategoryAdapter extends RecyclerView.Adapter {
    private final List categories;
    private final OnCategoryClickListener listener;
    /**
     * -1 means no row has been tapped yet; otherwise it is an adapter position.
     */
    private int selectedPosition;

    public interface OnCategoryClickListener {
        void onCategorySelected(SmsCategoryModel category);
    }

    /**
     * Caches the row's views once; stateView is looked up but has no getter.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout stateParent;
        private ViewFlipper flipper;
        private TextIranSansRegular titleView, stateView;

        public CategoryViewHolder(View view) {
            super(view);
            this.stateParent = view.findViewById(R.id.llStateParent);
            this.flipper = view.findViewById(R.id.flipper);
            this.titleView = view.findViewById(R.id.tvTitle);
            this.stateView = view.findViewById(R.id.tvState);
        }

        public final ViewFlipper getFlipper() {
            return this.flipper;
        }

        public final RelativeLayout getStateParent() {
            return this.stateParent;
        }

        public final TextIranSansRegular getTitleView() {
            return this.titleView;
        }
    }

    public SmsCategoryAdapter(List dataList, OnCategoryClickListener listener) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.categories = dataList;
        this.listener = listener;
        this.selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CategoryViewHolder) holder, position);
    }

    public void bindViewHolder(CategoryViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            // Keeps RecyclerView from putting this holder back in its pool for reuse.
            holder.setIsRecyclable(false);

            final SmsCategoryModel category = (SmsCategoryModel) categories.get(position);
            // Resets to child 0 first so a row that is neither selected nor in the on state shows
            // the first child.
            holder.getFlipper().setDisplayedChild(0);
            if (selectedPosition == holder.getAdapterPosition()) {
                holder.getFlipper().setDisplayedChild(1);
            }
            holder.getTitleView().setText(category.getTitle());
            // This overrides the selection check above: for example, a selected row whose state is
            // false ends on child 0, and an unselected row with state true ends on child 1.
            if (category.getState()) {
                holder.getFlipper().setDisplayedChild(1);
            } else {
                holder.getFlipper().setDisplayedChild(0);
            }
            // Only taps on the state container count, not taps elsewhere in the row.
            holder.getStateParent().setOnClickListener((v -> {
                // Refresh both the previously selected row and the newly selected one
                int oldPosition = selectedPosition;
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(oldPosition);
                notifyItemChanged(holder.getAdapterPosition());
                // The listener gets the model captured at bind time, after both rebinds have been
                // requested.
                listener.onCategorySelected(category);
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_transaction_category, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new CategoryViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Never null here, since the constructor rejects a null list.
        return this.categories.size();
    }
}
