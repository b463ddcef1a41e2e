/*
 * Entry screen with two buttons, shown in a window that blocks screenshots: one opens this app's
 * splash screen, the other tries to open another installed app.
 */
package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import ir.drasaza.hamrahcard.R;

public class FirstActivity extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//prevent capturing image from window activity

        super.onCreate(savedInstanceState);
        setContentView(R.layout.first);
        Button yooz=(Button)findViewById(R.id.btnYooz);
        Button Homa=(Button)findViewById(R.id.btnHoma);
        yooz.setOnClickListener(this);
        Homa.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnYooz:startActivity(new Intent(FirstActivity.this, SplashActivity.class));break;
            // Uses the package's launch intent, falling back to an intent whose action is the
            // package name. It starts only if some activity resolves, so otherwise the tap does
            // nothing.
            case R.id.btnHoma:Intent intent = getPackageManager().getLaunchIntentForPackage("com.isc.bsinew");
                if (intent == null) intent = new Intent("com.isc.bsinew");
                if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                break;
        }
    }
}
