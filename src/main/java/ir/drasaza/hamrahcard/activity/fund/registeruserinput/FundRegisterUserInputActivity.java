/*
 * Second registration step, opened from the user info screen through start. It inflates the input
 * content and, when OK is pressed, opens FundRegisterDocsActivity on top of itself without
 * finishing.
 */
package ir.drasaza.hamrahcard.activity.fund.registeruserinput;

import app.fund.ui.FundRegisterHeaderActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.registerdocs.FundRegisterDocsActivity;

public class FundRegisterUserInputActivity extends FundRegisterHeaderActivity {
    private void onOkClicked(View view) {
        openDocsScreen();
    }

    /**
     * Plain launcher with no extras, used by FundRegisterUserInfoActivity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FundRegisterUserInputActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        // The OK handler only opens the documents screen; no field of the input form is read or
        // passed on.
        findViewById(R.id.btnOk).setOnClickListener(view -> onOkClicked(view));
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.fund_register_user_input_content, parent, false);
    }

    void openDocsScreen() {
        Intent intent = new Intent(this, FundRegisterDocsActivity.class);
        startActivity(intent);
    }

}
