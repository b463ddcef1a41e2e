/*
 * Shows a titled screen whose small list holds twelve labelled rows covering personal, identity
 * and bank account fields, each built with an empty value. Cancel goes back through onBackPressed,
 * and Accept opens FundRegisterUserInputActivity, the next registration step.
 */
package ir.drasaza.hamrahcard.activity.fund.registeruserinfo;

import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseTitleActivity;
import ir.drasaza.hamrahcard.activity.fund.registeruserinput.FundRegisterUserInputActivity;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

public class FundRegisterUserInfoActivity extends BaseTitleActivity {
    /**
     * Filled in initViews, which onViewsReady calls before any row is built.
     */
    GeneralSmallList infoList;

    private void initViews() {
        infoList = (GeneralSmallList) findViewById(R.id.smallList);
        findViewById(R.id.btnCancel).setOnClickListener(view -> {
            onCancelClicked(view);
        });
        findViewById(R.id.btnAccept).setOnClickListener(view -> {
            onAcceptClicked(view);
        });
    }

    private void onCancelClicked(View view) {
        goBack();
    }

    private void onAcceptClicked(View view) {
        // Accept leaves this screen on the stack and opens the input screen above it.
        openUserInput();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fund_register_user_info;
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        initViews();

        infoList.setRowLayout(R.layout.row_simple_info_list_big);
        // Every value is an empty string; nothing in this class supplies real values for these
        // rows.
        infoList.buildRow(R.string.nameDots, "");
        infoList.buildRow(R.string.familyDots, "");
        infoList.buildRow(R.string.fatherNameDot, "");
        infoList.buildRow(R.string.birthDateDot, "");
        infoList.buildRow(R.string.codeMelliDot, "");

        infoList.buildRow(R.string.issueLocationDot, "");
        infoList.buildRow(R.string.shenasnameNoDot, "");

        infoList.buildRow(R.string.nationalityDot, "");
        infoList.buildRow(R.string.personalTypeDot, "");

        infoList.buildRow(R.string.accountNoDots, "");
        infoList.buildRow(R.string.shebaNoDot, "");
        infoList.buildRow(R.string.branchCodeDot, "");


    }

    void openUserInput() {
        FundRegisterUserInputActivity.start(this);
    }

    void goBack() {
        // Cancel uses the normal back handling, so it behaves exactly like the system back key.
        onBackPressed();
    }

}
