/*
 * Applies the regular IRANSans face, loaded from the app's assets, to a text view. The view can be
 * built from layout XML or in code with only a Context.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ir.drasaza.hamrahcard.R;

public class TextIranSansRegular extends AppCompatTextView {

    /**
     * Looked up under the fonts/ asset folder, so this name must match the asset file exactly or
     * createFromAsset fails.
     */
    private String fontFileName = "IRANSansMobile(FaNum).ttf";

    private Typeface typeface;



    /**
     * Used when the view is created in code; it loads the same font as the XML constructor below.
     */
    public TextIranSansRegular(Context context) {
        super(context);

        if (!isInEditMode()) {

            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
            this.setTypeface(typeface);
        }


    }


    public TextIranSansRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TextView,
                0,0);


        // Skipped in the layout editor preview, so the default typeface shows there.
        if (!isInEditMode()) {

            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
            this.setTypeface(typeface);
        }


    }



}
