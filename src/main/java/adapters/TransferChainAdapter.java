package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResTransferChainInquiry;

/**
 * One row per transfer of a cheque: its date and the names of its receivers.
 */
public class TransferChainAdapter extends RecyclerView.Adapter<TransferChainAdapter.Holder> {

    private final List<ResTransferChainInquiry.TransferChain> items;

    public TransferChainAdapter(List<ResTransferChainInquiry.TransferChain> items) {
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView dateText;
        final TextView receiversText;

        Holder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txt_transfer_date);
            receiversText = itemView.findViewById(R.id.txt_transfer_receivers);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_chain, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ResTransferChainInquiry.TransferChain transfer = items.get(position);
        holder.dateText.setText(String.valueOf(transfer.getTransferDate()));
        StringBuilder names = new StringBuilder();
        for (ResTransferChainInquiry.TransferChain.TransferReceiver receiver : transfer.getTransferReceivers()) {
            if (names.length() > 0) names.append("\n");
            names.append(receiver.getFullName());
        }
        holder.receiversText.setText(names);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
