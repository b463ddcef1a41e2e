/*
 * Reads fund info and price data passed as Serializable intent extras under the keys fundInfo and
 * navInfo, then shows a short price summary under the fund header.
 */
package app.fund.ui;

import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

public abstract class FundSummaryActivity extends FundInfoHeaderActivity {
    private ResFundInfo fundInfo;
    private ResNavInfo navInfo;

    GeneralSmallList smallList;

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        fundInfo = (ResFundInfo) getIntent().getExtras().getSerializable("fundInfo");
        navInfo = (ResNavInfo) getIntent().getExtras().getSerializable("navInfo");
        smallList = findViewById(R.id.smallList1);
        smallList.fontSize = 10f;

        fillPrices(fundInfo,navInfo);
    }

    /**
     * Adds the last price date and the per-unit sale price with a unit suffix, so navInfo must be
     * non-null. Subclasses can override this to add rows, which they reach through getSmallList.
     */
    protected void fillPrices(ResFundInfo fundInfo, ResNavInfo navInfo) {
        getSmallList().buildRow(R.string.pricesByDate, navInfo.getLastNavDate());
        getSmallList().buildRow(R.string.revokePricePerEach, navInfo.getSaleNavFormat() + " ریال");
    }

    public GeneralSmallList getSmallList() {
        return smallList;
    }
}
