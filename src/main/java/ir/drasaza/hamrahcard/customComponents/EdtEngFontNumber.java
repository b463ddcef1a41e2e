/*
 * Numeric edit field with a Done IME action that shows AndaleMono.ttf from assets/fonts instead of
 * the isans.ttf set by CEditText, while keeping CEditText's Enter handling.
 */
package ir.drasaza.hamrahcard.customComponents;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

public class EdtEngFontNumber extends CEditText {
    private String fontName="AndaleMono.ttf";
    private String cachedText;
    private Typeface typeface2;

    public EdtEngFontNumber(Context context) {
        super(context);
        initView(context);
    }

    public EdtEngFontNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EdtEngFontNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs after the CEditText constructor has already applied its own typeface, so the
     * setTypeface call here replaces it. The number input type requests a numeric keyboard, and
     * the font swap is skipped in the layout editor.
     */
    private void initView(Context context) {
        cachedText = "";
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (!isInEditMode()) {
            typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface2);
        }
    }
}
