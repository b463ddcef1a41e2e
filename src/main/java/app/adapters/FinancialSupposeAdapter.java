package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelSejamFinancialSuppose;

/**
 * Lists the Sejam expected investment ranges by name; the screen handles the tap itself.
 */
public class FinancialSupposeAdapter extends RecyclerView.Adapter<FinancialSupposeAdapter.Holder> {

    private final List items;

    public FinancialSupposeAdapter(Context context, List items) {
        this.items = items;
    }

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
        holder.nameText.setText(((ModelSejamFinancialSuppose) items.get(position)).get_PersianTitle());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
