/*
 * Ties a fixed index to a click listener, so one shared handler can tell which item was clicked:
 * each click calls handler.onItemClick(index, view).
 */
package ui.click;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    final IndexClickHandler handler;
    final int index;

    public IndexedClickListener(IndexClickHandler callback, int index) {
        this.handler = callback;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        handler.onItemClick(index, view);
    }

    public interface IndexClickHandler {
        void onItemClick(int index, View view);
    }
}
