/*
 * Shows insurance groups as a single-choice list. Each row shows a formatted amount, a multi-line
 * breakdown of detail titles and prices, and a radio button labelled with the group description.
 * Tapping the radio button or the row stores the adapter position in selectedPosition, refreshes
 * all rows, stores the chosen group in the shared AppUtils.insuranceHavadesGroup and opens
 * InsuranceConditionActivity. On each rebind, the row whose position equals selectedPosition is
 * drawn gray and checked and stores its group again, so the shared field follows the highlighted
 * row. The context must be an Activity, because it is cast to one to build the Intent.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.InsuranceConditionActivity;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceHavadesGroup;

import java.util.List;

public class InsuranceHavadesAdapter extends RecyclerView.Adapter {

    private List items;
    /**
     * -1 matches no row, so every row starts white and unchecked until a tap.
     */
    public int selectedPosition = -1;
    /**
     * Elapsed-realtime of the last accepted row tap, shared by all rows, so a tap on any row
     * within one second of the last accepted one is dropped.
     */
    private long lastClickTime = 0;
    private Context context;
    /**
     * Only radio taps set this; bindItem uses it for its first setChecked call, and a later call
     * in the same bind replaces that result.
     */
    private int checkedPosition = -1;

    public InsuranceHavadesAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    public class InsuranceViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText, descriptionText;
        public RadioButton radioButton;
        public LinearLayout itemLayout;

        public InsuranceViewHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.insurance_havadesEnferadi_insuranceAmount);
            radioButton = (RadioButton) itemView.findViewById(R.id.insurance_havadesEnferadi_rdbName);
            descriptionText = (TextView) itemView.findViewById(R.id.insurance_havadesEnferadi_desc);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.insurance_havadesEnferadi_item);

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current position rather than one captured
                    // at bind time, and it is read before notifyDataSetChanged queues the rebind.
                    checkedPosition = getAdapterPosition();
                    notifyDataSetChanged();

                    AppUtils.insuranceHavadesGroup = (ModelInsuranceHavadesGroup) items.get(checkedPosition);
                    selectedPosition = checkedPosition;
                    // Grays this row at once; the queued rebind draws it the same way because
                    // selectedPosition now matches.
                    itemView.setBackgroundColor(context.getResources().getColor(R.color.new_gray));

                    // A null entry in items stops here, after the selection has already been
                    // recorded and redrawn, so no screen opens.
                    if (AppUtils.insuranceHavadesGroup == null)
                        return;

                    Intent intent = new Intent((Activity) context, InsuranceConditionActivity.class);
                    context.startActivity(intent);
                }
            });

        }
    }

    public void bindItem(final InsuranceViewHolder holder, final int position) {
        ModelInsuranceHavadesGroup item = (ModelInsuranceHavadesGroup) items.get(position);
        holder.amountText.setText("" + item.getPriceFormat());
        String desc = "";
        // Builds one line per detail as title, space, formatted price and newline, so two details
        // give "A 1,000\nB 2,000\n" and an empty list leaves the text empty.
        for (int i = 0; i < item.getInsuranceDetailslist().size(); i++) {
            desc = desc + item.getInsuranceDetailslist().get(i).getTitle() +
                    " " + item.getInsuranceDetailslist().get(i).getPriceFormat() + "\n";
        }
        holder.descriptionText.setText(desc);
        holder.radioButton.setChecked(checkedPosition == position);
        holder.radioButton.setText(item.getDescription());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                } else {
                    // Example: after a tap accepted at 5000 ms, a tap at 5600 ms is ignored, and
                    // one at 6100 ms is accepted and becomes the new reference.
                    lastClickTime = SystemClock.elapsedRealtime();
                }

                // position is the value captured when this row was bound, not read at tap time.
                selectedPosition = position;
                notifyDataSetChanged();

                AppUtils.insuranceHavadesGroup = (ModelInsuranceHavadesGroup) items.get(position);
                if (AppUtils.insuranceHavadesGroup == null)
                    return;
                Intent intent = new Intent((Activity) context, InsuranceConditionActivity.class);
                context.startActivity(intent);
            }
        });

        // Clears the check set above, so selectedPosition alone decides which radio button shows
        // as checked.
        holder.radioButton.setChecked(false);
        // The selected row also publishes its item to AppUtils, so this runs every time that row
        // is bound, including after notifyDataSetChanged. InsuranceConditionActivity is opened
        // only from the row click.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.new_gray));
            holder.radioButton.setChecked(true);
            AppUtils.insuranceHavadesGroup = (ModelInsuranceHavadesGroup) items.get(position);

        } else
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));

    }

    @Override
    public InsuranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.insurance_havades_item, parent, false);
        return new InsuranceViewHolder(itemView);

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes InsuranceViewHolder instances.
        InsuranceViewHolder myHolder = (InsuranceViewHolder) holder;
        bindItem(myHolder, position);

    }


}
