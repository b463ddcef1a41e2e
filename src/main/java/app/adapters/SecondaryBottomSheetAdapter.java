/*
 * Base adapter for a second bottom-sheet list, built like BottomSheetListAdapter but with the
 * row_bottomsheet_list_item2 layout and the onSecondaryItemSelected callback. Each row shows its
 * item's toString text, and a tap passes the bound item and its adapter position to the subclass.
 * The list is held by reference and cannot be replaced after construction.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;

import java.util.List;

public abstract class SecondaryBottomSheetAdapter extends RecyclerView.Adapter {

    private List items;

    public SecondaryBottomSheetAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((SecondaryBottomSheetViewHolder) holder).bind(this.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bottomsheet_list_item2, parent, false);
        return new SecondaryBottomSheetViewHolder(v);
    }

    public class SecondaryBottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        private Object item;

        public SecondaryBottomSheetViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.textTitle);

            view.setOnClickListener(this);
        }

        /**
         * Stores the item so the click reports the same object that is shown; a null item throws
         * on toString.
         */
        public void bind(Object item) {
            this.item = item;
            titleView.setText(item.toString());
        }

        @Override
        public void onClick(View v) {
            // The position may be RecyclerView.NO_POSITION (-1) if the row is tapped while it is
            // being removed.
            SecondaryBottomSheetAdapter.this.onSecondaryItemSelected(this.item, Integer.valueOf(getAdapterPosition()));
        }
    }

    protected abstract void onSecondaryItemSelected(Object item, Integer position);
}
