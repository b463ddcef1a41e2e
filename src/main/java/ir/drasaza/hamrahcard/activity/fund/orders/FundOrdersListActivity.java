/*
 * Shows the fund's orders as a paged list, lets the user filter them by date range, and lets the
 * user cancel an order. The activity itself is the ApiResultListener for every list fetch. The
 * OrdersAdapter asks for more pages through loadNextPage, and each page is appended through
 * onOrdersLoaded. The filter sheet is kept in filterDialog, so every later page request reuses its
 * from and to dates. Cancelling an order clears the list and reloads from page 1.
 */
package ir.drasaza.hamrahcard.activity.fund.orders;

import app.fund.ui.FundInfoHeaderActivity;

import app.util.AppUtils;
import app.util.DateTime2;

import ir.drasaza.hamrahcard.adapters.fund.OrdersAdapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.fund.FundOrder;
import ir.drasaza.hamrahcard.models.fund.OrderType;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.FundOrderFilterSheet;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

import java.util.List;

public class FundOrdersListActivity extends FundInfoHeaderActivity implements ApiResultListener, FundOrderFilterSheet.FilterListener {

    RecyclerView recyclerView;
    CustomTextView noDataText;
    Button filterButton;
    /**
     * Created once by showFilterDialog and kept afterwards. From that point loadFilteredPage reads
     * its dates for every page, even if the filter was never applied.
     */
    private FundOrderFilterSheet filterDialog;

