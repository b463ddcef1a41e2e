package ir.drasaza.hamrahcard.carossel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Represents a custom view whose content is drawn scaled on both axes around its center
 */
public class CustomLinearLayout extends LinearLayout {
    /***
     * Current scaling value
     */
    private float scale = 1f;

    /***
     * Create a new instance of a custom layout.
     * @param context Context to be used in
     */
    public CustomLinearLayout(Context context) {
        super(context);
    }


    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /***
     * OnDraw is where actual canvas object is provided which in turn will be used to scale the content
     * @param canvas Canvas to draw onto
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Pivot is the view's center; integer division truncates, so a 101-pixel width pivots at x
        // = 50.
        final int w = getWidth();
        final int h = getHeight();
        final int dx = w / 2;
        final int dy = h / 2;

        // perform the scaling in both axis
        canvas.scale(scale, scale, dx, dy);

        // complete the drawing as normal (as though no scaling has happened at all)
        super.onDraw(canvas);
    }

    /***
     * Sets the scale for this layout
     * @param scale New value of scale
     */
    public void setScaleBoth(float scale) {
        // 1 draws at natural size; values below 1 shrink toward the center and above 1 enlarge
        // around it.
        this.scale = scale;

        // Requests a redraw so the next onDraw applies the new scale.
        this.invalidate();
    }
}
