/*
 * Entry screen that records itself as the origin screen and wires a back button and an add-new
 * button to the shared onClick. Back closes the screen and add-new opens the bill list. Both
 * clicks are throttled through mLastClickTime.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import ir.drasaza.hamrahcard.R;

public class TavanirFirstPageActivity extends BaseActivity {

    Activity hostActivity;

    public void initViews() {
        AppUtils.originScreen = "TavanirFirstPage";
        this.setScreenName("TavanirFirstPage");
        findViewById(R.id.billTavanirFirstPage_btn_addNew).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both branches act only if at least 1000 ms have passed since mLastClickTime and then
        // reset it. For example, a second tap 400 ms after the first is ignored.
        preventDoubleClick();
        strErrorMessage = "";
        int i = view.getId();

        if (i == R.id.image_back) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000L) {
                mLastClickTime = SystemClock.elapsedRealtime();
                finish();
            }

        } else if (i == R.id.billTavanirFirstPage_btn_addNew) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000L) {
                mLastClickTime = SystemClock.elapsedRealtime();
                TavanirBillsActivity.start(this);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while setting the layout or the listeners is only printed, which leaves the
        // screen open with its buttons unwired.
        try {
            setContentView(R.layout.tavanir_first_page);
            hostActivity = this;

            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
