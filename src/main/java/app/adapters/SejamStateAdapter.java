/*
 * Lists ModelSejamStates names in a RecyclerView and lets the user pick one. Each row shows its
 * state name, and tapping a row hands that row's position back to the hosting StatesListActivity
 * as an OK result and closes it. Only the position travels back, so the caller must look it up in
 * the same list it passed in.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.StatesListActivity;
import ir.drasaza.hamrahcard.models.entity.ModelSejamStates;

import java.util.List;

public class SejamStateAdapter extends RecyclerView.Adapter {
    List states;
    Context context;
    Activity activity;
    public SejamStateAdapter(Context context, List states) {
        this.context = context;
        // The context is cast to Activity here, so building the adapter with a non-Activity
        // context throws ClassCastException at construction.
        activity = (Activity) context;
        this.states = states;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindState((SejamStateViewHolder) holder, position);
    }

    /**
     * The click listener captures the position passed to this call; reused rows are bound again,
     * so each listener holds the position of the row it currently shows.
     */
    public void bindState(final SejamStateViewHolder holder, final int position) {
        holder.nameText.setText(((ModelSejamStates) states.get(position)).getStateName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    // The extra's key is read from a string resource, so the receiver must read it
                    // with the same resource string; its value is the int position, not the model.
                    intent.putExtra(activity.getResources().getString(R.string.selectedSejamState), position);
                    ((StatesListActivity) context).setResult(Activity.RESULT_OK, intent);
                    ((StatesListActivity) context).finish();
                } catch (Exception ex) {
                    // Any failure here, such as a host that is not StatesListActivity, is only
                    // printed and the list screen stays open.
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public SejamStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.state_rowlayout, parent, false);
        return new SejamStateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return states.size();
    }


    public class SejamStateViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        public SejamStateViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.state_txtName);
        }
    }
}
