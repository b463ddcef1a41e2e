/*
 * Shows a wallet statement as a growing list, each row colored and signed by whether its credit
 * amount is positive, negative or zero. A long press on a row and a tap on its share button both
 * go through the holder's share method to the adapter. The adapter records that row view and then
 * calls the listener set by setOnStatementLongClickListener, if any. Callers can read the recorded
 * row back through getLastClickedView.
 */
package wallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.DateTime2;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.DateTimeView;
import ir.drasaza.hamrahcard.ui.RowIndicatorView;
import ir.drasaza.hamrahcard.adapters.BaseRecyclerAdapter;
import ir.drasaza.hamrahcard.adapters.PaginatedAdapter;
import ir.drasaza.hamrahcard.models.entity.EWalletStatement;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class  StatementListAdapter  extends BaseRecyclerAdapter<StatementListAdapter.StatementHolder> {
    private Activity activity;
    /**
     * Optional; when it is null, clicks still update lastClickedView.
     */
    private OnStatementLongClickListener listener;
    private View lastClickedView;
    private List<EWalletStatement> statements = new ArrayList<>();

    public StatementListAdapter(Activity activity, RecyclerView recyclerView, PaginatedAdapter.PagingListener pagingListener) {
        super(recyclerView, pagingListener);
        this.activity = activity;
    }

    /**
     * Negative amounts are negated before formatting, so -2500 prints as 2,500 with a "-" sign and
     * 2500 prints as 2,500 with "+", while zero prints "0" with no sign. The final empty return is
     * reached only if none of the three comparisons holds.
     */
    public static String formatAmount(EWalletStatement statement) {
        if (statement.getCreditAmount() > 0) {
            return App.instance.getString(R.string.st_ewallet_format, statement.getOpTypeString(), NumberFormat.getNumberInstance(Locale.US).format(statement.getCreditAmount()), "+");
        } else if (statement.getCreditAmount() < 0) {
            return App.instance.getString(R.string.st_ewallet_format, statement.getOpTypeString(), NumberFormat.getNumberInstance(Locale.US).format(statement.getCreditAmount() * -1), "-");
        } else if (statement.getCreditAmount() == 0) {
            return App.instance.getString(R.string.st_ewallet_format, statement.getOpTypeString(), "0", "");
        }
        return "";
    }

    @Override
    public int getDataCount() {
        return statements.size();
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Each holder reports to the adapter, which keeps the row and hands it to the listener set last.
        return new StatementHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_ewallet_statement, parent, false), this::onStatementLongClick);
    }

    public void addItems(List<EWalletStatement> statements) {
        // Appends and refreshes every row rather than notifying an inserted range.
        this.statements.addAll(statements);
        notifyDataSetChanged();
    }

    public List<EWalletStatement> getItems() {
        // Returns the backing list itself, so changes made through it reach the adapter without
        // any notify call.
        return statements;
    }

    @Override
    protected void bindItemHolder(@NonNull StatementHolder holder, int position) {
        holder.bind(statements.get(position));
    }

    public void setOnStatementLongClickListener(OnStatementLongClickListener listener) {
        this.listener = listener;
    }

    private void onStatementLongClick(View rowView, EWalletStatement statement) {
        // The row is recorded before the listener runs, so getLastClickedView already returns it
        // inside the callback.
        lastClickedView = rowView;
        if (listener != null) {
            listener.onStatementLongClick(rowView, statement);
        }
    }

    public View getLastClickedView() {
        return lastClickedView;
    }

    public static class StatementHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rowIndView)
        RowIndicatorView rowIndView;
        @BindView(R.id.dateTimeView)
        DateTimeView dateTimeView;
        @BindView(R.id.textTitle)
        TextView textTitle;
        @BindView(R.id.textSubtitle)
        TextView textSubtitle;
        private EWalletStatement statement;
        private OnStatementLongClickListener listener;

        public StatementHolder(Activity activity, @NonNull View itemView, OnStatementLongClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // A long press does the same as the share button; returning true consumes it, so no
            // ordinary click follows.
            itemView.setOnLongClickListener(v -> {
                share(v);
                return true;
            });
        }

        public void bind(EWalletStatement statement) {
            this.statement = statement;
            int color;
            // Same three-way split as formatAmount, so the row color matches the sign formatAmount
            // picks.
            if (statement.getCreditAmount() > 0) {
                color = R.color.bluegreen;
            } else if (statement.getCreditAmount() < 0) {
                color = R.color.red;
            } else if (statement.getCreditAmount() == 0) {
                color = R.color.grey;
            } else {
                color = R.color.grey;
            }
            rowIndView.setColor(color);
            // The statement's Persian date and time strings are combined into one value for the
            // date view.
            dateTimeView.setDate(DateTime2.parseDateTime(statement.getPersianDate(), statement.getTime()));
            dateTimeView.setDateTextColorRes(color);
            textTitle.setTextColor(ContextCompat.getColor(textTitle.getContext(), color));
            textTitle.setText(formatAmount(statement));
            textSubtitle.setText(statement.getDesc());
        }

        @OnClick
        void share(View view) {
            // Reports the whole row, not the tapped view, so the anchor is the same whether the
            // share button or a long press triggered it.
            listener.onStatementLongClick(itemView, statement);
        }
    }

    public interface OnStatementLongClickListener {
        void onStatementLongClick(View anchorView, EWalletStatement statement);
    }
}
