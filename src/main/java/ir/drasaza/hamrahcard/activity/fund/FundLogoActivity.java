/*
 * Abstract base for fund screens that uses the fund logo drawable and can show an error message in
 * an optional text view.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.LayoutBaseActivity;

public abstract class FundLogoActivity extends LayoutBaseActivity {
    @BindView(R.id.textError)
    @Nullable
    TextView textError;

    @Override
    protected Integer getLogoResId() {
        return R.drawable.fund_logo;
    }

    /**
     * textError is optional, so calling this needs a layout that contains R.id.textError.
     */
    protected void showErrorText(@StringRes int stringRes) {
        textError.setText(stringRes);
    }
}
