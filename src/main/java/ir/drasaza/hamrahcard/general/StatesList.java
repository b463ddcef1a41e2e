/*
 * Dialog-styled screen that lists State objects passed in the launching Intent and returns a
 * result to its caller. onCreate configures the window, records and tracks the screen name, reads
 * the list and hands it to setupAdapter. onRestart rebuilds the adapter from the same list, and
 * the back key finishes with a fixed result.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.b.StateListAdapter;
import ir.drasaza.hamrahcard.e.State;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.List;

public class StatesList extends BaseActivity
{
    RecyclerView recyclerView;
    StateListAdapter statesAdapter;
    List<State> states;

    /**
     * Builds a fresh adapter over the current states list. recyclerView must already be found, so
     * this only runs after the lookup in onCreate.
     */
    public void setupAdapter()
    {
        statesAdapter = new StateListAdapter(this, states);
        recyclerView.setAdapter(statesAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        super.onCreate(savedInstanceState);

        try
        {
            // requestWindowFeature must come before setContentView, since Android rejects window
            // features once content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(android.R.style.Theme_Dialog);
            setContentView(R.layout.state);
            // Touches outside the dialog do not close it, so the back key is the way out without a
            // selection.
            setFinishOnTouchOutside(false);

            // Written before trackScreen so the tracked name and the global current screen agree.
            AppState.currentScreen = "States";

            if (getIntent().getExtras() != null)
                states = (List<State>) getIntent().getSerializableExtra(getResources().getString(R.string.statesList));

            trackScreen(AppState.currentScreen);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_state_list);
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(llm);

            setupAdapter();
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                Intent returnIntent = new Intent();
                // Sends -1 under the selected-state key with RESULT_OK, so the caller receives a
                // result Intent rather than a cancellation when the user backs out.
                returnIntent.putExtra(getResources().getString(R.string.selectedState), -1);
                setResult(RESULT_OK, returnIntent);
                finish();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Rebinds the list when returning to this screen, reusing the states read in onCreate.
        setupAdapter();
    }

}
