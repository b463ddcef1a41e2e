package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ir.drasaza.hamrahcard.R;

/**
 * A list of Sejam options shown one text a row (state_rowlayout); the screen handles the tap itself.
 * Each subclass says which text of its item the row shows.
 */
public abstract class NameListAdapter extends RecyclerView.Adapter<NameListAdapter.Holder> {

    private final List items;

    protected NameListAdapter(List items) {
        this.items = items;
    }

    protected abstract String nameOf(Object item);

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;

        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.state_txtName);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.state_rowlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.nameText.setText(nameOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
