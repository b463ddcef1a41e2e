/*
 * Builds a card holding one centred image whose background changes with a checked state. When
 * checked, it uses the card's own background colour; when unchecked, it uses a fixed colour
 * resource. XML attributes supply the image, the initial checked state (true when absent) and the
 * image padding. The image view is created only after these attributes are read.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.CommonUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import ir.drasaza.hamrahcard.R;

import androidx.core.content.ContextCompat;

public class IconCardButton extends CardView {
    private ImageView imageView;
    private ColorStateList defaultBackgroundColor;
    private boolean checked = true;

    public IconCardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    private void readAttributes(AttributeSet attributeSet, int defStyle) {
        // Captured before anything changes it, so checking the button again restores the colour
        // the card got from its layout or style.
        this.defaultBackgroundColor = getCardBackgroundColor();
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.IconCardButton, defStyle, 0);
        Drawable drawable = a.getDrawable(R.styleable.IconCardButton_imageResource);
        this.checked = a.getBoolean(R.styleable.IconCardButton_android_checked, this.checked);
        // Without the attribute the padding is zero pixels.
        int paddingPx = a.getDimensionPixelSize(R.styleable.IconCardButton_android_padding, CommonUtils.dpToPx(0));
        // The values were copied into locals, so the array is recycled before init uses them.
        a.recycle();
        init(drawable, paddingPx);
    }

    private void updateBackground(boolean checkState) {
        if (checkState) {
            setCardBackgroundColor(this.defaultBackgroundColor);
        } else {
            setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.new_bill_mobile_amount));
        }
    }

    protected void init(Drawable imageDrawable, int paddingPx) {
        // The image view is created here. setImageDrawable and setImageResource rely on the
        // constructor having reached this point.
        this.imageView = new ImageView(getContext());
        // CENTER_INSIDE only shrinks images that are larger than the view and keeps their aspect
        // ratio.
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        addView(this.imageView);
        setImageDrawable(imageDrawable);
        updateBackground(this.checked);
    }

    public void setChecked(boolean checkState) {
        // The field and the background change together. No listener is told of the change.
        this.checked = checkState;
        updateBackground(checkState);
    }

    public void setImageDrawable(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int imageResource) {
        this.imageView.setImageResource(imageResource);
    }
}
