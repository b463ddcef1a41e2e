package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchTpeList;

/**
 * Lists the Sejam authentication branches of a city: the person in charge, address and telephone.
 */
public class BranchListAdapter extends RecyclerView.Adapter<BranchListAdapter.Holder> {

    private final List items;

    public BranchListAdapter(List items, Context context) {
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
        ModelSejamBranchTpeList branch = (ModelSejamBranchTpeList) items.get(position);
        holder.nameText.setText(branch.get_ResponsibleName() + "\n" + branch.get_Address() + "\n" + branch.get_Telephone());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
