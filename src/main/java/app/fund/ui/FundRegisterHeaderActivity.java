/*
 * Supplies the register header layout, which HeaderContentActivity adds so that it fills the
 * header container.
 */
package app.fund.ui;

import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;

public abstract class FundRegisterHeaderActivity extends HeaderContentActivity {
    @Override
    public View createHeaderView(ViewGroup viewGroup) {
        return getLayoutInflater().inflate(R.layout.merge_fund_register_header, viewGroup, false);
    }
}
