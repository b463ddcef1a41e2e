package ir.drasaza.hamrahcard.activity.newfund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import app.channel.BaseActivity2;

import deeplink.DeepLinkViewModel;
import fund.FundInfoProvider;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.util.List;

/**
 * Host of the funds navigation graph (res/navigation/funds_nav_graph), opened with the fund list.
 * The fund fragments (app.channel.BaseFragment) show their dialogs and loading through a
 * BaseActivity2 host. The payment gateway returns here by the fund issue's links, which it hands to
 * DeepLinkViewModel for the issue screen.
 */
public class FundsMainActivity extends BaseActivity2 {

    public FundsMainActivity() {
        super(R.layout.activity_funds_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deliver(intent);
    }

    private void deliver(Intent intent) {
        if (intent.getData() != null) {
            ViewModelProviders.of(this).get(DeepLinkViewModel.class).deliver(intent);
        }
    }

    public static void start(Context context, List<ResFundListItem> funds) {
        FundInfoProvider.setFunds(funds);
        context.startActivity(new Intent(context, FundsMainActivity.class));
    }
}
