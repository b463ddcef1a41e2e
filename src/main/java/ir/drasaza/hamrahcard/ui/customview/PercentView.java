/*
 * Shows a percentage with an arrow icon inside a rounded pill whose background depends on a state
 * attribute. init reads percent and state from XML, builds the text and the image, and picks the
 * background once; afterwards only the text can change, through setPercent.
 */
package ir.drasaza.hamrahcard.ui.customview;

import app.util.CommonUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.drasaza.hamrahcard.R;

public class PercentView extends LinearLayout {

    private CustomTextView percentText;
    /**
     * Kept so that the parameterless init can pass it to obtainStyledAttributes; defStyleAttr
     * stays 0.
     */
    AttributeSet attrs = null;
    Integer defStyleAttr = 0;

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    private void init() {

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.PercentView, defStyleAttr, 0);
        int percent = attributes.getInt(R.styleable.PercentView_percent, 0);
        // Defaults to 1 when the attribute is absent, which selects the green background below.
        int state = attributes.getInt(R.styleable.PercentView_state, 1);

        attributes.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(CommonUtils.dpToPx(1), CommonUtils.dpToPx(1), CommonUtils.dpToPx(1), CommonUtils.dpToPx(1));

        percentText = new CustomTextView(getContext());
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        percentText.setTextColor(Color.WHITE);
        percentText.setFontIndex(2);
        // percentText must be created before this call, because setPercent writes into it.
        setPercent(percent);
        addView(percentText);

        ImageView arrowImage = new ImageView(getContext());
        arrowImage.setPadding(CommonUtils.dpToPx(3), CommonUtils.dpToPx(3), CommonUtils.dpToPx(3), CommonUtils.dpToPx(3));
        addView(arrowImage);

        // Only the value 1 gives the green background; any other state value gives the red one,
        // and both branches set the same arrow image.
        if (state == 1) {
            setBackgroundResource(R.drawable.bg_rounded_green);
            arrowImage.setImageResource(R.drawable.ic_arrow_up);
        } else {
            setBackgroundResource(R.drawable.bg_rounded_red);
            arrowImage.setImageResource(R.drawable.ic_arrow_up);
        }
    }

    /**
     * Formats the number through the placeholderPercent string resource, so the final text, for
     * example where the percent sign sits, is set by that resource.
     */
    public void setPercent(int percent) {
        percentText.setText(getContext().getString(R.string.placeholderPercent, percent));
    }
}
