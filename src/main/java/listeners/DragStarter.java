package listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a list row ask its screen to start dragging it.
 */
public interface DragStarter {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
