/*
 * Terms-acceptance screen. The accept button stays hidden until the checkbox is ticked, and
 * tapping it opens InsuranceHavadesUserInfo. The checkbox listener changes the button's visibility
 * and the checkbox's drawable together. A text view is set up so that its links can be followed.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

public class InsuranceCondition extends BaseActivity {

    /**
     * Static reference to the most recently created instance; onClick uses it to finish the screen
     * on back.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        try {

            activity=this;

        setContentView(R.layout.insurance_conditions);

        AppState.currentScreen = "InsuranceCondition";

        TextView activityTitle = (TextView) findViewById(R.id.insurance_conditions_txt);
        activityTitle.setText(getResources().getString(R.string.public_condition));

        final CheckBox checkBoxAccept = (CheckBox) findViewById(R.id.insurance_condition_chbAccept);
        final Button btnTariffAccept = (Button) findViewById(R.id.insurance_condition_btnAccept);

        checkBoxAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When checked, the button and the checked drawable are shown. When unchecked, the
                // button is set to GONE, so it takes up no space, and the unchecked drawable is
                // shown.
                if(((CheckBox)v).isChecked()) {
                    btnTariffAccept.setVisibility(View.VISIBLE);
                    checkBoxAccept.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.checkbox_on_background, 0);
                }
                else{
                    btnTariffAccept.setVisibility(View.GONE);
                    checkBoxAccept.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.checkbox_off_background, 0);

                }
            }
        });

        findViewById(R.id.image_back).setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.link);
        // LinkMovementMethod makes links in this text clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

            // The accept button is handled in the activity's onClick, next to the back image.
            btnTariffAccept.setOnClickListener(this);

        trackScreen(AppState.currentScreen);

        } catch (Exception ex) {

            ErrorLogger.logMessage(ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // The back image finishes the screen and matches no case in the switch below. The accept
        // button only opens the next screen and leaves this one in place.
        int id = v.getId();

        if (id == R.id.image_back) {
            activity.finish();
        }

        switch (id) {

            case R.id.insurance_condition_btnAccept:

                Intent intent = new Intent(InsuranceCondition.this, InsuranceHavadesUserInfo.class);
                startActivity(intent);

                break;

            default:

                break;
        }
    }
}
