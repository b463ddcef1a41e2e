/*
 * A RecyclerView adapter that shows a list of T as single-text rows inflated from
 * item_bottom_sheet_list. Each row's text comes from textProvider when one is set, and from
 * toString otherwise. A tap on a row calls the overridable onItemClick with the item and its
 * adapter position. clickListener, in contrast, is called during binding, not on a tap. The
 * adapter holds the caller's list by reference.
 */
package ir.drasaza.hamrahcard.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.ListCallbacks;

import java.util.List;

public class BottomSheetListAdapter<T> extends RecyclerView.Adapter {

    /**
     * The adapter keeps this exact list, and getItems returns the same instance. If it is null,
     * getItemCount throws a NullPointerException.
     */
    private List<T> items;

    private ListCallbacks.ItemClickListener<T> clickListener;

    private ListCallbacks.TextProvider<T> textProvider;
    public List<T> getItems() {
        return items;
    }
    public void setTextProvider(ListCallbacks.TextProvider<T> provider){
        textProvider = provider;
    }
    public BottomSheetListAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Does nothing by default; subclasses override it to react to row taps. The position is boxed
     * from getAdapterPosition, so it can be RecyclerView.NO_POSITION (-1) while the holder is not
     * bound.
     */
    protected void onItemClick(T item, Integer position){}
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only swaps the reference. Nothing is notified here, so the caller must call a notify method
     * for the rows to refresh.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setClickListener(ListCallbacks.ItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place that creates holders, and it
        // always builds a ListItemViewHolder.
        ListItemViewHolder viewHolder = (ListItemViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bottom_sheet_list, parent, false);

        return new ListItemViewHolder(itemView);
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textView)
        TextView textView;
        /**
         * The item is stored as Object and cast back to T in onClick. The cast is unchecked.
         */
        private Object item;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row view is the click target, not just the text.
            itemView.setOnClickListener(this);
        }

        /**
         * Called again each time the row is rebound, so the stored item always matches the current
         * position.
         */
        public void bind(T item) {
            this.item = item;
            // Without a provider, the item's toString is used, and a null item throws here.
            if (textProvider == null)
                textView.setText(item.toString());
            else
                textView.setText(textProvider.getText(item));

            // The listener gets the holder, its view, the position and the item on every bind. It
            // is therefore called again when a row scrolls back into view.
            if (clickListener != null)
                clickListener.onItemClick(this, itemView, getAdapterPosition(), item);
        }

        /**
         * Only the TextView's enabled state changes; the row's click listener stays attached.
         */
        public void setItemEnabled(boolean enabled) {
            textView.setEnabled(enabled);
        }

        @Override
        public void onClick(View v) {
            onItemClick((T) item,getAdapterPosition());
        }
    }
}
