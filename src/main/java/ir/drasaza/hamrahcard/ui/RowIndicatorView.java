/*
 * Gives an image view a solid rectangular background with rounded corners on its right side. Its
 * colour comes from the indicatorColor attribute, and setColor can change it later.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.CommonUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ir.drasaza.hamrahcard.R;

import androidx.core.content.ContextCompat;

public class RowIndicatorView extends AppCompatImageView {
    private AttributeSet attributes = null;
    private Integer defStyleAttr = Integer.valueOf(0);
    private int indicatorColor = -16777216;

    public RowIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributes = attrs;
        readAttributes(attrs);
        init();
    }

    private void init() {
        float radius = (float) CommonUtils.dpToPx(5);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(0);
        // GradientDrawable reads these pairs as top-left, top-right, bottom-right and bottom-left.
        // Only the right-hand corners get the 5 dp radius.
        gd.setCornerRadii(new float[]{0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f});
        gd.setColor(this.indicatorColor);
        setBackground(gd);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RowIndicatorView, this.defStyleAttr.intValue(), 0);
        // Read before init, so the drawable is first filled with the attribute's colour.
        this.indicatorColor = readIndicatorColor(a).intValue();
        a.recycle();
    }

    protected Integer readIndicatorColor(TypedArray a) {
        return Integer.valueOf(a.getColor(R.styleable.RowIndicatorView_indicatorColor, -16777216));
    }

    /**
     * Expects a colour resource id and resolves it through ContextCompat. The cast relies on the
     * background still being the GradientDrawable set in init.
     */
    public void setColor(int color) {
        ((GradientDrawable) getBackground()).setColor(ContextCompat.getColor(getContext(), color));
    }
}
