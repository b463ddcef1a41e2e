/*
 * Presents a menu of civic services (charities, building charge, postal tracking and Fetr online),
 * each row wired in onContentReady to a handler that checks the remote configuration in
 * AppUtils.appConfig before acting. Rows for the building charge and Fetr online are hidden when
 * their config flags are off. The handlers re-check the same flags and show a message dialog
 * instead of navigating when a service is inactive. Enabled services either open a configured URL
 * through CommonUtils.openUrl or start another activity.
 */
package ir.drasaza.hamrahcard.activity;

import app.navigation.CardStateHelper;
import app.util.AppUtils;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.post.PostalTrackingActivity;

public class CitizenshipActivity extends BaseTitleActivity {

    /**
     * Outer layout id handed to BaseTitleActivity; this screen reuses the internet-package
     * selection layout as its frame.
     */
    @Override
    protected int getBaseLayoutId() {
        return R.layout.select_internet_package_activity;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_citizenship;
    }
    @Override
    protected void onContentReady(Bundle savedInstanceState) {
        super.onContentReady(savedInstanceState);
        // Listeners are attached before visibility is set, so a row later made GONE keeps its
        // listener but cannot be tapped.
        findViewById(R.id.linCharities).setOnClickListener(this::onCharitiesClicked);
        findViewById(R.id.linChargeBuilding).setOnClickListener(this::onChargeBuildingClicked);
        findViewById(R.id.linPost).setOnClickListener(this::onPostClicked);
        findViewById(R.id.linFetrOnline).setOnClickListener(this::onFetrOnlineClicked);

        // Visibility follows the config flags read once here, when the content is ready.
        if (AppUtils.appConfig.isFetrOnlineActive()) findViewById(R.id.linFetrOnline).setVisibility(View.VISIBLE);else findViewById(R.id.linFetrOnline).setVisibility(View.GONE);
        if (AppUtils.appConfig.isShowChargeBuilding())findViewById(R.id.linChargeBuilding).setVisibility(View.VISIBLE);else findViewById(R.id.linChargeBuilding).setVisibility(View.GONE);
    }

    private void onFetrOnlineClicked(View view) {
        showFetrOnlineInfo();
    }

    private void onPostClicked(View view) {
        openPostalTracking();
    }

    private void onCharitiesClicked(View view) {
        openCharities();
    }
    private void onChargeBuildingClicked(View view) {
        showChargeBuildingInfo();
    }

    /**
     * Checks run in order: the service flag first, then a null or empty URL. Each failure shows
     * its own dialog and returns, so only a non-empty URL reaches openUrl.
     */
    void showChargeBuildingInfo() {

        if (!AppUtils.appConfig.isShowChargeBuilding()) {
            showMessageDialog("بزودی", "خدمات شارژ ساختمان به زودی ارائه خواهد شد", true);
            return;
        }

        if (AppUtils.appConfig.getChargeBuildingUrl() == null || AppUtils.appConfig.getChargeBuildingUrl().isEmpty()) {
            showMessageDialog("خطا", "مشکلی در پردازش اطلاعات بوجود آمد. لطفا با پشتیبانی اپ نمونه تماس حاصل فرمایید", true);
            return;
        }
        CommonUtils.openUrl(CitizenshipActivity.this, AppUtils.appConfig.getChargeBuildingUrl());
    }
    /**
     * Opens the charity list only when CardStateHelper reports both cards (or a report) and a
     * selected card; otherwise this method itself does nothing.
     */
    void openCharities() {
        if (CardStateHelper.hasCardsOrReport(CitizenshipActivity.this) && CardStateHelper.hasSelectedCard()) {
            startActivity(new Intent(CitizenshipActivity.this, CharitiesListActivity.class));
        }
    }

    void showFetrOnlineInfo() {
        if (AppUtils.appConfig.isFetrOnlineActive()) {
            CommonUtils.openUrl(CitizenshipActivity.this, AppUtils.appConfig.getFetrOnlineUrlAddress());
        } else {
            showMessageDialog("بزودی", "خدمات پرداخت فطریه به زودی ارائه خواهد شد", true);
        }
    }
    /**
     * The post row is never hidden in onContentReady, so the postal flag is checked only here, on
     * tap.
     */
    void openPostalTracking() {
        if (AppUtils.appConfig.isPostalDeliveryActive()){
            startActivity(new Intent(CitizenshipActivity.this, PostalTrackingActivity.class));
        }
        else{
            showMessageDialog("بزودی", "خدمات رهگیری مرسولات پستی به زودی ارائه خواهد شد", true);
        }
    }
}
