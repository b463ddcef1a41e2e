/*
 * Shows locally stored notifications in a dialog-styled, screenshot-blocked window.
 * loadNotifications reads items from AmountProvider and splits them into four parallel lists
 * (titles, descriptions, ids and types), where index i always describes the same item. It then
 * gives those lists to a fresh NotificationAdapter. onCreate prepares the list and loads once, and
 * onRestart reloads so the screen shows current items on return.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.NotificationAdapter;

import data.AmountProvider;

import data.NotificationItem;

import app.util.AppUtils;
import app.util.LogUtil;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity {

    RecyclerView recyclerView;
    NotificationAdapter adapter;


    public void loadNotifications(){
        AmountProvider amountProvider = new AmountProvider(this);
        List<NotificationItem> items = amountProvider.getNotifications();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> descs = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();
        // All four lists get one entry per item in the same order, which keeps them index-aligned
        // for the adapter.
        for (NotificationItem item : items) {
            titles.add(item.getTitle());
            descs.add(item.getDescription());
            ids.add(item.getId());
            types.add(item.getType());
        }
        // A new adapter replaces the old one on each call, so a reload rebuilds the whole list
        // instead of appending.
        adapter = new NotificationAdapter(this, titles, descs, ids, types);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate so the window is secure from its creation,
        // blocking screenshots and display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

        // Any exception during setup is only logged, and the screen stays open with whatever was
        // set up.
        try {
            // requestWindowFeature has to run before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(android.R.style.Theme_Dialog);
            setContentView(R.layout.notification);
            setFinishOnTouchOutside(true);
            AppUtils.originScreen = "Notifications";
            setScreenName("Notifications");
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_notify);
            RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            loadNotifications();
        } catch (Exception ex) {
            LogUtil.logDebug(ex.getMessage());
        }
    }

    @Override
    public void onRestart(){
        super.onRestart();
        loadNotifications();
    }
}
