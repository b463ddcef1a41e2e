/*
 * Fills a form of CustomDetailsFund fields from a JSON profile passed in the "profile" intent
 * extra, then forwards that same JSON to FundSetPasswordActivity when the accept button is
 * pressed. onViewsReady does the work in order: it binds the views, reads the extra, and parses it
 * with Gson into a ResFundOtpProfile. It then copies values from the private person, the first
 * address, the job info and the first account into the fields. The raw string stays in data, so
 * the button sends text held there rather than anything typed into the fields.
 */
package ir.drasaza.hamrahcard.activity.fund.fundSubmit;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.List;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseTitleActivity;
import ir.drasaza.hamrahcard.activity.fund.FundSetPasswordActivity;
import ir.drasaza.hamrahcard.models.fund.Account;
import ir.drasaza.hamrahcard.models.fund.Addresse;
import ir.drasaza.hamrahcard.models.fund.PrivatePerson;
import ir.drasaza.hamrahcard.models.fund.ResFundOtpProfile;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;

public final class FundProfileDetailsActivity extends BaseTitleActivity {

    /**
     * Public view fields stay null until bindViews assigns them, and onViewsReady reads them only
     * through the getters.
     */
    public CustomDetailsFund nameInput;
    public CustomDetailsFund familyInput;
    public CustomDetailsFund fatherInput;
    public CustomDetailsFund birthDayInput;
    public CustomDetailsFund phoneNumberInput;
    public CustomDetailsFund postCardInput;
    public CustomDetailsFund addressNameInput;
    public CustomDetailsFund shebaCode;
    public CustomDetailsFund accountNumberInput;
    public CustomDetailsFund BankNameInput;
    public CustomDetailsFund nationalCodeInput;
    public CustomButton btnAcceptFund;
    public CustomDetailsFund cityBranch;
    public CustomDetailsFund branchAndCityCode;
    /**
     * Raw profile JSON, or an empty string when the extra is missing; the accept handler forwards
     * it unchanged.
     */
    public String data;

