/*
 * Abstract base that supplies the fund header layout as the screen's header view and lets
 * subclasses set the percent shown in its PercentView.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public abstract class FundInfoHeaderActivity extends ContentBaseActivity {

    @BindView(R.id.percentView)
    PercentView percentView;

    @Override
    public View createHeaderView(ViewGroup rootView) {
        return getLayoutInflater().inflate(R.layout.merge_fundinfo_header, rootView, false);
    }

    protected void updatePercent(int percent) {
        percentView.setPercent(percent);
    }
}
