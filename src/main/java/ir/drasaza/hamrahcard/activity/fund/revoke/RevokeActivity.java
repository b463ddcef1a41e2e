/*
 * Lets the user ask to revoke fund units. On setup it shows a hint dialog, loads the license
 * summary for the fund code in AppUtils.fundCode, and lists it in a small list. The loaded
 * licenses are kept in a field, and the revoke button checks the typed count against their
 * available-for-revoke figure before sending a request. A successful request opens
 * VerifyRevokeActivity with the licenses, the fund and nav info taken from the intent extras, and
 * the count. An OK result from that screen, or from the dashboard request code, is passed back to
 * this screen's caller, and this screen finishes.
 */
package ir.drasaza.hamrahcard.activity.fund.revoke;

import app.fund.ui.FundSummaryActivity;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.dashboard.FundDashboardActivity;
import ir.drasaza.hamrahcard.activity.fund.verifyrevoke.VerifyRevokeActivity;
import ir.drasaza.hamrahcard.models.fund.FundInfo;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResFundLicenses;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

public class RevokeActivity extends FundSummaryActivity {

    GeneralSmallList infoList;
    View revokeButton;
    HintEditText countEditText;

    /**
     * Set only by the successful license response; onSubmitRevoke reads its available count, and
     * showEmptyLicenses disables the revoke button when no licenses arrived.
     */
    private ResFundLicenses licenses;
    /**
     * Taken from the intent extras in onViewsReady and passed on unchanged to
     * VerifyRevokeActivity.
     */
    private ResFundInfo fundInfo2;
    private ResNavInfo navInfo2;

    private void onRevokeClicked(View view) {
        onSubmitRevoke();
    }

    /**
     * Request code used when launching VerifyRevokeActivity; onActivityResult matches it to pass
     * an OK result on.
     */
    private static final Integer revokeRequestCode = 123432;

    /**
     * Puts both objects as extras under fundInfo and navInfo, which onViewsReady reads back, and
     * starts for a result so the caller learns of a completed revoke through RESULT_OK.
     */
    public static void start(Activity activity, ResFundInfo fundInfo, ResNavInfo navInfo, Integer requestCode) {
        Intent intent = new Intent(activity, RevokeActivity.class);
        intent.putExtra("fundInfo", fundInfo);
        intent.putExtra("navInfo", navInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        infoList = (GeneralSmallList) findViewById(R.id.smallListLicInfo);
        // Font size is set before any rows are built by showLicenses or showEmptyLicenses.
        infoList.fontSize = 10;
        revokeButton = findViewById(R.id.btnRevoke);
        countEditText = (HintEditText) findViewById(R.id.editRevokeCount);
        revokeButton.setOnClickListener(view -> {
            onRevokeClicked(view);
        });

        // The hint dialog appears every time the views are set up, before the licenses finish
        // loading.
        showRevokeHint();
    }

    protected void loadFundLicenses() {
        // The progress dialog opened here is dismissed on every outcome: success, status and
        // failure.
        showProgressDialog();
        FundInfo fundInfo = new FundInfo();
        // The fund code comes from AppUtils.fundCode, widened to long.
        fundInfo.setFundCode((long) AppUtils.fundCode);
        Service.getInstance().getFundLicenses(this, fundInfo, new ApiResultListener() {
            @Override
            public void onResponse(Object response, RootResponse rs) {
                ResFundLicenses fundInfo = (ResFundLicenses) response;
                handleLicenses(fundInfo, rs);
            }

            public void handleLicenses(ResFundLicenses licenses, RootResponse rawResponse) {
                // The licenses are stored on the activity before being shown, so onSubmitRevoke
                // and the verify step see the same object.
                RevokeActivity.setLicenses(RevokeActivity.this, licenses);
                showLicenses(licenses);
                dismissProgressDialog();
            }

            @Override
            public void onStatus(String s, Integer integer, String httpCode, String targetUrl) {

                dismissProgressDialog();
                // Any status code zeroes the list and disables input; only 74 and 75 also show a
                // dialog.
                showEmptyLicenses();
                // Status 74 just closes this screen, while 75 first sets RESULT_OK so the caller
                // receives an OK result.
                if (integer == 74) {
                    showMessageDialog("\u062a\u0648\u062c\u0647", s, "\u062a\u0627\u06cc\u06cc\u062f", false, view -> {
                        closeScreen(view);
                    });
                } else if (integer == 75) {
                    showMessageDialog("\u062e\u0637\u0627", s, "\u062a\u0627\u06cc\u06cc\u062f", false, view -> {
                        finishWithOk(view);
                    });
                }
            }

            private void closeScreen(View view) {
                finish();
            }

            private void finishWithOk(View view) {
                RevokeActivity.this.setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String errorMessage, Throwable error) {
                dismissProgressDialog();
                showEmptyLicenses();
            }
        });
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        // Both extras must be present; a launch that did not go through start has no extras to
        // read.
        this.fundInfo2 = (ResFundInfo) getIntent().getExtras().getSerializable("fundInfo");
        this.navInfo2 = (ResNavInfo) getIntent().getExtras().getSerializable("navInfo");

        initViews();
        loadFundLicenses();
        // 500 / 25 is integer arithmetic, so the percent passed is 20.
        setPercent(500 / 25);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.merge_revoke_content, parent, false);
    }


