/*
 * Shows a read-only summary of the current Sejam record, taken from
 * SejamFirstPageActivity.getCurrentSejam(). When the pay button is pressed, it asks
 * ServicesNew.initSejamPay for an address and opens that address in a browser. onCreate inflates
 * the layout and calls initViews, which wires the two click targets and copies the record's fields
 * into text views. onClick routes the buttons, and openInsuranceUrl handles the asynchronous
 * service reply, posting all UI work back through runOnUiThread. The record is shared static
 * state, and ServicesNew's csrfTokens decide whether logout is called when the screen opens from
 * an ACTION_VIEW intent or resumes without a record.
 */
package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class SejamPreviewInfoActivity extends BaseActivity {
    /**
     * Set in initViews and used by every service callback for runOnUiThread and finish, so
     * openInsuranceUrl relies on initViews having completed first.
     */
    Activity hostActivity;

    /**
     * Starts the screen with a bare explicit intent and no extras, because everything it displays
     * is read from the shared current Sejam record.
     */
    public static void launch(Activity activity) {
        Intent intentPhoneNumber = new Intent(activity, SejamPreviewInfoActivity.class);
        activity.startActivity(intentPhoneNumber);
    }

    public void initViews() {
        AppUtils.originScreen = "SejamPreviewInfo";
        hostActivity = SejamPreviewInfoActivity.this;

        setScreenName("SejamPreviewInfo");

        Intent intent_browser = getIntent();
        String action = intent_browser.getAction();
        // An ACTION_VIEW start means the screen was opened from outside the normal flow, so a null
        // csrfTokens on the ServicesNew singleton leads to logout before the record is read.
        if ("android.intent.action.VIEW".equals(action)) {
            AppUtils.originScreen = "SejamPreviewInfo";
            if (ServicesNew.getInstance().csrfTokens == null) {
                ServicesNew.getInstance().logout();
            }

        }

        findViewById(R.id.sejamPreviewInfo_btn_continueAndPay).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);

        TextView txName = findViewById(R.id.sejamPreviewInfo_txt_name);
        TextView txfatherName = findViewById(R.id.sejamPreviewInfo_txt_fatherName);
        TextView txCodeMeli = findViewById(R.id.sejamPreviewInfo_txt_id);
        TextView txBirthday = findViewById(R.id.sejamPreviewInfo_txt_birtday);
        TextView txMobile = findViewById(R.id.sejamPreviewInfo_txt_mobile);
        TextView txTel = findViewById(R.id.sejamPreviewInfo_txt_tel);
        TextView txPostalCode = findViewById(R.id.sejamPreviewInfo_txt_postalCode);
        TextView txAddress = findViewById(R.id.sejamPreviewInfo_txt_address);
        TextView txBankName = findViewById(R.id.sejamPreviewInfo_txt_bankName);
        TextView txBranchNameAndCode = findViewById(R.id.sejamPreviewInfo_txt_branchNameAndCode);
        TextView txStateCity = findViewById(R.id.sejamPreviewInfo_txt_branchStateCity);
        TextView txAccountType = findViewById(R.id.sejamPreviewInfo_txt_accountType);
        TextView txAccount = findViewById(R.id.sejamPreviewInfo_txt_accountNumber);
        TextView txSheba = findViewById(R.id.sejamPreviewInfo_txt_shebaNumber);

        // Each field is fetched again through getCurrentSejam(). A null record, or a null account
        // type at getSejamAccountType(), throws here.
        try {
            LogUtil.logChunk("5");


            // Name and family are joined with one space, while phone code and phone further down
            // are concatenated with no separator. For example, "021" and "5551234" give
            // "0215551234".
            txName.setText(SejamFirstPageActivity.getCurrentSejam().get_Name() + " " + SejamFirstPageActivity.getCurrentSejam().get_Family());
            txfatherName.setText(SejamFirstPageActivity.getCurrentSejam().get_FatherName());
            txCodeMeli.setText(SejamFirstPageActivity.getCurrentSejam().get_CodeMelli());
            txBirthday.setText(SejamFirstPageActivity.getCurrentSejam().get_BirthDate());
            txTel.setText(SejamFirstPageActivity.getCurrentSejam().get_PhoneCode() + SejamFirstPageActivity.getCurrentSejam().get_Phone());
            txPostalCode.setText(SejamFirstPageActivity.getCurrentSejam().get_PostalCode());
            txAddress.setText(SejamFirstPageActivity.getCurrentSejam().get_Address());
            txBankName.setText(SejamFirstPageActivity.getCurrentSejam().get_Bank());
            txBranchNameAndCode.setText(SejamFirstPageActivity.getCurrentSejam().get_BranchName() + " - " + SejamFirstPageActivity.getCurrentSejam().get_BranchCode());
            txStateCity.setText(SejamFirstPageActivity.getCurrentSejam().getBranchState() + " - " + SejamFirstPageActivity.getCurrentSejam().getBranchCity());
            txAccountType.setText(SejamFirstPageActivity.getCurrentSejam().getSejamAccountType().get_PersianTitle());
            txAccount.setText(SejamFirstPageActivity.getCurrentSejam().get_AccountNumber());
            txSheba.setText(SejamFirstPageActivity.getCurrentSejam().get_Sheba());

        } catch (Exception e) {
            LogUtil.logChunk("6");

        }

        // For ACTION_VIEW starts, the fields are filled a second time outside the try. A failure
        // here propagates to onCreate's catch instead of being absorbed.
        if ("android.intent.action.VIEW".equals(action)) {
            LogUtil.logChunk("ACTION_VIEW");
            LogUtil.logChunk(" sejam.toString: " + SejamFirstPageActivity.getCurrentSejam().toString());

            txName.setText(SejamFirstPageActivity.getCurrentSejam().get_Name() + " " + SejamFirstPageActivity.getCurrentSejam().get_Family());
            txfatherName.setText(SejamFirstPageActivity.getCurrentSejam().get_FatherName());
            txCodeMeli.setText(SejamFirstPageActivity.getCurrentSejam().get_CodeMelli());
            txBirthday.setText(SejamFirstPageActivity.getCurrentSejam().get_BirthDate());
            txTel.setText(SejamFirstPageActivity.getCurrentSejam().get_PhoneCode() + SejamFirstPageActivity.getCurrentSejam().get_Phone());
            txPostalCode.setText(SejamFirstPageActivity.getCurrentSejam().get_PostalCode());
            txAddress.setText(SejamFirstPageActivity.getCurrentSejam().get_Address());
            txBankName.setText(SejamFirstPageActivity.getCurrentSejam().get_Bank());
            txBranchNameAndCode.setText(SejamFirstPageActivity.getCurrentSejam().get_BranchName() + " - "
                    + SejamFirstPageActivity.getCurrentSejam().get_BranchCode()
            );

            // This branch shows the state through getStateName(), whereas the first pass
            // concatenates the state object itself and so shows its string form.
            txStateCity.setText(SejamFirstPageActivity.getCurrentSejam().getBranchState().getStateName() + " - "
                            + SejamFirstPageActivity.getCurrentSejam().getBranchCity()
            );


            txAccountType.setText(SejamFirstPageActivity.getCurrentSejam().getSejamAccountType().get_PersianTitle());
            txAccount.setText(SejamFirstPageActivity.getCurrentSejam().get_AccountNumber());
            txSheba.setText(SejamFirstPageActivity.getCurrentSejam().get_Sheba());


        }

    }

    @Override
    public void onClick(View view) {
        // preventDoubleClick runs first, and each case then applies its own 1000 ms guard. If
        // mLastClickTime is 4500 and a tap arrives at elapsed time 5200, the difference is 700, so
        // the tap is dropped.
        preventDoubleClick();
        strErrorMessage = "";

        switch (view.getId()) {
            case R.id.image_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                }
                // The timestamp is updated only for taps that pass the guard, so a burst of rapid
                // taps is measured from the last accepted one.
                mLastClickTime = SystemClock.elapsedRealtime();

                finish();

                break;
            case R.id.sejamPreviewInfo_btn_continueAndPay:
                strErrorMessage = "";
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (strErrorMessage.isEmpty()) {
                    openInsuranceUrl();
                } else {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = strErrorMessage;
                    showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
                    // The error text is reported to analytics together with the operation stored
                    // in BaseActivity.currentOperation.
                    sendToGoogleAnalytic("ERR", "ERR_" + BaseActivity.currentOperation + ":" + strErrorMessage);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure while inflating or populating the layout is only printed, so the activity
        // stays open with whatever views were set up.
        try {
            setContentView(R.layout.sejam_preview_information);
            initViews();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The progress dialog is shown before the request, and each of the three callbacks dismisses
     * it on the UI thread before showing its result.
     */
    private void openInsuranceUrl() {
        showProgressDialog();
        ServicesNew.getInstance().initSejamPay(hostActivity, SejamFirstPageActivity.getCurrentSejam(), new ServiceCallback() {
            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        LogUtil.logChunk("chi shode3");
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] objects) {

                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        try {
                            // The service is expected to return the address as a String in the
                            // first element. A wrong type or an empty array throws and lands in
                            // the catch below.
                            final String insuranceUrl = (String) objects[0];
                            String url = insuranceUrl;
                            LogUtil.logChunk("insuranceUrl 1 : " + insuranceUrl);
                            // a relative address gets the base address in front of it
                            if (url != null && !url.startsWith("http://") && !url.startsWith("https://"))
                                url = AppUtils.phoneNumber + url;
                            LogUtil.logChunk("insuranceUrl 2 : " + url);


                            // Uri.parse receives the possibly prefixed address, and ACTION_VIEW
                            // lets the system choose an app that can open it.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                            // Once the address is handed to another app, this screen is finished,
                            // so it is removed from the back stack.
                            SejamPreviewInfoActivity.this.hostActivity.finish();

                        } catch (Exception ex) {
                            LogUtil.logChunk("chi shode");
                            LogUtil.logException(ex);
                            ex.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        LogUtil.logChunk("chi shode2");
                        // The dialog text is whatever errorMessage currently holds on the
                        // ServicesNew singleton.
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);

                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        AppUtils.originScreen = "SejamPreviewInfo";

        // The two ifs are nested without braces, so logout happens only when both the current
        // record and csrfTokens are null.
        if (SejamFirstPageActivity.getCurrentSejam() == null)
            if (ServicesNew.getInstance().csrfTokens == null) {
                ServicesNew.getInstance().logout();
            }
        super.onResume();
    }
}
