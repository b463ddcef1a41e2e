/*
 * Button that draws its text in the regular font file loaded from the app's fonts asset folder.
 * The asset is read only outside the layout editor's edit mode, and each button loads its own
 * Typeface.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class BtnRegular extends androidx.appcompat.widget.AppCompatButton {
    private String fontFileName = "IRANSansMobile(FaNum).ttf";
    private Typeface typeface;

    public BtnRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + fontFileName);
            setTypeface(typeface);
        }
    }
}
