/*
 * Buys fund units through an online payment gateway. It reads the fund and NAV data from intent
 * extras, shows the NAV date and purchase price, and links two fields: a count typed in fills the
 * amount, and an amount typed in fills the count. The count watcher also stores the computed total
 * in points. submitIssue checks that total, and requestIssue sends it with the fund code from
 * AppUtils, then opens the returned redirect address through CommonUtils.openUrl.
 */
package ir.drasaza.hamrahcard.activity.fund.internetissue;

import app.fund.ui.FundInfoHeaderActivity;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.MaxLengthWatcher;
import app.util.SilentTextWatcher;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResIssueIpg;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

public class IssueByIPGActivity extends FundInfoHeaderActivity {

    HintEditText countInput;
    HintEditText amountInput;
    GeneralSmallList smallList;

    /**
     * Held as a string: the count watcher sets it and submitIssue parses it to a long.
     */
    String points = "0";
    ResFundInfo fundInfo;
    ResNavInfo navInfo;
    private SilentTextWatcher amountWatcher = null;
    private SilentTextWatcher countWatcher = null;


    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        bindViews();
        // Any failure while reading the extras or filling rows is caught and ignored. The notice
        // and percent still run, but the watchers may then be missing.
        try {
            fundInfo =
                    (ResFundInfo) getIntent().getExtras().getSerializable("fundInfo");
            navInfo =
                    (ResNavInfo) getIntent().getExtras().getSerializable("navInfo");

            smallList.buildRow(R.string.pricesByDate, navInfo.getLastNavDate());
            smallList.buildRow(R.string.issuePricePerEach, navInfo.getPurchaseNavFormat() + " " + "ریال");
            setupWatchers(navInfo.getPurchaseNav());
        } catch (Throwable e) {
            e.getMessage();
        }
        showPointsNotice();
        setPercent(20);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(
                R.layout.merge_issue_ipg_content,
                parent, false
        );
    }

    void showPointsNotice() {
        this.showMessageDialog(R.string.issueByIpgPoints, R.string.issueByIpgMessage,
                true);
    }

    private void bindViews() {
        smallList = findViewById(R.id.smallList1);
        countInput = findViewById(R.id.editCount);
        amountInput = findViewById(R.id.editAmount);
        smallList.fontSize = 10;
        findViewById(R.id.btnIssue).setOnClickListener(this::onIssueClick);
    }

    private void onIssueClick(View v) {
        submitIssue();
    }

    void submitIssue() {
        String count;
        Long pointsLong;
        Integer pointsInt;
        count = countInput.getTextString();
        if (count.isEmpty() && amountInput.getTextString().isEmpty()) {
            showMessageDialog(R.string.titleError, R.string.insertCountOrAmount, true);
            return;
        }
        pointsLong = Long.valueOf(points);
        pointsInt = Integer.valueOf(count);
        // Input is rejected only when both the total and the count are zero. The value sent is
        // points, not the count.
        if (pointsLong == 0 && pointsInt == 0) {
            showMessageDialog(R.string.titleError, R.string.insertCountOrAmount, true);
            return;
        }
        requestIssue(pointsLong);
    }

    private void setupWatchers(Long purchaseNav) {

        // Both watchers are created before either is attached at the end of this method, so
        // neither callback runs while its partner field is still null.
        countWatcher = new MaxLengthWatcher(countInput.getEditText(), 17) {

            @Override
            protected void onFilteredText(Editable s, String filtered) {

                if (filtered.isEmpty()) {
                    amountWatcher.setTextSilently("");
                    return;
                }

                // points is never empty here, so it is reset to "0" on every edit. The next check
                // then clears both fields exactly when the filtered count is "0".
                if(!points.equals("")){
                    points = "0";
                }
                if(points.equals(filtered)){
                    countInput.getEditText().setText("");
                    amountInput.getEditText().setText("");
                    return;
                }
                Long amountL = Long.valueOf(filtered);

                // Example: count 3 with purchaseNav 10000 and a coefficient of 0.01 gives 30000,
                // then 30000 + 300 = 30300, which is stored in points and shown formatted in the
                // amount field. A float holds integers exactly only up to 2^24, so larger totals
                // are rounded before the int cast truncates them.
                float amount = amountL * purchaseNav;
                float decimal = amount + navInfo.getPercentageCoefficient() * amount;
                points = String.valueOf((int) decimal);
                amountWatcher.setTextSilently(String.valueOf(CommonUtils.formatRial((int) decimal)));
            }
        };
        amountWatcher = new MaxLengthWatcher(amountInput.getEditText(), 9) {

            @Override
            protected void onFilteredText(Editable s, String filtered) {

                if (filtered.isEmpty()) {
                    countWatcher.setTextSilently("");
                    return;
                }

                // amountInput is Long
                Long amountL = Long.valueOf(filtered);

                // Integer division truncates and the coefficient is not applied, so 25000 / 10000
                // gives a count of 2. points keeps the value the count watcher last set.
                int count = (int) (amountL / purchaseNav);

                countWatcher.setTextSilently(String.valueOf(count));
            }
        };
        countInput.getEditText().addTextChangedListener(countWatcher);
        amountInput.getEditText().addTextChangedListener(amountWatcher);
    }

    private void requestIssue(long requestedUnit) {
        showProgressDialog();
        // Read from the shared field that FundsListActivity.onFundClick fills, so this screen
        // depends on a fund having been tapped earlier in the same process.
        Integer userId = AppUtils.fundCode;
        Service.getInstance().issueIpg(this, requestedUnit, "sapp://ir.drasaza.hamrahcard.success.fundissue",
                "sapp://ir.drasaza.hamrahcard.failurl.fundissue", userId, new ApiResultListener() {
                    public void onIssueResponse(ResIssueIpg ipgResponse, RootResponse rootResponse) {
                        dismissProgressDialog();
                        // The opened address is AppUtils.phoneNumber followed by the gateway's
                        // redirect URL.
                        CommonUtils.openUrl(IssueByIPGActivity.this,AppUtils.phoneNumber + ipgResponse.getRedirectUrl());
                    }

                    @Override
                    public void onStatus(String data, Integer actionCode, String actionTerminalType, String actionTerminalUrl) {
                        // Codes 74 and 75 get their own dialogs. Confirming the first only
                        // finishes the screen, and confirming the second also sets RESULT_OK. Any
                        // other code goes to the shared error handler.
                        if (actionCode == 74) {
                            dismissProgressDialog();
                            showMessageDialog("توجه", data, "تایید", false, view -> onConfirmClick(view));
                        } else if (actionCode == 75) {
                            dismissProgressDialog();
                            showMessageDialog("خطا", data, "تایید", false, view -> onErrorConfirmClick(view));
                        } else { handleWebServiceError(data, actionCode, actionTerminalType, actionTerminalUrl); }
                    }

                    @Override
                    public void onSuccess(Object result, RootResponse rootResponse) {
                        onIssueResponse((ResIssueIpg) result, rootResponse);
                    }

                    @Override
                    public void onFailure(String message, Throwable t) {
                        handleWebServiceError(message, t);
                    }

                    private void onConfirmClick(View view) {
                        finish();
                    }
                    private void onErrorConfirmClick(View view) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
