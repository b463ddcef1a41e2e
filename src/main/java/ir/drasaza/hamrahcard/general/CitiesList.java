/*
 * Shows, in a dialog-styled window, the list of cities that the starting intent passes as a
 * serialized extra. onCreate reads that list, binds the recycler view with a vertical linear
 * layout, and calls populateList, which wraps the list in a new CityAdapter2. onRestart rebuilds
 * the adapter the same way. The back key ends the screen with RESULT_OK and -1 under the
 * selectedCity key.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapter.CityAdapter2;
import ir.drasaza.hamrahcard.model.City;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.List;

public class CitiesList extends BaseActivity {
    RecyclerView citiesRecyclerView;
    List<City> cities;
    CityAdapter2 adapter;

    public void populateList() {

        adapter = new CityAdapter2(this, cities);
        citiesRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate, so the city list is kept out of screenshots
        // and non-secure displays from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature has to run before setContentView, and the dialog theme is also
            // applied before the layout is inflated.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(android.R.style.Theme_Dialog);
            setContentView(R.layout.city);
            // Taps outside the dialog window do not finish the activity.
            setFinishOnTouchOutside(false);
            AppState.currentScreen = "Cities";
            // If the intent has no extras, cities stays null and that null is what populateList
            // hands to the adapter.
            if (getIntent().getExtras() != null) {
                cities = (List<City>) getIntent().getSerializableExtra(getResources().getString(R.string.citiesList));
            }
            trackScreen(AppState.currentScreen);

            citiesRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_city_list);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
            citiesRecyclerView.setLayoutManager(layoutManager2);

            populateList();

        } catch (Exception ex) {
            // Only the exception's message is logged, not its stack trace.
            ErrorLogger.logError(ex.getMessage());
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted so that the caller receives RESULT_OK with -1 under the
        // selectedCity key. Other keys keep the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent data = new Intent();
                data.putExtra(getResources().getString(R.string.selectedCity), -1);
                setResult(Activity.RESULT_OK, data);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        populateList();
    }
}
