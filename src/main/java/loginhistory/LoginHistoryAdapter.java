package loginhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.fund.LoginDateHistories;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the fund login history: the login date and its description.
 */
public class LoginHistoryAdapter extends RecyclerView.Adapter<LoginHistoryAdapter.HistoryHolder> {

    private final Context context;
    private List<LoginDateHistories> items = new ArrayList<>();

    public LoginHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LoginDateHistories> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.row_fund_login_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        LoginDateHistories history = items.get(position);
        holder.dateText.setText(history.getLoginDate());
        holder.descriptionText.setText(history.getDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView dateText;
        final TextView descriptionText;

        HistoryHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.textLoginDate);
            descriptionText = itemView.findViewById(R.id.textLoginDescription);
        }
    }
}
