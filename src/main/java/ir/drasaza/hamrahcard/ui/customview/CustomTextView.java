/*
 * Text view that sets its typeface from the fontType attribute, used as an index into
 * App.instance.getFonts(), or later from setFontIndex with the same indexing.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;

public class CustomTextView extends androidx.appcompat.widget.AppCompatTextView {
    AttributeSet attributes = null;
    Integer styleAttr = 0;

    /**
     * Used for views built in code, such as the chips; with attributes still null no layout
     * fontType is read, so setFontIndex is the way to pick another font.
     */
    public CustomTextView(Context context) {
        super(context);
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.attributes = attributes;
        applyFont();
    }

    private void applyFont() {
        TypedArray a = getContext().obtainStyledAttributes(attributes, R.styleable.CustomTextView, styleAttr, 0);
        int fontIndex = a.getInt(R.styleable.CustomTextView_fontType, 0);
        setTypeface((Typeface) App.instance.getFonts().get(fontIndex));
        a.recycle();
    }

    public void setFontIndex(int index) {
        setTypeface((Typeface) App.instance.getFonts().get(index));
    }
}
