/*
 * Shows a dialog-styled list of internet package periods taken from the launching intent and
 * displayed by PackagePeriodAdapter. The back key ends the activity with RESULT_OK and -1 under
 * the selectedPackagePeriodList key. onRestart builds a fresh adapter from the same periodList.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.PackagePeriodAdapter;

import app.util.AppUtils;
import app.util.LogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;

import java.util.List;

public class InternetPackagePeriodListActivity extends BaseActivity {
    RecyclerView recyclerView;
    PackagePeriodAdapter adapter;
    List periodList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The window feature must be requested before setContentView, or Android throws; the
            // theme is also set before the content.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(android.R.style.Theme_Dialog);
            setContentView(R.layout.internet_package_period);
            // Taps outside the dialog do not close it, so of the paths shown here only the back
            // key ends it.
            setFinishOnTouchOutside(false);

            AppUtils.originScreen = "InternetPackagePeriodList";

            if (getIntent().getExtras() != null) {
                // periodList stays null when the intent has no extras, and the adapter then
                // receives null.
                periodList = (List) getIntent().getSerializableExtra(getResources().getString(R.string.InternetPackagePeriodList));

            }
            setScreenName(AppUtils.originScreen);

            recyclerView = findViewById(R.id.recyclerView_packagePeriod_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            setupAdapter();

        } catch (Exception e) {
            LogUtil.logDebug(e.getMessage());
        }
    }

    public void setupAdapter(){
        adapter = new PackagePeriodAdapter(this, periodList);
        recyclerView.setAdapter(adapter);}




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent returnIntent = new Intent();
                // The result code is RESULT_OK even on back, so the caller can tell this case only
                // by the -1 value.
                returnIntent.putExtra(getResources().getString(R.string.selectedPackagePeriodList), -1);
                setResult(RESULT_OK, returnIntent);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each restart replaces the adapter with a new one over the same list.
        setupAdapter();
    }
}
