/*
 * Dialog-themed picker that lists the states passed in an intent extra whose key is a string
 * resource. The theme and no-title feature are set before setContentView so the window takes them.
 * Pressing back finishes with RESULT_OK and -1 as the selected state. The adapter is rebuilt from
 * the same list whenever the activity restarts.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.StateAdapter;

import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;

import java.util.List;

public class StatesListActivity extends BaseActivity {

    List states;
    RecyclerView recyclerView;
    StateAdapter stateAdapter;

    /**
     * Needs recyclerView already set; states stays null when the intent carries no extras.
     */
    public void setupList() {
        stateAdapter = new StateAdapter(this, states);
        recyclerView.setAdapter(stateAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(android.R.style.Theme_Dialog);
            setContentView(R.layout.state);
            setFinishOnTouchOutside(false);
            AppUtils.originScreen = "States";
            if (getIntent().getExtras() != null) {
                states = (List) getIntent().getSerializableExtra(
                        getResources().getString(R.string.statesList));
            }
            setScreenName(AppUtils.originScreen);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_state_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            setupList();
        } catch (Exception e) {
            LogUtil.logDebug(e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back still reports RESULT_OK, so a caller tells "no choice" apart by the -1
                // value, not by the result code.
                Intent intent = new Intent();
                intent.putExtra(getResources().getString(R.string.selectedState),
                        -1);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilds the adapter from the unchanged states list after returning to this screen.
        setupList();
    }
}
