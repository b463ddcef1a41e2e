/*
 * Shows the notifications stored through SessionManager as a list in a dialog-themed window. The
 * list is loaded in onCreate and reloaded in onRestart, so entries that changed while the user was
 * on another screen appear on return. loadNotifications splits each stored item into four parallel
 * lists (title, description, id, status), kept in the same order, which NotificationAdapter takes
 * instead of the items themselves.
 */
package ir.drasaza.hamrahcard.general;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapters.NotificationAdapter;
import data.NotificationItem;
import ir.drasaza.hamrahcard.database.SessionManager;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class Notification extends BaseActivity {
    NotificationAdapter adapter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        try {
            // requestWindowFeature has to run before setContentView, otherwise Android throws;
            // setTheme is also applied before the content is inflated.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(android.R.style.Theme_Dialog);

            setContentView(R.layout.notification);
            // Tapping outside the dialog window closes it.
            setFinishOnTouchOutside(true);

            AppState.currentScreen = "Notifications";
            trackScreen(AppState.currentScreen);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_notify);
            final LinearLayoutManager mLinearLayoutManagerVertical = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLinearLayoutManagerVertical);

            loadNotifications();
        } catch (Exception e) {
            // Only the exception message is logged, so setup stops at the failing step and the
            // screen stays open.
            ErrorLogger.logMessage(e.getMessage());
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadNotifications();
    }

    /**
     * Builds a new adapter on every call and replaces the old one. Index i in all four lists
     * refers to the same stored item. An empty store gives an empty list.
     */
    public void loadNotifications() {
        SessionManager session = new SessionManager(this);
        List<NotificationItem> notificationItems = session.getNotifications();
        ArrayList<String> TitleNotify = new ArrayList<>();
        ArrayList<String> DescriptionNotify = new ArrayList<>();
        ArrayList<Integer> ID = new ArrayList<>();
        ArrayList<Integer> Status = new ArrayList<>();

        for (NotificationItem model : notificationItems) {
            TitleNotify.add(model.getTitle());
            DescriptionNotify.add(model.getDescription());
            ID.add(model.getId());
            Status.add(model.getStatus());
        }

        adapter = new NotificationAdapter(this, TitleNotify, DescriptionNotify, ID, Status);
        recyclerView.setAdapter(adapter);
    }
}
