/*
 * Lists notifications from four parallel lists indexed by the same position: titles, descriptions,
 * ids and read flags. The titles list sets the row count, so the other three must be at least as
 * long. Each row shows the title and a description shortened to 50 characters with an ellipsis;
 * tapping marks the notification read through AmountProvider and opens
 * NotificationDescriptionActivity with the full title and description.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import data.AmountProvider;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.NotificationDescriptionActivity;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter {

    private ArrayList titles, descriptions,ids, readFlags;
    Context context;

    public NotificationAdapter(Context context, ArrayList titles, ArrayList descriptions, ArrayList ids, ArrayList readFlags) {
        this.context = context;
        this.descriptions = descriptions;
        this.titles = titles;
        this.ids = ids;
        this.readFlags = readFlags;
    }

    public void bindRow(NotificationViewHolder holder, int position) {
        // Read-flag entries are unboxed to int, so each must be a non-null Integer; both branches
        // set the same title and background.
        if ((int) readFlags.get(position) == 1) {
            holder.titleText.setText((CharSequence) titles.get(position));
            holder.destinationLayout.setBackgroundResource(R.drawable.bc_white);
        } else {
            holder.titleText.setText((CharSequence) titles.get(position));
            holder.destinationLayout.setBackgroundResource(R.drawable.bc_white);
        }

        // Shorter descriptions get "..." appended too; 50 or more characters are cut to the first
        // 50, e.g. an 80-character text shows as 50 characters plus "...".
        if (((String) descriptions.get(position)).length() < 50) {
            holder.descriptionText.setText((String) descriptions.get(position) + "...");
        } else {
            String dis = ((String) descriptions.get(position)).substring(0, 50);
            holder.descriptionText.setText(dis + "...");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the id entry must be an Integer. The
                // read mark is stored before the activity starts, and this row is not redrawn
                // here.
                new AmountProvider(context).markNotificationAsRead((Integer) ids.get(position));

                Intent intent = new Intent(context, NotificationDescriptionActivity.class);
                // Extra keys come from string resources, so the receiving activity must read them
                // with the same resource strings.
                intent.putExtra(context.getResources().getString(R.string.TitleNotify), (String) titles.get(position));
                intent.putExtra(context.getResources().getString(R.string.DescriptionNotify), (String) descriptions.get(position));
                context.startActivity(intent);
            }
        });
    }
    @Override
    public NotificationAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.notification_rowlayout, viewGroup, false);
        return new NotificationAdapter.NotificationViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationAdapter.NotificationViewHolder viewHolder = (NotificationAdapter.NotificationViewHolder) holder;
        bindRow(viewHolder, position);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, descriptionText;
        RelativeLayout destinationLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_notify_title);
            descriptionText = (TextView) itemView.findViewById(R.id.txt_notify_description);
            destinationLayout = itemView.findViewById(R.id.layout_destination_card);
        }
    }
}
