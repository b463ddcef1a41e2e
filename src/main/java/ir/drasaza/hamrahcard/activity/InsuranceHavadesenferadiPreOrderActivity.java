/*
 * Shows an insurance pre-order form filled from the shared AppUtils.insuranceUserInfo and the
 * selected AppUtils.insuranceHavadesGroup, with the price including tax. Continue sends those two
 * shared objects to ServicesNew.initInsurancePay. On success the returned address is opened with
 * an ACTION_VIEW intent and the screen finishes. On timeout or error a message dialog is shown
 * instead. Both shared objects must be set before the activity starts; otherwise initViews throws,
 * and onCreate only logs the exception.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.LogUtil;

import app.callbacks.ServiceCallback;

import ir.drasaza.hamrahcard.services.ServicesNew;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;

public class InsuranceHavadesenferadiPreOrderActivity extends BaseActivity {

    /**
     * Holds this instance; it is set in initViews and read back through getActivity by the service
     * callbacks.
     */
    private Activity activity;

    private TextView birthdayText;
    private TextView cityText, stateText, fatherNameEdit;
    private EditText nameEdit, idEdit, telEdit, mobileEdit, fatherNameEditAlt, addressEdit, postalCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.insurance_havadesenferadi_perorder);
            initViews();
        } catch (Exception e) {
            LogUtil.logDebug(e.getMessage());
        }
    }

    private void initViews() {
        activity = this;

        AppUtils.originScreen = "InsuranceHavadesenferadiPreOrder";
        // Records this screen as the current operation in a static field shared through
        // BaseActivity.
        BaseActivity.currentOperation = "InsuranceHavadesenferadiPreOrder";
        setScreenName("InsuranceHavadesenferadiPreOrder");

        findViewById(R.id.insurance_havadesenferadi_preorder__btnContinue).setOnClickListener(this);
        birthdayText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtBirtday);
        cityText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtCityName);
        stateText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtStateName);
        nameEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtName);
        fatherNameEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtFatherName);
        idEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtId);
        telEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtTel);
        mobileEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtMobile);
        fatherNameEditAlt = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtFatherName);
        addressEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtAddress);
        postalCodeEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtPstalCode);

        // The name and the family name are joined with a single space into one field.
        nameEdit.setText(AppUtils.insuranceUserInfo.getName() + " " + AppUtils.insuranceUserInfo.getFamily());
        fatherNameEdit.setText(AppUtils.insuranceUserInfo.getFatherName());
        birthdayText.setText(AppUtils.insuranceUserInfo.getBirthDate());
        idEdit.setText(AppUtils.insuranceUserInfo.getId());
        telEdit.setText(AppUtils.insuranceUserInfo.getTel());
        mobileEdit.setText(AppUtils.insuranceUserInfo.getMobile());
        addressEdit.setText(AppUtils.insuranceUserInfo.getAddress());
        postalCodeEdit.setText(AppUtils.insuranceUserInfo.getPostalCode());
        ((TextView) findViewById(R.id.insurance_type)).setText(AppUtils.insuranceHavadesGroup.getDescription());
        ((TextView) findViewById(R.id.insurance_havadesenferadi_preorder_txtTax)).setText("حق بیمه با احتساب مالیات و ارزش افزوده: " + AppUtils.insuranceHavadesGroup.getPriceFormatTitle());
        // Registered last, so an exception in any line above leaves the back button without a
        // listener.
        findViewById(R.id.image_back).setOnClickListener(this);

    }

    private void submitPreOrder() {

        // The progress dialog stays up until one of the three callbacks dismisses it.
        showProgressDialog();
        ServicesNew.getInstance().initInsurancePay(activity, AppUtils.insuranceUserInfo, AppUtils.insuranceHavadesGroup, new ServiceCallback() {

            @Override
            public void onTimeout() {

                // Dialog work is posted with runOnUiThread, so it runs on the UI thread whichever
                // thread the callback comes on.
                InsuranceHavadesenferadiPreOrderActivity.getActivity(InsuranceHavadesenferadiPreOrderActivity.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] arg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The first element of the success result is taken as the address string.
                        String url = (String) arg[0];
                        // relative addresses are resolved against the base address
                        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                            url = AppUtils.phoneNumber + url;
                        }

                        Intent browserIntent = null;
                        // If no app can open the address, or the address is null so Uri.parse
                        // throws, the exception is logged and the screen stays open.
                        try {
                            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                            // The screen is finished only after startActivity returns without
                            // throwing.
                            InsuranceHavadesenferadiPreOrderActivity.getActivity(InsuranceHavadesenferadiPreOrderActivity.this).finish();
                        } catch (Exception e) {
                            LogUtil.logException(e);
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError() {

                InsuranceHavadesenferadiPreOrderActivity.getActivity(InsuranceHavadesenferadiPreOrderActivity.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Shows the error text that the ServicesNew singleton holds in its
                        // errorMessage field.
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);

                    }
                });

            }
        });

    }


    @Override
    public void onClick(View v) {
        preventDoubleClick();
        if (v.getId() == R.id.image_back) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            activity.finish();
        } else if (v.getId() == R.id.insurance_havadesenferadi_preorder__btnContinue) {
            // Both buttons share mLastClickTime, so a continue tap within one second of a back tap
            // is dropped, and the same holds the other way round.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            submitPreOrder();
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Static accessor that returns the activity field, which initViews sets to the same instance
     * that is passed in.
     */
    static Activity getActivity(InsuranceHavadesenferadiPreOrderActivity insHavadesenferadiPreOrderActivity) {
        return insHavadesenferadiPreOrderActivity.activity;
    }
}
