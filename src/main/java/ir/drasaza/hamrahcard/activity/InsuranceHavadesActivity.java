/*
 * Shows a list of insurance groups passed in through the launching intent, using
 * InsuranceHavadesAdapter in a vertical RecyclerView. The title and description are chosen by the
 * "insuranceType" extra. initViews records the screen in the static AppUtils.originScreen, clears
 * AppUtils.insuranceHavadesGroup and stores the instance in the static currentActivity. The
 * on-screen back button and the hardware back key both close the screen, and the key also clears
 * the shared group again.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.InsuranceHavadesAdapter;

import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;

import java.util.ArrayList;
import java.util.List;

public class InsuranceHavadesActivity extends BaseActivity {


    private RecyclerView recyclerView;
    public static Activity currentActivity;
    private TextView titleText;
    private TextView descriptionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is only logged, so the screen can appear partly initialized.
        try {
            initViews();
        } catch (Exception e) {
            LogUtil.logDebug(e.getMessage());
        }
    }

    private void initViews() {
        currentActivity = this;
        setContentView(R.layout.insurance_havades_list);
        AppUtils.originScreen = "InsuranceHavades";

        setScreenName("InsuranceHavades");


        findViewById(R.id.image_back).setOnClickListener(this);
        descriptionText=findViewById(R.id.havadesTypeDesc);
        titleText=findViewById(R.id.havadesTypeTitle);

        // Starts as an empty list, so the adapter still gets a list when the intent has no extras.
        List list = new ArrayList<>();
        // Clears the group held in the shared static field before the list is shown.
        AppUtils.insuranceHavadesGroup = null;
        if (getIntent().getExtras() != null) {
            list = (List) getIntent().getSerializableExtra(getResources().getString(R.string.havadesEnferadiList));

            // Only these two type values change the texts; any other value leaves the layout's own
            // title and description.
            if(getIntent().getStringExtra("insuranceType").equalsIgnoreCase("IndividualEventsInsureanceType")) {
                descriptionText.setText(getString(R.string.strHavadesDescribtion));
                titleText.setText("حوادث انفرادی");
            } else if(getIntent().getStringExtra("insuranceType").equalsIgnoreCase("FireInsureanceType")) {
                descriptionText.setText(getString(R.string.strAtashSooziDescribtion));
                titleText.setText("بیمه آتش سوزی سرمد");
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_insurance_havadesEnferadi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        InsuranceHavadesAdapter adapter = new InsuranceHavadesAdapter(list, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        preventDoubleClick();
        if (v.getId() == R.id.image_back) {
            // Taps within one second of the last recorded click are ignored; mLastClickTime is
            // inherited from BaseActivity.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Finishes through the static currentActivity, which initViews set to this instance.
            currentActivity.finish();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Unlike the on-screen back button, the hardware back key clears the shared group
                // before finishing; other keys get default handling.
                AppUtils.insuranceHavadesGroup = null;
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
