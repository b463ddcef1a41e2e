/*
 * Shows one notification's title and description, taken from intent extras. The extra keys are the
 * values of the TitleNotify and DescriptionNotify string resources, so the sender must use those
 * same resources. Without extras, the two text views keep their layout defaults, and setup errors
 * are sent to ErrorLogger.
 */
package ir.drasaza.hamrahcard.general;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

public class NotificationDescription extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        try{
            AppState.currentScreen = "NotificationDescription";

            setContentView(R.layout.notification_description);

            trackScreen(AppState.currentScreen);
            final TextView txt_NotifyTitle = (TextView) findViewById(R.id.txt_notify_title);
            final TextView txt_NotifyDescription = (TextView) findViewById(R.id.txt_notify_description);

            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                // A key that is missing gives null, which TextView shows as empty text.
                String title = extras.getString(getResources().getString(R.string.TitleNotify));
                String description = extras.getString(getResources().getString(R.string.DescriptionNotify));

                txt_NotifyTitle.setText(title);
                txt_NotifyDescription.setText(description);

            }
        } catch (Exception exception) {
            ErrorLogger.logMessage(exception.getMessage());

        }
    }
}
