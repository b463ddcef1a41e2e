/*
 * Shows a text result screen for a fund operation, with a header holding a fund image, a title and
 * a percent bar. Callers go through the static start helpers, which put the text in the
 * "resultText" extra and start the activity. Once the parent calls onViewsReady, bindViews looks
 * up the header views, and only then are the image, title and percent filled.
 */
package ir.drasaza.hamrahcard.activity.fund.simpleresult;

import app.fund.ui.TextResultActivity;

import image.ImageLoader;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public class FundSimpleResultActivity extends TextResultActivity {

    PercentView percentView;
    private ImageView transactionIcon;
    private CustomTextView titleText;

    /**
     * Resolves the resource through the calling activity and hands the string to startWithText, so
     * the same empty-text check applies.
     */
    public static void startWithResourceText(Activity activity, int textResId) {
        startWithText(activity, activity.getString(textResId));
    }

    /**
     * An empty string throws IllegalStateException before any intent is built; a null text throws
     * NullPointerException at the isEmpty call instead.
     */
    public static void startWithText(Activity activity, String text) {
        if (text.isEmpty()) {
            throw new IllegalStateException("FundSimpleResultActivity must not start with empty or null text ");
        }
        Intent intent = new Intent(activity, FundSimpleResultActivity.class);
        intent.putExtra("resultText", text);
        activity.startActivity(intent);
    }

    /**
     * Fills the header after the parent's setup: the title shows AppUtils.cardNumber and the
     * percent bar starts at 20.
     */
    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        bindViews();

        // Both calls below use fields set by bindViews, so bindViews must run first. The image URL
        // is built from AppUtils.fundCode.
        loadFundImage(AppUtils.cardNumber);
        titleText.setText(AppUtils.cardNumber);

        updatePercent(20);
    }
    String fundNameOptionOne = "\u0635\u0646\u062f\u0648\u0642 \u0627\u0646\u062f\u0648\u062e\u062a\u0647 \u067e\u0627\u06cc\u062f\u0627\u0631 \u0646\u0645\u0648\u0646\u0647";
    String fundNameOptionTwo = "\u0635\u0646\u062f\u0648\u0642 \u0647\u0645\u064a\u0627\u0646 \u0646\u0645\u0648\u0646\u0647";
    String fundNameOptionThree = "\u0635\u0646\u062f\u0648\u0642 \u0646\u0645\u0648\u0646\u0647 \u0622\u062a\u064a";
    String fundNameOptionFour = "\u0635\u0646\u062f\u0648\u0642 \u0646\u0645\u0648\u0646\u0647 \u0627\u0648\u0644";

    /**
     * ImageLoader is built with this activity and loads the fund's image into transactionIcon.
     */
    private void loadFundImage(String fundNumber) {
        new ImageLoader(this).load("https://app.example/images/fund/" + AppUtils.fundCode + ".png", transactionIcon);
    }

    /**
     * Inflated with attachToRoot false, so the returned view is not yet added to parent.
     */
    @Override public View createHeaderView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.merge_fundinfo_header, parent, false);
    }

    /**
     * The casts rely on the layout ids being a PercentView, ImageView and CustomTextView. An id
     * that isn't found leaves its field null, and the first use then throws NullPointerException.
     */
    void bindViews() {
        percentView = (PercentView) findViewById(R.id.percentView);
        transactionIcon = (ImageView) findViewById(R.id.btn_transaction_icon);
        titleText = (CustomTextView) findViewById(R.id.textTitle);
    }

    /**
     * Protected so subclasses can move the bar; it needs bindViews to have run first.
     */
    protected void updatePercent(int percent) {
        percentView.setPercent(percent);
    }

}
