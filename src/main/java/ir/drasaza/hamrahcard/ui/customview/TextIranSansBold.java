/*
 * Applies the IRANSans Bold face, loaded from the app's assets, to a text view built from layout
 * XML.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ir.drasaza.hamrahcard.R;

public class TextIranSansBold extends AppCompatTextView {

    /**
     * Looked up under the fonts/ asset folder, so this name must match the asset file exactly or
     * createFromAsset fails.
     */
    private String fontFileName = "IRANSansMobile(FaNum)_Bold.ttf";

    private Typeface typeface;


    public TextIranSansBold(Context context, AttributeSet attrs) {
        super(context, attrs);

        context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TextView,
                0,0);


        // The font is loaded only at run time; in the layout editor preview the default typeface
        // stays in place.
        if (!isInEditMode()) {

            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
            this.setTypeface(typeface);
        }


    }



}
