package ir.drasaza.hamrahcard.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * The base of the older fund logo screens (FundLogoActivity).
 * It is BaseLogoActivity with the logo given by getLogoResId and the butterknife fields bound
 * once the screen's layout is in place.
 */
public abstract class LayoutBaseActivity extends BaseLogoActivity {

    protected abstract Integer getLogoResId();

    @Override
    protected Integer getLogoRes() {
        return getLogoResId();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ButterKnife.bind(this);
    }
}
