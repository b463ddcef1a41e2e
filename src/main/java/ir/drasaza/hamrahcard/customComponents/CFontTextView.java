/*
 * Text view whose typeface comes from assets/fonts and which can show a number with thousands
 * separators. The three-argument constructor picks the font from the first CFontTextView styleable
 * attribute, while the one- and two-argument constructors always use isans.ttf. All three skip
 * font loading in the layout editor.
 */
package ir.drasaza.hamrahcard.customComponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import ir.drasaza.hamrahcard.R;

public class CFontTextView extends AppCompatTextView {

    private Typeface typeface;
    private String fontName="isans.ttf";
    private String secondaryFontName = "BYekan.ttf";

    public CFontTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);
        }

    }

    public CFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.CFontTextView,
                        0, 0);
        if (!isInEditMode()) {
            a.getInteger(0, 0);

            fontName = "isans.ttf";

            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);
        }
    }

    public CFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.CFontTextView,
                        0, 0);
        if (!isInEditMode()) {
            // Index 0 of the styleable array is read with a default of 0. A value of 2 selects
            // isans.ttf, and any other value, including the default when the attribute is absent,
            // selects BYekan.ttf.
            int fontEnum = a.getInteger(0, 0);

            if (fontEnum == 2)
                fontName = "isans.ttf";
            else
                fontName = "BYekan.ttf";

            if(typeface == null) typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);

            this.setTypeface(typeface);
        }

    }

    /**
     * Strips any existing commas, then rebuilds the string from the right. For example, "1234567"
     * gets commas after its 4th and 7th characters from the right, giving "1,234,567". "123" stays
     * unchanged, and "" gives empty text. text must not be null.
     */
    public void setPriceText(String text) {
        String result = text.replace(",", "");
        StringBuilder strBuilder = new StringBuilder();
        int counter = 0;
        // insert a thousands separator after every third digit from the right
        for (int i = result.length() - 1; i >= 0; i--) {
            if (counter % 3 == 0 && counter > 2) {
                strBuilder.insert(0, result.charAt(i) + ",");
            } else {
                strBuilder.insert(0, result.charAt(i));
            }
            counter++;
        }
        result = strBuilder.toString();
        this.setText(result);
    }

}
