package fund;

import ir.drasaza.hamrahcard.models.fund.ResNewFundInfo;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The funds the user can see and the one selected, shared by the fund screens for the session.
 */
public final class FundInfoProvider {

    public static List fundList = new ArrayList();
    public static List<ResFundListItem> fundItems = new ArrayList<>();
    public static ResFundListItem selectedFund;
    public static int selectedFundCode;
    public static int selectedPosition;
    public static ResNewFundInfo fundInfo;

    private FundInfoProvider() {
    }

    public static void setFunds(List<ResFundListItem> funds) {
        fundList = funds;
        fundItems = funds;
    }

    public static void setSelectedFundCode(Integer fundCode) {
        selectedFundCode = fundCode == null ? 0 : fundCode;
    }

    public static void setFundId(int fundCode) {
        selectedFundCode = fundCode;
    }

    public static int getFundId() {
        return selectedFundCode;
    }

    public static void setSelectedIndex(int position) {
        selectedPosition = position;
        selectedFund = fundItems.get(position);
    }

    public static ResNewFundInfo currentFundInfo() {
        return fundInfo;
    }
}
