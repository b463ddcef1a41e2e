package ir.drasaza.hamrahcard.activity.newfund;

import android.content.Context;
import android.content.Intent;

import app.channel.BaseActivity2;

import fund.FundInfoProvider;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.util.List;

/**
 * Host of the funds navigation graph (res/navigation/funds_nav_graph), opened with the fund list.
 * The fund fragments (app.channel.BaseFragment) show their dialogs and loading through a
 * BaseActivity2 host.
 */
public class FundsMainActivity extends BaseActivity2 {

    public FundsMainActivity() {
        super(R.layout.activity_funds_main);
    }

    public static void start(Context context, List<ResFundListItem> funds) {
        FundInfoProvider.setFunds(funds);
        context.startActivity(new Intent(context, FundsMainActivity.class));
    }
}
