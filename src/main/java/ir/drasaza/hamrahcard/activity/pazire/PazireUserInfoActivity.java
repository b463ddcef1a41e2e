/*
 * Shows identity details passed in the Intent and gates moving on to payment behind an agreement
 * checkbox. onCreateContent shows the read-only info list and hides the input fields. Ticking the
 * register checkbox enables acceptInfoButton, which opens PazirePaymentStep1Activity with the
 * national code and amounts from this Intent. Tapping an agreement row toggles its checkbox, and
 * each agreement text opens the agreement taken from app config.
 */
package ir.drasaza.hamrahcard.activity.pazire;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.PazireAgreementActivity;
import ir.drasaza.hamrahcard.models.response.ETFPersonInfo;
import ir.drasaza.hamrahcard.ui.DatePickerHintText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

import base.BaseActivity2;

public class PazireUserInfoActivity extends BaseActivity2 {
    View infoInputLayout;
    HintEditText nameEdit;
    HintEditText familyEdit;
    HintEditText fatherNameEdit;
    DatePickerHintText birthDatePicker;
    HintEditText shebaEdit;
    HintEditText essentialTelEdit;
    HintEditText postalCodeEdit;
    View infoViewLayout;
    GeneralSmallList personInfoList;
    GeneralSmallList unregisteredFundList;
    View acceptInfoButton;
    View acceptButton;
    CheckBox acceptCheckBox;
    CheckBox registerCheckBox;
    private ETFPersonInfo personInfo;

    void onAcceptAgreementClick(View view) {
        toggleAccept();
    }

    void onRegisterAgreementClick(View view) {
        toggleRegister();
    }

    void onAcceptInfoClick(View view) {
        onRegisterAction();
    }

    void onAcceptClick(View view) {
        onAcceptAction();
    }

    /**
     * acceptInfoButton's enabled state always follows this checkbox; its state before the first
     * change comes from the layout.
     */
    void onRegisterCheckChanged(CompoundButton buttonView, boolean isChecked) {
        acceptInfoButton.setEnabled(isChecked);
    }

    void onAcceptCheckChanged(CompoundButton buttonView, boolean isChecked) {
        acceptButton.setEnabled(isChecked);
    }

    private void bindPersonInfo(GeneralSmallList smallList, ETFPersonInfo info) {
        // Any gender other than "male" (ignoring case) shows the female label, and a null gender
        // throws here.
        String gender = info.getGender().toLowerCase().equals("male") ? "مرد" : "زن";
        // The row layout is set before any row is built.
        smallList.setRowLayout(R.layout.row_simple_info_list_big);
        smallList.buildRow(R.string.name, info.getFirstName());
        smallList.buildRow(R.string.sejamFamily, info.getLastName());
        smallList.buildRow(R.string.SejamFatherName, info.getFatherName());
        smallList.buildRow(R.string.gender, gender);
        smallList.buildRow(R.string.SeriShChar, info.getSeriShChar());
        smallList.buildRow(R.string.SeriSh, info.getSeriSh());
        smallList.buildRow(R.string.Serial, info.getSerial());
        smallList.buildRow(R.string.ShNumber, info.getShNumber());
        smallList.buildRow(R.string.codeMeli, info.getNationalCode());
        smallList.buildRow(R.string.sejamBirthday, info.getPersianBirthDate());
        smallList.buildRow(R.string.placeOfIssue, info.getPlaceOfIssue());
        smallList.buildRow(R.string.placeOfBirth, info.getPlaceOfBirth());
    }

    /**
     * The amounts are boxed Longs; openPaymentStep reads them back with a default of 0.
     */
    public static void start(Activity activity, String nationalCode, String tel, ETFPersonInfo personInfo, Long maxValue, Long paidValue) {
        Intent intent = new Intent(activity, PazireUserInfoActivity.class);
        intent.putExtra("nationalCode", nationalCode);
        intent.putExtra("tel", tel);
        intent.putExtra("personInfo", personInfo);
        intent.putExtra("maxValue", maxValue);
        intent.putExtra("paidValue", paidValue);
        activity.startActivity(intent);
    }

