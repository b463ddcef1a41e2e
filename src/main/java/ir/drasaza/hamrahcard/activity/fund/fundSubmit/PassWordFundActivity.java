/*
 * Shows the activity_pass_word_fund layout and makes its accept button open
 * FundAddStepOneDetailsActivity, whose own accept button leads on to the profile details screen;
 * no extras are passed.
 */
package ir.drasaza.hamrahcard.activity.fund.fundSubmit;

import app.fund.ui.ErrorTextActivity;

import android.content.Intent;
import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;

public final class PassWordFundActivity
        extends ErrorTextActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pass_word_fund;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The base runs first so btnAccept exists before it is looked up.
        super.initViews(savedInstanceState);
        CustomButton btnAcceptFund = findViewById(R.id.btnAccept);
        btnAcceptFund.setOnClickListener(view -> {
            Intent intent = new Intent(PassWordFundActivity.this, FundAddStepOneDetailsActivity.class);
            startActivity(intent);
        });
    }
}
