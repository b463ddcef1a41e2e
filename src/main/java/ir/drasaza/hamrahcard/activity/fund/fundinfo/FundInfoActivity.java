/*
 * Displays one fund's details through FundDetailActivity. onViewsReady reads the navInfo extra,
 * shows a progress dialog and requests fund info from Service. The listener's success path
 * dismisses the dialog, stores the result and the optional fundItemInfo item, then calls
 * refreshUi. Status errors and failures both go to handleWebServiceError. The start-investment
 * button passes the stored fund info and nav info to FundLoginActivity.
 */
package ir.drasaza.hamrahcard.activity.fund.fundinfo;

import app.fund.ui.FundDetailActivity;
import app.util.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.login.FundLoginActivity;
import ir.drasaza.hamrahcard.models.fund.FundInfo;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

/**
 * Loads details for the fund whose code is held in AppUtils.fundCode and offers a button that
 * opens fund login.
 */
public class FundInfoActivity
        extends FundDetailActivity {

    private GeneralSmallList smallList;

    @Override
    protected void onViewsReady(Bundle bundle) {
        super.onViewsReady(bundle);
        // The list view must exist in the content layout before its font size can be set.
        smallList = findViewById(R.id.smallList1);
        smallList.fontSize = 10.0F;
        // The activity must be started with extras; a null bundle from getExtras throws here.
        setNavInfo((ResNavInfo) getIntent().getExtras().getSerializable("navInfo"));
        // The dialog is opened before the request and dismissed in the success path.
        showProgressDialog();
        getInfo();
        setPercent(20);
        findViewById(R.id.btnStartInvestment).setOnClickListener((view)->onStartInvestmentClick(view));
    }

    private void onStartInvestmentClick(View view){
        openFundLogin();
    }

    /**
     * Sends the fund info stored at click time, which only onFundInfoLoaded sets.
     */
    void openFundLogin(){
        FundLoginActivity.startFundLogin(this, getFundInfo(), getNavInfo());
    }

    private void getInfo() {
        FundInfo fundInfo = new FundInfo();
        // AppUtils.fundCode is widened to long to fit setFundCode.
        fundInfo.setFundCode((long) AppUtils.fundCode);
        Service.getInstance().getFundInfo(fundInfo, this, new ApiResultListener() {

            public void onFundInfoLoaded(ResFundInfo result, RootResponse response) {
                dismissProgressDialog();
                setFundInfo(result);

                // fundItemInfo is optional and is applied only when present.
                if (getIntent().getExtras().getParcelable("fundItemInfo") != null) {
                    setListItem((ResFundListItem) getIntent().getExtras().getParcelable("fundItemInfo"));
                }
                // Runs after both the fund info and the list item are stored, so the refresh sees
                // both.
                refreshUi();
            }

            @Override
            public void onStatus(String s, Integer integer, String s1, String s2) {
                // Unboxing the status code throws if it arrives as null.
                handleWebServiceError(s, integer.intValue(), s1, s2, true);
            }

            @Override
            public void onResponse(Object response, RootResponse rootResponse) {
                // The response is cast to ResFundInfo; any other type throws ClassCastException.
                onFundInfoLoaded((ResFundInfo) response, rootResponse);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                handleWebServiceError(message,throwable,true);
            }
        });
    }

    @Override
    public View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.merge_fundinfo_content, container, false);
    }
}
