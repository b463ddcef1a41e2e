/*
 * List item holder for funds. onBind shows the fund's abbreviation and picks a logo from its fund
 * code, and onClick opens the fund's website for the same recognised codes. Codes 11273 and 11239
 * each have their own logo and also log a named screen event on click. Codes 11145 and 11240 share
 * one logo and open the site without logging. Any other code gets neither an icon change nor a
 * click action.
 */
package ir.drasaza.hamrahcard.ui.viewholder;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapters.GeneralAdapter;
import ir.drasaza.hamrahcard.models.fund.Fund;
import app.util.CommonUtils;

public class FundHolder extends GeneralAdapter.BaseHolder<Fund> {
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.textTitle)
    TextView textTitle;

    public FundHolder(Activity activity, int i, ViewGroup viewGroup) {
        super(activity, i, viewGroup);
    }

    @Override
    protected void onBind(Activity activity, Fund fund) {
        this.textTitle.setText(fund.getResFundMini().getFundAbbr());
        // Trace: 11145 skips this block and falls through to the shared logo. 11240 passes every
        // test inside and also falls through. 11000 reaches the last return and keeps whatever
        // icon the view already had.
        if (fund.getResFundMini().getFundCode().longValue() != 11145) {
            if (fund.getResFundMini().getFundCode().longValue() == 11273) {
                this.imgIcon.setImageResource(2131231195);
                return;
            } else if (fund.getResFundMini().getFundCode().longValue() == 11239) {
                this.imgIcon.setImageResource(2131231252);
                return;
            } else if (fund.getResFundMini().getFundCode().longValue() != 11240) {
                return;
            }
        }
        // Funds 11145 and 11240 share the same logo
        this.imgIcon.setImageResource(2131231232);
    }

    @Override
    protected void onClick() {
        // Same dispatch as in onBind; getFundCode is unboxed, so a null code throws
        // NullPointerException.
        if (getItem().getResFundMini().getFundCode().longValue() != 11145) {
            if (getItem().getResFundMini().getFundCode().longValue() == 11273) {
                CommonUtils.openUrl(getActivity(), getItem().getResFundMini().getWebSiteUrl());
                App.instance.logScreenEvent("fund_hamyan_sepehr");
                return;
            } else if (getItem().getResFundMini().getFundCode().longValue() == 11239) {
                CommonUtils.openUrl(getActivity(), getItem().getResFundMini().getWebSiteUrl());
                App.instance.logScreenEvent("sejam_sepehr_ati");
                return;
            } else if (getItem().getResFundMini().getFundCode().longValue() != 11240) {
                return;
            }
        }
        CommonUtils.openUrl(getActivity(), getItem().getResFundMini().getWebSiteUrl());
    }
}
