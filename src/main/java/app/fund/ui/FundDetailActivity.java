/*
 * Keeps fund info and price data set by callers and renders them as a labelled summary list under
 * the fund header. The setters only store the objects, so refreshUi must be called afterwards to
 * rebuild the rows, and it relies on smallList, which onViewsReady looks up.
 */
package app.fund.ui;

import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

public abstract class FundDetailActivity extends FundInfoHeaderActivity {
    GeneralSmallList smallList;

    private ResFundInfo fundInfo;
    private ResNavInfo navInfo;
    private ResFundListItem listItem;

    private void fillSummary(ResFundInfo fundInfo,ResNavInfo navInfo) {
        // Each row pairs a string resource label with a value: fundInfo fills the first two rows
        // and navInfo the other five. A null object blanks only its own rows. For example, with
        // navInfo null and fundInfo set, the manager and trustee rows show names and the five
        // price rows show empty text, without the unit suffix.
        smallList.buildRow(R.string.fundManager, fundInfo == null ? "" : fundInfo.getManagerName());
        smallList.buildRow(R.string.cashGuaranty, fundInfo == null ? "" : fundInfo.getTrusteeName());
        smallList.buildRow(R.string.pricesByDate, navInfo == null ? "" : navInfo.getLastNavDate());
        smallList.buildRow(R.string.issuePricePerEach, navInfo == null ? "" : navInfo.getPurchaseNavFormat() + " ریال");
        smallList.buildRow(R.string.revokePricePerEach, navInfo == null ? "" : navInfo.getSaleNavFormat() + " ریال");
        smallList.buildRow(R.string.allUnits, navInfo == null ? "" : navInfo.getFundCapitalFormat());
        smallList.buildRow(R.string.sumProperty, navInfo == null ? "" : navInfo.getTotalFundCapitalPureFormat() + " ریال");
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        smallList = findViewById(R.id.smallList1);
        smallList.fontSize = 10f;
    }

    public ResFundInfo getFundInfo() {
        return fundInfo;
    }

    protected void refreshUi() {
        if(smallList.getChildCount() > 0) {
            smallList.clearRows();
        }
        fillSummary(fundInfo,navInfo);
    }

    public ResNavInfo getNavInfo() {
        return navInfo;
    }

    public void setFundInfo(ResFundInfo fundInfo) {
        this.fundInfo = fundInfo;
    }

    public void setListItem(ResFundListItem listItem) {
        this.listItem = listItem;
    }

    public void setNavInfo(ResNavInfo navInfo) {
        this.navInfo = navInfo;
    }
}
