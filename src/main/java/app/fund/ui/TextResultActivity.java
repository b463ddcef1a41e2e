/*
 * Result screen whose result view is a single centred text view showing the resultText string from
 * the launching intent's extras.
 */
package app.fund.ui;

import androidx.core.content.ContextCompat;
import app.util.CommonUtils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

public abstract class TextResultActivity extends ResultActivity {

    @Override
    protected View createResultView(ViewGroup resultContainer) {
        // Wrap-content sizing lets the text view take only the room its text needs inside the
        // result container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        CustomTextView resultTextView = new CustomTextView(this);
        resultTextView.setLayoutParams(layoutParams);
        styleResultView(resultTextView);
        return resultTextView;
    }

    protected String getResultText() {
        return getIntent().getExtras().getString("resultText");
    }

    /**
     * Colour, centring, padding and text are all set in this one overridable method; the padding
     * is 10 passed through dpToPx, on all four sides.
     */
    protected void styleResultView(CustomTextView resultTextView) {
        resultTextView.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor));
        resultTextView.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dpToPx(10);
        resultTextView.setPadding(padding, padding, padding, padding);
        resultTextView.setText(getResultText());
    }

}
