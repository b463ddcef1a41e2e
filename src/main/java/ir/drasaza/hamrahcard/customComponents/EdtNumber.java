/*
 * Numeric edit field built on CEditText, so it keeps the isans.ttf font and the Enter handling.
 * After the superclass constructor, initView requests a numeric keyboard and a Done action on the
 * IME.
 */
package ir.drasaza.hamrahcard.customComponents;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

public class EdtNumber extends CEditText {
    private String cachedText;

    public EdtNumber(Context context) {
        super(context);
        initView();
    }
    public EdtNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EdtNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        cachedText = "";
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
