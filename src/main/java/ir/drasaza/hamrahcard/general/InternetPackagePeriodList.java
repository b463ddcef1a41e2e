/*
 * Shows a list of period options as a dialog-styled screen and reports back to its caller through
 * setResult. The list arrives as a Serializable intent extra keyed by a string resource.
 * setupAdapter wraps the list in PackagePeriodAdapter and is called from onCreate and again from
 * onRestart. Pressing back finishes with RESULT_OK and -1 under the selectedPackagePeriodList key,
 * not with a cancelled result.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapter.PackagePeriodAdapter;
import ir.drasaza.hamrahcard.model.PeriodOption;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.List;

public class InternetPackagePeriodList extends BaseActivity {
    RecyclerView recyclerView;
    PackagePeriodAdapter adapter;
    List<PeriodOption> periodList;

    /**
     * A new adapter is built on every call. If the intent had no extras, periodList is still null
     * and the adapter receives null.
     */
    public void setupAdapter() {
        adapter = new PackagePeriodAdapter(this, periodList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        try {
            // The window feature and theme are applied before setContentView, the point after
            // which Android rejects requestWindowFeature.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(android.R.style.Theme_Dialog);

            setContentView(R.layout.internet_package_period);

            // Touches outside the dialog do not close it; the back key is handled in onKeyDown.
            setFinishOnTouchOutside(false);
            AppState.currentPage = "InternetPackagePeriodList";
            if (getIntent().getExtras() != null) {
                periodList = (List<PeriodOption>) getIntent().getSerializableExtra(getResources().getString(R.string.InternetPackagePeriodList));
            }

            registerPage(AppState.currentPage);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_packagePeriod_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(linearLayoutManager);

            setupAdapter();

        } catch (Exception e) {
            ErrorLogger.logError(e.getMessage());
        }
    }

    @Override
    @TargetApi(21)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent();
        // Because -1 is returned together with RESULT_OK, the caller has to inspect this extra,
        // not the result code, to recognise a back press.
        intent.putExtra(getResources().getString(R.string.selectedPackagePeriodList), -1);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilding the adapter on restart redraws the list from the same periodList held since
        // onCreate.
        setupAdapter();
    }
}
