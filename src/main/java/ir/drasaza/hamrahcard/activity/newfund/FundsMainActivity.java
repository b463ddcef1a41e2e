package ir.drasaza.hamrahcard.activity.newfund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import fund.FundInfoProvider;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.util.List;

/**
 * Host of the funds navigation graph (res/navigation/funds_nav_graph), opened with the fund list.
 */
public class FundsMainActivity extends AppCompatActivity {

    public static void start(Context context, List<ResFundListItem> funds) {
        FundInfoProvider.setFunds(funds);
        context.startActivity(new Intent(context, FundsMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_funds_main);
    }
}
