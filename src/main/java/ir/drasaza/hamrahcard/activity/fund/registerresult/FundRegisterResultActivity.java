/*
 * Final screen of the fund registration flow: it shows the fundRegisterDone text under the same
 * header layout as the documents screen. Both the back key and finishResult return to
 * FundLoginActivity.
 */
package ir.drasaza.hamrahcard.activity.fund.registerresult;

import app.fund.ui.TextResultActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.login.FundLoginActivity;

public class FundRegisterResultActivity extends TextResultActivity {
    public static void start(Activity activity) {
        Intent intent=new Intent(activity, FundRegisterResultActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public View createHeaderView(ViewGroup headerHolder) {
        return getLayoutInflater().inflate(R.layout.merge_fund_register_header,headerHolder,false);

    }

    @Override
    protected String getResultText() {
        return getString(R.string.fundRegisterDone);
    }

    @Override
    public void onBackPressed() {
        finishResult();
    }

    @Override
    protected void finishResult() {
        Intent intent=new Intent(this, FundLoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing FundLoginActivity to the front, finishing
        // the registration screens stacked above it instead of opening a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        super.finishResult();
    }
}
