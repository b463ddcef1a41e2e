/*
 * Fund dashboard screen opened by start, which packs fund info, nav info and the login-date
 * history list into the intent. onViewsReady reads these back, hands the two info objects to the
 * inherited setters and wires each button to its handler. Several actions reread "navInfo" and
 * "fundInfo" from the same intent to pass on, so those extras must stay present for the activity's
 * life. Logout and the guide PDF share one status rule: 74 shows a notice that finishes the
 * screen, and 75 shows an error that reopens fund login and finishes. A child screen started with
 * REQUEST_CODE that returns RESULT_OK also sends the user back to fund login.
 */
package ir.drasaza.hamrahcard.activity.fund.dashboard;

import app.fund.ui.FundDetailActivity;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.SessionStorage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.internetissue.IssueByIPGActivity;
import ir.drasaza.hamrahcard.activity.fund.login.FundLoginActivity;
import ir.drasaza.hamrahcard.activity.fund.loginDateHistories.LoginDateHistoriesActivity;
import ir.drasaza.hamrahcard.activity.fund.orders.FundOrdersListActivity;
import ir.drasaza.hamrahcard.activity.fund.revoke.RevokeActivity;
import ir.drasaza.hamrahcard.models.fund.FundsPDF;
import ir.drasaza.hamrahcard.models.fund.ReqFundLogOut;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.StringListBottomSheet;

import java.util.ArrayList;

public class FundDashboardActivity extends FundDetailActivity {
    /**
     * Shared by the orders list, the IPG issue screen and revoke. onActivityResult can't tell them
     * apart, so RESULT_OK from any of them reopens the login.
     */
    public static final Integer REQUEST_CODE = 12321;
    /**
     * Replaced in onViewsReady by the list from the intent, and passed on unchanged to the
     * login-history screen.
     */
    private ArrayList loginDateHistories = new ArrayList<>();

    private void onIssueClick(View view) {
        showIssueTypeDialog();

    }

    private void onRevokeClick(View view) {
        openRevoke();
    }

    private void onFundManagementClick(View view) {
        openOrdersList();
    }

    private void onContactClick(View view) {
        openFundsDetails();
    }

    private void onProfileClick(View view) {
        showProfileMessage();
    }

    private void onExitClick(View view) {
        logout();
    }

    void onGuideClick(View view) {
        // AppUtils.fundCode is used as the fund code for the guide PDF, contact details and
        // logout alike.
        requestFundPdf(AppUtils.fundCode);
    }

    private void onLoginHistoryClick(View view) {
        openLoginDateHistories();
    }

    private void openLoginDateHistories() {
        LoginDateHistoriesActivity.startLoginDateHistories(this , loginDateHistories);
    }

    /**
     * Called from onViewsReady after the base setup. Each id must exist in the inflated content,
     * or findViewById returns null and setOnClickListener throws.
     */
    private void bindClickListeners() {
        findViewById(R.id.btnIssue).setOnClickListener(
                this::onIssueClick
        );
        findViewById(R.id.btnRevoke).setOnClickListener(
                this::onRevokeClick
        );
        findViewById(R.id.btnFundManagement).setOnClickListener(
                this::onFundManagementClick
        );
        findViewById(R.id.btnContact).setOnClickListener(
                this::onContactClick
        );
        findViewById(R.id.btnProfile).setOnClickListener(
                this::onProfileClick
        );
        findViewById(R.id.btnExit).setOnClickListener(
                this::onExitClick
        );
        findViewById(R.id.btnGuide).setOnClickListener(
                this::onGuideClick
        );
        findViewById(R.id.btnLoginDateHistories).setOnClickListener(
                this::onLoginHistoryClick
        );
    }

    /**
     * The history list goes in as a parcelable list, while the two info objects are later read
     * with getSerializable, so ResFundInfo and ResNavInfo have to be Serializable.
     */
    public static void start(Context context , ResFundInfo resFundInfo , ResNavInfo resNavInfo , ArrayList loginDateHistories) {
        Intent i = new Intent(context , FundDashboardActivity.class);
        i.putExtra("fundInfo" , resFundInfo);
        i.putExtra("navInfo" , resNavInfo);
        i.putParcelableArrayListExtra("loginDateHistories" , loginDateHistories);
        context.startActivity(i);
    }

