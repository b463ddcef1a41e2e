/*
 * Button that draws its text in the medium-weight font file loaded from the app's fonts asset
 * folder. The asset is read only outside the layout editor's edit mode, and each button loads its
 * own Typeface.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class BtnMedium extends androidx.appcompat.widget.AppCompatButton {
    private String fontFileName = "IRANSansMobile(FaNum)_Medium.ttf";
    private Typeface typeface;

    public BtnMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + fontFileName);
            setTypeface(typeface);
        }
    }
}
