/*
 * A start screen with two buttons. The first opens this app's Splash screen; the second launches
 * the installed app with the package name com.isc.bsinew. The window is marked secure, so its
 * contents are blocked from screenshots and from non-secure displays.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import ir.drasaza.hamrahcard.R;

public class First extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // FLAG_SECURE is set before super.onCreate and setContentView, so it is in place before
        // any content is drawn.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.first);


        Button b1 = (Button) findViewById(R.id.btnYooz);
        Button b2 = (Button) findViewById(R.id.btnHoma);
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks from any other view return early. For the second button, the intent stays null
        // when that package has no launch intent.
        Intent intnt = null;

        switch (v.getId()) {
            case R.id.btnYooz:
                intnt = new Intent(this, Splash.class);

                break;

            case R.id.btnHoma:
                intnt = getPackageManager().getLaunchIntentForPackage("com.isc.bsinew");
                Intent i2 = new Intent("com.isc.bsinew");
                break;

            default:
                return;
        }
        // The launch intent is null when the target app is not installed
        if (intnt != null) {
            startActivity(intnt);
        }
    }
}
