/*
 * Shows the extra-services screen for the cards passed in through the intent. It uses the v3 frame
 * layout and its own content view. Once the data is ready, it wires the create-password row to
 * open a RamzbanSheet. That sheet's flag comes from the app config.
 */
package ir.drasaza.hamrahcard.activity;

import enums.MobileOperator;

import app.util.AppUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bankcard.RamzbanSheet;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.inputtel.InputTelView;

import java.util.List;

import listeners.InputTelListener;

public class MoreServicesActivity extends NonEWalletCardActivity implements InputTelListener {

    private List cards;

    private void onCreatePassClick(View view) {
        showRambanDialog();
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.sapp_v3_activity;
    }

    @Override
    public View createContentView(ViewGroup container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_more_services, container, false);
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        findViewById(R.id.linCreatePass).setOnClickListener(this::onCreatePassClick);
    }

    @Override
    public void onTelInputChanged(InputTelView tel_view, MobileOperator mobile_operator, String cc) {

    }

    @Override
    protected List readCardsFromIntent() {
        cards = getIntent().getParcelableArrayListExtra("cards");
        return cards;
    }

    void showRambanDialog() {
        // The first flag is always false; the second comes from appConfig, so it must be loaded
        // before this runs.
        RamzbanSheet.newInstance(false, AppUtils.appConfig.isShowRamzBanAppInAndroid()).show(getSupportFragmentManager(), "");
    }
}
