/*
 * Radio button that draws its text in a bold font loaded from the fonts folder of the app assets.
 * Each instance creates its own Typeface, and the asset load is skipped in the layout editor
 * preview.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class radioBold extends AppCompatRadioButton {

    private String fontFileName="IRANSansMobile(FaNum)_Bold.ttf";
    private Typeface typeface;

    public radioBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
            this.setTypeface(typeface);
        }
    }
}
