/*
 * Base for lists that show a spinner row under their data while more is loading. Subclasses supply
 * the data count and create and bind the data rows, and EndlessAdapter holds the loading state.
 * getItemCount adds one slot while loading, and getItemViewType marks that last slot as the
 * loading type. onCreateViewHolder and onBindViewHolder then route each type, inflating
 * row_loading for the spinner and passing every other position to the subclass.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;

public abstract class LoadMoreAdapter extends EndlessAdapter {

    private static int loadingViewType = 1;
    private static int itemViewType = 2;

    private RecyclerView recyclerView;

    public LoadMoreAdapter(RecyclerView recyclerView, OnLoadMoreListener scrollListener) {
        super(scrollListener);
        this.recyclerView = recyclerView;
    }

    public LoadMoreAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // The refresh is posted to the RecyclerView's queue rather than run inline, so it runs
        // after the current call ends, for example after a scroll callback, where RecyclerView
        // rejects adapter changes.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public final int getItemCount() {
        if (isLoading()) // loading
            return getDataCount() + 1;
        else
            return getDataCount();
    }

    public abstract int getDataCount();

    /**
     * With 10 data rows and loading on, getItemCount is 11 and only position 10 gets the loading
     * type, unless the end has been reached.
     */
    @Override
    public int getItemViewType(int position) {
        // loading
        if (isLoading() && position == getItemCount() - 1 && !isEndReached())
            return loadingViewType;

        return itemViewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == itemViewType)
            bindDataViewHolder(holder, position);
    }

    protected abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // loading
        if (viewType == loadingViewType)
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false));

        else
            return createDataViewHolder(parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
