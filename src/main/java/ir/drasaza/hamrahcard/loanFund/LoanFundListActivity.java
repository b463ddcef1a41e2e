package ir.drasaza.hamrahcard.loanFund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.LoanFundAdapter;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

/**
 * Shows the loan funds that getLoanFundList returned; a row opens LoanFundInfoServicesActivity.
 */
public class LoanFundListActivity extends BaseActivity {

    public static void start(Activity activity, ArrayList list) {
        Intent intent = new Intent(activity, LoanFundListActivity.class);
        intent.putParcelableArrayListExtra("loanFunds", list);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_fund_list);
        findViewById(R.id.image_back).setOnClickListener(v -> finish());
        ArrayList list = getIntent().getParcelableArrayListExtra("loanFunds");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LoanFundAdapter(this, list == null ? new ArrayList() : list));
    }
}
