/*
 * Shows the facility rules text and enables the next button only while the rules box is checked.
 * Pressing next asks the server whether a certificate exists for the stored national code and
 * mobile number. If the tracking code is empty, or the Android keystore has no usable CUSTOMER_KEY
 * private key, a certificate payment request is sent; otherwise an OK reply with answer code 10
 * opens the certificate screen with the tracking code and validity dates. The payment reply saves
 * the system tracking code and shows a dialog whose button opens the payment page in a browser.
 * Every callback path dismisses the progress dialog that was shown before its request.
 */
package ir.drasaza.hamrahcard.activity.facilities.kycQadir;

import kotlin.text.StringsKt;

import app.util.AppUtils;
import app.util.SessionStorage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.CheckCertificateInput;
import ir.drasaza.hamrahcard.models.request.ReqCertificatePayment;
import ir.drasaza.hamrahcard.models.response.ResCertificatePayment;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.facilities.kycQadir.CertificateRegisterDto;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import java.security.KeyStore;
import java.util.Enumeration;

public final class RulesActivity extends BaseActivity {

    /*region Fields*/
    public CheckBox checkBox;
    public Button next, certificate;
    public TextView rules;
    /*endregion*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_facilities);
        // bindViews must run before loadRulesText and setupListeners, because both read the view
        // fields it fills.
        bindViews();
        loadRulesText();
        setupListeners();
    }

    private void bindViews() {
        setNextButton(findViewById(R.id.btn_next_step));
        setCertificateButton(findViewById(R.id.btn_show_certificate));
        setRulesCheckBox(findViewById(R.id.check_rules_facilities));
        setRulesText(findViewById(R.id.txt_rules_facilities));
    }

    private void setupListeners() {
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());

        // The listener reads the box's own checked state, so next is enabled or disabled on each
        // toggle; before the first toggle its state comes from the layout.
        getRulesCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> getNextButton().setEnabled(getRulesCheckBox().isChecked()));

        getNextButton().setOnClickListener(v -> requestCertificate());

    }

    private void loadRulesText() {
        // The rules text comes from the app-wide config held in AppUtils.
        getRulesText().setText(AppUtils.appConfig.getRulesFacilitiesData());
    }

    private void requestCertificate() {
        // The progress dialog shown here is dismissed by whichever callback answers.
        showProgressDialog();
        Service.getInstance().checkCertificate(RulesActivity.this,
                new CheckCertificateInput(
                        App.instance.getString("NationalCode", ""),
                        SessionStorage.getMobileNoTsm()),
                new ApiResultListener() {
                    // The DTO may be null, and a null DTO yields a null tracking code, which does
                    // not equal the empty string and so does not lead to payment by itself.
                    public void onCertificateResponse(CertificateRegisterDto certificateRegisterDto, RootResponse rootResponse) {
                        dismissProgressDialog();
                        // The comparison is case-sensitive. For example, a tracking code "" goes
                        // to payment, "ABC" without a CUSTOMER_KEY also goes to payment, and "ABC"
                        // with the key falls through to the answer-code check.
                        if (StringsKt.equals(certificateRegisterDto != null ? certificateRegisterDto.getTrackingCode() : null, "", false) || !isCustomerKeyReady()) {
                            requestPayment();
                        } else if (rootResponse.isOk()) {
                            Integer answerCode = rootResponse.getAnswerCode();
                            if (answerCode != null) {
                                int i = answerCode;
                                if (i == 10) {
                                    Log.e("SignCertificate:", String.valueOf(certificateRegisterDto != null ? certificateRegisterDto.getCertificate() : null));
                                    // Each DTO field is read with a null check, so a null DTO
                                    // passes nulls for the tracking code and both dates.
                                    ShowCertificateActivity.launcher.start(RulesActivity.this, certificateRegisterDto != null ? certificateRegisterDto.getTrackingCode() : null,
                                            certificateRegisterDto != null ? certificateRegisterDto.getValidFrom() : null, certificateRegisterDto != null ? certificateRegisterDto.getValidTo() : null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStatus(String error, Integer code, String errorDescription, String issue) {
                        dismissProgressDialog();
                        // String.valueOf turns a null error into the text "null" instead of
                        // throwing.
                        showServiceError(String.valueOf(error), false);
                    }

                    @Override
                    public void onResponse(Object result, RootResponse rootResponse) {
                        // Service calls onResponse, which casts the result to the certificate DTO
                        // and hands it to the handler above.
                        onCertificateResponse((CertificateRegisterDto) result, rootResponse);
                    }

                    @Override
                    public void onFailure(String error, Throwable throwable) {
                        dismissProgressDialog();
                        showServiceError(String.valueOf(error), false);
                    }
                });
    }

    /**
     * Loads the Android keystore and scans its aliases for CUSTOMER_KEY, returning true only if
     * that entry holds a private key. A missing alias, a null key, or any exception, such as the
     * entry not being a private key entry, returns false.
     */
    private boolean isCustomerKeyReady() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (alias.equals("CUSTOMER_KEY")) {
                    KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("CUSTOMER_KEY", null);
                    return privateKeyEntry.getPrivateKey() != null;
                }
            }
            return false;
        } catch (Exception e) {

            return false;
        }
    }

    private void requestPayment() {
        // The success and failure return URIs differ only in their isSuccess query value.
        ReqCertificatePayment certificatePayment = new ReqCertificatePayment("sapp://ir.drasaza.hamrahcard.facilities.kycQadir?isSuccess=true",
                "sapp://ir.drasaza.hamrahcard.facilities.kycQadir?isSuccess=false");
        showProgressDialog();
        Service.getInstance().payCertificate(RulesActivity.this, certificatePayment, new ApiResultListener() {
            public void onPaymentResponse(ResCertificatePayment resCertificatePayment, RootResponse rootResponse) {
                dismissProgressDialog();

                Gson gson = new Gson();
                // The typed argument is not used; the response is parsed with Gson from
                // rootResponse's data JSON, and a null rootResponse becomes the string "null"
                // before parsing.
                ResCertificatePayment response = gson.fromJson(String.valueOf(rootResponse != null ? rootResponse.getDataJson() : null), ResCertificatePayment.class);
                // The tracking code goes into a static field on AppUtils, so it outlives this
                // activity.
                AppUtils.systemTrackingCode = response.getSystemTrackingCode();
                showMessageDialog("آغاز عملیات",
                        response.getDescription(),
                        "باز کردن لینک", true,
                        v -> {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The page address is a fixed host followed by the relative redirect
                            // path from the response.
                            intent.setData(Uri.parse("https://sapp.bank.example" + response.getRedirectUrlPage()));
                            RulesActivity.this.startActivity(intent);
                        });


            }

            @Override
            public void onStatus(String error, Integer code, String errorDescription, String issue) {
                dismissProgressDialog();
                // Here the error is passed through as it is, without the String.valueOf used by
                // the certificate listener.
                showServiceError(error, false);
            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
                // As in the certificate flow, onResponse casts the result and forwards it together
                // with rootResponse.
                onPaymentResponse((ResCertificatePayment) result, rootResponse);
            }

            @Override
            public void onFailure(String error, Throwable throwable) {
                dismissProgressDialog();
                showServiceError(error, false);
            }
        });
    }

    public CheckBox getRulesCheckBox() {
        return checkBox;
    }

    public void setRulesCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public Button getNextButton() {
        return next;
    }

    public void setNextButton(Button next) {
        this.next = next;
    }

    public TextView getRulesText() {
        return rules;
    }

    public void setRulesText(TextView rules) {
        this.rules = rules;
    }

    public void setCertificateButton(Button certificate) {
        this.certificate = certificate;
    }
}
