/*
 * Text view that displays its text in AndaleMono.ttf from assets/fonts. After the superclass
 * constructor, initView also sets a numeric input type and a Done IME action.
 */
package ir.drasaza.hamrahcard.customComponents;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

public class TxtEngFontNumber extends AppCompatTextView {
    private String fontName="AndaleMono.ttf";
    private String cachedText;
    private Typeface typeface;

    public TxtEngFontNumber(Context context) {
        super(context);
        initView(context);
    }

    public TxtEngFontNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TxtEngFontNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        cachedText = "";
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Font loading is skipped in the layout editor, so previews keep the default typeface
        // while the input settings above still apply.
        if (!isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            this.setTypeface(typeface);
        }
    }
}
