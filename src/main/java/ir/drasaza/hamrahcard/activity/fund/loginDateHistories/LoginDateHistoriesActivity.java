/*
 * Shows the login date history list that is passed in through the intent. startLoginDateHistories
 * puts the list as a parcelable array list under "loginDateHistories", and onViewsReady reads it
 * back under the same key. It then hands the list to a LoginHistoryAdapter set on the recycler
 * view.
 */
package ir.drasaza.hamrahcard.activity.fund.loginDateHistories;

import app.fund.ui.FundInfoHeaderActivity;

import loginhistory.LoginHistoryAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

import java.util.ArrayList;

public class LoginDateHistoriesActivity extends FundInfoHeaderActivity {

    private ArrayList histories = new ArrayList();
    private LoginHistoryAdapter adapter;
    RecyclerView historyList;
    CustomTextView emptyText;

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        bindViews();
        // Relies on the extras bundle being present, which only startLoginDateHistories
        // guarantees. The key must match the one written there.
        histories = (ArrayList) getIntent().getExtras().getParcelableArrayList("loginDateHistories");
        adapter = new LoginHistoryAdapter(this);
        adapter.setItems(histories);
        historyList.setAdapter(adapter);
        // Fixed size is declared after the adapter is attached, because the list contents are set
        // once here and never change later.
        historyList.setHasFixedSize(true);
    }

    private void bindViews(){
        historyList = (RecyclerView) findViewById(R.id.recyclerView);
        emptyText = (CustomTextView) findViewById(R.id.textNoData);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.merge_fund_login_date_histories_list_content, parent, false);
    }

    public static void startLoginDateHistories(Activity activity, ArrayList loginDateHistories){
        Intent intent = new Intent(activity, LoginDateHistoriesActivity.class);
        intent.putParcelableArrayListExtra("loginDateHistories",loginDateHistories);
        activity.startActivity(intent);
    }
}
