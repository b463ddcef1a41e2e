/*
 * Base for screens that show the fund logo and an error message: initViews looks up the textError
 * view, and the two show methods write a string resource or plain text into it.
 */
package app.fund.ui;

import android.os.Bundle;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseLogoActivity;

public abstract class ErrorTextActivity extends BaseLogoActivity {

    TextView errorText;

    @Override
    protected Integer getLogoRes() {
        return R.drawable.ic_fund_logo;

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        errorText = findViewById(R.id.textError);
    }

    protected void showErrorResId(int res) {
        errorText.setText(res);
    }

    protected void showErrorText(String text) {
        errorText.setText(text);
    }

}
