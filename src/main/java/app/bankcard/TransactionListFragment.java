/*
 * Shows a paged list of transactions in a RecyclerView whose TransactionAdapter calls back for
 * more pages as the user scrolls. onReset loads the current page only while the adapter holds no
 * rows. Each load-more callback bumps pageNumber and requests that page from ServicesNew. Replies
 * are converted from TransactionItem to ModelTransaction and appended to the adapter. An empty
 * page, a timeout or an error marks the adapter's end, and an empty first result shows the
 * empty-state text.
 */
package app.bankcard;

import app.adapters.EndlessAdapter;
import app.adapters.TransactionAdapter;
import app.callbacks.ServiceCallback;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import model.TransactionItem;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.entity.ModelTransaction;
import ir.drasaza.hamrahcard.services.ServicesNew;

import java.util.ArrayList;
import java.util.List;

public class TransactionListFragment extends BaseFragment {

    RecyclerView transactionList;
    TextView emptyText;


    /**
     * Starts at 0 and only grows; onReset reuses the current value rather than going back to 0.
     */
    private int pageNumber = 0;

    public TransactionListFragment() {
    }

    public static TransactionListFragment newInstance() {
        TransactionListFragment fragment = new TransactionListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transactions_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        transactionList = view.findViewById(R.id.recyclerView_transaction_list);
        emptyText = view.findViewById(R.id.transaction_txt_noList);

        ((BaseActivity) requireActivity()).setScreenName("TransactionList");
        // The adapter must be attached here, before any load, because every other method reaches
        // it through transactionList.getAdapter().
        setupAdapter();
    }

    private void loadTransactions(int pageNumber) {

        // Loading is flagged before the request and cleared again in each of the three callbacks.
        getTransactionAdapter().setLoading(true);

        // The reply may come after the fragment has left its activity: the callbacks post through
        // the activity of the request and do nothing once the fragment is detached.
        final Activity activity = requireActivity();
        ServicesNew.getInstance().getTransactions(activity, pageNumber, "", "", "", new ServiceCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        // A timeout marks the end the same way an empty page does, then shows the
                        // server time-out message.
                        getTransactionAdapter().markEndReached();
                        getTransactionAdapter().setLoading(false);
                        ((BaseActivity) requireActivity()).showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] resultSet) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;

                        // resultSet[0] must hold the page as a List of TransactionItem; any other
                        // type throws ClassCastException here.
                        List<TransactionItem> response = ((List<TransactionItem>) resultSet[0]);
                        showTransactions(response);

                        // Example: an empty page 0 with no rows shows the empty text, while an
                        // empty page 3 after earlier rows only marks the end and leaves the list
                        // as it is.
                        if (response.isEmpty()) {
                            getTransactionAdapter().markEndReached();
                            if (getTransactionAdapter().getDataCount() == 0) {
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            transactionList.setVisibility(View.VISIBLE);
                        }
                        getTransactionAdapter().setLoading(false);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        // An error ends paging like a timeout, then shows the service's stored
                        // errorMessage.
                        getTransactionAdapter().markEndReached();
                        getTransactionAdapter().setLoading(false);
                        ((BaseActivity) requireActivity()).showMessageDialog("", ServicesNew.getInstance().errorMessage, true);

                    }
                });
            }
        });
    }

    private TransactionAdapter getTransactionAdapter() {
        // Returns null before setupAdapter has run, since it casts whatever the RecyclerView
        // currently holds.
        return ((TransactionAdapter) transactionList.getAdapter());
    }

    private void setupAdapter() {
        TransactionAdapter transactionAdapter = new TransactionAdapter(
                requireContext(),
                transactionList,
                new EndlessAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int pageNumber) {
                        // The page number the adapter passes is ignored; the fragment counts pages
                        // itself.
                        requestNextPage();
                    }
                });
        transactionList.setAdapter(transactionAdapter);
    }

    private void requestNextPage() {
        // Incremented before loading, so the first load-more after page 0 requests page 1, the
        // next one page 2.
        pageNumber++;
        loadTransactions(pageNumber);
    }

    @Override
    public void onReset() {
        // Reloading only when empty keeps a reset from appending duplicate rows to those already
        // shown.
        if (getTransactionAdapter().getDataCount() == 0)
            loadTransactions(pageNumber);
    }

    public void showTransactions(List<TransactionItem> transactions) {

        // Copies the ten fields of each item into a fresh ModelTransaction; an empty input list
        // appends nothing.
        List<ModelTransaction> modelTransactions = new ArrayList<>();
        for (TransactionItem t : transactions) {
            ModelTransaction transactionModel = new ModelTransaction();
            transactionModel.setId(t.getId());
            transactionModel.setTitle(t.getTitle());
            transactionModel.setDest(t.getDest());
            transactionModel.setAmount(t.getAmount());
            transactionModel.setType(t.getType());
            transactionModel.setSourcePan(t.getSourcePan());
            transactionModel.setDate(t.getDate());
            transactionModel.setTime(t.getTime());
            transactionModel.setRef(t.getRef());
            transactionModel.setResult(t.getResult());
            modelTransactions.add(transactionModel);
        }

        // Appends rather than replaces, which is how successive pages build up;
        // notifyDataSetChanged then redraws the whole list.
        getTransactionAdapter().addTransactions(modelTransactions);
        getTransactionAdapter().notifyDataSetChanged();
    }


}
