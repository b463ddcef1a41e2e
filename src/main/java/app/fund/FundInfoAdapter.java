/*
 * Shows a list of FundData in a RecyclerView, one title and description per row. Lists given to
 * the ListAdapter are diffed by one shared callback, rows are inflated from item_fund_info, and
 * onBindViewHolder passes each position's item to the holder's bind.
 */
package app.fund;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.newFunds.FundData;

import kotlin.jvm.internal.Intrinsics;

public final class FundInfoAdapter extends ListAdapter<FundData, RecyclerView.ViewHolder> {
    public FundInfoAdapter() {
        // DiffUtil needs the callback at construction; one instance is reused because the callback
        // keeps no state.
        super(FundInfoDiffCallback.INSTANCE);
    }

    public void bindItem(FundInfoViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // getItem reads the list most recently submitted, so position must be below that list's
        // size.
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        viewHolder.bind((FundData) item);
    }

    @Override
    public FundInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView adds
        // the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_info, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new FundInfoViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a FundInfoViewHolder for every
        // viewType.
        bindItem((FundInfoViewHolder) holder, position);
    }

    /**
     * Both checks compare the whole FundData with Intrinsics.areEqual. An item therefore counts as the same item
     * only when its content also matches.
     */
    public static final class FundInfoDiffCallback extends DiffUtil.ItemCallback {
        /**
         * With the private constructor, this is the only instance, shared by every adapter.
         */
        public static final FundInfoDiffCallback INSTANCE = new FundInfoDiffCallback();

        private FundInfoDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Because identity uses full equality, an edited item is reported as one item removed
            // and another inserted, not as a change in place.
            return isSameItem((FundData) oldItem, (FundData) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isSameContent((FundData) oldItem, (FundData) newItem);
        }

        public boolean isSameItem(FundData oldItem, FundData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public boolean isSameContent(FundData oldItem, FundData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }

    public static final class FundInfoViewHolder extends RecyclerView.ViewHolder {
        public FundInfoViewHolder(View view) {
            super(view);
            // Throws if view is null; the super call runs first because Java requires it.
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        public final void bind(FundData fundData) {
            Intrinsics.checkNotNullParameter(fundData, "item");
            // Views are looked up by id on every bind; a row layout without either id gives null
            // from findViewById, and setText then throws.
            View view = itemView;
            ((TextView) view.findViewById(R.id.fund_data_title)).setText(fundData.getTitle());
            ((TextView) view.findViewById(R.id.fund_data_desc)).setText(fundData.getDesc());
        }
    }
}
