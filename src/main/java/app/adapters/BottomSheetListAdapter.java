/*
 * Base adapter for a bottom-sheet list in which each row shows an item's toString text in a single
 * title view. Tapping a row hands the bound item and its adapter position to the subclass's
 * onItemSelected, so subclasses decide what a selection does. The item list is held by reference.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.ListBottomSheet;

import java.util.List;

public abstract class BottomSheetListAdapter extends RecyclerView.Adapter {

    private List items;

    public BottomSheetListAdapter(List items) {
        this.items = items;
    }

    /**
     * Returns the held list itself, so changes made to it show up once the adapter is notified.
     */
    public List getItems() {
        return items;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to refresh.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((BottomSheetViewHolder) holder).bind(this.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bottomsheet_list_item, parent, false);
        return new BottomSheetViewHolder(v);
    }

    public void setBottomSheetCallback(ListBottomSheet.ListSelection bottomSheetCallback) {
    }

    public class BottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        private Object item;

        public BottomSheetViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.textTitle);

            view.setOnClickListener(this);
        }

        /**
         * Keeps the item so the click handler reports the same object the row displays.
         */
        public void bind(Object item) {
            this.item = item;
            titleView.setText(item.toString());
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the tap lands while the
            // row is being removed or laid out again.
            BottomSheetListAdapter.this.onItemSelected(this.item, Integer.valueOf(getAdapterPosition()));
        }
    }

    protected abstract void onItemSelected(Object item, Integer position);
}