    void openFundsDetails() {
        Intent intent = new Intent(FundDashboardActivity.this , FundsDetailsActivity.class);
        // The code is sent as the "code" extra, but FundsDetailsActivity loads its data by
        // AppUtils.fundCode itself.
        intent.putExtra("code" , AppUtils.fundCode);
        startActivity(intent);
    }

    /**
     * Sends the stored fund token, username and fund code. The screen stays open behind the
     * progress dialog until a callback arrives.
     */
    void logout() {
        showProgressDialog();
        String toke = SessionStorage.getFundAuthToken();
        String userName = SessionStorage.getFundUsername();
        ReqFundLogOut reqFundLogOut = new ReqFundLogOut(toke , userName , AppUtils.fundCode);
        Service.getInstance().fundLogOut(this , reqFundLogOut , new ApiResultListener() {
            // Target of the status-74 dialog button.
            private void finishScreen(View view) {
                FundDashboardActivity.this.finish();
            }

            // Target of the status-75 dialog button: it reopens fund login with this screen's fund
            // and nav info, then closes the dashboard.
            private void openLoginAndFinish(View view) {
                ResNavInfo resNavInfo = (ResNavInfo) FundDashboardActivity.this.getIntent().getExtras().getSerializable("navInfo");
                ResFundInfo resFundInfo = (ResFundInfo) FundDashboardActivity.this.getIntent().getExtras().getSerializable("fundInfo");
                FundLoginActivity.startFundLogin(FundDashboardActivity.this , resFundInfo , resNavInfo);
                FundDashboardActivity.this.finish();
            }

            // The Boolean isn't examined, so any successful response finishes the screen and logs
            // the exit event.
            public void onLogoutSuccess(Boolean success , RootResponse root) {
                dismissProgressDialog();
                finish();
                App.instance.logScreenEvent("fund_exit_btn");
            }


            @Override
            public void onStatus(String message , Integer status , String serverMsg , String msgToShow) {
                // Comparing the Integer status with an int literal unboxes it, so a null status
                // would throw NullPointerException.
                if (status == 74) {
                    dismissProgressDialog();
                    showMessageDialog("توجه" , message , "تایید" , false , view -> finishScreen(view));
                } else if (status == 75) {
                    dismissProgressDialog();
                    showMessageDialog("خطا" , message , "تایید" , false , view -> openLoginAndFinish(view));
                } else {
                    dismissProgressDialog();
                    // Any other status goes to the four-argument handleWebServiceError.
                    handleWebServiceError(message , status , serverMsg , msgToShow);

                }
            }

            @Override
            public void onResponse(Object response , RootResponse root) {
                // The untyped response is cast to Boolean before it is handed on.
                onLogoutSuccess((Boolean) response , root);
            }

            @Override
            public void onFailure(String responseSign , Throwable e) {
                dismissProgressDialog();
                handleWebServiceError(responseSign , e);

            }
        });
    }

    void openOrdersList() {
        Intent i = new Intent(this , FundOrdersListActivity.class);
        // The result comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(i , REQUEST_CODE);
    }

    void showIssueTypeDialog() {
        StringListBottomSheet sheet = new StringListBottomSheet(this , R.array.fundIssueTypes ,
                new StringListBottomSheet.StringItemClickListener() {
                    @Override
                    public void onItemClick(StringListBottomSheet sheet , Object item , Integer position) {
                        onIssueTypeSelected(sheet , (String) item , position);
                    }

                    public void onIssueTypeSelected(StringListBottomSheet sheet , String item , Integer position) {
                        // Only the first entry of the issue-type array does anything; any other
                        // position just reaches the dismiss below.
                        if (position == 0) {
                            // The IPG screen opens when either flag is true, and otherwise the
                            // under-construction message is shown.
                            if (AppUtils.appConfig.isIpgFundActive() || AppUtils.isFeatureDisabled()) {
                                ResNavInfo resNavInfo = (ResNavInfo) getIntent().getExtras().getSerializable("navInfo");
                                ResFundInfo resFundInfo = (ResFundInfo) getIntent().getExtras().getSerializable("fundInfo");
                                Intent intent = new Intent(FundDashboardActivity.this , IssueByIPGActivity.class);
                                intent.putExtra("fundInfo" , resFundInfo);
                                intent.putExtra("navInfo" , resNavInfo);
                                // The fund and nav info are forwarded under the same extra keys
                                // this screen reads.
                                startActivityForResult(intent , REQUEST_CODE);

                            } else {
                                showMessageDialog(R.string.investingFund , R.string.underConstructionMsg , true);
                            }
                        }
                        // Reached for every position, so the sheet closes after any tap.
                        sheet.dismiss();
                    }
                });
        sheet.show();

    }

