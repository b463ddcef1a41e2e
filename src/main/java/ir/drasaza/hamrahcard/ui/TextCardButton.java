/*
 * Makes a text view whose background changes with a checked state. When checked, it is a rounded
 * fill in the attribute colour; when unchecked, it is a border drawable resource. The state starts
 * as true unless the layout sets android:checked.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.CommonUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

import androidx.core.content.ContextCompat;

public class TextCardButton extends CustomTextView {
    private int backgroundColor;
    private boolean checked = true;

    public TextCardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    private void readAttributes(AttributeSet attributeSet, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.TextCardButton, defStyle, 0);
        this.checked = a.getBoolean(R.styleable.TextCardButton_android_checked, this.checked);
        // The fallback colour is used when the layout sets no backgroundColor.
        this.backgroundColor = a.getColor(R.styleable.TextCardButton_backgroundColor, -16776961);
        a.recycle();
        // refresh runs after the values are read, so the first background already matches the
        // attributes.
        refresh();
    }

    private void updateBackground(boolean checkState) {
        if (checkState) {
            // On a button 60 dp high, a 30 dp radius makes both ends semicircles.
            int radius = CommonUtils.dpToPx(30);
            // A new drawable is built on each checked update, so colour changes made to an earlier
            // one are not carried over.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(0);
            gd.setCornerRadius((float) radius);
            gd.setColor(this.backgroundColor);
            setBackground(gd);
            return;
        }
        // The border drawable replaces the filled one entirely until the button is checked again.
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selection_border_round));
    }

    protected void refresh() {
        updateBackground(this.checked);
    }

    public void setChecked(boolean checkState) {
        // The field and the background change together. No listener is told of the change.
        this.checked = checkState;
        updateBackground(checkState);
    }
}
