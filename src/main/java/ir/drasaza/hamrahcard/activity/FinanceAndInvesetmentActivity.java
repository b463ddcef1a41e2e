/*
 * Menu screen with four rows leading to investment services, built through the base class's layout
 * hooks with click handlers bound in onContentReady. One row opens a configured web link or a
 * fixed notice, and one fetches the fund list and opens the funds screen with it. Another opens
 * the brokers list when the app configuration allows online transactions, and the last opens the
 * Sejam operations list.
 */
package ir.drasaza.hamrahcard.activity;

import fund.FundInfoProvider;
import app.navigation.CardStateHelper;
import app.navigation.ServiceNavigator;
import app.util.AppUtils;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.brokers.BrokersListActivity;
import ir.drasaza.hamrahcard.activity.newfund.FundsMainActivity;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.util.List;

public class FinanceAndInvesetmentActivity extends BaseTitleActivity {

    @Override
    protected int getBaseLayoutId() {
        return R.layout.select_internet_package_activity;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finance_and_invesetment;
    }

    @Override
    protected void onContentReady(@Nullable Bundle savedInstanceState) {
        super.onContentReady(savedInstanceState);
        findViewById(R.id.linSejam).setOnClickListener(this::onSejamClick);
        findViewById(R.id.linFinance).setOnClickListener(this::onFinanceClick);
        findViewById(R.id.linOnlineFinance).setOnClickListener(this::onOnlineFinanceClick);
        findViewById(R.id.linTosigh).setOnClickListener(this::onTosighClick);
    }
    private void onSejamClick(View view) {
        openSejamOperations();
    }
    private void onFinanceClick(View view) {
       loadFundList();
    }

    private void onOnlineFinanceClick(View view) {
        openBrokersList();
    }
    private void onTosighClick(View view) {
        showTosighService();
    }
    /**
     * Opens the configured URL only when the app config flag is set; otherwise a fixed notice
     * dialog is shown.
     */
    private void showTosighService() {
        if(AppUtils.appConfig.getIsShowTosighLink()){
            CommonUtils.openUrl(this,AppUtils.appConfig.getTosighUrlAddress());

        }else{
            showMessageDialog("بزودی", "خدمات توثیق سهام به زودی ارائه خواهد شد", true);
        }
    }

    /**
     * Does nothing unless hasCardsOrReport and hasSelectedCard pass. The progress dialog is shown
     * with the request, and every listener path dismisses it.
     */
    void loadFundList(){
        if (CardStateHelper.hasCardsOrReport(FinanceAndInvesetmentActivity.this)) {

            if (CardStateHelper.hasSelectedCard()) {
                showProgressDialog();
                // Both the status and the failure callbacks dismiss the dialog and show the given
                // status text as an error.
                Service.getInstance().getFundList(this, new ApiResultListener() {
                    @Override
                    public void onStatus(String status, Integer statusCode, String info, String errorCode) {
                        dismissProgressDialog();
                        showMessageDialog("خطا", status, true);
                    }

                    @Override
                    public void onResponse(Object data, RootResponse response) {
                        handleFundList((List) data, response);
                    }

                    // A non-empty list is stored in FundInfoProvider, its first fund's code
                    // becomes the selected fund, and the funds screen is started with the list. A
                    // null or empty list shows an error whose confirm button closes every activity
                    // in this task through finishAffinity.
                    public void handleFundList(List data, RootResponse response) {
                        dismissProgressDialog();
                        if (data != null && data.size() > 0) {
                            FundInfoProvider.fundList = data;
                            FundInfoProvider.setSelectedFundCode(((ResFundListItem)data.get(0)).getFundCode());
                            FundsMainActivity.start(FinanceAndInvesetmentActivity.this,data);
                        } else {
                            showMessageDialog("خطا", "خطا در پردازش اطلاعات", "تایید", false, view -> {
                                onErrorConfirm(view);
                            });
                        }
                    }

                    private void onErrorConfirm(View view) {
                        finishAffinity();
                    }
                    @Override
                    public void onFailure(String status, Throwable reason) {
                        dismissProgressDialog();
                        showMessageDialog("خطا", status, true);

                    }
                });
            }
        }
    }
    /**
     * When online transactions are disabled in the config, the tap does nothing and shows no
     * message.
     */
    void openBrokersList(){
        if (ServiceNavigator.getAppConfig().isShowOnlineTransactions()) {
            BrokersListActivity.start(this);
        }
    }
    void openSejamOperations(){
        Intent intent = new Intent(this, SejamOperationsListActivity.class);
        startActivity(intent);
    }


}
