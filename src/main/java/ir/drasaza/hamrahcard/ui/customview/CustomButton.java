/*
 * Button whose typeface is chosen by the fontType layout attribute, read as an index into
 * App.instance.getFonts() with 0 as the default. Style attribute 0 means no theme default style is
 * consulted, and the TypedArray is recycled once the index is read.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;

public class CustomButton extends androidx.appcompat.widget.AppCompatButton {
    AttributeSet attributes = null;
    Integer styleAttr = 0;

    public CustomButton(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.attributes = attributes;
        applyFont();
    }

    private void applyFont() {
        TypedArray a = getContext().obtainStyledAttributes(attributes, R.styleable.CustomButton, styleAttr, 0);
        int fontIndex = a.getInt(R.styleable.CustomButton_fontType, 0);
        setTypeface((Typeface) App.instance.getFonts().get(fontIndex));
        a.recycle();
    }
}
