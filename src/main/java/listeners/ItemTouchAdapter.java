package listeners;

/**
 * An adapter whose rows can be moved and dismissed by an ItemTouchHelper.
 */
public interface ItemTouchAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
