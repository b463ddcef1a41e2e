/*
 * Shows a paged list of fund orders, each row tinted by order type and offering a cancel button
 * when the order allows it. addOrders appends a page and clearOrders empties the list, while the
 * base adapter asks for the count, creates holders and binds them by position. Each holder keeps
 * the order it last bound, so a cancel tap hands that order and the holder's current position to
 * the CancelListener given to the adapter.
 */
package ir.drasaza.hamrahcard.adapters.fund;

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

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.DateTimeView;
import ir.drasaza.hamrahcard.ui.RowIndicatorView;
import android.app.Activity;
import ir.drasaza.hamrahcard.adapters.BaseRecyclerAdapter;
import ir.drasaza.hamrahcard.adapters.PaginatedAdapter;
import ir.drasaza.hamrahcard.models.fund.FundOrder;
import ir.drasaza.hamrahcard.utilities.DateUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrdersAdapter extends BaseRecyclerAdapter<OrdersAdapter.OrdersHolder> {
    private Activity activity;
    /**
     * Backing list for all rows; only addOrders and clearOrders change it, each followed by the
     * matching notify call.
     */
    private List<FundOrder> orders = new ArrayList<>();
    private CancelListener listener;

    public OrdersAdapter(Activity activity, RecyclerView recyclerView, CancelListener listener, PaginatedAdapter.PagingListener pagingListener) {
        super(recyclerView, pagingListener);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        return orders.size();
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new OrdersHolder(activity, listener, LayoutInflater.from(activity).inflate(R.layout.item_order, parent, false));
    }

    public void addOrders(List<FundOrder> orders) {
        // The insert notice starts at the old size: with 10 rows and a page of 5, rows 10 to 14
        // are reported as inserted.
        int positionStart = this.orders.size();
        this.orders.addAll(orders);
        notifyItemRangeInserted(positionStart, orders.size());
    }

    public void clearOrders() {
        this.orders.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void bindItemHolder(@NonNull OrdersHolder holder, int position) {
        holder.bind(orders.get(position));
    }

    public interface CancelListener {
        void onCancel(FundOrder order, int position);
    }

    public static class OrdersHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rowIndView)
        RowIndicatorView rowIndView;
        @BindView(R.id.dateTimeView)
        DateTimeView dateTimeView;
        @BindView(R.id.textTitle)
        TextView textTitle;
        @BindView(R.id.textSubtitle)
        TextView textSubtitle;
        @BindView(R.id.btnCancel)
        TextView btnCancel;
        private Activity activity;
        private CancelListener listener;
        /**
         * Order from the latest bind call, read by onCancel; a recycled holder overwrites it when
         * rebound.
         */
        private FundOrder order;

        public OrdersHolder(Activity activity, CancelListener listener, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        public void bind(FundOrder order) {
            this.order = order;

            String purchaseStr = activity.getString(R.string.order_purchase);
            String redemptionStr = activity.getString(R.string.order_redemption);
            boolean isPurchase;
            int colorRes;

            // The type is compared with localized resource strings, so a match needs the order's
            // type text to equal one of them exactly. Any other type is shown grey but still gets
            // the purchase sign.
            if (order.getFundOrderType().equals(purchaseStr)) {
                colorRes = R.color.bluegreen;
                isPurchase = true;
            } else if (order.getFundOrderType().equals(redemptionStr)) {
                colorRes = R.color.red;
                isPurchase = false;
            } else {
                colorRes = R.color.grey;
                isPurchase = true;
            }

            rowIndView.setColor(colorRes);
            textTitle.setTextColor(ContextCompat.getColor(textTitle.getContext(), colorRes));
            dateTimeView.setDate(DateUtils.combineDateTime(order.getFundCreationDateStr(), order.getFundCreationTime()));
            dateTimeView.setDateTextColorRes(colorRes);
            // An amount whose integer part is zero prints as "0" with no sign. Otherwise the
            // amount is grouped with US separators, so 1500000 shows as 1,500,000, with "+" for a
            // purchase and "-" for a redemption.
            if (order.getFundOrderAmount().intValue() == 0) {
                textTitle.setText(activity.getString(R.string.order_text, order.getFundOrderType(), "0", ""));
            } else {
                textTitle.setText(activity.getString(R.string.order_text, order.getFundOrderType(), NumberFormat.getNumberInstance(Locale.US).format(order.getFundOrderAmount()),
                        (isPurchase ? "+" : "-")));
            }
            textSubtitle.setText(activity.getString(R.string.order_charge_amount, order.getFundUnit(), order.getFundFoStatusName()));
            // GONE rather than INVISIBLE, so rows that cannot be cancelled reserve no space for
            // the button.
            btnCancel.setVisibility(order.isCancelable() ? View.VISIBLE : View.GONE);
        }

        @OnClick
        void onCancel() {
            // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is not tied to a
            // position, for example during a pending layout; the listener receives that value as
            // is.
            listener.onCancel(order, getAdapterPosition());
        }
    }
}
