/*
 * Shows filter titles in a RecyclerView, one text row per string in the list given to the
 * constructor, and passes the tapped title to OnFilterSelectedListener. Holders are marked
 * non-recyclable while binding, and any exception during bind is printed rather than thrown.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FilterCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Elements are cast to String on bind; a non-String element throws, and the bind's catch block
     * logs it.
     */
    private final List items;
    private final OnFilterSelectedListener listener;

    public interface OnFilterSelectedListener {
        void onFilterSelected(String filter);
    }

    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        private TextIranSansRegular titleView;

        public FilterViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tvTitle);
        }

        public final TextIranSansRegular getTitleView() {
            return this.titleView;
        }
    }

    public FilterCategoryAdapter(List dataList, OnFilterSelectedListener listener) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.items = dataList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FilterViewHolder) holder, position);
    }

    public void bindViewHolder(FilterViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        try {
            // Keeps RecyclerView from returning this holder to its pool for reuse.
            holder.setIsRecyclable(false);

            final String item = (String) items.get(position);
            holder.getTitleView().setText(item);
            // The listener receives the bound title string itself, not the position, so it works
            // without looking the item up again.
            holder.itemView.setOnClickListener((v -> listener.onFilterSelected(item)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_transaction_filter_category, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new FilterViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Never null here, since the constructor rejects a null list.
        return this.items.size();
    }
}
