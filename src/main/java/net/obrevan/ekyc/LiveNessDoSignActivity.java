/*
 * Screen where the user draws a signature on a CaptureSignatureView that fills a frame container.
 * next returns the drawing as bytes under SCAN_RESULT with RESULT_OK, and cancel returns
 * RESULT_CANCELED. Both copy the launching intent's extras into the result, so the caller gets its
 * own values back.
 */
package net.obrevan.ekyc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class LiveNessDoSignActivity extends AppCompatActivity {
    CaptureSignatureView mSig;
    LinearLayout sign;
    DbHelper dbHelper;
    public void cancel(View view){
        Intent returnIntent = new Intent();
        returnIntent.putExtras(getIntent());
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    public void next(View view){
        Intent returnIntent = new Intent();
        returnIntent.putExtras(getIntent());
        // MyUtils.bitmapToByte turns the drawn bitmap into bytes before they go into the result.
        returnIntent.putExtra("SCAN_RESULT", MyUtils.bitmapToByte(mSig.getBitmap()));
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_ness_do_sign);
        sign = findViewById(R.id.frameForFragment);
        // Built in code with no attribute set, then added so it fills the container in both
        // directions.
        mSig = new CaptureSignatureView(LiveNessDoSignActivity.this, null);
        sign.addView(mSig, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dbHelper = new DbHelper(LiveNessDoSignActivity.this);
    }
}
