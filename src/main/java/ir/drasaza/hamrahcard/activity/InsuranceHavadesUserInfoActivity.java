/*
 * Collects a buyer's identity, contact and address details for an insurance order, validates them,
 * and submits them through ServicesNew before opening the pre-order screen. When launched with an
 * ACTION_VIEW intent, the form is prefilled from AppUtils.insuranceUserInfo, and that same shared
 * field is overwritten with the user's entry and then with the server's reply. The state and city
 * are picked from bottom sheets backed by a state list that is fetched once and cached, and the
 * city sheet reads the cities of whichever state was picked last. Text watchers move focus or hide
 * the keyboard as fields reach their expected lengths.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.CityListAdapter2;
import app.adapters.StateAdapter;

import app.callbacks.ServiceCallback;

import app.util.AppUtils;
import app.util.LogUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelCity;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceUserInfo;
import ir.drasaza.hamrahcard.models.entity.ModelState;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;

import java.util.ArrayList;
import java.util.List;

public class InsuranceHavadesUserInfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Static reference to the most recently initialised instance, assigned in initViews.
     */
    public static Activity instance;
    private Activity activity;
    private TextView stateView, cityView, titleView, birthdayView;
    private EditText nationalIdField, telField, mobileField, emailField, addressField, postalCodeField;
    /**
     * Cached ModelState list from the server; loadStates fetches only while this is null or empty,
     * so an empty reply is fetched again on the next tap.
     */
    private List states;
    /**
     * Starts as an empty object so its getters can be called before the user picks anything;
     * replaced by each pick in the state sheet.
     */
    private ModelState selectedState = new ModelState();
    private ModelCity selectedCity = new ModelCity();
    private PersianDatePickerDialog datePickerDialog;
    private boolean pickingBirthDate = false;
    /**
     * Trimmed snapshots of the form, refreshed on every Continue tap before validation runs.
     */
    private String nationalId, tel, mobile, email, address, postalCode, birthDate, fullAddress, stateName, cityName;
    /**
     * Empty string means every validation check passed; otherwise it holds the message for the
     * first failing check.
     */
    private String errorMessage = "";
    /**
     * Codes taken from the stored user info in prefill mode, or 0 otherwise; used only when the
     * sheets did not yield a selected state and city.
     */
    private int stateCode, cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from inflating the layout or setting up views is logged and not rethrown,
        // so the activity stays open.
        try {
            setContentView(R.layout.insurance_havades_enferadi_userinfo);
            initViews();
        } catch (Exception e) {
            LogUtil.logDebug(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        AppUtils.originScreen = "InsuranceHavadesUserInfo";
        // Runs before super.onResume: with no card list loaded and no CSRF tokens on the service,
        // the session is treated as ended and the user is logged out.
        if (AppUtils.creditCardList == null) {
            if (ServicesNew.getInstance().csrfTokens == null)
                ServicesNew.getInstance().logout();
        }
        super.onResume();
    }

    private void initViews() {
        activity = this;
        instance = this;
        AppUtils.originScreen = "InsuranceHavadesUserInfo";
        // Prefill mode: an ACTION_VIEW launch repeats the session check, and with a card list
        // present it shows the support dialog, removing dashes from the support phone number.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            AppUtils.originScreen = "InsuranceHavadesUserInfo";
            if (AppUtils.creditCardList == null) {
                if (ServicesNew.getInstance().csrfTokens == null)
                    ServicesNew.getInstance().logout();
            } else
                showMessageDialog("", "جهت انجام امور پشتیبانی مربوط به خرید بیمه با شماره تلفن ( " + AppUtils.aboutUs.getSarmadPhoneSupporter().replace("-", "") + " ) تماس حاصل فرمایید.", true);
        }
        setScreenName(AppUtils.originScreen);

        titleView = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtTitile);
        birthdayView = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtBirtday);
        cityView = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtCityName);
        stateView = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtStateName);
        nationalIdField = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtId);
        telField = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtTel);
        mobileField = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtMobile);
        emailField = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtEmail);
        addressField = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtAddress);
        postalCodeField = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtPstalCode);

        // The activity itself is registered as a watcher on these five fields; its
        // afterTextChanged acts only on the national ID field's text, so these registrations have
        // no effect here.
        telField.addTextChangedListener(this);
        mobileField.addTextChangedListener(this);
        addressField.addTextChangedListener(this);
        postalCodeField.addTextChangedListener(this);
        emailField.addTextChangedListener(this);

        findViewById(R.id.havadesEnferadi_userInfo_txtBirtday).setOnClickListener(this);
        findViewById(R.id.havadesEnferadi_userInfo_btnContinue).setOnClickListener(this);
        findViewById(R.id.havadesEnferadi_userInfo_llCityName).setOnClickListener(this);
        findViewById(R.id.havadesEnferadi_userInfo_llStateName).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);

        emailField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        emailField.setSingleLine(true);


        // Requires AppUtils.insuranceHavadesGroup to be set before this screen opens; its
        // description becomes the title, and its type ID and price are later copied into the
        // order.
        titleView.setText(AppUtils.insuranceHavadesGroup.getDescription());
        nationalIdField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A national ID is 10 characters, so the keyboard is hidden once it is complete.
                if (s.length() == 10)
                    AppUtils.hideKeyboard(activity);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus chain for quick entry: a complete 11-character mobile number moves focus
                // to the landline field, which in turn moves it to email.
                if (s.length() == 11)
                    telField.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        telField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 11)
                    emailField.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        postalCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A postal code is 10 characters; completing it hides the keyboard.
                if (s.length() == 10)
                    AppUtils.hideKeyboard(activity);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Prefill the form from the stored user info
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            nationalIdField.setText(AppUtils.insuranceUserInfo.getId());
            birthdayView.setText(AppUtils.insuranceUserInfo.getBirthDate());
            // Stored address is "state - city - rest of address"
            String[] adress = AppUtils.insuranceUserInfo.getAddress().split("-");
            cityView.setText(adress[1]);
            stateView.setText(adress[0]);
            String garbage = "";
            for (int i = 2; i < adress.length; i++) {
                if (i == adress.length - 1)
                    garbage += adress[i];
                else
                    garbage += adress[i] + "-";
            }
            addressField.setText(garbage);
            telField.setText(AppUtils.insuranceUserInfo.getTel());
            mobileField.setText(AppUtils.insuranceUserInfo.getMobile());
            postalCodeField.setText(AppUtils.insuranceUserInfo.getPostalCode());
            emailField.setText(AppUtils.insuranceUserInfo.getEmail());
            // These codes stand in for a sheet selection, so an untouched prefilled form can still
            // be submitted with its stored state and city.
            cityCode = AppUtils.insuranceUserInfo.getCityCode();
            stateCode = AppUtils.insuranceUserInfo.getStateCode();
        } else {
            cityCode = 0;
            stateCode = 0;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Identity comparison: this acts only when the changed Editable is the one belonging to
        // the national ID field.
        if (s == nationalIdField.getText()) {
            if (nationalIdField.getText().length() == 10) {
                AppUtils.hideKeyboard(activity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch also ignores a tap arriving within 1000 ms of the last recorded click time,
        // then records the current time before acting.
        preventDoubleClick();
        int id = v.getId();
        if (id == R.id.image_back) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            activity.finish();

        } else if (id == R.id.havadesEnferadi_userInfo_txtBirtday) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // This flag is only ever set to true, so the date listener always writes to the
            // birthday view.
            pickingBirthDate = true;
            datePickerDialog = new PersianDatePickerDialog(this).setPositiveButtonString("تایید").setNegativeButton("انصراف")
                    .setTodayButton("امروز").setTodayButtonVisible(true)
                    .setMinYear(1350).setActionTextColor(Color.GRAY).setMaxYear(PersianDatePickerDialog.THIS_YEAR).setTitleType(1).setListener(new PersianPickerListener() {
                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onDateSelected(PersianPickerDate persianDate) {

                            String year = String.valueOf(persianDate.getPersianYear());
                            String month = String.valueOf(persianDate.getPersianMonth());
                            String day = String.valueOf(persianDate.getPersianDay());

                            // Month and day are zero-padded so the result is always yyyy/mm/dd;
                            // for example 1375, 3, 7 becomes "1375/03/07".
                            if (month.length() == 1) {
                                month = "0" + month;
                            }

                            if (day.length() == 1) {
                                day = "0" + day;
                            }

                            String date = year + "/" + month + "/" + day;
                            if (pickingBirthDate) {

                                birthdayView.setText(date);
                                // After a date is chosen, focus moves on to the mobile field, the
                                // next entry in the form's flow.
                                mobileField.requestFocus();
                            }
                        }
                    });

            datePickerDialog.show();
        } else if (id == R.id.havadesEnferadi_userInfo_btnContinue) {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // The message is reset on each attempt so an error from an earlier tap cannot block a
            // valid submission.
            errorMessage = "";
            nationalId = nationalIdField.getText().toString().trim();
            tel = telField.getText().toString().trim();
            mobile = mobileField.getText().toString().trim();
            email = emailField.getText().toString().trim();
            address = addressField.getText().toString().trim();
            postalCode = postalCodeField.getText().toString().trim();
            birthDate = birthdayView.getText().toString().trim();
            cityName = cityView.getText().toString().trim();
            stateName = stateView.getText().toString().trim();


            // dialogTitle is cleared before validation and holds the error title after a failed
            // check. It stays empty when every check passes.
            AppUtils.dialogTitle = "";
            // The checks are nested, so only the first failing condition sets a message. They run
            // in this order: national ID, birth date, landline, mobile, postal code, state, city,
            // address, and finally an optional email format check.
            if (nationalId != null && !nationalId.isEmpty()) {
                // Length checks use "less than", so only inputs that are too short are rejected
                // here; the fields' input limits, if any, come from the layout.
                if (nationalId.length() < 10) {
                    errorMessage = "کد ملی را کامل وارد نمایید.";
                } else if (birthDate != null && !birthDate.isEmpty() && !birthDate.contains("YYYY")) {
                    // The landline must have at least 11 characters and begin with "0"; the mobile
                    // must have at least 11 and begin with "09".
                    if (tel != null && !tel.isEmpty()) {
                        if (tel.length() < 11) {
                            errorMessage = "شماره تلفن ثابت را کامل وارد نمایید.";
                        } else if (!tel.startsWith("0")) {
                            errorMessage = "شماره تلفن ثابت باید با 0 شروع شود.";
                        } else if (mobile != null && !mobile.isEmpty()) {
                            if (mobile.length() < 11) {
                                errorMessage = " شماره تلفن همراه را کامل وارد نمایید.";
                            } else if (!mobile.startsWith("09")) {
                                errorMessage = " شماره تلفن همراه باید با 09 شروع شود.";
                            } else if (postalCode != null && !postalCode.isEmpty()) {
                                if (postalCode.length() < 10) {
                                    errorMessage = "کد پستی را کامل وارد نمایید.";
                                } else if (stateName != null && !stateName.isEmpty()) {
                                    if (cityName != null && !cityName.isEmpty()) {
                                        // The address must be non-empty and at least 10 characters
                                        // long. Email may be left empty, but any value entered
                                        // must match Android's EMAIL_ADDRESS pattern.
                                        if (address == null || address.isEmpty()) {
                                            errorMessage = "آدرس را وارد نمایید.";
                                        } else if (address.length() < 10) {
                                            errorMessage = "آدرس را کامل وارد نمایید.";
                                        } else if (!email.isEmpty() && !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                            errorMessage = "آدرس پست الکترونیکی به صورت صحیح وارد نشده است.";
                                        }

                                    } else {
                                        errorMessage = "شهر را انتخاب نمایید.";
                                    }
                                } else {
                                    errorMessage = "استان را انتخاب نمایید.";
                                }
                            } else {
                                errorMessage = "کد پستی را وارد نمایید.";
                            }
                        } else {
                            errorMessage = "شماره تلفن همراه را وارد نمایید.";
                        }
                    } else {
                        errorMessage = "شماره تلفن ثابت را وارد نماید.";
                    }
                } else {
                    errorMessage = "تاریخ تولد را وارد نمایید.";
                }
            } else {
                errorMessage = "کد ملی را وارد نمایید.";
            }

            // On failure, the error title is set for the dialog and an analytics event is sent
            // with a label such as "ERR_InsuranceHavadesUserInfo:" followed by the message.
            if (errorMessage.length() != 0) {
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);
                showMessageDialog("", errorMessage, true);
            } else {
                // When the selected state has a city list and the selected city has a name, their
                // codes go into the order; otherwise the stateCode and cityCode fields are used,
                // holding either the prefilled codes or 0.
                if (selectedState.getCities() != null && selectedCity.getCityName() != null) {
                    // Built as "state - city - address", which is the format that the prefill
                    // split in initViews expects to read back.
                    fullAddress = stateName + " - " + cityName + " - " + address;
                    AppUtils.insuranceUserInfo = new ModelInsuranceUserInfo(nationalId, birthDate, tel, mobile, fullAddress, postalCode, email,
                            "" + AppUtils.insuranceHavadesGroup.getInsuranceTypeId(), AppUtils.insuranceHavadesGroup.getPrice(), selectedState.getStateCode(), selectedCity.getCityCode());
                } else {
                    fullAddress = stateName + " - " + cityName + " - " + address;
                    AppUtils.insuranceUserInfo = new ModelInsuranceUserInfo(nationalId, birthDate, tel, mobile, fullAddress, postalCode, email,
                            "" + AppUtils.insuranceHavadesGroup.getInsuranceTypeId(), AppUtils.insuranceHavadesGroup.getPrice(), stateCode, cityCode);
                }
                // Called only after AppUtils.insuranceUserInfo has been replaced, because
                // submitUserInfo sends that shared field.
                submitUserInfo();
            }
        } else if (id == R.id.havadesEnferadi_userInfo_llCityName) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // The city sheet lists cities of selectedState, so a state name must be shown before
            // it can open.
            if (stateView.getText().toString().trim().isEmpty()) {
                showMessageDialog("", "ابتدا استان را انتخاب نمایید.", true);
            } else {
                showCitySheet();
            }
        } else if (id == R.id.havadesEnferadi_userInfo_llStateName) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            loadStates();
        }
    }

    private void submitUserInfo() {
        // The progress dialog shown here is dismissed in each of the three callbacks. Each outcome
        // is posted to the UI thread before touching any views.
        showProgressDialog();
        ServicesNew.getInstance().getInsuranceOrder(activity, AppUtils.insuranceUserInfo, new ServiceCallback() {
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
            public void onSuccess(final Object[] resultData) {
                activity.runOnUiThread(new Runnable() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The server's returned ModelInsuranceUserInfo replaces the one just sent,
                        // so the pre-order screen reads the server's version from AppUtils.
                        AppUtils.insuranceUserInfo = (ModelInsuranceUserInfo) resultData[0];
                        Intent intent = new Intent(activity, InsuranceHavadesenferadiPreOrderActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The text shown comes from the service's shared errorMessage field, which
                        // is read after it reports the failure.
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    private void loadStates() {
        // A non-empty cached list skips the network call and opens the sheet immediately.
        if (states != null && states.size() != 0)
            showStateSheet();
        else {
            showProgressDialog();
            ServicesNew.getInstance().fetchStateAndCityList(activity, new ServiceCallback() {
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
                public void onSuccess(final Object[] resultData) {
                    activity.runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            states = new ArrayList();
                            states = (List<ModelState>) resultData[0];
                            // An empty list shows a message instead of an empty sheet and leaves
                            // the cache empty, so the next tap triggers a fresh fetch.
                            if (states.size() == 0) {
                                showMessageDialog("", "لیست استان جهت نمایش وجود ندارد.", true);
                            } else {
                                showStateSheet();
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
                            showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                        }
                    });
                }
            });

        }
    }

    @SuppressLint("InflateParams")
    private void showCitySheet() {
        final View stateSheet = getLayoutInflater().inflate(R.layout.city, null);
        final BottomSheetDialog stateBtmSheet = new BottomSheetDialog(activity);
        stateBtmSheet.setContentView(stateSheet);
        final RecyclerView recycler = stateSheet.findViewById(R.id.recyclerVie_city_list);
        // The behaviour is looked up on the parent container, which exists only after
        // setContentView, so this line must follow that call; expanding it shows the full list at
        // once.
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) stateSheet.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(new CityListAdapter2(activity, selectedState.getCities()));
        recycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                stateBtmSheet.dismiss();
                // A position of -1 means the tap did not land on an item; the sheet is still
                // dismissed and nothing changes.
                if (position != -1) {

                    // The city is taken from the same list the adapter displays, so the position
                    // indexes it directly.
                    selectedCity = selectedState.getCities().get(position);
                    cityView.setText(selectedCity.getCityName());
                    addressField.requestFocus();
                }
            }
        }));
        stateBtmSheet.show();


    }

    @SuppressLint("InflateParams")
    private void showStateSheet() {
        final View stateSheet = getLayoutInflater().inflate(R.layout.state, null);
        final BottomSheetDialog stateBtmSheet = new BottomSheetDialog(activity);
        stateBtmSheet.setContentView(stateSheet);

        final RecyclerView recycler = stateSheet.findViewById(R.id.recyclerView_state_list);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(new StateAdapter(activity, states));
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) stateSheet.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        recycler.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                // The sheet closes on any tap, including one that hits no item.
                stateBtmSheet.dismiss();
                if (position != -1) {
                    // The selected state is replaced even when its name matches the one shown, so
                    // the next city sheet uses this state's city list.
                    selectedState = (ModelState) states.get(position);
                    // First pick: the name is set and focus moves to the address field. Picking
                    // the same name again, compared without regard to case, leaves the city
                    // unchanged.
                    if (stateView.getText().toString().trim().isEmpty()) {
                        stateView.setText(((ModelState) states.get(position)).getStateName());
                        addressField.requestFocus();
                    } else if (!stateView.getText().toString().trim().equalsIgnoreCase(((ModelState) states.get(position)).getStateName())) {
                        // A different state was picked, so the previous city no longer applies
                        stateView.setText(((ModelState) states.get(position)).getStateName());
                        // With the city text cleared, validation stops at the city check until a
                        // city is picked again.
                        cityView.setText("");
                    }
                }
            }
        }));

        stateBtmSheet.show();


    }


}
