/*
 * Shows the Sejam service menu: a header image over a content layout with four rows leading to
 * registration, remote authentication, the authentication-center list and the bank branch list.
 * HeaderContentActivity asks for the header and content views, then onViewsReady wires each row to
 * its open method. The remote-auth row appears only when appConfig reports Sejam auth as active.
 */
package ir.drasaza.hamrahcard.activity;

import app.fund.ui.HeaderContentActivity;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;

public class SejamOperationsListActivity extends HeaderContentActivity {

    View remoteAuthView;

    /**
     * Sets the AppUtils globals and currentOperation before starting SejamFirstPageActivity. Any
     * exception is printed and the menu stays open.
     */
    private void openSejamFirstPage() {
        try {
            AppUtils.serviceTitle = getString(R.string.homeMenuTitleSejam);
            AppUtils.originScreen = "SejamFirstPage";
            currentOperation = AppUtils.originScreen;
            startActivity(new Intent(this, SejamFirstPageActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onRegisterSejamClick(View view) {
        openRegistration();
    }

    void onRemoteAuthClick(View view) {
        openRemoteAuth();
    }

    void onAuthCentersClick(View view) {
        openAuthCenters();
    }

    void onAuthBanksClick(View view) {
        openBranches();
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {

        remoteAuthView = findViewById(R.id.linRemoteAuth);
        // With the config flag off the row is GONE, so it takes no space in the layout.
        remoteAuthView.setVisibility(AppUtils.appConfig.isSejamAuthActive() ? View.VISIBLE : View.GONE);

        findViewById(R.id.linRegisterSejam).setOnClickListener(v -> onRegisterSejamClick(v));
        findViewById(R.id.linRemoteAuth).setOnClickListener(v -> onRemoteAuthClick(v));
        findViewById(R.id.linAuthCenters).setOnClickListener(v -> onAuthCentersClick(v));
        findViewById(R.id.linAuthBanks).setOnClickListener(v -> onAuthBanksClick(v));
    }

    @Override
    public View createContentView(ViewGroup contentFrame) {
        return LayoutInflater.from(this).inflate(R.layout.sejam_operations_content, contentFrame, false);
    }

    @Override
    public View createHeaderView(ViewGroup headerPanel) {
        // The dimension is truncated to whole pixels. setAdjustViewBounds keeps the image's aspect
        // ratio, while the minimum height keeps the header at least that tall.
        int headerHeight = (int) getResources().getDimension(R.dimen.iinerCardViewHeight);
        final ImageView headerView = new ImageView(this);
        headerView.setImageResource(R.drawable.bg_header_sejam);
        headerView.setMinimumHeight(headerHeight);
        headerView.setAdjustViewBounds(true);
        return headerView;
    }


    void openAuthCenters() {
        SejamAuthenticationBranchListActivity.start(this);
        App.instance.logScreenEvent("sejam_auth_centers");
    }

    void openBranches() {
        startActivity(new Intent(this, SejamBranchActivity.class));
    }

    void openRegistration() {
        openSejamFirstPage();
    }

    void openRemoteAuth() {
        // The URL is read from appConfig at tap time, then a screen event is logged.
        CommonUtils.openUrl(this,AppUtils.appConfig.getSejamAuthUrl());
        App.instance.logScreenEvent("sejam_remote_auth");
    }
}
