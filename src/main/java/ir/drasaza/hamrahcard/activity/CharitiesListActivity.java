/*
 * Shows a scrolling list of charities fetched from the server. onCreate binds the recycler view
 * with a vertical linear layout and calls loadCharities, which shows a progress dialog and asks
 * the ServicesNew singleton for the list. Each of the three callback outcomes moves to the UI
 * thread, dismisses the dialog, and then either shows a message or hands the list to populateList.
 * The back key returns RESULT_OK with -1 under the selectedCharity key, while the back image only
 * finishes. onRestart rebuilds the adapter from whatever the charities field holds and does not
 * refetch.
 */
package ir.drasaza.hamrahcard.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import app.adapters.CharityListAdapter;
import app.callbacks.ServiceCallback;
import app.util.LogUtil;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelCharity;
import ir.drasaza.hamrahcard.services.ServicesNew;

import java.util.ArrayList;
import java.util.List;

public class CharitiesListActivity extends BaseActivity {

    RecyclerView charitiesRecyclerView;
    List<ModelCharity> charities;
    CharityListAdapter adapter;
    Activity activity;

    /**
     * Each call sends one request. The progress dialog shown here stays up until a callback
     * dismisses it, so every callback path calls dismissProgressDialog before doing anything else.
     */
    private void loadCharities() {
        showProgressDialog();


        ServicesNew.getInstance().getCharityList(activity, new ServiceCallback() {
            @Override
            public void onError() {
                // runOnUiThread runs the block at once if already on the UI thread and posts it
                // there otherwise, which the dialog calls need. The error text is read from the
                // singleton's errorMessage field at the moment the block runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                activity.runOnUiThread(new Runnable() {
                    @TargetApi(23)
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        charities = new ArrayList<>();
                        // result[0] is cast to a list of ModelCharity. An empty list shows a
                        // message and leaves the recycler without an adapter.
                        charities = (List<ModelCharity>) result[0];
                        if (charities.size() == 0) {
                            showMessageDialog("", "لیست خیریه ها موجود نمیباشد.", true);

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
                        dismissProgressDialog();
                        // A timeout shows the fixed text from the service_server_time_out string
                        // resource instead of a server message.
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }
        });

    }

    public void populateList() {
        // A new adapter is built over the current list on every call, so the view shows exactly
        // what the charities field holds at that moment.
        adapter = new CharityListAdapter(this, charities);
        charitiesRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                // Finishing here sets no result, so the caller gets the default result rather than
                // the -1 the back key sends.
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
            setCurrentOperation("Charity");
            // The screen name is tracked twice, first as "Charity" and then as "CharitiesList",
            // so analytics records both.
            charitySelected = new ModelCharity();
            setScreenName("Charity");
            setScreenName("CharitiesList");
            charitiesRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_charity_list);
            // The layout manager lays the rows out vertically and is built with the application
            // context rather than the activity.
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
            charitiesRecyclerView.setLayoutManager(layoutManager2);
            findViewById(R.id.image_back).setOnClickListener(this);
            loadCharities();

        } catch (Exception ex) {
            // Any exception during setup is logged and swallowed, which leaves the screen as far
            // as setup got.
            LogUtil.logException(ex);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted so that the caller receives RESULT_OK with -1 under the
        // selectedCharity extra key. All other keys fall through to the default handling.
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

    @Override
    public void onRestart() {
        super.onRestart();
        populateList();
    }
}
