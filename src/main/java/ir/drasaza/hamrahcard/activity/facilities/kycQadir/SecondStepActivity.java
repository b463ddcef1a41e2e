/*
 * Collects a person's identity and address details on one form, turns them into a signed request
 * with a device key, and registers it with the backend. onResume copies a token from the launching
 * intent into SessionStorage. The views bound in onCreate are later read by the send button's
 * check, by buildSignRequest and by submitCertificate. The birth date can only be set through the
 * date picker, which fills both the visible text and yearMonthDay, and the send button will not
 * submit until yearMonthDay is set. A successful registration opens ShowCertificateActivity with
 * the tracking code and validity dates from the response.
 */
package ir.drasaza.hamrahcard.activity.facilities.kycQadir;

import app.adapters.CityListAdapter;
import app.keys.CertificateHelper;
import app.keys.SubjectDetails;
import app.util.SessionStorage;

import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import calendar.JalaliCalendar;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.CertificateRegisterInput;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.facilities.kycQadir.CertificateRegisterDto;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SecondStepActivity extends BaseActivity {

    /**
     * These view references are public and are also reachable through the getters and setters
     * below, and submission reads whichever views these fields hold at the moment it runs.
     */
    public TextView gender, birthDate;
    public EditText faName, enName, faLastName, enLastName;
    public EditText nationalId, birthCertId, country, state, city;
    public EditText postalCode, address, mobileNo;
    /**
     * Holds the date last chosen in the picker and stays null until the first selection; the send
     * check treats null as an incomplete form because buildSignRequest converts this object to a
     * Gregorian date.
     */
    public PersianPickerDate yearMonthDay;
    /**
     * A new dialog replaces this each time the birth date field is tapped.
     */
    public PersianDatePickerDialog picker;
    public Button sendInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_step);
        // Views must be bound before listeners are attached, since setupClickListeners
        // dereferences birthDate, gender and sendInfo.
        bindViews();
        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the token from the launching intent is
        // written to SessionStorage again each time the screen returns to the foreground.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getString("token") != null) {
            String token = Objects.requireNonNull(getIntent() != null ? getIntent().getExtras() : null).getString("token");
            token = Objects.requireNonNull(token);
            // When a token is present the tokenSignature extra must be present too, because
            // requireNonNull throws otherwise.
            String tokenSignature = Objects.requireNonNull(getIntent() != null
                    ? getIntent().getExtras() : null).getString("tokenSignature");
            tokenSignature = Objects.requireNonNull(tokenSignature);

            SessionStorage.setKycToken(token);
        }
    }

    private void bindViews() {
        gender = findViewById(R.id.txtGender);
        faName = findViewById(R.id.facilities_userInfo_txtFaName);
        enName = findViewById(R.id.facilities_userInfo_txtEnName);
        faLastName = findViewById(R.id.facilities_userInfo_txtFaLastName);
        enLastName = findViewById(R.id.facilities_userInfo_txtEnLastName);
        nationalId = findViewById(R.id.facilities_userInfo_nationalId);
        birthCertId = findViewById(R.id.facilities_userInfo_birthCertId);
        birthDate = findViewById(R.id.facilities_userInfo_txtBirtday);
        country = findViewById(R.id.facilities_userInfo_txtCountryName);
        state = findViewById(R.id.facilities_userInfo_txtStateName);
        city = findViewById(R.id.facilities_userInfo_txtCityName);
        postalCode = findViewById(R.id.facilities_userInfo_edtPostalCode);
        address = findViewById(R.id.facilities_userInfo_edtAddress);
        mobileNo = findViewById(R.id.facilities_userInfo_edtMobile);
        sendInfo = findViewById(R.id.btn_user_send_info);
    }

    private void setupClickListeners() {
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());

        birthDate.setOnClickListener(view -> showDatePicker());

        // Tapping the gender field opens the bottom-sheet list from showCityPicker, which offers
        // the two gender labels.
        gender.setOnClickListener(view -> showCityPicker());

        sendInfo.setOnClickListener(view -> {
            // Every field must be non-blank after trimming, so a field holding only spaces counts
            // as empty, and the date text alone is not enough because the picked date object must
            // also exist.
            if (!gender.getText().toString().trim().isEmpty() &&
                    !faName.getText().toString().trim().isEmpty() &&
                    !enName.getText().toString().trim().isEmpty() &&
                    !faLastName.getText().toString().trim().isEmpty() &&
                    !enLastName.getText().toString().trim().isEmpty() &&
                    !nationalId.getText().toString().trim().isEmpty() &&
                    !birthCertId.getText().toString().trim().isEmpty() &&
                    !birthDate.getText().toString().trim().isEmpty() &&
                    !country.getText().toString().trim().isEmpty() &&
                    !state.getText().toString().trim().isEmpty() &&
                    !city.getText().toString().trim().isEmpty() &&
                    !postalCode.getText().toString().trim().isEmpty() &&
                    !address.getText().toString().trim().isEmpty() &&
                    !mobileNo.getText().toString().trim().isEmpty() &&
                    yearMonthDay != null) {
                submitCertificate();
            }
            else {
                // Any missing field shows one generic notice and nothing is sent.
                showMessageDialog("توجه",
                        "لطفا اطلاعات خود را تکمیل کنید", true);
            }
        });
    }

    private void showDatePicker() {
        JalaliCalendar jalaliCalendar = new JalaliCalendar();
        jalaliCalendar.setDate(jalaliCalendar.getYear(), jalaliCalendar.getMonth(), jalaliCalendar.getDay());
        picker = new PersianDatePickerDialog(this)
                .setPositiveButtonString("تایید")
                .setNegativeButton("انصراف")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(1300)
                .setMaxYear(-1)
                .setTitleType(1)
                .setActionTextColor(Color.GRAY)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate datePersian) {
                        // Month and day are zero-padded to two digits, so year 1370, month 3, day
                        // 9 becomes the text 1370/03/09.
                        String yearS = String.valueOf(datePersian != null ? datePersian.getPersianYear() : null);
                        String monthS = String.valueOf(datePersian != null ? datePersian.getPersianMonth() : null);
                        String dayS = String.valueOf(datePersian != null ? datePersian.getPersianDay() : null);
                        monthS = monthS.length() == 1 ? "0" + monthS : monthS;
                        dayS = dayS.length() == 1 ? "0" + dayS : dayS;
                        if (datePersian != null) {
                            // The picked date object is kept so that buildSignRequest can send its
                            // Gregorian form, while the visible text holds only the Jalali form.
                            setYearMonthDay(datePersian);
                        }
                        String result = yearS + "/" + monthS + "/" + dayS;
                        birthDate.setText(result);
                        mobileNo.requestFocus();
                    }

                    @Override
                    public void onDismissed() {
                    }
                });
        picker.show();
    }

    private void showCityPicker() {
        // The layout is inflated without a parent because the bottom sheet supplies its own
        // container.
        View sheetView = getLayoutInflater().inflate(R.layout.city, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        RecyclerView recyclerViewCityList = sheetView.findViewById(R.id.recyclerVie_city_list);
        recyclerViewCityList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        List<String> cityNames = new ArrayList<>();
        cityNames.add("زن");
        cityNames.add("مرد");
        CityListAdapter cityListAdapter = new CityListAdapter(this, cityNames);
        recyclerViewCityList.setAdapter(cityListAdapter);
        // Any tap dismisses the sheet, but the gender text only changes when the tap resolves to a
        // real row rather than NO_POSITION.
        recyclerViewCityList.addOnItemTouchListener(new RecyclerTapListener(
                getApplicationContext(), (view, position) -> {
            bottomSheetDialog.dismiss();
            if (position != RecyclerView.NO_POSITION) {
                gender.setText(cityNames.get(position));
            }
        }));
        bottomSheetDialog.show();
    }

    private void submitCertificate() {
        CertificateHelper certificateHelper = new CertificateHelper(this);
        // The key is requested by a fixed alias, so every submission from this screen asks the
        // helper for the same key.
        KeyPair keyPair = certificateHelper.getOrCreateKeyPair("CUSTOMER_KEY");
        SubjectDetails request = buildSignRequest();

        // Signed request built from the entered details with the customer key
        String onlySign = certificateHelper.buildCsr(keyPair, request,
                "[Mobile Sign]");
        // The signed request is saved to the session before the network call, so it stays stored
        // even when registration then fails.
        SessionStorage.setKycCsr(onlySign);
        Log.e("UserOrderId", SessionStorage.getAuthOrderId());

        // The progress dialog shown here is closed in each of the three listener callbacks below.
        showProgressDialog();

        Objects.requireNonNull(onlySign);
        // The same form values that went into the signed request are also sent as separate fields,
        // except country and address, which travel only inside the signed request. The argument
        // order must match the CertificateRegisterInput constructor.
        Service.getInstance().registerCertificate(this, new CertificateRegisterInput(
                birthCertId.getText().toString(),
                birthDate.getText().toString(),
                city.getText().toString(),
                onlySign,
                enLastName.getText().toString(),
                enName.getText().toString(),
                false,
                gender.getText().equals("مرد"),
                faLastName.getText().toString(),
                faName.getText().toString(),
                nationalId.getText().toString(),
                postalCode.getText().toString(),
                state.getText().toString(),
                mobileNo.getText().toString(),
                SessionStorage.getAuthOrderId()), new ApiResultListener<CertificateRegisterDto>() {
            @Override
            public void onResponse(CertificateRegisterDto registerCertificate, RootResponse rootObject) {
                // The dialog is dismissed on every outcome. Any other outcome shows a message and
                // leaves the user on this screen.
                dismissProgressDialog();
                Objects.requireNonNull(rootObject);
                // Success needs both isOk and an answer code of exactly 10. The null check comes
                // first because getAnswerCode returns a boxed value that would throw when unboxed
                // for the comparison.
                if (rootObject.isOk() && rootObject.getAnswerCode() != null
                        && rootObject.getAnswerCode() == 10) {
                    // A null DTO still opens the next screen, with all three values passed as
                    // null.
                    ShowCertificateActivity.launcher.start(SecondStepActivity.this,
                            registerCertificate != null ? registerCertificate.getTrackingCode() : null,
                            registerCertificate != null ? registerCertificate.getValidFrom() : null,
                            registerCertificate != null ? registerCertificate.getValidTo() : null);
                } else {
                    showMessageDialog("توجه",
                            "ثبت گواهی انجام نشد", true);
                }
            }

            @Override
            public void onFailure(String error, Throwable t) {
                dismissProgressDialog();
                // String.valueOf turns a null error into the text "null" instead of throwing.
                showServiceError(String.valueOf(error), false);
            }

            @Override
            public void onStatus(String message, Integer status,
                                 String serverResponse, String httpMessage) {
                dismissProgressDialog();
                // Only the message is shown here; the status code, server response and HTTP
                // message are not used.
                showServiceError(String.valueOf(message), false);
            }
        });
    }

    private SubjectDetails buildSignRequest() {
        // The argument order must match the SubjectDetails constructor. The second slot is an
        // empty string, and the birth date appears twice: first as the Jalali text, then as the
        // Gregorian date from the picker. The national card serial comes from SessionStorage, not
        // from a form field.
        return new SubjectDetails(
                gender.getText().toString(), "",
                faName.getText().toString(), enName.getText().toString(),
                faLastName.getText().toString(), enLastName.getText().toString(),
                nationalId.getText().toString(), birthDate.getText().toString(),
                getYearMonthDay().getGregorianDate().toString(), birthCertId.getText().toString(),
                country.getText().toString(), state.getText().toString(),
                city.getText().toString(), postalCode.getText().toString(),
                address.getText().toString(), mobileNo.getText().toString(),
                SessionStorage.getNationalCardSerialNumber()
        );
    }

    public final EditText getState() {
        return this.state;
    }

    /**
     * Read by buildSignRequest, and returns null until a date has been picked.
     */
    public final PersianPickerDate getYearMonthDay() {
        return this.yearMonthDay;
    }

    /**
     * Listeners stay attached to the views bound in onCreate, so a view swapped in through one of
     * these setters is what gets validated and sent, but it has no click handler from this class.
     */
    public final void setAddress(EditText editText) {
        this.address = editText;
    }

    public final void setBirthCertId(EditText editText) {
        this.birthCertId = editText;
    }

    public final void setBirthDate(TextView textView) {
        this.birthDate = textView;
    }

    public final void setCity(EditText editText) {
        this.city = editText;
    }

    public final void setCountry(EditText editText) {
        this.country = editText;
    }

    public final void setEnLastName(EditText editText) {
        this.enLastName = editText;
    }

    public final void setEnName(EditText editText) {
        this.enName = editText;
    }

    public final void setFaLastName(EditText editText) {
        this.faLastName = editText;
    }

    public final void setFaName(EditText editText) {
        this.faName = editText;
    }

    public final void setGender(TextView textView) {
        this.gender = textView;
    }

    public final void setMobileNo(EditText editText) {
        this.mobileNo = editText;
    }

    public final void setNationalId(EditText editText) {
        this.nationalId = editText;
    }

    public final void setPicker(PersianDatePickerDialog bVar) {
        this.picker = bVar;
    }

    public final void setPostalCode(EditText editText) {
        this.postalCode = editText;
    }

    public final void setSendInfo(Button button) {
        this.sendInfo = button;
    }

    public final void setState(EditText editText) {
        this.state = editText;
    }

    /**
     * Within this file only the date listener calls this, and always with a non-null date; setting
     * null would block submission again.
     */
    public final void setYearMonthDay(PersianPickerDate persianDate) {
        this.yearMonthDay = persianDate;
    }

    public final EditText getAddress() {
        return this.address;
    }

    public final EditText getBirthCertId() {
        return this.birthCertId;
    }

    public final TextView getBirthDate() {
        return this.birthDate;
    }

    public final EditText getCity() {
        return this.city;
    }

    public final EditText getCountry() {
        return this.country;
    }

    public final EditText getEnLastName() {
        return this.enLastName;
    }

    public final EditText getEnName() {
        return this.enName;
    }

    public final EditText getFaLastName() {
        return this.faLastName;
    }

    public final EditText getFaName() {
        return this.faName;
    }

    public final TextView getGender() {
        return this.gender;
    }

    public final EditText getMobileNo() {
        return this.mobileNo;
    }

    public final EditText getNationalId() {
        return this.nationalId;
    }

    public final PersianDatePickerDialog getPicker() {
        return this.picker;
    }

    public final EditText getPostalCode() {
        return this.postalCode;
    }

    public final Button getSendInfo() {
        return this.sendInfo;
    }
}
