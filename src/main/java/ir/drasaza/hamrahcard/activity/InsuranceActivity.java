/*
 * Insurance menu screen that shows support phone numbers from AppUtils.aboutUs and sends tile
 * clicks to the overridden onClick. The individual-events and fire tiles call requestInsurance
 * with a type string. Its ServiceCallback replies run on the UI thread, and a non-empty list is
 * passed to InsuranceHavadesActivity as a Serializable extra together with the type. Other tiles
 * open a web view, CoronaSubplanActivity, or a link from AppUtils.appConfig; the Iran-insurance
 * tile shows a message instead when its config flag is off.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;

import app.callbacks.ServiceCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.insurance.CoronaSubplanActivity;
import ir.drasaza.hamrahcard.services.ServicesNew;

import java.io.Serializable;
import java.util.List;

public class InsuranceActivity extends BaseActivity {
    /**
     * Static, and set in initViews to the latest created instance.
     */
    public static Activity currentActivity;
    private Activity activity;
    TextView supportPhone1,supportPhone2,supportPhone3,supportPhone4,supportPhone5;

    /**
     * Shows the progress dialog and asks ServicesNew for the list of the given type. Each callback
     * posts its work through runOnUiThread, because dialogs and startActivity must run on the main
     * thread.
     */
    private void requestInsurance(String insuranceType) {
        showProgressDialog();
        ServicesNew.getInstance().getInsuranceList(activity, insuranceType, new ServiceCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });

            }

            @Override
            public void onSuccess(Object[] res) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The first element of res is taken as the list. An empty list shows a
                        // message instead of opening the next screen.
                        List itemHavades = (List) res[0];
                        if (itemHavades.size() == 0) {
                            showMessageDialog("", getString(R.string.emptyList), true);
                        } else {

                            Intent intent = new Intent(activity, InsuranceHavadesActivity.class);
                            // Only the two type names used in onClick are forwarded. Any other
                            // string would start the activity without an insuranceType extra.
                            if (insuranceType.equalsIgnoreCase("IndividualEventsInsureanceType")) {
                                intent.putExtra("insuranceType", "IndividualEventsInsureanceType");
                            } else if (insuranceType.equalsIgnoreCase("FireInsureanceType")) {
                                intent.putExtra("insuranceType", "FireInsureanceType");
                            }

                            // The extra key is a string resource, so the receiving activity has to
                            // read it under the same resource value.
                            intent.putExtra(InsuranceActivity.this.getResources().getString(R.string.havadesEnferadiList),
                                    (Serializable) itemHavades);
                            startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The error text comes from the ServicesNew singleton's errorMessage
                        // field, not from the callback.
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    /**
     * Must run after setContentView because it looks up views. It records this screen in
     * AppUtils.originScreen and setScreenName. Four support labels get the same insurance support
     * number and the fifth gets the Bime Iran number.
     */
    private void initViews() {
        currentActivity = this;
        activity = this;
        AppUtils.originScreen = "Insurance";
        setScreenName("Insurance");

        RelativeLayout linOtherInsurance = findViewById(R.id.linOtherInsurance);
        linOtherInsurance.setOnClickListener(this);

        RelativeLayout linTraffice = findViewById(R.id.insurane_first_list_enferadi);
        linTraffice.setOnClickListener(this);

        RelativeLayout linHavades = findViewById(R.id.insurane_first_list_fire);
        linHavades.setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);

        findViewById(R.id.linCorona).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoronaSubplanActivity.start(InsuranceActivity.this);
            }
        });

        supportPhone1 = ((TextView) findViewById(R.id.lblLisSupport1));
        supportPhone2 = ((TextView) findViewById(R.id.lblLisSupport2));
        supportPhone3 = ((TextView) findViewById(R.id.lblLisSupport3));
        supportPhone4 = ((TextView) findViewById(R.id.lblLisSupport4));
        supportPhone5 = ((TextView) findViewById(R.id.lblLisSupport5));

        String phone = AppUtils.aboutUs.getEniakInsurancePhoneSupporter();

        supportPhone1.setText(phone);
        supportPhone2.setText(phone);
        supportPhone3.setText(phone);
        supportPhone4.setText(phone);

        supportPhone5.setText(AppUtils.aboutUs.getBimeIranPhone());

  RelativeLayout linIranInsurance = findViewById(R.id.linIranInsurance);
        linIranInsurance.setOnClickListener(this);
    }


    /**
     * preventDoubleClick runs first. The list, fire and back cases also ignore a click within 1000
     * ms of mLastClickTime. For example, with a last click at 5000 ms, a click at 5400 ms returns
     * early, while one at 6100 ms is handled and stores 6100.
     */
    @Override
    public void onClick(View view) {
        preventDoubleClick();
        switch (view.getId()){
            case R.id.linOtherInsurance:
                WebViewActivity.start(this,AppUtils.appConfig.getInsuranceUrl());
                break;
            case   R.id.insurane_first_list_enferadi:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                requestInsurance("IndividualEventsInsureanceType");
                break;

            case   R.id.insurane_first_list_fire:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                requestInsurance("FireInsureanceType");
                break;

            case R.id.image_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                activity.finish();
                break;

            case R.id.linIranInsurance:
                // The link opens only when isShowBimeIran is true; otherwise a message dialog is
                // shown.
                if (AppUtils.appConfig.isShowBimeIran()) {
                    CommonUtils.openUrl(this, AppUtils.appConfig.getBimeIranUrl());
                }else {
                    showMessageDialog("بزودی", "خدمات بیمه ایران به زودی ارائه خواهد شد", true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from inflation or initViews is only logged at debug level; the activity is
        // not finished.
        try {
            setContentView(R.layout.insurance_insurance_first_list);
            initViews();
        } catch (Exception ex) {
            LogUtil.logDebug(ex.getMessage());
        }
    }
}
