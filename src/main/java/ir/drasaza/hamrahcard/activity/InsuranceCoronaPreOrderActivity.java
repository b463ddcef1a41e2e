/*
 * Review screen before payment for a corona insurance subplan. start() packs the server's order
 * response, the user's order request and the chosen subplan as Serializable extras. onCreate reads
 * them back before initViews fills the form: names come from the response, personal details and
 * price from the request, and the plan text from the subplan. The continue button opens the
 * response's send-to-bank URL and then finishes this screen.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.CoronaSubplan;
import ir.drasaza.hamrahcard.models.request.ReqCoronaOrder;
import ir.drasaza.hamrahcard.models.response.ResCoronaOrder;

public class InsuranceCoronaPreOrderActivity extends BaseActivity {

    private Activity activity;

    /**
     * Set in onCreate from the resOrder extra; it supplies the shown names and the bank URL.
     */
    private ResCoronaOrder coronaOrder ;
    /**
     * Set from the reqOrder extra; it supplies the birth date, national code, mobile, address,
     * postal code and price.
     */
    private ReqCoronaOrder orderRequest;

    private TextView
                    birthdayText,
                    cityText,
                    stateText,
            fatherNameText;

    private EditText
            nationalCodeInput,
            phoneInput,
            mobileInput,
            addressInput,
            postalCodeInput,
            fatherNameEdit,
            nameInput;

    /**
     * Set from the plan extra; its description is shown as the insurance type.
     */
    private CoronaSubplan subplan;

    /**
     * Must run after the three extras are read, because it dereferences all of them.
     * fatherNameText and fatherNameEdit are bound to the same edtFatherName view. The phone, city
     * and state views are bound but not filled here.
     */
    private void initViews() {
        activity = this;
        AppUtils.originScreen = "InsuranceCoronaPreOrder";
        currentOperation = "InsuranceCoronaPreOrder";
        setScreenName("InsuranceCoronaPreOrder");

        findViewById(R.id.insurance_havadesenferadi_preorder__btnContinue).setOnClickListener(this);

        birthdayText=findViewById(R.id.havadesEnferadi_userInfo_txtBirtday);
        cityText=findViewById(R.id.havadesEnferadi_userInfo_txtCityName);
        stateText=findViewById(R.id.havadesEnferadi_userInfo_txtStateName);
        nameInput=findViewById(R.id.havadesEnferadi_userInfo_edtName);
        fatherNameText=(EditText) findViewById(R.id.havadesEnferadi_userInfo_edtFatherName);
        nationalCodeInput=findViewById(R.id.havadesEnferadi_userInfo_edtId);
        phoneInput = findViewById(R.id.havadesEnferadi_userInfo_edtTel);
        mobileInput= findViewById(R.id.havadesEnferadi_userInfo_edtMobile) ;

        fatherNameEdit = findViewById(R.id.havadesEnferadi_userInfo_edtFatherName);
        addressInput= findViewById(R.id.havadesEnferadi_userInfo_edtAddress);
        postalCodeInput= findViewById(R.id.havadesEnferadi_userInfo_edtPstalCode);

        // The full name is the first and last name joined by one space, so "A" and "B" give "A B".
        nameInput.setText(coronaOrder.getFirstName()+" "+coronaOrder.getLastName());
        fatherNameText.setText(coronaOrder.getFatherName());
        birthdayText.setText(orderRequest.getPersianBirthDate());

        nationalCodeInput.setText(orderRequest.getNationalCode());
        mobileInput.setText(orderRequest.getMobileNo());
        addressInput.setText(orderRequest.getAddress());
        postalCodeInput.setText(orderRequest.getPostalCode());

        ((TextView)findViewById(R.id.insurance_type)).setText(subplan.getDesc());
        ((TextView)findViewById(R.id.insurance_havadesenferadi_preorder_txtTax)).setText(
                "حق بیمه با احتساب مالیات و ارزش افزوده: "+orderRequest.getPrice());

        findViewById(R.id.image_back).setOnClickListener(this);

    }

    /**
     * Hands the URL to CommonUtils.openUrl and then finishes, so this review screen is not left in
     * the back stack.
     */
    private void openBankUrl(String url) {
        CommonUtils.openUrl(this, url);
        activity.finish();
    }

    /**
     * These extra keys (resOrder, reqOrder and plan) must match the keys onCreate reads.
     */
    public static void start(Activity activity,CoronaSubplan plan, ReqCoronaOrder order,ResCoronaOrder resOrder){
        Intent intent = new Intent(activity,InsuranceCoronaPreOrderActivity.class);
        intent.putExtra("resOrder",resOrder);
        intent.putExtra("reqOrder",order);
        intent.putExtra("plan",plan);
        activity.startActivity(intent);
    }

    /**
     * Both cases skip a click within 1000 ms of the last handled one before acting.
     */
    @Override
    public void onClick(View view) {
        preventDoubleClick();
        switch (view.getId()){
            case R.id.image_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                activity.finish();
                break;
            case R.id.insurance_havadesenferadi_preorder__btnContinue:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                //call bank service
                openBankUrl(coronaOrder.getSendToBankUrl());

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read after setContentView and before initViews. Any exception in this block,
        // such as a failed cast, is only logged at debug level.
        try {
            setContentView(R.layout.insurance_corona_perorder);
            coronaOrder= (ResCoronaOrder) getIntent().getSerializableExtra("resOrder");
            orderRequest= (ReqCoronaOrder) getIntent().getSerializableExtra("reqOrder");
            subplan= (CoronaSubplan) getIntent().getSerializableExtra("plan");
            initViews();
        } catch (Exception ex) {
            LogUtil.logDebug(ex.getMessage());
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