    @Override
    protected void onViewsReady(Bundle bundle) {
        super.onViewsReady(bundle);
        // Must run before any getter below, because every view field starts out null.
        bindViews();
        data = getIntent().getStringExtra("profile");
        // A missing extra is replaced with an empty string, so data is never null when it is
        // forwarded.
        if (data == null) {
            data = "";
        }
        // Gson builds the profile from the JSON text; keys absent from the JSON leave the matching
        // fields at their defaults.
        ResFundOtpProfile profileResponse = parseProfile(data);
        getNationalCodeInput().getEditInputDetails().setText(profileResponse.getUniqueIdentifier());
        PrivatePerson privatePerson = profileResponse.getPrivatePerson();
        getNameInput().getEditInputDetails().setText(privatePerson.getFirstName());
        getFamilyInput().getEditInputDetails().setText(privatePerson.getLastName());
        getFatherInput().getEditInputDetails().setText(privatePerson.getFatherName());
        getBirthDayInput().getEditInputDetails().setText(privatePerson.getPersianBirthDate());
        List<Addresse> addresses = profileResponse.getAddresses();
        // Only the first address is shown; the list must hold at least one entry or get(0) throws.
        Addresse addresse = addresses.get(0);
        getPhoneNumberInput().getEditInputDetails().setText(addresse.getCityPrefix() + addresse.getTel());
        getPostCardInput().getEditInputDetails().setText(addresse.getPostalCode());
        // The address field takes the company address from the job info, not the address picked
        // above.
        getAddressNameInput().getEditInputDetails().setText(profileResponse.getJobInfo().getCompanyAddress());
        List<Account> accounts = profileResponse.getAccounts();
        // Only the first account is used, with the same non-empty precondition as the address
        // list.
        Account account = accounts.get(0);
        getShebaCode().getEditInputDetails().setText(account.getSheba());
        getAccountNumberInput().getEditInputDetails().setText(account.getAccountNumber());
        // Bank and branch city are nested objects, and only their names are displayed.
        getBankNameInput().getEditInputDetails().setText(account.getBank().getName());
        getCityBranch().getEditInputDetails().setText(account.getBranchCity().getName());
        // Joins code and name with an underscore, so code 123 and name Central display as
        // "123_Central".
        getBranchAndCityCode().getEditInputDetails().setText(account.getBranchCode() + "_" + account.getBranchName());
        // Reads data through getData at click time and sends it under the same "profile" key the
        // screen itself reads.
        getBtnAcceptFund().setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), FundSetPasswordActivity.class);
            intent.putExtra("profile", getData());
            startActivity(intent);
        });
    }

    /**
     * Looks up each field by id in the content layout from getContentLayoutId; the ids must exist
     * there or the fields stay null.
     */
    private void bindViews() {
        nameInput = findViewById(R.id.customDetailsFundName);
        familyInput = findViewById(R.id.customDetailsFundFamily);
        fatherInput = findViewById(R.id.customDetailsFundFather);
        birthDayInput = findViewById(R.id.customDetailsFundBirthDay);
        phoneNumberInput = findViewById(R.id.customDetailsPhoneNumber);
        postCardInput = findViewById(R.id.customDetailsPostCard);
        addressNameInput = findViewById(R.id.customDetailsAddress);
        BankNameInput = findViewById(R.id.customDetailsBankName);
        accountNumberInput = findViewById(R.id.customDetailsFundAccountNumber);
        shebaCode = findViewById(R.id.customDetailsShebaCode);
        nationalCodeInput = findViewById(R.id.customDetailsFundNationalCode);
        btnAcceptFund = findViewById(R.id.btnAcceptFundProfile);
        cityBranch = findViewById(R.id.customDetailsFundCityBranch);
        branchAndCityCode = findViewById(R.id.customDetailsFundCodeAndNameBranch);
    }

    /**
     * Builds a new Gson instance per call; it runs once for each onViewsReady.
     */
    private ResFundOtpProfile parseProfile(String myData) {
        Gson gson = new Gson();
        return gson.fromJson(myData, ResFundOtpProfile.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fund_add_steo_two_details;
    }

    /**
     * The accept handler calls this at click time, so setData before a click changes what is
     * forwarded.
     */
    public String getData() {
        return data;
    }

    public CustomDetailsFund getNameInput() {
        return nameInput;
    }

    /**
     * Setters only reassign the field; text already written in onViewsReady stays on the view that
     * was bound earlier.
     */
    public void setNameInput(CustomDetailsFund nameInput) {
        this.nameInput = nameInput;
    }

    public CustomDetailsFund getFamilyInput() {
        return familyInput;
    }

    public void setFamilyInput(CustomDetailsFund familyInput) {
        this.familyInput = familyInput;
    }

    public CustomDetailsFund getFatherInput() {
        return fatherInput;
    }

    public void setFatherInput(CustomDetailsFund fatherInput) {
        this.fatherInput = fatherInput;
    }

    public CustomDetailsFund getBirthDayInput() {
        return birthDayInput;
    }

    public void setBirthDayInput(CustomDetailsFund birthDayInput) {
        this.birthDayInput = birthDayInput;
    }

    public CustomDetailsFund getPostCardInput() {
        return postCardInput;
    }

    public void setPostCardInput(CustomDetailsFund postCardInput) {
        this.postCardInput = postCardInput;
    }

    public CustomDetailsFund getAddressNameInput() {
        return addressNameInput;
    }

    public void setAddressNameInput(CustomDetailsFund addressNameInput) {
        this.addressNameInput = addressNameInput;
    }

    public CustomDetailsFund getShebaCode() {
        return shebaCode;
    }

    public void setShebaCode(CustomDetailsFund shebaCode) {
        this.shebaCode = shebaCode;
    }

    public CustomDetailsFund getAccountNumberInput() {
        return accountNumberInput;
    }

    public void setAccountNumberInput(CustomDetailsFund accountNumberInput) {
        this.accountNumberInput = accountNumberInput;
    }

    public CustomDetailsFund getBankNameInput() {
        return BankNameInput;
    }

    public void setBankNameInput(CustomDetailsFund BankNameInput) {
        this.BankNameInput = BankNameInput;
    }

    public CustomDetailsFund getNationalCodeInput() {
        return nationalCodeInput;
    }

    public void setNationalCodeInput(CustomDetailsFund nationalCodeInput) {
        this.nationalCodeInput = nationalCodeInput;
    }

    public CustomDetailsFund getPhoneNumberInput() {
        return phoneNumberInput;
    }

    public void setPhoneNumberInput(CustomDetailsFund phoneNumberInput) {
        this.phoneNumberInput = phoneNumberInput;
    }

    public CustomButton getBtnAcceptFund() {
        return btnAcceptFund;
    }

    /**
     * The click listener went on the button bound in onViewsReady, so a button passed here gets no
     * handler.
     */
    public void setBtnAcceptFund(CustomButton btnAcceptFund) {
        this.btnAcceptFund = btnAcceptFund;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCityBranch(CustomDetailsFund cityBranch) {
        this.cityBranch = cityBranch;
    }

    public CustomDetailsFund getCityBranch() {
        return cityBranch;
    }

    public void setBranchAndCityCode(CustomDetailsFund branchAndCityCode) {
        this.branchAndCityCode = branchAndCityCode;
    }

    public CustomDetailsFund getBranchAndCityCode() {
        return branchAndCityCode;
    }
}
