/*
 * Provides an edit field that uses a bundled medium-weight typeface at runtime and can consume
 * Enter key presses, depending on a flag. Its constructor also queries the TextView styleable
 * attributes from the theme.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import ir.drasaza.hamrahcard.R;

public class EditIranSansMedium extends AppCompatEditText {

    private String fontFileName="IRANSansMobile(FaNum)_Medium.ttf";

    private Typeface typeface;

    private boolean enterKeyAllowed = true;

    public EditIranSansMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextView, 0, 0);

        // The preview in the layout editor skips asset loading and shows the default font.
        if (!isInEditMode()) {

            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
            setTypeface(typeface);
         }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A false flag makes Enter key-downs count as handled, so the superclass never sees them.
        if(enterKeyAllowed == false){
            if(keyCode == KeyEvent.KEYCODE_ENTER)
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