    protected void showLicenses(ResFundLicenses licenses) {
        // Enables the button and field that showEmptyLicenses disables, then lists rows labelled
        // latestCertId, totalCount, revokeInProgress, guaranteeUnits and availableForRevoke.
        int availableForRevoke = licenses.getAvailableForRevoke();
        revokeButton.setEnabled(true);
        countEditText.setEnabled(true);
        infoList.setVisibility(View.VISIBLE);
        infoList.buildRow(R.string.latestCertId, String.valueOf(licenses.getLicenseNo()));
        infoList.buildRow(R.string.totalCount, String.valueOf(licenses.getFundUnit()));
        infoList.buildRow(R.string.revokeInProgress, String.valueOf(licenses.getCanceledUnit()));
        infoList.buildRow(R.string.guaranteeUnits, String.valueOf(licenses.getGageUnit()));
        infoList.buildRow(R.string.availableForRevoke, String.valueOf(availableForRevoke));
    }

    protected void showEmptyLicenses() {
        // Used after any status or failure of the license request: every row shows 0 and both the
        // button and the count field are disabled, so no count can be submitted until licenses
        // load.
        revokeButton.setEnabled(false);
        countEditText.setEnabled(false);
        infoList.setVisibility(View.VISIBLE);
        infoList.buildRow(R.string.latestCertId, "0");
        infoList.buildRow(R.string.totalCount, "0");
        infoList.buildRow(R.string.revokeInProgress, "0");
        infoList.buildRow(R.string.guaranteeUnits, "0");
        infoList.buildRow(R.string.availableForRevoke, "0");
    }

    void onSubmitRevoke() {
        // Checks run in order, and the first failure shows its error dialog and stops: empty text,
        // then a count below 1, then a count above the loaded available figure.
        String countStr = countEditText.getTextString();
        if (countStr.isEmpty()) {
            showMessageDialog(R.string.titleError, R.string.insertRevokeCount, true);
            return;
        }

        // Example: with 5 available, 0 fails the range check, 7 fails the maximum check, and 3
        // reaches requestRevoke(3).
        int count = Integer.parseInt(countStr);
        if (count < 1) {
            showMessageDialog(R.string.titleError, R.string.revokeCountMustBeGEThanZero, true);
            return;
        }

        // The limit comes from the stored licenses field, so this check uses the figure from the
        // last successful load.
        int maxAvailableForRevoke = this.licenses.getAvailableForRevoke();
        if (count > maxAvailableForRevoke) {
            showMessageDialog(R.string.titleError, R.string.revokeMaxErrorMsg, true);
            return;
        }
        requestRevoke(count);
    }

    protected void showRevokeHint() {
        showMessageDialog(R.string.requestRevokeUnit, R.string.revokeMessage, true);
    }

    protected void requestRevoke(Integer count) {
        showProgressDialog();
        FundInfo fundInfo = new FundInfo();
        // The count is captured by the listener below and forwarded to VerifyRevokeActivity once
        // the call succeeds.
        fundInfo.setFundCode((long) AppUtils.fundCode);
        Service.getInstance().updateFundInfo(this, fundInfo, new ApiResultListener() {
            @Override
            public void onResponse(Object response, RootResponse rs) {
                Boolean result = (Boolean) response;
                handleRevokeResponse(result, rs);
            }

            public void handleRevokeResponse(Boolean result, RootResponse rs) {
                // On success the progress dialog closes and VerifyRevokeActivity is launched for a
                // result with revokeRequestCode, so its outcome returns to onActivityResult.
                dismissProgressDialog();
                RevokeActivity activity = RevokeActivity.this;
                VerifyRevokeActivity.launch(activity, RevokeActivity.getLicenses(activity), RevokeActivity.getFundInfo(RevokeActivity.this),
                        RevokeActivity.getNavInfo(RevokeActivity.this), count, RevokeActivity.getRevokeRequestCode());
            }

            @Override
            public void onStatus(String s, Integer integer, String httpCode, String targetUrl) {
                // Statuses 74 and 75 act as in the license request; any other status goes to
                // handleWebServiceError with all four values.
                if (integer == 74) {
                    dismissProgressDialog();
                    showMessageDialog("\u062a\u0648\u062c\u0647", s, "\u062a\u0627\u06cc\u06cc\u062f", false, view -> {
                        closeScreen(view);
                    });
                } else if (integer == 75) {
                    dismissProgressDialog();
                    showMessageDialog("\u062e\u0637\u0627", s, "\u062a\u0627\u06cc\u06cc\u062f", false, view -> {
                        finishWithOk(view);
                    });
                } else {
                    handleWebServiceError(s, integer, httpCode, targetUrl);
                }
            }

            private void closeScreen(View view) {
                finish();
            }

            private void finishWithOk(View view) {
                RevokeActivity.this.setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String errorMessage, Throwable error) {
                // Failures go to the shared web service error handling rather than resetting the
                // license list.
                handleWebServiceError(errorMessage, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches pass RESULT_OK up and finish, so a revoke confirmed further down the chain
        // closes this screen too.
        if (requestCode == getRevokeRequestCode() && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == FundDashboardActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * These static accessors are used by the anonymous listeners to reach this activity's fields.
     */
    static Integer getRevokeRequestCode() {
        return revokeRequestCode;
    }

    static void setLicenses(RevokeActivity revokeActivity, ResFundLicenses fundLicenses) {
        revokeActivity.licenses = fundLicenses;
    }

    static ResFundLicenses getLicenses(RevokeActivity revokeActivity) {
        return revokeActivity.licenses;
    }

    static ResFundInfo getFundInfo(RevokeActivity revokeActivity) {
        return revokeActivity.fundInfo2;
    }

    static ResNavInfo getNavInfo(RevokeActivity revokeActivity) {
        return revokeActivity.navInfo2;
    }
}
