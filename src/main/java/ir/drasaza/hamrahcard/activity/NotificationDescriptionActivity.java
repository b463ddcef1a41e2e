/*
 * Shows one notification's title and description in a screenshot-blocked window. Both texts are
 * read from the launching intent's extras, under keys taken from string resources.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.LogUtil;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;

public class NotificationDescriptionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The secure flag is set before super.onCreate so no frame is drawn without it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        try {
            AppUtils.originScreen = "NotificationDescription";
            setContentView(R.layout.notification_description);
            setScreenName(AppUtils.originScreen);
            TextView title = (TextView) findViewById(R.id.txt_notify_title);
            TextView description = (TextView) findViewById(R.id.txt_notify_description);
            Bundle extra = getIntent().getExtras();
            // Without extras both views keep their layout text. A missing key gives null, which
            // TextView shows as empty.
            if (extra != null) {
                title.setText(extra.getString(getResources().getString(R.string.TitleNotify)));
                description.setText(extra.getString(getResources().getString(R.string.DescriptionNotify)));
            }
        } catch (Exception ex) {
            LogUtil.logDebug(ex.getMessage());
        }
    }
}
