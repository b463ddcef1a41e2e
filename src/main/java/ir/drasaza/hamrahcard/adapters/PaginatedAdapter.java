package ir.drasaza.hamrahcard.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose list grows page by page: when the list is scrolled to its end, and no page is
 * loading and the last page has not come yet, the PagingListener is asked for more with the count
 * of items already loaded.
 */
public abstract class PaginatedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface PagingListener {
        void onLoadMore(int itemCount);
    }

    private final PagingListener pagingListener;
    private boolean loading;
    private boolean endReached;

    protected PaginatedAdapter(RecyclerView recyclerView, PagingListener pagingListener) {
        this.pagingListener = pagingListener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1)) {
                    requestNextPage();
                }
            }
        });
    }

    public abstract int getDataCount();

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    private void requestNextPage() {
        if (pagingListener != null && !loading && !endReached && getDataCount() > 0) {
            pagingListener.onLoadMore(getDataCount());
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The last page has come: no more pages are asked for. */
    public void markEndReached() {
        endReached = true;
    }
}
