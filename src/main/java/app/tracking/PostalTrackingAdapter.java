/*
 * Feeds a RecyclerView with one row per detail entry of a postal tracking response. Each row shows
 * a fixed title and a description that combines that detail's event and postal node with the
 * shipment's sender, amount and post type. It also shows the day, month name and time taken from
 * the detail's date and time. The response is held for the adapter's lifetime and read on every
 * bind. onBindViewHolder delegates to bindItem, and statusLabel turns the month part into a name.
 */
package app.tracking;

import kotlin.text.Regex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResPostalTracking;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class PostalTrackingAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every row: details give the per-row data, and info gives the shipment-wide fields.
     */
    private final ResPostalTracking response;

    public PostalTrackingAdapter(ResPostalTracking resPostalTracking) {
        super();
        Intrinsics.checkNotNullParameter(resPostalTracking, "resPostalTracking");
        this.response = resPostalTracking;
    }

    // Maps the second "/"-separated part of a date to its Persian month name.
    private final String statusLabel(String date) {
        // The date must have at least three "/"-separated parts or parts[2] throws; for example
        // "1402/05/17" gives the month "05".
        String[] parts = (String[]) ((Collection) new Regex("/").split(date, 0)).toArray(new String[0]);
        String day = parts[2];
        String month = parts[1];
        // The switch runs on the string's hash and then confirms with equals. "01".hashCode() is
        // 48*31+49 = 1537 and "10" is 49*31+48 = 1567, hence the jump after 1545.
        switch(month.hashCode()) {
            case 1537:
                if (month.equals("01")) return "فروردین";
                break;
            case 1538:
                if (month.equals("02")) return "اردیبهشت";
                break;
            case 1539:
                if (month.equals("03")) return "خرداد";
                break;
            case 1540:
                if (month.equals("04")) return "تیر";
                break;
            case 1541:
                if (month.equals("05")) return "مرداد";
                break;
            case 1542:
                if (month.equals("06")) return "شهریور";
                break;
            case 1543:
                if (month.equals("07")) return "مهر";
                break;
            case 1544:
                if (month.equals("08")) return "آبان";
                break;
            case 1545:
                if (month.equals("09")) return "آذر";
                break;
            case 1567:
                if (month.equals("10")) return "دی";
                break;
            case 1568:
                if (month.equals("11")) return "بهمن";
                break;
            case 1569:
                if (month.equals("12")) return "اسفند";
        }

        // Any month without a case, such as "5" or "13", is returned unchanged.
        return month;
    }

    public void bindItem(final TrackingViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView textView = holder.getTitle();
        String title = "رهگیری مرسوله پستی";
        textView.setText(title);
        textView = holder.getDescription();
        StringBuilder text = (new StringBuilder()).append("وضعیت مرسوله:\n");
        ResPostalTracking.Detail detail = this.response.getDetails().get(position);
        // Event and postal node come from this position's detail, while sender, total amount and
        // post type come from the shared info, so those three repeat on every row.
        textView.setText(text.append(detail.getEvent()).append("\nفرستنده:\n").append(this.response.getInfo().getSenderName()).append("\nمبلغ: ").append(this.response.getInfo().getTotalAmount()).append("موقعیت: ").append(this.response.getDetails().get(position).getPostalNode()).append("\nشرح: ").append(this.response.getInfo().getPostType()).toString());
        // Hidden on every bind, so a recycled row never shows this layout.
        holder.getLayout().setVisibility(View.GONE);
        String date = this.response.getDetails().get(position).getDate();
        // Splits the date again for the day, and like statusLabel it needs three parts; for
        // example "1402/05/17" shows the day "17" and the month "مرداد".
        String[] parts = (String[]) ((Collection) new Regex("/").split(date, 0)).toArray(new String[0]);
        String day = parts[2];
        holder.getDay().setText(day);
        holder.getDate().setText(this.statusLabel(this.response.getDetails().get(position).getDate()));
        // The time is shown exactly as the detail provides it, without parsing.
        holder.getTime2().setText(this.response.getDetails().get(position).getTime());
        ImageView iconView = holder.getIcon();
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        // Every row gets the same icon background regardless of the detail.
        int drawableId = R.drawable.ic_mesg;
        Drawable background = androidx.core.content.ContextCompat.getDrawable(context, drawableId);
        iconView.setBackground(background);
    }

    @Override
    public TrackingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.transaction_rowlayout;
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so that the layout params apply.
        View itemView = inflater.inflate(layoutId, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
        return new TrackingViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The row count follows details only, so an empty list shows no rows.
        return this.response.getDetails().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TrackingViewHolder.
        this.bindItem((PostalTrackingAdapter.TrackingViewHolder)holder, position);
    }

    /**
     * Looks up the row's views once at creation so bindItem can reuse them; each cast fails if the
     * layout's view under that id has another type.
     */
    public final class TrackingViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView description;
        private final LinearLayout layout;
        private final TextView dayView;
        private final TextView dateView;
        private final TextView timeView;
        private final ImageView iconView;

        public TrackingViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.txt_transaction_list_title);
            this.title = (TextView)view;
            view = itemView.findViewById(R.id.txt_transaction_list_description);
            this.description = (TextView)view;
            view = itemView.findViewById(R.id.ll_share_result);
            this.layout = (LinearLayout)view;
            view = itemView.findViewById(R.id.txt_transactiont_day);
            this.dayView = (TextView)view;
            view = itemView.findViewById(R.id.txt_transactiont_date);
            this.dateView = (TextView)view;
            view = itemView.findViewById(R.id.txt_transaction_time);
            this.timeView = (TextView)view;
            view = itemView.findViewById(R.id.btn_transaction_icon);
            this.iconView = (ImageView)view;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getDescription() {
            return this.description;
        }

        public final LinearLayout getLayout() {
            return this.layout;
        }

        public final TextView getDay() {
            return this.dayView;
        }

        public final TextView getDate() {
            return this.dateView;
        }

        public final TextView getTime2() {
            return this.timeView;
        }

        public final ImageView getIcon() {
            return this.iconView;
        }
    }
}
