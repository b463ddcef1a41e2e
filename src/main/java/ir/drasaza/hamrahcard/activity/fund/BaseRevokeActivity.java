/*
 * Abstract revoke screen that reads the fund and NAV data passed in its starting intent and shows
 * today's value and the sale NAV as rows in the small list.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.os.Bundle;

import butterknife.BindView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;

public abstract class BaseRevokeActivity extends FundInfoHeaderActivity {

    @BindView(R.id.smallList1)
    GeneralSmallList smallList1;

    private ResFundInfo fundInfo;
    private ResNavInfo navInfo;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The extras are read under the keys "fundInfo" and "navInfo". The caller must put both
        // Serializable objects there, because showRevokeInfo reads from both.
        fundInfo = (ResFundInfo) getIntent().getExtras().getSerializable("fundInfo");
        navInfo = (ResNavInfo) getIntent().getExtras().getSerializable("navInfo");
        showRevokeInfo(fundInfo, navInfo);
    }

    public GeneralSmallList getSmallList1() {
        return smallList1;
    }

    /**
     * Being protected, this lets subclasses replace or extend the rows, reaching the list through
     * getSmallList1.
     */
    protected void showRevokeInfo(ResFundInfo fundInfo, ResNavInfo navInfo) {
        getSmallList1().buildRow(R.string.fund_today, fundInfo.getToday());
        getSmallList1().buildRow(R.string.fund_forushNAV, navInfo.getSaleNavFormat());
    }
}
