/*
 * Edit field that applies isans.ttf from assets/fonts unless it runs in the layout editor, and can
 * swallow Enter key presses. The two constructors that take attributes also resolve the
 * CFontTextView styleable attributes against the theme, but the font still comes from fontName.
 */
package ir.drasaza.hamrahcard.customComponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import ir.drasaza.hamrahcard.R;

public class CEditText extends AppCompatEditText  {


    private Typeface typeface;
    private String fontName="isans.ttf";
    private String secondaryFontName = "BYekan.ttf";
    /**
     * When false, onKeyDown consumes Enter presses. It starts out true.
     */
    private boolean enterKeyAllowed = true;

    public CEditText(Context context) {
        super(context);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);
        }

    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.CFontTextView,
                        0, 0);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);
        }
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.CFontTextView,
                        0, 0);
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the Enter key-down as handled, so the superclass never processes
        // it. Other keys, and Enter while it is allowed, go to the default handling.
        if(!enterKeyAllowed && keyCode == KeyEvent.KEYCODE_ENTER){
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }


}
