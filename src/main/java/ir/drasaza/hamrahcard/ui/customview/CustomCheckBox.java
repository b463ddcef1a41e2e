/*
 * Check box whose typeface is chosen by the fontType layout attribute, read as an index into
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

public class CustomCheckBox extends androidx.appcompat.widget.AppCompatCheckBox {
    AttributeSet attributes = null;
    Integer styleAttr = 0;

    public CustomCheckBox(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.attributes = attributes;
        applyFont();
    }

    private void applyFont() {
        TypedArray a = getContext().obtainStyledAttributes(attributes, R.styleable.CustomCheckBox, styleAttr, 0);
        int fontIndex = a.getInt(R.styleable.CustomCheckBox_fontType, 0);
        setTypeface((Typeface) App.instance.getFonts().get(fontIndex));
        a.recycle();
    }
}
