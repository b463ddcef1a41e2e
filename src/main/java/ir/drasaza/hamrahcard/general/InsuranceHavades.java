/*
 * Lists insurance policies passed in by the caller as a Serializable extra, and labels the screen
 * according to the insuranceType extra. onCreate clears AppState.insuranceList, reads the list and
 * sets the description and title for the two known types. It then binds the list to a RecyclerView
 * through InsuranceHavadesAdapter. Leaving with the back key also clears AppState.insuranceList
 * before finishing.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapter.InsuranceHavadesAdapter;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class InsuranceHavades extends BaseActivity {

    private RecyclerView recyclerView;
    public static Activity activity;
    TextView typeDesc;
    TextView typeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        try {

            activity = this;

            setContentView(R.layout.insurance_havades_list);

            AppState.currentScreen = "InsuranceHavades";

            trackScreen(AppState.currentScreen);

            findViewById(R.id.image_back).setOnClickListener(this);

            typeDesc = (TextView) findViewById(R.id.havadesTypeDesc);
            typeTitle =  (TextView) findViewById(R.id.havadesTypeTitle);

            // Stays an empty list when the intent carries no extras, so the adapter below always
            // receives a list.
            List listHavades=new ArrayList<>();

            // Errors while reading the extras are caught here, so the RecyclerView is still set up
            // afterwards.
            try {
                AppState.insuranceList = null;

                if (getIntent().getExtras() != null) {
                    listHavades = (List) getIntent().getSerializableExtra(getResources().getString(R.string.havadesEnferadiList));
                    // The type comparisons ignore case. Any other value leaves the title and
                    // description as the layout defines them.
                    if(getIntent().getStringExtra("insuranceType").equalsIgnoreCase("IndividualEventsInsureanceType")){
                        typeDesc.setText(getString(R.string.strHavadesDescribtion));
                        typeTitle.setText("حوادث انفرادی");
                    }
                    else if(getIntent().getStringExtra("insuranceType").equalsIgnoreCase("FireInsureanceType")){
                        typeDesc.setText(getString(R.string.strAtashSooziDescribtion));
                        typeTitle.setText("بیمه آتش سوزی سرمد");
                    }

                }



            } catch (Exception ex) {

                ex.printStackTrace();
            }

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_insurance_havadesEnferadi);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

            recyclerView.setLayoutManager(linearLayoutManager);

            InsuranceHavadesAdapter insuranceAdapter = new InsuranceHavadesAdapter(listHavades, this);
            recyclerView.setAdapter(insuranceAdapter);

        } catch (Exception ex) {

            ErrorLogger.logMessage(ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.image_back) {

            activity.finish();
        }
    }

    /**
     * The back key clears the shared insurance list, finishes the screen and returns true to
     * consume the event. Every other key goes to the default handling.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                AppState.insuranceList = null;
                finish();

                return true;

            default:

                return super.onKeyDown(keyCode,event);
        }
    }
}
