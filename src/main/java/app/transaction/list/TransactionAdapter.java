/*
 * Fills RecyclerView rows with transaction records and passes the model of a tapped row to a
 * required listener. onCreateViewHolder inflates one row layout, and its holder caches the four
 * text views. bindTransaction fills them with the category (hidden for one fixed category value),
 * the amount with a minus prefix in Persian digits, a date built from a month-day value, and a
 * label plus title. Any exception while binding is caught and printed, so a failing row keeps
 * whatever its views already held.
 */
package app.transaction.list;

import app.date.DateFormatUtils;
import app.util.PersianNumberFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.localModel.DBTransactionsModel;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Expected to hold DBTransactionsModel items; it may be null, which shows no rows.
     */
    private final List transactions;
    private final TransactionClickListener listener;

    public interface TransactionClickListener {
        void onTransactionClick(DBTransactionsModel transactionsModel);
    }

    /**
     * The four views are looked up once per inflated row, so rebinding a recycled row does not
     * search the view tree again.
     */
    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        private TextIranSansRegular amountView;
        private TextIranSansRegular categoryStatusView;
        private TextIranSansRegular dateView;
        private TextIranSansRegular typeView;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.categoryStatusView = (TextIranSansRegular) itemView.findViewById(R.id.tvCategoryStatus);
            this.amountView = (TextIranSansRegular) itemView.findViewById(R.id.transaction_amount);
            this.dateView = (TextIranSansRegular) itemView.findViewById(R.id.transaction_date);
            this.typeView = (TextIranSansRegular) itemView.findViewById(R.id.transaction_type);
        }

        public final TextIranSansRegular getCategoryStatus() {
            return this.categoryStatusView;
        }

        public final TextIranSansRegular getAmount() {
            return this.amountView;
        }

        public final TextIranSansRegular getDate() {
            return this.dateView;
        }

        public final TextIranSansRegular getType() {
            return this.typeView;
        }
    }

    public TransactionAdapter(Context ctx, List transactions, TransactionClickListener listener) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = ctx;
        this.transactions = transactions;
        this.listener = listener;
    }

    // Expects a four-character "MMDD" value and prefixes the current year
    private final String formatDate(String in) {
        String monthPart = "";
        String dayPart = "";
        // Any other length leaves both parts empty and the method returns "". For example, "0312"
        // splits into month "03" and day "12".
        if (in.length() == 4) {
            monthPart = in.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(monthPart, "substring(...)");
            dayPart = in.substring(2);
            Intrinsics.checkNotNullExpressionValue(dayPart, "substring(...)");
        }
        calendar.DateValue dateValue = new calendar.DateValue();
        calendar.DateFormatter dateFormatter = new calendar.DateFormatter("Y");
        if (monthPart.length() <= 0 || dayPart.length() <= 0) {
            return "";
        }
        // For example, "0312" becomes "<year>/03/12" before DateFormatUtils turns it into display
        // text.
        StringBuilder sb = new StringBuilder();
        sb.append(dateFormatter.format(dateValue));
        sb.append('/');
        sb.append(monthPart);
        sb.append('/');
        sb.append(dayPart);
        String formattedJMonth = DateFormatUtils.formatDate(this.context, sb.toString());
        // Throws if the formatter returns null, and bindTransaction's catch then handles it.
        Intrinsics.checkNotNull(formattedJMonth);
        return formattedJMonth;
    }

    private static final void onItemClick(TransactionAdapter adapter, DBTransactionsModel transactionsModel, View view) {
        // Fires the listener with the model that was captured when the row was bound.
        adapter.listener.onTransactionClick(transactionsModel);
    }

    public void bindTransaction(TransactionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            List list = this.transactions;
            // getItemCount is 0 for a null list, so this method is not reached with one. A
            // position out of range throws and lands in the catch.
            DBTransactionsModel model = list != null ? (DBTransactionsModel) list.get(position) : null;
            // For the one fixed category value the label becomes INVISIBLE, which keeps its space
            // in the row; any other value is shown as text.
            if (Intrinsics.areEqual(model != null ? model.getCategoryType() : null, "\u0633\u0627\u06cc\u0631")) {
                holder.getCategoryStatus().setVisibility(View.INVISIBLE);
            } else {
                holder.getCategoryStatus().setVisibility(View.VISIBLE);
                holder.getCategoryStatus().setText(model != null ? model.getCategoryType() : null);
            }
            // The amount is turned into a string before formatting. For example, 15000 is passed
            // as "15000" with the "fa" locale and shown with a "- " prefix.
            holder.getAmount().setText("- " + PersianNumberFormatter.instance.format(String.valueOf(model != null ? Long.valueOf(model.getAmount()) : null), new Locale("fa")));
            TextIranSansRegular dateView = holder.getDate();
            // Expected to be four characters in month-day form; see formatDate.
            String transactionDate = String.valueOf(model != null ? model.getTransactionDate() : null);
            dateView.setText(formatDate(transactionDate));
            // Shows the string resource label, " : ", and the transaction title.
            holder.getType().setText(this.context.getString(R.string.sms_bardasht) + " : " + (model != null ? model.getTitle() : null));
            // The lambda captures this bind's model, so a recycled row reports the item it
            // currently shows.
            holder.itemView.setOnClickListener(view -> onItemClick(this, model, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_decrease_sms_transaction, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
        return new TransactionViewHolder(itemView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List list = this.transactions;
        return list != null ? list.size() : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TransactionViewHolder instances.
        bindTransaction((TransactionViewHolder) holder, position);
    }
}
