/*
 * Shows the actions of a single wallet card, using the shared card pager frame. start puts the
 * card in the intent under the key wallet, and readCardFromIntent reads it back from there.
 * onViewsReady wires the statement, cash-out and transfer rows to their screens. Cash-out and
 * statement receive the card read from the intent again, while transfer starts its first step with
 * no card.
 */
package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletCashOutStep1Activity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletStatementActivity;
import ir.drasaza.hamrahcard.activity.ewallet.WalletToWalletTransferStep1Activity;
import ir.drasaza.hamrahcard.models.UserBanksCard;

public class WalletActivity extends SingleCardActivity {

    private void onTransactionClick(View v) {
        openStatement();
    }

    private void onCashOutClick(View v) {
        openCashOut();
    }

    private void onTransferClick(View v) {
        openTransfer();
    }

    public static void start(Activity activity,UserBanksCard userBanksCard){
        Intent intent = new Intent(activity,WalletActivity.class);
        // The key must match the one readCardFromIntent uses, or the card reads back as null.
        intent.putExtra("wallet",userBanksCard);
        activity.startActivity(intent);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.sapp_v3_activity;
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        findViewById(R.id.linWalletTransaction).setOnClickListener(v -> onTransactionClick(v));
        findViewById(R.id.linWalletCacheOut).setOnClickListener(v -> onCashOutClick(v));
        findViewById(R.id.linWalletMoneyTransfer).setOnClickListener(v -> onTransferClick(v));

    }

    @Override
    public View createContentView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_wallet, parent, false);
    }

    @Override
    protected UserBanksCard readCardFromIntent() {
        // Throws if the intent has no extras. It returns whatever was stored under wallet, which
        // is null when that key is absent.
        return getIntent().getExtras().getParcelable("wallet");
    }

    void openCashOut(){
        EWalletCashOutStep1Activity.launch(this,readCardFromIntent());
    }

    void openTransfer(){
        // Unlike cash-out and statement, the transfer screen is started without the wallet card.
        startActivity(new Intent(this,WalletToWalletTransferStep1Activity.class));
    }

    void openStatement(){
        EWalletStatementActivity.start(this,readCardFromIntent());
    }

}
