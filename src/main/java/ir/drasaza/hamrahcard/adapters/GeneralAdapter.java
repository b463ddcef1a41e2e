/*
 * An abstract RecyclerView adapter on BaseRecyclerAdapter that owns a growing list of T. It fills
 * rows through holders built by subclasses: createItemHolder hands a LayoutInflater to
 * createHolder, and bindItemHolder passes the item at a position to the holder's bind. addItems
 * appends and clearItems empties, and both notify a full data change. BaseHolder inflates its own
 * layout, binds its views, and stores each item before calling the subclass's onBind.
 */
package ir.drasaza.hamrahcard.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneralAdapter<T, V extends GeneralAdapter.BaseHolder> extends BaseRecyclerAdapter<V> {

    /**
     * Starts empty and is never replaced. getItems exposes this live list, and changes made
     * through it do not notify the adapter.
     */
    private List<T> items = new ArrayList<>();



    public GeneralAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    protected abstract V createHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return createHolder(layoutInflater, parent, viewType);
    }

    @Override
    protected void bindItemHolder(@NonNull V holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Appends the elements, so calling it twice with the same list duplicates them. A null
     * argument throws from addAll.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public abstract static class BaseHolder<T> extends RecyclerView.ViewHolder {

        private Activity activity;
        private T item;

        /**
         * The layout is inflated against parent for its layout params but not attached.
         * ButterKnife.bind has to come after super, because super is what sets itemView.
         */
        public BaseHolder(Activity activity, @LayoutRes int layout, ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(layout, parent, false));
            ButterKnife.bind(this, itemView);
            this.activity = activity;
        }

        /**
         * The item is stored before onBind runs, so getItem already returns it inside onBind and
         * in later clicks.
         */
        public void bind(T item) {
            this.item = item;
            onBind(activity, item);
        }

        protected abstract void onBind(Activity activity, T item);


        public Activity getActivity() {
            return activity;
        }

        public T getItem() {
            return item;
        }

        /**
         * This is a no-op unless a subclass overrides it; the generated binding calls it when the
         * holder's root view is tapped.
         */
        @OnClick
        protected void onClick() {

        }
    }
}
