/*
 * Lays out a grid that recomputes its span count before each layout, so that columns of
 * columnWidth pixels fill the space between the paddings. A change in width since the last layout
 * forces the recomputation.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutoFitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsSpanUpdate;
    private boolean forceSpanUpdate;
    private int lastSize;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Only width is tracked. In horizontal orientation, a change in height alone does not
        // force a recomputation.
        if (width != this.lastSize) {
            this.forceSpanUpdate = true;
            this.lastSize = width;
        }
        // Recompute the span count from the space left inside the padding
        if (this.columnWidth > 0 && ((this.needsSpanUpdate && width > 0 && height > 0) || this.forceSpanUpdate)) {
            int remaining;
            if (getOrientation() == VERTICAL) {
                remaining = (width - getPaddingRight()) - getPaddingLeft();
            } else {
                remaining = (height - getPaddingTop()) - getPaddingBottom();
            }
            // Integer division rounds down. A 1080 px width with 40 px padding on each side and a
            // columnWidth of 300 gives 1000 / 300 = 3 spans. The max keeps one span when a column
            // is wider than the space.
            setSpanCount(Math.max(1, remaining / this.columnWidth));
            this.needsSpanUpdate = false;
            this.forceSpanUpdate = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    protected GridAutoFitLayoutManager() {
        // Starts with a single span, which is replaced on the first layout once columnWidth is
        // positive.
        super((Context) null, 1, 0, false);
    }
}
