/*
 * Fills the fund header shared by the fund screens. Once views are ready it looks up the percent
 * view, the details section and the icon, sets the title to the static AppUtils.cardNumber, and
 * loads the fund image chosen by AppUtils.fundCode. Both static values must be set before the
 * screen starts. Subclasses then call setPercent or hideDetails, which also hides the arrow owned
 * by HeaderContentActivity.
 */
package app.fund.ui;

import image.ImageLoader;
import app.util.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public abstract class FundInfoHeaderActivity extends HeaderContentActivity {
    LinearLayout moreDetails;

    ImageView transactionIcon;

    PercentView percentView;

    CustomTextView titleText;

    String fundTypeA = "نمونه الف";
    String fundTypeB = "نمونه ب";
    String fundTypeC = "نمونه ج";
    String fundTypeD = "نمونه د";

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        percentView = findViewById(R.id.percentView);
        moreDetails = findViewById(R.id.more_details);
        transactionIcon = findViewById(R.id.btn_transaction_icon);
        titleText = (CustomTextView) findViewById(R.id.textTitle);
        titleText.setText(AppUtils.cardNumber);
        loadFundImage();

    }

    private void loadFundImage() {
        ImageLoader  imageLoader = new ImageLoader(this);
        // The file name comes from AppUtils.fundCode, so index 3 loads 3.png.
        String imageUrl ="https://images.example/images/fund/" + AppUtils.fundCode + ".png";

        imageLoader.load(imageUrl, transactionIcon);

    }

    @Override
    public View createHeaderView(ViewGroup headerContainer) {
        // Inflated with attachToRoot false; HeaderContentActivity adds the returned view to the
        // header container itself.
        return getLayoutInflater().inflate(R.layout.merge_fundinfo_header, headerContainer, false);
    }

    protected void setPercent(int percent){
        percentView.setPercent(percent);
    }

    protected void hideDetails() {
        moreDetails.setVisibility(View.GONE);
        hideArrow();
    }

}
