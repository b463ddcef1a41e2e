/*
 * Holds a growing list of items behind a RecyclerView adapter and feeds LoadMoreAdapter's data
 * hooks from it. Subclasses build BaseViewHolder rows, and binding a row passes that row's item to
 * the holder's renderItem and sets a click listener that ends in onItemClick.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListAdapter extends LoadMoreAdapter {

    /**
     * Raw list read by getDataCount and bindViewHolder; its size is the data count the base
     * adapter works from.
     */
    private List items = new ArrayList();

    public AbstractListAdapter(RecyclerView list) {
        super(list);
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder vh, int index) {
        bindViewHolder((BaseViewHolder) vh, index);
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    /**
     * Appends after the existing items, then forces a full rebind, because no range of changed
     * positions is passed on.
     */
    public void addItems(List items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it are not shown until the adapter is
     * notified.
     */
    public List getItems() {
        return items;
    }

    protected void bindViewHolder(BaseViewHolder vh, int index) {
        vh.bindItem(vh.itemView, items.get(index));
    }

    protected abstract BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        private Activity activity;
        private Object data;

        public BaseViewHolder(Activity activity, int layout, ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(layout, parent, false));
            this.activity = activity;
        }

        private void handleClick(View view) {
            onItemClick();
        }

        protected abstract void renderItem(Activity activity, View view, Object data);

        /**
         * Data is stored before renderItem runs so getData already returns the new item during
         * rendering; each bind replaces the previous click listener.
         */
        public void bindItem(final View view, Object data) {
            this.data = data;
            renderItem(activity, view, data);
            view.setOnClickListener( v -> {
                handleClick(v);
            });
        }

        public Activity getActivity() {
            return activity;
        }

        public Object getData() {
            return data;
        }

        /**
         * Default does nothing; subclasses override it to react to a row tap, reading the bound
         * item with getData.
         */
        protected void onItemClick() {
        }
    }
}
