/*
 * Base adapter that asks a listener for more rows when the last row is bound, once per load until
 * setLoading(false) is called, and never after markEndReached. Subclasses that override
 * onBindViewHolder must call super for this to run.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessAdapter extends RecyclerView.Adapter {
    private boolean loading = false;
    private boolean endReached = false;

    private OnLoadMoreListener loadMoreListener;

    public EndlessAdapter() {}

    public EndlessAdapter(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passes the current count, e.g. 20 when position 19 of 20 rows is bound; loading blocks
        // repeat requests while that row rebinds.
        if (position == getItemCount() - 1 && !endReached && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore(getItemCount());
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int currentItemCount);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void markEndReached() {
        this.endReached = true;
    }

    public boolean isEndReached() {
        return endReached;
    }

    public boolean isLoading() {
        return loading;
    }
}
