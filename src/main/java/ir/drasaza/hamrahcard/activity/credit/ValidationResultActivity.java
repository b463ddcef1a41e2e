/*
 * Final confirmation screen, reached when the submitted code comes back as InProcessing. Its home
 * button opens the main activity without finishing this one.
 */
package ir.drasaza.hamrahcard.activity.credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;

public class ValidationResultActivity extends BaseActivity {
    private void onHomeClick(View view) {
        openMainScreen();
    }

    /**
     * Takes no extras; the screen only shows its layout and the home button.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, ValidationResultActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_result);
        findViewById(R.id.home_button).setOnClickListener(this::onHomeClick);
    }

    public void openMainScreen() {
        MainActivity.start(this);
    }
}
