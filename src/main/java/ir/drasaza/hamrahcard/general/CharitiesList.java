package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapter.CharityAdapter;
import ir.drasaza.hamrahcard.callback.ResponseCallback;
import ir.drasaza.hamrahcard.model.CharityInfo;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads charities from the server. Pressing back returns -1 under the selectedCharity key with
 * RESULT_OK.
 */
public class CharitiesList extends BaseActivity {

    RecyclerView charitiesRecyclerView;
    List<CharityInfo> charities;
    CharityAdapter adapter;
    Activity activity;

    private void loadCharities() {
        showLoading();


        ApiService.getInstance().getCharities(activity, new ResponseCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                activity.runOnUiThread(new Runnable() {
                    @TargetApi(23)
                    @Override
                    public void run() {
                        hideLoading();
                        charities = new ArrayList<>();
                        // result[0] is cast to a list of CharityInfo. An empty list shows a
                        // message and leaves the recycler without an adapter.
                        charities = (List<CharityInfo>) result[0];
                        if (charities.size() == 0) {
                            AppState.showMessage(activity, "لیست خیریه ها موجود نمیباشد.");

                        } else {
                            populateList();
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });

    }

    public void populateList() {
        adapter = new CharityAdapter(this, charities);
        charitiesRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                activity.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.charity_list);
            activity = this;
            AppState.pageTitle = "نیکوکاری";
            serviceName = "Charity";
            // The screen name is set and tracked twice, first as "Charity" and then as
            // "CharitiesList", so analytics records both.
            AppState.currentScreen = "Charity";
            charityInfo = new CharityInfo();
            trackScreen(AppState.currentScreen);
            // Resets the shared selection to "0" each time this list opens.
            AppState.selectedId = "0";
            AppState.currentScreen = "CharitiesList";
            trackScreen(AppState.currentScreen);
            charitiesRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_charity_list);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
            charitiesRecyclerView.setLayoutManager(layoutManager2);
            findViewById(R.id.image_back).setOnClickListener(this);
            loadCharities();

        } catch (Exception ex) {
            // Only the exception message is logged, not the stack trace.
            ErrorLogger.logError(ex.getMessage());
        }
    }

    /**
     * Back is always consumed here and returns -1 under selectedCharity, instead of the default
     * back handling.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent data = new Intent();
                data.putExtra(getResources().getString(R.string.selectedCharity), -1);
                setResult(Activity.RESULT_OK, data);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the adapter from the last loaded list on return to this screen. No new request is
     * made.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        populateList();
    }
}
