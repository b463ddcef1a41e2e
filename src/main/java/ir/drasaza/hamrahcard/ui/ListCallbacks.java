package ir.drasaza.hamrahcard.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks a list adapter hands its rows to: the text each row shows and the hook run when a row
 * is bound with its item.
 */
public interface ListCallbacks {

    interface ItemClickListener<T> {
        void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position, T item);
    }

    interface TextProvider<T> {
        CharSequence getText(T item);
    }
}
