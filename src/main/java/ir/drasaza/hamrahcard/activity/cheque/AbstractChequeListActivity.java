/*
 * Shows a paged cheque list that can be filtered by date. onCreateContent wires the views,
 * installs an AbstractListAdapter whose rows come from createChequeViewHolder, and calls
 * reloadList, which clears the adapter and requests page 0. requestPage takes the filter dialog's
 * dates, or empty strings when no date is set, and passes them to the subclass's loadPage, which
 * reports back through onListLoaded. The adapter's load-more callback turns the loaded item count
 * into the next page number. Each row is filled by the subclass's bindItem, and its cancel button
 * is routed to onItemClicked.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import app.adapters.AbstractListAdapter;
import app.adapters.EndlessAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity2;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.DateFilterDialog;
import ir.drasaza.hamrahcard.ui.DatePickerText;
import ir.drasaza.hamrahcard.ui.DateTimeView;
import ir.drasaza.hamrahcard.ui.RowIndicatorView;

import java.util.List;

public abstract class AbstractChequeListActivity extends BaseActivity2 implements DateFilterDialog.DateFilterListener, EndlessAdapter.OnLoadMoreListener {
    RecyclerView recyclerView;
    Button filterButton;
    /**
     * Created on the first filter click and then kept, so the chosen dates survive reopening the
     * dialog; while it is null, requests are sent without date bounds.
     */
    private DateFilterDialog filterDialog;

    private void initViews() {
        filterButton = (Button) findViewById(R.id.btnFilter);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        filterButton.setOnClickListener(view -> onFilterClicked(view));
    }

    @Override
    public View createContentView(ViewGroup container) {
        return LayoutInflater.from(this).inflate(R.layout.cheque_list_content, container, false);
    }

    protected void clearAdapter() {
        getListAdapter().clearItems();
    }

    protected void requestPage(int page) {
        // Page 0 is the first load, already covered by the progress dialog that reloadList shows,
        // so only later pages turn on the adapter's loading flag; onListLoaded turns it off again.
        if (page > 0) {
            getListAdapter().setLoading(true);
        }

        String fD = "";
        String tD = "";

        if (filterDialog != null) {
            fD = filterDialog.getFromDate() != null ? filterDialog.getFromDate().toDateString() : "";
            tD = filterDialog.getToDate() != null ? filterDialog.getToDate().toDateString() : "";
        }
        loadPage(page, fD, tD);
    }

    protected AbstractListAdapter getListAdapter() {
        // Valid only after onCreateContent has set the adapter.
        return (AbstractListAdapter) recyclerView.getAdapter();
    }

    private void onFilterClicked(View view) {
        showFilterDialog();
    }

    /**
     * Subclasses may override this to use another row layout. Views are found by id at render
     * time, so that layout must contain textTitle, textRefChequeNo, textStatus, dateTimeView,
     * rowIndView and btnCancel.
     */
    protected ChequeViewHolder createChequeViewHolder(ViewGroup parent) {
        return new ChequeViewHolder(this, R.layout.row_cheque_item, parent);
    }

    /**
     * Called when a row's cancel button is tapped; this base version does nothing.
     */
    public void onItemClicked(ChequeViewHolder holder, AbstractChequeListActivity activity, Object item) {

    }

    void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new DateFilterDialog(this, this);
        }
        filterDialog.show();
    }

    /**
     * The adapter is emptied before page 0 is requested so that the fresh first page is not
     * appended after stale rows.
     */
    protected void reloadList() {
        showProgressDialog();
        clearAdapter();
        requestPage(0);
    }

    @Override
    public void onDatesChecked(DateFilterDialog dialog, DatePickerText fromDate, DatePickerText toDate) {
        updateFilterButton(dialog);
    }

    @Override
    public void onFilterApplied(DateFilterDialog dialog, DatePickerText fromDate, DatePickerText toDate) {
        updateFilterButton(dialog);
        reloadList();
    }

    @Override
    public void onFilterCleared(DateFilterDialog dialog, DatePickerText fromDate, DatePickerText toDate) {
        updateFilterButton(dialog);
        reloadList();
    }

    protected void updateFilterButton(DateFilterDialog dialog) {
        filterButton.setText(
                dialog.hasAnyDate() ? R.string.changeFilter : R.string.applyFilter
        );
    }

    @Override
    protected void onCreateContent(Bundle savedState) {
        super.onCreateContent(savedState);
        initViews();
        // The anonymous adapter hands holder creation back to the activity so that subclasses
        // decide the row layout.
        AbstractListAdapter adapter = new AbstractListAdapter(recyclerView) {
            @Override
            protected BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return AbstractChequeListActivity.this.createChequeViewHolder(parent);
            }
        };
        adapter.setOnLoadMoreListener(this);

        recyclerView.setAdapter(adapter);
        // This must follow setAdapter, because clearAdapter and requestPage reach the adapter
        // through getListAdapter.
        reloadList();
    }


    @Override
    public void onLoadMore(int loadedItemsCount) {
        // Integer division rounds partial pages down: with PAGE_SIZE 10 and 25 items loaded, this
        // requests page 2.
        requestPage(loadedItemsCount / Service.PAGE_SIZE);
    }

    protected abstract void loadPage(int page, final String fromDate, final String toDate);

    /**
     * A non-empty page shorter than PAGE_SIZE marks the end of the list, e.g. 7 items with
     * PAGE_SIZE 10. A null or empty page adds nothing and does not mark the end.
     */
    public void onListLoaded(final List items) {
        if (items != null && items.size() > 0) {
            getListAdapter().addItems(items);
            if (items.size() < Service.PAGE_SIZE) {
                getListAdapter().markEndReached();
            }
        }

        // A message appears only when the whole list is still empty. With a date filter set it is
        // a dismissable error. Otherwise it is a system message whose return button closes the
        // activity.
        if (getListAdapter().getItems().size() == 0) {
            if (items == null || items.size() == 0) {
                if (filterDialog != null && filterDialog.hasAnyDate()) {
                    showMessageDialog(R.string.error, R.string.dataNotFound, true);
                } else {
                    showMessageDialog(getString(R.string.systemMessage), getString(R.string.dataNotFound), getString(R.string.returnLabel), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
        }

        // Every path through this method reaches these lines, so the progress dialog and the
        // loading flag are cleared after each page.
        dismissProgressDialog();
        getListAdapter().setLoading(false);
    }

    public abstract void bindItem(ChequeViewHolder holder, AbstractChequeListActivity activity, final Object item);

    /**
     * Looks up its child views again on every render, then passes itself to the activity's
     * bindItem. Taps on the cancel button go to the activity's onItemClicked with the row's data.
     */
    public static class ChequeViewHolder extends AbstractListAdapter.BaseViewHolder implements View.OnClickListener {
        TextView titleView, refChequeNoView, statusView;
        DateTimeView dateTimeView;
        RowIndicatorView rowIndicatorView;
        View cancelButton;

        public ChequeViewHolder(AbstractChequeListActivity activity, int layoutRes, ViewGroup parent) {
            super(activity, layoutRes, parent);
        }

        @Override
        protected void renderItem(Activity activity, View itemView, Object data) {
            titleView = (TextView) itemView.findViewById(R.id.textTitle);
            refChequeNoView = (TextView) itemView.findViewById(R.id.textRefChequeNo);
            statusView = (TextView) itemView.findViewById(R.id.textStatus);
            dateTimeView = (DateTimeView) itemView.findViewById(R.id.dateTimeView);
            rowIndicatorView = (RowIndicatorView) itemView.findViewById(R.id.rowIndView);
            cancelButton = itemView.findViewById(R.id.btnCancel);

            // The cast assumes the hosting activity is an AbstractChequeListActivity, as it is
            // when createChequeViewHolder builds the holder.
            AbstractChequeListActivity chequeListActivity = (AbstractChequeListActivity) activity;

            chequeListActivity.bindItem(this, chequeListActivity, data);
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AbstractChequeListActivity chequeListActivity = (AbstractChequeListActivity) getActivity();
            chequeListActivity.onItemClicked(this, chequeListActivity, getData());

        }
    }
}
