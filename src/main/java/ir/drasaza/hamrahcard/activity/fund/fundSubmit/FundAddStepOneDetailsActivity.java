/*
 * Shows the activity_fund_add_step_one_details layout and makes its accept button open
 * FundProfileDetailsActivity with an intent that carries no extras.
 */
package ir.drasaza.hamrahcard.activity.fund.fundSubmit;

import app.fund.ui.ErrorTextActivity;

import android.content.Intent;
import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;

public final class FundAddStepOneDetailsActivity
        extends ErrorTextActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_add_step_one_details;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The base setup runs first, so the layout's views already exist when btnAccept is looked
        // up.
        super.initViews(savedInstanceState);
        CustomButton btnAcceptFund = findViewById(R.id.btnAccept);
        btnAcceptFund.setOnClickListener(view -> {
            Intent intent = new Intent(FundAddStepOneDetailsActivity.this, FundProfileDetailsActivity.class);
            startActivity(intent);
        });
    }
}
