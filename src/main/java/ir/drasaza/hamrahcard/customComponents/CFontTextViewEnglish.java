/*
 * Text view that shows its text in AndaleMono.ttf from assets/fonts. Every constructor lets the
 * superclass finish and then calls loadFont.
 */
package ir.drasaza.hamrahcard.customComponents;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CFontTextViewEnglish extends AppCompatTextView {

    private Typeface typeface;
    private String fontName="AndaleMono.ttf";

    public CFontTextViewEnglish(Context context) {
        super(context);
        loadFont(context);
    }

    public CFontTextViewEnglish(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(context);
    }

    public CFontTextViewEnglish(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFont(context);
    }

    /**
     * Creates a new Typeface from the asset on each call and applies it. In the layout editor the
     * asset lookup is skipped and the default typeface stays.
     */
    private void loadFont(Context context){
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);

        }
    }

}
