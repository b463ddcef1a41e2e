/*
 * Shows the second step of a wallet payment to a terminal: it displays the terminal name, the
 * terminal code and the amount, shows the user's wallet card in a pager, and sends the
 * confirmation when the continue button is pressed. When the intent carries "qrString", onCreate
 * calls requestTerminalInfo, and its success callback fills the amount, name, id and operationId
 * fields and only then builds the views. Otherwise every field comes straight from the extras set
 * by startWithDetails, and the views are built at once. confirmPayment reads operationId and
 * confirmTargetCode from these shared fields and, on success, opens the receipt activity with the
 * values the server returned.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.adapters.BankCardPagerAdapter;

import app.bankcard.WalletCardFragment;

import app.callbacks.ServiceCallback;

import app.util.AppUtils;
import app.util.DimensionUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.ScalePageListener;

import java.util.List;

/**
 * The buttons register this activity as their click listener, so all taps arrive in onClick below.
 */
public class TerminalPaymentStep2Activity extends BaseActivity {
    private RelativeLayout nameLayout;
    private Button btnContinue;
    private ViewPager viewPager;
    private BankCardPagerAdapter pagerAdapter;
    private TextView destinationTitleText;
    private TextView terminalIdTitleText;
    private TextView phoneText;
    private TextView amountText;
    private String amount;
    private String terminalFullName;
    private String terminalId;
    /**
     * On the QR path this is the raw QR string itself; otherwise it is the ConfirmTargetCode
     * extra. Either way it is sent unchanged in step two.
     */
    private String confirmTargetCode;
    /**
     * Comes from the extras or from index 4 of the step-one result, and is passed to
     * payTerminalStepTwo as the operation to confirm.
     */
    private String operationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged. If the continue button was already bound, it is
        // disabled so no confirmation can be sent with half-set fields.
        try {
            setContentView(R.layout.wallet_to_wallet_transfer_step_2_activity);
            this.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_inside));

            // A QR string takes priority over the detail extras; getQrString returns null only
            // when the "qrString" extra is absent.
            String qrData = getQrString();

            if (qrData != null) {
                // The scanned string doubles as the confirmation code. The views are bound only
                // after the server answers, so on this path nothing is shown or clickable until
                // step one succeeds.
                confirmTargetCode = qrData;
                requestTerminalInfo(qrData);
            } else {
                Intent intent = getIntent();
                amount = intent.getStringExtra("Amount");
                terminalFullName = intent.getStringExtra("TerminalFullName");
                terminalId = intent.getStringExtra("TerminalId");
                confirmTargetCode = intent.getStringExtra("ConfirmTargetCode");
                operationId = intent.getStringExtra("OperationId");
                // Views can be built right away because every shown field is already known. A
                // missing Amount extra leaves amount null, so the concat in initViews throws and
                // the catch above handles it.
                initViews();
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            if (btnContinue != null)
                btnContinue.setEnabled(false);
        }
    }

    /**
     * QR-path counterpart of initViews, called from the step-one success callback. The parameters
     * shadow the fields of the same names, so the texts come from the arguments passed in.
     */
    private void populateViews(String amount, String terminalFullName, String terminalId) {
        nameLayout = findViewById(R.id.name_relative_layout);
        nameLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.image_back).setOnClickListener(this);
        btnContinue = findViewById(R.id.btn_continue_buy_charge);
        btnContinue.setOnClickListener(this);

        // Initialize the ViewPager
        viewPager = findViewById(R.id.viewPager);
        setupViewPager();

        // Display Content
        destinationTitleText = findViewById(R.id.paymentInfo_txtDestinationTitle);
        destinationTitleText.setText(terminalFullName);
        terminalIdTitleText = findViewById(R.id.terminal_id_title_text_view);
        terminalIdTitleText.setText("کد ترمینال:");
        phoneText = findViewById(R.id.phone_number_text_view);
        phoneText.setText(terminalId);
        amountText = findViewById(R.id.amount_text_view);
        // The amount string is shown as given with a rial suffix and no number formatting, e.g.
        // "50000" becomes "50000 ریال".
        amountText.setText(amount.concat(" ریال"));
    }

    /**
     * Same binding as populateViews, but it reads the fields that onCreate filled from the intent
     * extras.
     */
    private void initViews() {
        nameLayout = findViewById(R.id.name_relative_layout);
        nameLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.image_back).setOnClickListener(this);
        btnContinue = findViewById(R.id.btn_continue_buy_charge);
        btnContinue.setOnClickListener(this);

        // Initialize the ViewPager
        viewPager = findViewById(R.id.viewPager);
        setupViewPager();

        // Display Content
        destinationTitleText = findViewById(R.id.paymentInfo_txtDestinationTitle);
        destinationTitleText.setText(terminalFullName);
        terminalIdTitleText = findViewById(R.id.terminal_id_title_text_view);
        terminalIdTitleText.setText("کد ترمینال:");
        phoneText = findViewById(R.id.phone_number_text_view);
        phoneText.setText(terminalId);
        amountText = findViewById(R.id.amount_text_view);
        amountText.setText(amount.concat(" ریال"));
    }

    /**
     * Builds the adapter and fills it with the wallet card before setAdapter, so the pager starts
     * with its page present. It then configures the page look and links the tab indicator.
     */
    private void setupViewPager() {
        pagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, this));
        addEWalletFragment();

        ScalePageListener scalePageListener = new ScalePageListener(viewPager, pagerAdapter);
        scalePageListener.setScaleEnabled(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, scalePageListener);
        viewPager.setOffscreenPageLimit(3);
        // Starts at the shared AppUtils.selectedIndex. This method adds at most one page, and
        // ViewPager clamps any larger index to the last page.
        viewPager.setCurrentItem(AppUtils.selectedIndex);
        viewPager.setClipToPadding(false);
        // With clipToPadding off, the 50dp side padding lets neighbouring pages show at the edges,
        // and the 12dp margin spaces them; the scale listener set above resizes the pages as they
        // scroll.
        viewPager.setPadding((int) DimensionUtils.dpToPx(50, this), 0, (int) DimensionUtils.dpToPx(50, this), 0);
        viewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));

        // Add Indicator
        TabLayout indicator = findViewById(R.id.indicator_tab_layout);
        // The indicator takes its tabs from the pager's pages. The true flag makes it refresh when
        // the adapter's content changes.
        indicator.setupWithViewPager(viewPager, true);
    }

    /**
     * Walks the shared card list, adds only the first card marked as an e-wallet, and returns. If
     * no card is an e-wallet, the adapter stays empty. "Init" is true only when that card is first
     * in the list, e.g. [wallet, bank] gives true and [bank, wallet] gives false.
     */
    private void addEWalletFragment() {
        boolean isOnlyCard = true;
        for (UserBanksCard card : AppUtils.creditCardList) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", card);
            bundle.putBoolean("Init", isOnlyCard);

            if (card.isEWallet()) {
                Fragment walletFragment = new WalletCardFragment();
                walletFragment.setArguments(bundle);
                pagerAdapter.addCard(walletFragment);
                return; // Stop after adding the wallet card
            }

            isOnlyCard = false;
        }
    }

    /**
     * The dialog's return button closes this activity, so every timeout or error in either service
     * call ends the payment screen once that button is pressed.
     */
    private void showErrorDialog(String message) {
        showMessageDialog("", message, this.getString(R.string.returnLabel), false, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String getQrString() {
        String data = null;

        if (this.getIntent().hasExtra("qrString"))
            data = this.getIntent().getStringExtra("qrString");

        return data;
    }

    /**
     * Entry point for callers that already know the terminal details. The extra keys here must
     * match the ones onCreate reads.
     */
    public static void startWithDetails(Activity activity, String amount, String terminalFullName, String terminalId, String confirmTargetCode, String operationId) {
        Intent intent = new Intent(activity, TerminalPaymentStep2Activity.class);
        intent.putExtra("Amount", amount);
        intent.putExtra("TerminalFullName", terminalFullName);
        intent.putExtra("TerminalId", terminalId);
        intent.putExtra("ConfirmTargetCode", confirmTargetCode);
        intent.putExtra("OperationId", operationId);
        activity.startActivity(intent);
    }

    /**
     * Entry point for the scanned-QR path. onCreate sees the "qrString" extra and fetches the
     * terminal details itself.
     */
    public static void startWithQrString(Activity activity, String qrData) {
        Intent intent = new Intent(activity, TerminalPaymentStep2Activity.class);
        intent.putExtra("qrString", qrData);
        activity.startActivity(intent);
    }

    /**
     * Step one sends the QR string with empty strings for the other two arguments. Each callback
     * dismisses the progress dialog, and each one posts its work through runOnUiThread so dialogs
     * and views change on the main thread, whichever thread the service calls back on.
     */
    private void requestTerminalInfo(String qrData) {
        showProgressDialog();
        ServicesNew.getInstance().payTerminalStepOne(this, "", qrData, "", new ServiceCallback() {
            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable(){
                    public void run() {
                        dismissProgressDialog();
                        showErrorDialog(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] result) {
                runOnUiThread(new Runnable(){
                    public void run() {
                        dismissProgressDialog();
                        // operationId is read before the status check, so it changes even when the
                        // status is not 20. The array is read as status, amount, name, id and
                        // operation id at indices 0 to 4.
                        operationId = (String) result[4];
                        // Only a status of 20 binds and fills the screen. Any other value leaves
                        // the views unbound and shows a validation message through
                        // showMessageDialog instead of showErrorDialog.
                        if ((Integer) result[0] == 20) {
                            amount = (String) result[1];
                            terminalFullName = (String) result[2];
                            terminalId = (String) result[3];
                            operationId = (String) result[4];
                            populateViews(amount, terminalFullName, terminalId);
                            App.instance.logScreenEvent("terminal_reader_success");
                        } else showMessageDialog("", "خطا در اعتبارسنجی", true);
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable(){
                    public void run() {
                        dismissProgressDialog();
                        // The text is whatever the service singleton's errorMessage field holds
                        // when this runnable executes.
                        showErrorDialog(ServicesNew.getInstance().errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Step two sends the stored operation id and confirmation code. On success, result indices 0
     * to 4 are forwarded as the Amount, Phone, date, time and code extras, the keys the receipt
     * activity reads. This activity is not finished, so it stays under the receipt.
     */
    private void confirmPayment(String operationId, String confirmTargetCode) {
        showProgressDialog();
        ServicesNew.getInstance().payTerminalStepTwo(this, operationId, confirmTargetCode, new ServiceCallback() {
            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable(){
                    public void run() {
                        dismissProgressDialog();
                        showErrorDialog(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] result) {
                runOnUiThread(new Runnable(){
                    public void run() {
                        dismissProgressDialog();
                        Intent intent = new Intent(TerminalPaymentStep2Activity.this, WalletToWalletTransferReceiptActivity.class);
                        intent.putExtra("Amount", (String) result[0]);
                        intent.putExtra("Phone", (String) result[1]);
                        intent.putExtra("date", (String) result[2]);
                        intent.putExtra("time", (String) result[3]);
                        intent.putExtra("code", (String) result[4]);
                        startActivity(intent);
                        App.instance.logScreenEvent("terminal_success");
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable(){
                    public void run() {
                        dismissProgressDialog();
                        showErrorDialog(ServicesNew.getInstance().errorMessage);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // preventDoubleClick runs first, and then each case also ignores taps that come within
        // 1000 ms of the last accepted one, tracked in mLastClickTime. For example, a second tap
        // 400 ms after an accepted tap does nothing.
        preventDoubleClick();
        AppUtils.hideKeyboard(this);

        switch (v.getId()) {
            case R.id.btn_continue_buy_charge:
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Sends whatever the two fields hold at this moment. On the QR path they are
                    // complete only after step one has succeeded.
                    confirmPayment(operationId, confirmTargetCode);
                }
                break;

            case R.id.image_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    finish();
                }
                break;
        }
    }
}
