/*
 * Shows the terms for a selected CoronaSubplan and lets the user continue only after ticking an
 * acceptance checkbox. start packs the plan into the intent under "insurancePlan", and onClick
 * reads it back and hands it to InsuranceCoronaUserInfoActivity.launch when the accept button is
 * tapped. The checkbox listener toggles the accept button's visibility and swaps the checkbox's
 * drawable to match.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.CoronaSubplan;

public class CoronaInsuranceConditionActivity extends BaseActivity {

    public static void start(Activity activity, CoronaSubplan plan) {
        Intent intent = new Intent(activity, CoronaInsuranceConditionActivity.class);
        intent.putExtra("insurancePlan", plan);
        activity.startActivity(intent);
    }

    /**
     * Both branches share the inherited mLastClickTime and ignore taps less than 1000 ms apart.
     */
    @Override
    public void onClick(View v) {
        preventDoubleClick();
        int id = v.getId();
        if (id == R.id.image_back) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            finish();
        } else if (id == R.id.insurance_condition_btnAccept) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The plan is read from the extra written by start; when that extra is absent, the
                // cast passes null on.
                InsuranceCoronaUserInfoActivity.launch(this, (CoronaSubplan) getIntent().getSerializableExtra("insurancePlan"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_conditions);
        setupConditions();
    }

    private void setupConditions(){

        TextView txtConditions = (TextView)findViewById(R.id.insurance_conditions_txt);

        txtConditions.setText(getResources().getString(R.string.public_condition_corona));


        final CheckBox checkBox = (CheckBox) findViewById(R.id.insurance_condition_chbAccept);
        final Button btnAcceptConditions = (Button) findViewById(R.id.insurance_condition_btnAccept);
        // After each click the button's visibility follows the checked state, so unticking hides
        // it again; before the first click the button keeps its layout-defined visibility.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preventDoubleClick();
                CheckBox chbAccept = (CheckBox)v;
                if(chbAccept.isChecked()){
                    btnAcceptConditions.setVisibility(View.VISIBLE);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.checkbox_on_background, 0);
                }
                else{
                    btnAcceptConditions.setVisibility(View.GONE);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.checkbox_off_background, 0);
                }
            }
        });
        // The back icon and the accept button share this activity's onClick, which tells them
        // apart by view id.
        findViewById(R.id.image_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.link)).setMovementMethod(LinkMovementMethod.getInstance());
        btnAcceptConditions.setOnClickListener(this);

        // Reuses whatever screen name was last left in AppUtils.originScreen, since this class
        // never sets it.
        setScreenName(AppUtils.originScreen);

    }
}
