/*
 * Shows a horizontal row of equal-width cards, one for each string in the XML items array, and
 * lets the user highlight one of them. updateSelection repaints every card with the unchecked
 * colours and then the chosen card with the checked colours; clicks and clearSelection both go
 * through it. Each card's click listener remembers its title, and onItemClick reports the card's
 * position in cardViews together with that title to the registered listener.
 */
package ir.drasaza.hamrahcard.ui.customview;

import app.util.CommonUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ir.drasaza.hamrahcard.R;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectorView extends LinearLayout {

    private ItemSelectedListener listener;
    private int checkedBgColor;
    private int uncheckedBgColor;
    private int checkedTextColor;
    private int uncheckedTextColor;
    /**
     * Holds the CardViews in the same order as the items array, so indexOf gives the item index
     * passed to the listener.
     */
    private List cardViews = new ArrayList();

    public ItemSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Passing null leaves every card in the unchecked colours.
     */
    public void clearSelection(){
        updateSelection(null);
    }

    /**
     * Builds one card with its centred title; the click listener captures the title string, so the
     * callback does not need to read the text back from the view.
     */
    protected CardView createItemView(String title) {

        CardView cardView = new CardView(getContext());
        cardView.setCardElevation(CommonUtils.dpToPx(3));
        cardView.setRadius(CommonUtils.dpToPx(5));
        cardView.setOnClickListener(new ItemClickListener(title));

        CustomTextView textView = new CustomTextView(getContext());
        // updateSelection finds the label through this tag, so the two places must use the same
        // string.
        textView.setTag("textTitle");
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextSize(12);

        textView.setClickable(false);
        textView.setFocusable(false);
        cardView.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        return cardView;
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {

        setOrientation(HORIZONTAL);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ItemSelectorView, defStyleAttr, 0);

        CharSequence[] items = attributes.getTextArray(R.styleable.ItemSelectorView_items);

        checkedBgColor = attributes.getColor(R.styleable.ItemSelectorView_checkedBgColor, Color.BLACK);
        uncheckedBgColor = attributes.getColor(R.styleable.ItemSelectorView_uncheckedBgColor, Color.WHITE);
        checkedTextColor = attributes.getColor(R.styleable.ItemSelectorView_checkedTextColor, Color.WHITE);
        uncheckedTextColor = attributes.getColor(R.styleable.ItemSelectorView_uncheckedTextColor, Color.BLACK);

        int margin = CommonUtils.dpToPx(3);

        // One LayoutParams instance is shared by all cards; zero width with weight 1 gives every
        // card the same width, with a 3dp margin on each side.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(margin, margin, margin, margin);

        for(CharSequence item : items) {
            CardView cardView = createItemView(item.toString());
            cardViews.add(cardView);
            addView(cardView, params);
        }

        attributes.recycle();

        // Paints every card in the unchecked state, so nothing starts selected.
        updateSelection(null);
    }

    /**
     * Repaints before notifying, so the listener sees the new selection; clicking an already
     * selected card reports it again. The listener is called without a null check, so setListener
     * must run before a card can be clicked.
     */
    protected void onItemClick(View v, String title) {
        updateSelection(v);
        listener.onItemSelected(this, cardViews.indexOf(v), title);

    }

    /**
     * A full reset followed by one highlight keeps at most one card in the checked colours at any
     * time.
     */
    protected void updateSelection(View selectedView) {
        for (Object obj : cardViews) {
            CardView card = (CardView) obj;
            card.setCardBackgroundColor(uncheckedBgColor);
            TextView textView = (TextView) card.findViewWithTag("textTitle");
            textView.setTextColor(uncheckedTextColor);
        }

        if(null != selectedView) {
            CardView selectedCard = (CardView) selectedView;
            selectedCard.setCardBackgroundColor(checkedBgColor);
            TextView textView = (TextView) selectedCard.findViewWithTag("textTitle");
            textView.setTextColor(checkedTextColor);
        }
    }

    public interface ItemSelectedListener {
        void onItemSelected(ItemSelectorView view, int index, String title);
    }

    private class ItemClickListener implements OnClickListener {

        private String text;

        ItemClickListener(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            onItemClick(view, this.text);
        }
    }

    public void setListener(ItemSelectedListener listener) {
        this.listener = listener;
    }
}
