/*
 * Abstract fund-info screen that shows fund and NAV details as rows of a small list under the fund
 * header. setFundInfo and setNavInfo only store their data. The list changes only when
 * refreshSummary runs, which initViews calls once, so any later update needs a call to
 * refreshSummary after the setters.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.os.Bundle;

import butterknife.BindView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;

public abstract class BaseFundInfo extends FundInfoHeaderActivity {

    @BindView(R.id.smallList1)
    GeneralSmallList smallList1;

    private ResFundInfo fundInfo;
    private ResNavInfo navInfo;


    /**
     * Adds nine rows in a fixed order. Each value falls back to an empty string when its source
     * object is null, so all rows appear even before data is set. The first row's value is a
     * constant, not read from fundInfo.
     */
    private void fillSummary(ResFundInfo fundInfo, ResNavInfo navInfo) {
        smallList1.buildRow(R.string.fund_regDate, "1392/02/08");
        smallList1.buildRow(R.string.fund_manager, fundInfo == null ? "" : fundInfo.getManagerName());
        smallList1.buildRow(R.string.fund_tdTrustee, fundInfo == null ? "" : fundInfo.getTrusteeName());
        smallList1.buildRow(R.string.fund_registrationCompany, fundInfo == null ? "" : fundInfo.getRegistrationManagerName());
        smallList1.buildRow(R.string.fund_today, fundInfo == null ? "" : fundInfo.getToday());
        smallList1.buildRow(R.string.fund_bayNAV, navInfo == null ? "" : navInfo.getPurchaseNavFormat());
        smallList1.buildRow(R.string.fund_forushNAV, navInfo == null ? "" : navInfo.getSaleNavFormat());
        smallList1.buildRow(R.string.fund_navSCompetition, navInfo == null ? "" : navInfo.getFundCapitalFormat());
        smallList1.buildRow(R.string.fund_totalNav, navInfo == null ? "" : navInfo.getTotalFundCapitalPureFormat());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        refreshSummary();
    }

    public ResFundInfo getFundInfo() {
        return fundInfo;
    }

    public ResNavInfo getNavInfo() {
        return navInfo;
    }

    protected void refreshSummary() {
        // Clearing first keeps a repeated refresh from appending a second set of nine rows. The
        // check skips clearRows when the list has no children yet.
        if (smallList1.getChildCount() > 0) {
            smallList1.clearRows();
        }
        fillSummary(fundInfo, navInfo);
    }

    public void setFundInfo(ResFundInfo fundInfo) {
        this.fundInfo = fundInfo;
    }

    public void setNavInfo(ResNavInfo navInfo) {
        this.navInfo = navInfo;
    }
}
