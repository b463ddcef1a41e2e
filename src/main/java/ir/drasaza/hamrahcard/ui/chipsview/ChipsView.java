/*
 * Builds a horizontal row of tappable text chips from a string array and tracks which one was
 * tapped last. addChips stores the style resource ids and creates one CustomTextView per label.
 * onClick later uses those stored ids to repaint every chip as unselected, mark the tapped one,
 * record its position and report it to the ChipsListener. setListener must be called before the
 * first tap, because onClick calls the listener directly.
 */
package ir.drasaza.hamrahcard.ui.chipsview;

import chips.ChipsListener;

import app.util.CommonUtils;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

public class ChipsView extends FrameLayout implements View.OnClickListener {
    ViewGroup chipsContainer;
    /**
     * These hold resource ids, not ARGB values; the colours are resolved through ContextCompat at
     * each use.
     */
    private int selectedBackgroundRes, backgroundRes, selectedTextColor, textColor;
    /**
     * Stays 0 until the first tap, so getSelectedIndex reports the first chip even when nothing
     * has been chosen.
     */
    private int selectedIndex;
    private ChipsListener listener;

    public ChipsView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chips_view, this);
        chipsContainer = view.findViewById(R.id.linChipsContainer);
    }

    /**
     * Casts each child to TextView, so the container must hold only views added by addChips.
     */
    private void resetChips() {
        for (int i = 0; i < chipsContainer.getChildCount(); i++) {
            chipsContainer.getChildAt(i).setBackgroundResource(backgroundRes);
            ((TextView) chipsContainer.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), textColor));
        }
    }

    /**
     * Appends chips, and the colors are resource ids resolved through ContextCompat. A second call
     * adds more chips, and its style values then apply to all chips from the next tap.
     */
    public void addChips(int selectedBackgroundRes, int backgroundRes,
                         int selectedTextColor, int textColor, String[] chips) {
        // One LayoutParams instance is shared by every chip added in this call: wrap width, parent
        // height and a 10 dp right gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.rightMargin = CommonUtils.dpToPx(10);
        this.selectedBackgroundRes = selectedBackgroundRes;
        this.backgroundRes = backgroundRes;
        this.selectedTextColor = selectedTextColor;
        this.textColor = textColor;
        int paddings = CommonUtils.dpToPx(10);
        for (int i = 0; i < chips.length; i++) {
            CustomTextView textView = new CustomTextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14.0f);
            textView.setTextColor(ContextCompat.getColor(getContext(), textColor));
            textView.setPadding(paddings, 0, paddings, 0);
            textView.setText(chips[i]);
            textView.setBackgroundResource(backgroundRes);
            textView.setOnClickListener(this);
            chipsContainer.addView(textView, params);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        resetChips();
        v.setBackgroundResource(selectedBackgroundRes);
        TextView tv = (TextView) v;
        tv.setTextColor(ContextCompat.getColor(getContext(), selectedTextColor));
        // Position among the container's children, e.g. tapping the third label of {"A","B","C"}
        // gives 2; chips from a later addChips call continue the count.
        selectedIndex = chipsContainer.indexOfChild(v);
        listener.onChipSelected(this, selectedIndex, tv.getText().toString());
    }

    public void setListener(ChipsListener listener) {
        this.listener = listener;
    }
}