    private void bindViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        filterButton = (Button) findViewById(R.id.btnFilter);
        noDataText = (CustomTextView) findViewById(R.id.textNoData);
        filterButton.setOnClickListener(v -> onFilterClicked(v));
    }

    private void onFilterClicked(View view) {
        showFilterDialog();
    }

    @Override
    public void onFilterApplied(FundOrderFilterSheet dialog) {
        dialog.hasDateSelected();
        getListAdapter().clearOrders();
        getListAdapter().setLoading(false);
        filterDialog = dialog;
        loadFilteredPage(filterDialog, 1);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        bindViews();
        // The adapter reports the count of loaded items to request more. Cancel requests come back
        // with the order and its position.
        recyclerView.setAdapter(new OrdersAdapter(
                this,
                recyclerView,
                (order, position) -> cancelOrder(order, position),
                totalItems -> loadNextPage(totalItems)
        ));
        loadFirstPage();
        setPercent(20);
    }

    private void loadFirstPage() {
        fetchOrders(1, null, null, null);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.merge_fund_order_list_content, parent, false);
    }

    @Override
    public void onDateSelected(FundOrderFilterSheet dialog) {
        dialog.hasDateSelected();
    }

    /**
     * The next page is derived from the number of items already loaded. For example, with a
     * PAGE_SIZE of 10 and 20 items loaded, page 20/10+1 = 3 is requested with the current filter
     * dates.
     */
    private void loadNextPage(final int total){
        getListAdapter().setLoading(false);
        int page = (total / Service.PAGE_SIZE.intValue()) + 1;
        loadFilteredPage(filterDialog, page);
    }

    /**
     * On success the list is rebuilt from page 1 through onOrderCancelled, so the cancelled
     * order's new state comes from the server.
     */
    private void cancelOrder(FundOrder order, int position){
        showProgressDialog();
        Service.getInstance().cancelFundOrder(this, AppUtils.fundCode, order, new ApiResultListener() {
            public void onCancelResult(Boolean result, RootResponse root) {
                dismissProgressDialog();
                onOrderCancelled(FundOrdersListActivity.this);
            }

            @Override
            public void onStatus(String message, Integer type, String code, String extraId) {
                // Type 74 closes the screen without a result, type 75 closes it with RESULT_OK,
                // and any other type goes to the generic error handler.
                if (type.intValue() == 74) {
                    dismissProgressDialog();
                    showMessageDialog("توجه", message, "تایید", false, v -> closeScreen(v));
                } else if (type.intValue() == 75) {
                    dismissProgressDialog();
                    showMessageDialog("خطا", message, "تایید", false, v -> closeWithResult(v));
                } else {
                    handleWebServiceError(message, type, code, extraId);
                }
            }

            @Override
            public void onResponse(Object object, RootResponse root) {
                onCancelResult((Boolean) object, root);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                handleWebServiceError(message, throwable);
            }

            private void closeWithResult(View view){
                setResult(RESULT_OK);
                finish();
            }

            private void closeScreen(View view){
                finish();
            }
        });
    }

    /**
     * Page 1 blocks with the progress dialog, while later pages show the adapter's loading state
     * instead. The fund code is sent both as a number and as a string.
     */
    private void fetchOrders(int pageNumber, OrderType filterType, DateTime2 from, DateTime2 to){

        if (pageNumber == 1)
            showProgressDialog();
        else
            getListAdapter().setLoading(true);

        Service.getInstance()
                .getFundOrderList(
                        this,
                        AppUtils.fundCode,
                        pageNumber,
                        AppUtils.fundCode + "",
                        null,
                        filterType,
                        from,
                        to,
                        this);
    }

    private void onDismissClicked(View view){
        finish();
    }

    private void onOkClicked(View view){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStatus(String message, Integer type, String code, String extraId) {
        // Any status reply stops further paging, whatever its type.
        getListAdapter().markEndReached();
        getListAdapter().setLoading(false);
        if (type.intValue() == 74) {
            dismissProgressDialog();
            showMessageDialog("توجه", message, "تایید", false, v -> onDismissClicked(v));
        } else if(type.intValue() == 75){
            dismissProgressDialog();
            showMessageDialog("خطا", message, "تایید", false, v -> onOkClicked(v));
        }else{
            // A status message containing this fixed text is treated as an empty result and shows
            // the no-data view instead of an error.
            if(message.contains("داده ای یافت نشد")){
                dismissProgressDialog();
                noDataText.setVisibility(View.VISIBLE);
            }else
                handleWebServiceError(message, type, code, extraId);
        }
    }

    @Override
    public void onResponse(Object object, RootResponse root) {
        onOrdersLoaded((List<FundOrder>) object, root);
    }

    private void resetList() {
        getListAdapter().setLoading(false);
        getListAdapter().clearOrders();
        loadFilteredPage(filterDialog, 1);
    }

    /**
     * A null sheet means no date filter. Otherwise the sheet's current from and to dates are sent.
     */
    private void loadFilteredPage(FundOrderFilterSheet dialog, int pageNumber){
        FundOrderFilterSheet finalDialog = dialog;
        if (finalDialog != null) {

            fetchOrders(pageNumber, null, finalDialog.getFromDate(), finalDialog.getToDate());
        } else {
            fetchOrders(pageNumber, null, null, null);
        }
    }

    static void onOrderCancelled(FundOrdersListActivity ordersListActivity) {
        ordersListActivity.resetList();
    }

    /**
     * Non-empty pages are appended and make the filter button visible. An empty or null result
     * adds nothing.
     */
    public void onOrdersLoaded(List<FundOrder> orders, RootResponse root) {
        dismissProgressDialog();
        getListAdapter().setLoading(false);
        if (orders != null) {
            if (orders.size() > 0) {
                getListAdapter().addOrders(orders);
                filterButton.setVisibility(View.VISIBLE);
            }
            // A page shorter than PAGE_SIZE means the server has no more orders, so the adapter
            // stops asking for more.
            if (orders.size() < Service.PAGE_SIZE.intValue()) {
                getListAdapter().markEndReached();
            }
        }
        // Any successful load hides the no-data view, including one that returned an empty list.
        noDataText.setVisibility(View.GONE);
    }

    private OrdersAdapter getListAdapter() {
        return recyclerView.getAdapter() != null ? (OrdersAdapter) recyclerView.getAdapter() : null;
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        getListAdapter().markEndReached();
        getListAdapter().setLoading(false);
        handleWebServiceError(message, throwable);
    }

    /**
     * Reuses the same sheet so previously chosen dates are kept between openings.
     */
    void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new FundOrderFilterSheet(this, this);
        }
        filterDialog.show();
    }
}
