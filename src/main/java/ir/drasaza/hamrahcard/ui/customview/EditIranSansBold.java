/*
 * Provides an edit field that uses a bundled bold typeface at runtime and can consume Enter key
 * presses, depending on a flag.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditIranSansBold  extends AppCompatEditText {

    private String fontFileName="IRANSansMobile(FaNum)_Bold.ttf";

    private Typeface typeface;

    /**
     * Decides whether Enter reaches the normal key handling; it starts as true.
     */
    private boolean enterKeyAllowed = true;

    public EditIranSansBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
            setTypeface(typeface);
         }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the flag is false, returning true consumes the Enter key-down before the default
        // handling can act on it, for example by inserting a line break.
        if(enterKeyAllowed == false){
            if(keyCode == KeyEvent.KEYCODE_ENTER)
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
