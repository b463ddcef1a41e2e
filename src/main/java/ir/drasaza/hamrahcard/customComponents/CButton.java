/*
 * Button that draws its label with the isans.ttf font loaded from the app's assets/fonts folder.
 * Each of the three constructors repeats the same load after the superclass has set the view up.
 * Loading is skipped in the layout editor, where isInEditMode is true, so previews keep the
 * default typeface.
 */
package ir.drasaza.hamrahcard.customComponents;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;

public class CButton extends AppCompatButton {

    private Typeface typeface;
    private String fontName = "isans.ttf";
    private String secondaryFontName = "BYekan.ttf";

    public CButton(Context context) {
        super(context);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);
        }

    }

    public CButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);
        }
    }

    public CButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);
        }
    }
}