    private void bindViews() {
        infoInputLayout = findViewById(R.id.linInfoInput);
        nameEdit = findViewById(R.id.editName);
        familyEdit = findViewById(R.id.editFamily);
        fatherNameEdit = findViewById(R.id.editFatherName);
        birthDatePicker = findViewById(R.id.datePicker);
        shebaEdit = findViewById(R.id.editSheba);
        essentialTelEdit = findViewById(R.id.editEssentialTel);
        postalCodeEdit = findViewById(R.id.editPostalCode);
        infoViewLayout = findViewById(R.id.linInfoView);
        personInfoList = findViewById(R.id.smallListUserInfo);
        unregisteredFundList = findViewById(R.id.fundSmallListNotRegistered);
        acceptInfoButton = findViewById(R.id.btnAcceptInfo);
        acceptButton = findViewById(R.id.btnAccept);
        acceptCheckBox = findViewById(R.id.checkAccept);
        registerCheckBox = findViewById(R.id.checkRegister);

        // Both agreement texts open the same agreement document.
        findViewById(R.id.textAgreementRegister).setOnClickListener(this::onAgreementClick);
        findViewById(R.id.textAgreementAccept).setOnClickListener(this::onAgreementAcceptClick);
        // Tapping the whole row toggles its checkbox, which fires the change listener wired below
        // and so updates the matching button.
        findViewById(R.id.linAcceptAgreement).setOnClickListener(this::onAcceptAgreementClick);
        findViewById(R.id.linRegisterAgreement).setOnClickListener(this::onRegisterAgreementClick);
        acceptInfoButton.setOnClickListener(this::onAcceptInfoClick);
        acceptButton.setOnClickListener(this::onAcceptClick);

        // The listeners are attached after binding, so any checked state set by the layout does
        // not fire them.
        registerCheckBox.setOnCheckedChangeListener(this::onRegisterCheckChanged);
        acceptCheckBox.setOnCheckedChangeListener(this::onAcceptCheckChanged);

    }

    /**
     * Passes this screen's national code and amounts through unchanged; a missing amount becomes
     * 0.
     */
    private void openPaymentStep() {
        PazirePaymentStep1Activity.start(
                this,
                getIntent().getStringExtra("nationalCode"),
                getIntent().getLongExtra("maxValue", 0),
                getIntent().getLongExtra("paidValue", 0)
        );
    }

    void onAgreementClick(View view) {
        openAgreement();
    }

    void onAgreementAcceptClick(View view) {
        openAgreement();
    }

    void onAcceptAction() {
    }

    /**
     * Reached through acceptInfoButton, which is enabled only while the register checkbox is
     * checked.
     */
    void onRegisterAction() {
        openPaymentStep();
    }

    void openAgreement() {
        // The agreement text comes from AppUtils.appConfig at click time, not from the Intent.
        PazireAgreementActivity.startAgreementActivity(this, AppUtils.appConfig.getEtfAgreement());
    }

    /**
     * setChecked with the opposite value fires onAcceptCheckChanged, which enables or disables
     * acceptButton to match.
     */
    void toggleAccept() {
        acceptCheckBox.setChecked(!acceptCheckBox.isChecked());
    }

    void toggleRegister() {
        registerCheckBox.setChecked(!registerCheckBox.isChecked());
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        bindViews();
        // The "personInfo" extra must be present, because bindPersonInfo reads its fields.
        personInfo = (ETFPersonInfo) getIntent().getSerializableExtra("personInfo");

        // The info view is shown and the input layout hidden, so the edit fields are bound but
        // never visible on this path.
        infoViewLayout.setVisibility(View.VISIBLE);
        infoInputLayout.setVisibility(View.GONE);
        bindPersonInfo(personInfoList, personInfo);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.pazire_user_info_activity, parent, false);
    }
}
