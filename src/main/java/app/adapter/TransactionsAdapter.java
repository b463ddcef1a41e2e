/*
 * Shows a list of DBTransactionsModel records as RecyclerView rows, each filled with a category
 * label, a signed amount, a date and a title. onCreateViewHolder inflates a row, and
 * TransactionViewHolder looks up its four text views once. onBindViewHolder hands off to
 * bindTransaction, which reads the model at that position and routes row taps to the listener
 * given at construction. The list, listener and context are fixed when the adapter is built, and a
 * null list yields zero rows.
 */
package app.adapter;

import app.date.DateFormatUtils;
import calendar.DateFormatter;
import calendar.DateValue;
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

public final class TransactionsAdapter
        extends RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder> {

    /**
     * Called with the model of the tapped row through onRowClick; the model is null when the
     * backing list was null.
     */
    public interface OnTransactionClickListener {
        void onTransactionClick(DBTransactionsModel transaction);
    }

    /**
     * Held by the reference passed in and never copied, so it may be null; getItemCount and
     * bindTransaction both check for that.
     */
    private final List<DBTransactionsModel> transactions;
    private final OnTransactionClickListener listener;
    /**
     * Used to resolve string resources for the title prefix and passed to DateFormatUtils when
     * formatting dates.
     */
    private final Context context;

    public TransactionsAdapter(Context ctx, List<DBTransactionsModel> data,
                                    OnTransactionClickListener listener) {
        this.context = ctx;
        this.transactions = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return transactions != null ? transactions.size() : 0;
    }

    // Input is a four-digit "MMDD" value; the current year is prepended.
    private String formatDate(String input) {

        String month = "";
        String day = "";
        // Only an input of exactly four characters is split, e.g. "0315" gives month "03" and day
        // "15"; any other length leaves both empty and the method returns "".
        if (input.length() == 4) {
            month = input.substring(0, 2);
            day = input.substring(2);
        }

        DateValue date = new DateValue();
        DateFormatter _persianDateFormatter = new DateFormatter("Y");

        if (month.length() > 0 && day.length() > 0) {
            String yearValue = _persianDateFormatter.format(date);
            // The pieces are joined as year/month/day, so "0315" becomes "<year>/03/15" before
            // DateFormatUtils turns it into display text.
            String formatted = DateFormatUtils.formatDate(
                    context,
                    yearValue + "/" + month + "/" + day
            );
            // A null result throws here, and since formatDate runs inside bindTransaction's try
            // block, the title and click listener of that row are then not set.
            Intrinsics.checkNotNull(formatted);
            return formatted;
        }
        return "";
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_increase_sms_transaction, parent, false);
        return new TransactionViewHolder(view);
    }


    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        bindTransaction(holder, position);
    }


    /**
     * Fills the views in order: status, amount, date, title, click handler. An exception at any
     * step skips the remaining steps and is only printed, so a recycled holder can keep text from
     * its earlier binding.
     */
    public void bindTransaction(TransactionViewHolder holder, int position) {
        try {
            DBTransactionsModel model =
                    transactions != null ? transactions.get(position) : null;

            // Rows whose category equals this fixed string hide the label; INVISIBLE keeps the
            // label's space so the row layout does not shift.
            if (!Intrinsics.areEqual(model != null ? model.getCategoryType() : null, "\u0633\u0627\u06cc\u0631")) {
                holder.getStatusView().setVisibility(View.VISIBLE);
                holder.getStatusView().setText(model != null ? model.getCategoryType() : null);
            } else {
                holder.getStatusView().setVisibility(View.INVISIBLE);
            }

            // String.valueOf turns a null amount into the text "null" rather than throwing, and
            // the formatted result is prefixed with "+ ".
            holder.getAmountView().setText("+ " + PersianNumberFormatter.instance.format(String.valueOf(model != null ? model.getAmount() : null), new Locale("fa")));

            holder.getDateView().setText(formatDate(String.valueOf(model != null ? model.getTransactionDate() : null)));

            holder.getTypeView().setText(context.getString(R.string.sms_variz)+" : "+ (model != null ? model.getTitle() : null));

            // The lambda captures this row's model, so a tap reports the item bound at this moment
            // rather than looking it up by position.
            holder.itemView.setOnClickListener(view -> onRowClick(TransactionsAdapter.this, model, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void onRowClick(TransactionsAdapter adapter, DBTransactionsModel model, View view) {
        adapter.listener.onTransactionClick(model);
    }


    /**
     * Caches the row's four text views so binding does not repeat findViewById calls.
     */
    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {

        private TextIranSansRegular statusView;
        private TextIranSansRegular amountView;
        private TextIranSansRegular dateView;
        private TextIranSansRegular typeView;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            // Each ID must exist in row_increase_sms_transaction, otherwise the field stays null
            // and binding fails into bindTransaction's catch.
            statusView = itemView.findViewById(R.id.tvCategoryStatus);
            amountView = itemView.findViewById(R.id.transaction_amount);
            dateView = itemView.findViewById(R.id.transaction_date);
            typeView = itemView.findViewById(R.id.transaction_type);
        }

        public final TextIranSansRegular getStatusView() {
            return statusView;
        }

        public final TextIranSansRegular getAmountView() {
            return amountView;
        }

        public final TextIranSansRegular getDateView() {
            return dateView;
        }

        public final TextIranSansRegular getTypeView() {
            return typeView;
        }
    }
}
