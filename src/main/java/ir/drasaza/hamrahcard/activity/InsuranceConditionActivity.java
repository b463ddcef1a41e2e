/*
 * Terms screen shown before InsuranceHavadesUserInfoActivity. The accept button is visible only
 * while the checkbox is checked, and pressing it opens that activity.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.LogUtil;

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

public class InsuranceConditionActivity extends BaseActivity {
    /**
     * Static and set to the current instance in initViews; the back case finishes the screen
     * through it.
     */
    public static Activity activity;

    /**
     * Fills the title from the public_condition string and makes the link text clickable with
     * LinkMovementMethod. It also wires the back and accept buttons to onClick.
     */
    private void initViews() {
        activity = this;
        AppUtils.originScreen = "InsuranceCondition";

        TextView txtTitle = findViewById(R.id.insurance_conditions_txt);
        String DateAgo = getResources().getString(R.string.public_condition);
        txtTitle.setText(DateAgo);

        final CheckBox chbAccept = findViewById(R.id.insurance_condition_chbAccept);
        final Button btnAccept = findViewById(R.id.insurance_condition_btnAccept);
        // Switches the accept button between VISIBLE and GONE with the check state. It also swaps
        // the right-hand drawable to the platform's on or off checkbox image.
        chbAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preventDoubleClick();
                if (((CheckBox) view).isChecked()) {
                    btnAccept.setVisibility(View.VISIBLE);
                    chbAccept.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, android.R.drawable.checkbox_on_background, 0);
                } else {
                    btnAccept.setVisibility(View.GONE);
                    chbAccept.setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, android.R.drawable.checkbox_off_background, 0);
                }
            }
        });

        findViewById(R.id.image_back).setOnClickListener(this);

        TextView textConditionLink = findViewById(R.id.link);
        textConditionLink.setMovementMethod(LinkMovementMethod.getInstance());

        btnAccept.setOnClickListener(this);

        setScreenName(AppUtils.originScreen);
    }

    /**
     * Both cases drop a click that comes within 1000 ms of the last handled one before acting.
     */
    @Override
    public void onClick(View view) {
        preventDoubleClick();
        switch (view.getId()){
            case R.id.image_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                activity.finish();
                break;
            case R.id.insurance_condition_btnAccept:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                startActivity(new Intent(this, InsuranceHavadesUserInfoActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.insurance_conditions);
            initViews();
        } catch (Exception ex) {
            LogUtil.logDebug(ex.getMessage());
        }
    }
}
