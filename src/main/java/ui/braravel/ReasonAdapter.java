/*
 * Shows a list of reason strings in a RecyclerView, each row a text plus a checkbox, and tracks
 * which reasons are checked. onBindViewHolder hands each row to bindReason, which sets the text,
 * restores the checked state from selectedReasons and installs a listener. That listener updates
 * selectedReasons and notifies the ReasonListener. Because the selection lives in the adapter
 * rather than in the recycled views, checked state survives rows being reused while scrolling.
 */
package ui.braravel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;

import java.util.ArrayList;

public final class ReasonAdapter extends RecyclerView.Adapter {
    private final ArrayList reasons;
    private final ReasonListener listener;
    /**
     * Compared with equals, so two equal strings in reasons share one checked state; checking
     * either marks both when rebound.
     */
    private final ArrayList selectedReasons;

    public ReasonAdapter(ArrayList reasonsList, ReasonListener reasonListener) {
        this.selectedReasons = new ArrayList();
        this.reasons = reasonsList;
        this.listener = reasonListener;
    }

    // Forwards the reason at the given position to the listener as selected or deselected
    private static final void onReasonCheckedChanged(ReasonAdapter adapter, int position, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            ReasonListener reasonListener = adapter.listener;
            Object reason = adapter.reasons.get(position);
            adapter.selectedReasons.add(reason);
            // The cast needs every element of reasons to be a String, or a ClassCastException is
            // thrown here.
            reasonListener.onReasonSelected((String)reason);
        } else {
            ReasonListener reasonListener = adapter.listener;
            Object reason = adapter.reasons.get(position);
            adapter.selectedReasons.remove(reason);
            reasonListener.onReasonDeselected((String)reason);
        }

    }

    public void bindReason(ReasonAdapter.ReasonViewHolder holder, int position) {
        holder.getReasonText().setText((CharSequence)this.reasons.get(position));
        // Cleared before setChecked so restoring a recycled row's state does not fire the listener
        // left from its previous position and change the selection.
        holder.getCheckBox().setOnCheckedChangeListener(null);
        holder.getCheckBox().setChecked(this.selectedReasons.contains(this.reasons.get(position)));
        // The position is captured at bind time; the callback reads reasons at that index when it
        // fires.
        holder.getCheckBox().setOnCheckedChangeListener((button, isChecked) -> onReasonCheckedChanged(this, position, button, isChecked));
    }

    @Override
    public ReasonAdapter.ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reason_braravel, parent, false);
        return new ReasonAdapter.ReasonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.reasons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindReason((ReasonAdapter.ReasonViewHolder)holder, position);
    }

    public final class ReasonViewHolder extends RecyclerView.ViewHolder {
        private final TextView reasonText;
        private final CheckBox reasonCheck;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            this.reasonText = itemView.findViewById(R.id.txt_reason);
            this.reasonCheck = itemView.findViewById(R.id.check_reason);
        }

        public final CheckBox getCheckBox() {
            return this.reasonCheck;
        }

        public final TextView getReasonText() {
            return this.reasonText;
        }
    }
}
