/*
 * Shows the user's transactions in a paged list, fetching one page at a time from
 * TransactionService. onViewCreated binds the views and installs a TransactionsAdapter whose
 * load-more hook advances the page counter and requests the next page. loadIfEmpty starts a
 * request only while the list has no rows. Each reply is moved to the UI thread, converted into
 * ModelTransaction rows and appended, and an empty page or any error stops further paging.
 */
package ir.drasaza.hamrahcard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.callbacks.TransactionCallback;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.adapters.PaginatedAdapter.PagingListener;
import ir.drasaza.hamrahcard.adapters.TransactionsAdapter;
import ir.drasaza.hamrahcard.data.TransactionRecord;
import ir.drasaza.hamrahcard.services.TransactionService;
import ir.drasaza.hamrahcard.models.entity.ModelTransaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionsFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textNoTransaction)
    TextView textNoTransaction;

    /**
     * Zero-based index of the last page requested. loadIfEmpty requests it as is and loadNextPage
     * increments it first, so the pages asked for run 0, 1, 2 and so on.
     */
    private int page = 0;

    /**
     * Reads the adapter back from the list each time; valid only after setupRecyclerView has run.
     */
    private TransactionsAdapter getTransactionsAdapter() {
        return (TransactionsAdapter) recyclerView.getAdapter();
    }

    public static TransactionsFragment newInstance() {
        TransactionsFragment fragment = new TransactionsFragment();
        return fragment;
    }

    private void loadPage(int page) {
        // Every callback below clears the loading flag while the fragment is attached, so a request
        // never leaves the spinner on.
        getTransactionsAdapter().setLoading(true);
        // Taken once, before the request, because requireActivity throws after detach; the
        // callbacks post through this reference.
        FragmentActivity activity = requireActivity();
        TransactionService.getInstance().getTransactions(activity, page, new TransactionCallback() {
            @Override
            public void onError() {
                // Results are applied on the UI thread, and dropped if the fragment was detached
                // before the reply arrived.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        // Errors stop paging, so scrolling does not retry; a new request needs
                        // loadIfEmpty while the list is still empty.
                        getTransactionsAdapter().disableLoadMore();
                        getTransactionsAdapter().setLoading(false);
                        ((BaseActivity) requireActivity()).showMessageDialog("", getResources().getString(R.string.can_not_Connect_to_server), true);

                    }
                });
            }

            @Override
            public void onSuccess(Object[] data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        // Unchecked cast: the service is expected to put the page's records in the
                        // first slot.
                        List<TransactionRecord> result = (List<TransactionRecord>) data[0];
                        showTransactions(result);

                        // An empty page ends paging, and the no-transactions text appears only if
                        // nothing was loaded at all. So an empty page 0 shows the text, while an
                        // empty page 3 after earlier rows just stops paging.
                        if (result.isEmpty()) {
                            getTransactionsAdapter().disableLoadMore();
                            if (getTransactionsAdapter().getDataCount() == 0)
                                textNoTransaction.setVisibility(View.VISIBLE);
                        } else
                            recyclerView.setVisibility(View.VISIBLE);

                        getTransactionsAdapter().setLoading(false);
                    }
                });
            }

            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        getTransactionsAdapter().disableLoadMore();
                        getTransactionsAdapter().setLoading(false);
                        // The failure text is read from the service singleton's errorMessage field
                        // rather than passed to the callback.
                        String error = TransactionService.getInstance().errorMessage;
                        ((BaseActivity) requireActivity()).showMessageDialog("", error, true);
                    }
                });
            }
        });
    }

    private void setupRecyclerView() {
        TransactionsAdapter adapter = new TransactionsAdapter(requireContext(), recyclerView, new PagingListener() {
            @Override
            public void onLoadMore(int currentPage) {
                loadNextPage();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadNextPage() {
        page++;
        loadPage(page);
    }

    @Override
    public void loadIfEmpty() {
        // A list that already holds rows is not reloaded, so returning to this screen keeps what
        // was loaded.
        if (getTransactionsAdapter().getDataCount() == 0) {
            loadPage(page);
        }
    }

    public void showTransactions(List<TransactionRecord> list) {
        // Each record is copied field by field into a ModelTransaction, the type the adapter
        // holds.
        List<ModelTransaction> transactions = new ArrayList<>();
        for (TransactionRecord record : list) {
            ModelTransaction transaction = new ModelTransaction();
            transaction.setId(record.getId());
            transaction.setTitle(record.getTitle());
            transaction.setDest(record.getDest());
            transaction.setAmount(record.getAmount());
            transaction.setType(record.getType());
            transaction.setSourcePan(record.getSourcePan());
            transaction.setDate(record.getDate());
            transaction.setTime(record.getTime());
            transaction.setRef(record.getRef());
            transaction.setResult(record.getResult());
            transactions.add(transaction);
        }
        getTransactionsAdapter().addTransactions(transactions);
        // Refreshes every row after the append, whatever addTransactions itself notifies.
        getTransactionsAdapter().notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transactions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because setupRecyclerView and the callbacks use the bound fields.
        ButterKnife.bind(this, view);
        ((BaseActivity) requireActivity()).setScreenName("TransactionList");
        setupRecyclerView();
    }
}