    void showProfileMessage() {
        // No profile screen is opened: the dialog is shown and the tap is logged.
        showMessageDialog(R.string.investingFund , R.string.underConstructionMsg , true);
        App.instance.logScreenEvent("fund_profile_btn");
    }

    void openRevoke() {
        ResNavInfo resNavInfo = (ResNavInfo) getIntent().getExtras().getSerializable("navInfo");
        ResFundInfo resFundInfo = (ResFundInfo) getIntent().getExtras().getSerializable("fundInfo");
        RevokeActivity.start(this , resFundInfo , resNavInfo , REQUEST_CODE);
    }

    private void requestFundPdf(int fundCode) {
        showProgressDialog();

        Service.getInstance().getFundsPdf(this , fundCode , new ApiResultListener() {
            private void finishScreen(View view) {
                FundDashboardActivity.this.finish();
            }

            private void openLoginAndFinish(View view) {
                ResNavInfo resNavInfo = (ResNavInfo) FundDashboardActivity.this.getIntent().getExtras().getSerializable("navInfo");
                ResFundInfo resFundInfo = (ResFundInfo) FundDashboardActivity.this.getIntent().getExtras().getSerializable("fundInfo");
                FundLoginActivity.startFundLogin(FundDashboardActivity.this , resFundInfo , resNavInfo);
                FundDashboardActivity.this.finish();
            }

            public void onPdfReceived(FundsPDF response , RootResponse root) {
                dismissProgressDialog();
                // The URL from the reply goes straight to CommonUtils.openUrl.
                CommonUtils.openUrl(FundDashboardActivity.this , response.getPdfUrl());

            }

            @Override
            public void onStatus(String message , Integer status , String serverMsg , String msgToShow) {
                if (status == 74) {
                    dismissProgressDialog();
                    showMessageDialog("توجه" , message , "تایید" , false , view -> finishScreen(view));
                } else if (status == 75) {
                    dismissProgressDialog();
                    showMessageDialog("خطا" , message , "تایید" , false , view -> openLoginAndFinish(view));
                } else {
                    // The remaining statuses use the five-argument handleWebServiceError with
                    // true.
                    handleWebServiceError(message, status , serverMsg, msgToShow, true);
                }
            }

            @Override
            public void onResponse(Object response , RootResponse root) {
                onPdfReceived((FundsPDF) response , root);
            }

            @Override
            public void onFailure(String responseSign , Throwable e) {
                // Failures use the same five-argument handler, with the error flag set to true.
                handleWebServiceError(responseSign, e , true);

            }
        });
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        // The base class sets up first; then both info setters run before refreshUi.
        super.onViewsReady(savedInstanceState);


        ResNavInfo resNavInfo = (ResNavInfo) getIntent().getExtras().getSerializable("navInfo");
        ResFundInfo resFundInfo = (ResFundInfo) getIntent().getExtras().getSerializable("fundInfo");
        // getExtras() is dereferenced without a check, which holds when the screen is opened
        // through start, since start always adds extras.
        loginDateHistories = getIntent().getExtras().getParcelableArrayList("loginDateHistories");
        setNavInfo(resNavInfo);
        setFundInfo(resFundInfo);
        refreshUi();
        setPercent(20);

        bindClickListeners();

    }


    @Override
    public View createContentView(ViewGroup parent) {
        // attachToRoot is false, so the returned view is not yet a child of parent.
        return getLayoutInflater().inflate(R.layout.merge_dashboard_content , parent , false);
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under this request code restarts login; cancelled or other results leave
        // the dashboard as it is.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ResNavInfo resNavInfo = (ResNavInfo) this.getIntent().getExtras().getSerializable("navInfo");
            ResFundInfo resFundInfo = (ResFundInfo) this.getIntent().getExtras().getSerializable("fundInfo");
            FundLoginActivity.startFundLogin(this , resFundInfo , resNavInfo);
            finish();
        }
    }
}
