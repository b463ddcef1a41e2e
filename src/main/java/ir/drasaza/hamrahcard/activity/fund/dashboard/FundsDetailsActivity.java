/*
 * A contact-details screen for the current fund. onViewsReady calls hideDetails, looks up the five
 * text views and requests contact info through loadFundDetails and then loadContactInfo. The reply
 * fills the address, phone, fax, email and web views, and stores a phone number and a website URL.
 * The call and web click handlers later use those stored values to open the dialer or a URL. Until
 * the reply arrives, both stored values are empty strings.
 */
package ir.drasaza.hamrahcard.activity.fund.dashboard;

import app.fund.ui.FundInfoHeaderActivity;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.SessionStorage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.fund.FundInfo;
import ir.drasaza.hamrahcard.models.fund.ResFundContactUs;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

/**
 * Contact screen for the fund whose code is AppUtils.fundCode. Its views are filled from
 * getContactUs.
 */
public final class FundsDetailsActivity extends FundInfoHeaderActivity {
    public CustomTextView textCall;
    public CustomTextView textAdd;
    public CustomTextView textFax;
    public CustomTextView textEmail;
    public CustomTextView textWeb;
    /**
     * Stored with any "021-" removed, and onCallClick puts "021" back in front before dialing.
     */
    private String phoneNumber = "";
    private String websiteUrl = "";

    public final CustomTextView getTextCall() {
        return this.textCall;
    }

    public final void setTextCall(CustomTextView textCall) {
        this.textCall = textCall;
    }

    public final CustomTextView getTextAdd() {
        return this.textAdd;
    }

    public final void setTextAdd(CustomTextView textAdd) {
        this.textAdd = textAdd;
    }

    public final CustomTextView getTextFax() {
        return this.textFax;
    }

    public final void setTextFax(CustomTextView textFax) {
        this.textFax = textFax;
    }

    public final CustomTextView getTextEmail() {
        return this.textEmail;
    }

    public final void setTextEmail(CustomTextView textEmail) {
        this.textEmail = textEmail;
    }

    public final CustomTextView getTextWeb() {
        return this.textWeb;
    }

    public final void setTextWeb(CustomTextView textWeb) {
        this.textWeb = textWeb;
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        hideDetails();
        this.bindViews();
        // The listeners are attached after bindViews, which must run first, or the getters return
        // null.
        loadFundDetails(AppUtils.fundCode);
        getTextCall().setOnClickListener(
                view -> onCallClick(this , view)
        );
        getTextWeb().setOnClickListener(
                view -> onWebClick(this , view)
        );
    }

    private static final void onCallClick(
            FundsDetailsActivity activity ,
            View view) {
        // For example, a tell of "021-88776655" is stored as "88776655", and this dials
        // "tel:02188776655".
        activity.dialNumber("021" + activity.phoneNumber);
    }

    private static final void onWebClick(
            FundsDetailsActivity activity ,
            View view) {
        // Before the reply arrives, websiteUrl is still the empty string, and that is what gets
        // passed.
        CommonUtils.openUrl(activity, activity.websiteUrl);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return this.getLayoutInflater().inflate(R.layout.activity_funds_details, parent, false);
    }

    public final void dialNumber(
            String number) {
        // Only SecurityException is caught; it is printed, and nothing is shown to the user.
        try {
            Uri uri = Uri.parse("tel:" + number);
            // ACTION_DIAL only fills in the dialer, so no call permission is needed.
            this.startActivity(new Intent("android.intent.action.DIAL", uri));
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    public final void bindViews() {
        this.setTextCall((CustomTextView) this.findViewById(R.id.txt_call_fund));
        this.setTextAdd((CustomTextView) this.findViewById(R.id.txt_add_fund));
        this.setTextFax((CustomTextView) this.findViewById(R.id.txt_fax_fund));
        this.setTextEmail((CustomTextView) this.findViewById(R.id.txt_email_fund));
        this.setTextWeb((CustomTextView) this.findViewById(R.id.txt_web_fund));
    }

    /**
     * A static wrapper that the listener's onFailure uses to reach the activity's error handler.
     */
    public static final void handleContactError(FundsDetailsActivity activity , String responseSign , Throwable e , boolean showError) {
        activity.handleWebServiceError(responseSign, e, showError);
    }

    private void loadContactInfo(int fundCode) {

        this.showProgressDialog();
        // The request carries the fund code widened to long and the stored fund auth token.
        FundInfo fundInfo = new FundInfo();
        fundInfo.setFundCode((long) fundCode);
        fundInfo.setAuthToken(SessionStorage.getFundAuthToken());
        Service.getInstance().getContactUs(this, fundInfo, new ApiResultListener() {
            public void onContactInfoReceived(ResFundContactUs response, RootResponse root) {
                FundsDetailsActivity.this.dismissProgressDialog();
                // Each view's text is guarded by a null check on response.
                FundsDetailsActivity.this.getTextAdd().setText(response != null ? response.getLocationAddress() : null);
                FundsDetailsActivity.this.getTextCall().setText(response != null ? response.getTell() : null);
                // Only the exact text "021-" is removed, so a tell without it is stored unchanged.
                FundsDetailsActivity.this.setPhoneNumber(String.valueOf((response != null ? response.getTell() : null) != null ? response.getTell().replace("021-", "") : null));
                FundsDetailsActivity.this.getTextFax().setText(response != null ? response.getFax() : null);
                FundsDetailsActivity.this.getTextEmail().setText(response != null ? response.getEmail() : null);
                FundsDetailsActivity.this.setWebsiteUrl(String.valueOf(response != null ? response.getUrlAddress() : null));
                TextView webView = FundsDetailsActivity.this.getTextWeb();
                String webText = null;
                if (response != null) {
                    String urlAddress = response.getUrlAddress();
                    if (urlAddress != null) {
                        String stripped1 = urlAddress.replace("http://", "");
                        webText = stripped1.replace("https://", "");
                    }
                }

                webView.setText(webText);
            }

            @Override
            public void onStatus(String cmd, Integer status, String serverMsg, String msgToShow) {

                BaseActivity activity = FundsDetailsActivity.this;
                // Every status goes straight to the four-argument handler; unlike the dashboard,
                // no status code is treated specially here.
                activity.handleWebServiceError(cmd, status, serverMsg, msgToShow);


            }

            @Override
            public void onResponse(Object response, RootResponse root) {
                onContactInfoReceived((ResFundContactUs) response, root);
            }

            @Override
            public void onFailure(String responseSign, Throwable e) {

                FundsDetailsActivity.handleContactError(FundsDetailsActivity.this, responseSign, e, true);

            }
        });
    }

    public final void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The public entry point, which just delegates to loadContactInfo.
     */
    public final void loadFundDetails(int fundCode) {

        this.loadContactInfo(fundCode);
    }
}
