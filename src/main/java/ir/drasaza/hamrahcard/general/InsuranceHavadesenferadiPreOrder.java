/*
 * Shows an insurance order summary and submits the order. onCreate fills the form from the shared
 * AppState.insuredPerson and AppState.insuranceInfo objects, which must be set before this screen
 * opens, and routes the back image and continue button to onClick. Continue calls
 * requestInsurance, which sends those same shared objects to ApiService. Each of the three
 * callbacks switches to the UI thread. On success it opens the returned link in an external viewer
 * and closes this screen; on timeout or error it hides the progress indicator and shows a message.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

public class InsuranceHavadesenferadiPreOrder extends BaseActivity {

    /**
     * onCreate fills these views once from AppState.insuredPerson and never reads them back, so
     * requestInsurance sends the shared object, not the text a user may have edited here.
     */
    private TextView birthdayText, cityText, stateText, fatherNameText;
    private EditText nameEdit, nationalIdEdit, telEdit, mobileEdit, fatherNameEdit, addressEdit, postalCodeEdit;
    /**
     * Set to this in onCreate; the anonymous callbacks use it because inside them "this" refers to
     * the callback object.
     */
    private Activity activity;


    /**
     * Shows the progress indicator, then places the order with the shared insured person and
     * insurance info. Each of the three callbacks posts its work to the UI thread before touching
     * views, and each one calls hideProgress, so a callback arriving clears the indicator whatever
     * the outcome.
     */
    private void requestInsurance() {
        showProgress();
        ApiService.getInstance().orderInsurance(activity, AppState.insuredPerson, AppState.insuranceInfo, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] objects) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // The first result element is cast to String; this cast sits outside the
                        // try block below.
                        String link = (String) objects[0];
                        // relative links are resolved against the base url
                        String uri = link;
                        if (link != null && !link.startsWith("http://") && !link.startsWith("https://"))
                            uri = AppState.baseUrl + link;
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            startActivity(i);
                            // Finishing after starting the viewer means that returning from it
                            // lands on the screen before this one, not on this summary.
                            activity.finish();
                        } catch (Exception e) {
                            ErrorLogger.logException(e);
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Shows whatever text the shared ApiService instance holds in errorMessage
                        // at the moment this runs.
                        AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // onCreate registers this listener for both ids; clicks on any other view fall through
        // without effect.
        switch (v.getId()) {
            case R.id.image_back:
                activity.finish();
                break;
            case R.id.insurance_havadesenferadi_preorder__btnContinue:
                requestInsurance();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is set
        // before super.onCreate, so the content is never drawn without it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        // Any setup exception, such as a null AppState.insuredPerson or insuranceInfo, is only
        // logged and the remaining steps are skipped. The back image listener is registered last,
        // so it may then be missing.
        try {
            setContentView(R.layout.insurance_havadesenferadi_perorder);
            AppState.currentPage = "InsuranceHavadesenferadiPreOrder";
            pageName = "InsuranceHavadesenferadiPreOrder";
            // registerPage receives the name just stored in AppState.currentPage, so these two
            // assignments must come first.
            registerPage(AppState.currentPage);
            activity = this;

            findViewById(R.id.insurance_havadesenferadi_preorder__btnContinue).setOnClickListener(this);


            birthdayText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtBirtday);
            cityText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtCityName);
            stateText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtStateName);

            nameEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtName);
            fatherNameText = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtFatherName);
            nationalIdEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtId);
            telEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtTel);
            mobileEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtMobile);
            fatherNameEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtFatherName);
            addressEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtAddress);
            postalCodeEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtPstalCode);

            // String concatenation turns a null first or last name into the literal text "null".
            nameEdit.setText(AppState.insuredPerson.getFirstName() + " " + AppState.insuredPerson.getLastName());
            fatherNameText.setText(AppState.insuredPerson.getFatherName());
            birthdayText.setText(AppState.insuredPerson.getBirthday());
            nationalIdEdit.setText(AppState.insuredPerson.getNationalCode());
            telEdit.setText(AppState.insuredPerson.getTel());
            mobileEdit.setText(AppState.insuredPerson.getMobile());
            addressEdit.setText(AppState.insuredPerson.getAddress());
            postalCodeEdit.setText(AppState.insuredPerson.getPostalCode());

            Html.fromHtml("" +
                    "بدینوسیله گواهی میشود که " +
                    "<u><b><i><font color=red>" +
                    AppState.insuredPerson.getTitle() + " " + AppState.insuredPerson.getFirstName() + " " + AppState.insuredPerson.getLastName() +
                    "</font></i></b></u> " +
                    "فرزند " +
                    AppState.insuredPerson.getFatherName() +
                    "  " +
                    "" +
                    "به کد ملی: " +
                    "<u><b><i><font color=red>" +
                    AppState.insuredPerson.getNationalCode() +
                    "</font></i></b></u> " +
                    "به شماره شناسنامه: " +
                    "<u><b><i><font color=red>" +
                    AppState.insuredPerson.getBirthCertificateNumber() +
                    "</font></i></b></u> " +
                    "به نشانی: " +
                    AppState.insuredPerson.getAddress()+
                    " از ساعت 24 تاریخ: " +
                    "<u><b><i><font color=red>" +
                    AppState.insuredPerson.getStartDate() +
                    "</font></i></b></u> " +
                    "بمدت یکسال\u060C " +
                    " تحت پوشش بیمه حوادث با سرمایه فوت و نقص عضو یا از کار افتادگی در اثر حادثه به میزان " +
                    "<u><b><i><font color=red>" +
                    AppState.insuranceInfo.getAmount() +
                    "</font></i></b></u> " +
                    "ریال " +
                    " قرار گرفته و حق بیمه آن به اضافه مالیات بر ارزش افزوده در مجموع به مبلغ " +
                    " " +
                    AppState.insuranceInfo.getAmount() +
                    " " +
                    "ریال " +
                    " به حساب شرکت بیمه سرمد واریز خواهد شد." +
                    "");

            TextView insuranceType = (TextView) findViewById(R.id.insurance_type);
            // The base price string is displayed as given, followed by a space and a currency
            // unit.
            String type = AppState.insuranceInfo.getBasePrice();
            insuranceType.setText(type + " " + "ریال");

            TextView insurancePrice = (TextView) findViewById(R.id.insurance_havadesenferadi_preorder_txtTax);
            insurancePrice.setText("حق بیمه با احتساب مالیات و ارزش افزوده: " + AppState.insuranceInfo.getPriceWithTax());

            findViewById(R.id.image_back).setOnClickListener(this);
        } catch (Exception e) {
            ErrorLogger.logError(e.getMessage());
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
