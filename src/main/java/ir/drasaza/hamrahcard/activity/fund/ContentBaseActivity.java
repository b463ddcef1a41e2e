package ir.drasaza.hamrahcard.activity.fund;

import android.os.Bundle;

import app.fund.ui.HeaderContentActivity;

import butterknife.ButterKnife;

/**
 * The base of the older fund screens (FundInfoHeaderActivity,
 * BaseFundResultActivity). It is HeaderContentActivity with their butterknife fields bound: once
 * the header and the content views are in place, the views are bound and initViews runs.
 */
public abstract class ContentBaseActivity extends HeaderContentActivity {

    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        ButterKnife.bind(this);
        initViews(savedInstanceState);
    }
}
