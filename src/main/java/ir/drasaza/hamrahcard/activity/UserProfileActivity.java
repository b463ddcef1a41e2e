/*
 * Lets the user edit the stored profile (name, family name, email, national code, nationality,
 * gender and birth date) and also delete the account. onCreate fills the views from App.instance
 * storage. The save button copies the views into fields, validates them and calls saveProfile,
 * which sends those same fields to ServicesNew and writes them back to local storage on success,
 * so the fields must be refreshed before each save. Account removal runs through RemoveUserDialog,
 * then ConfirmRemoveUserDialog with RemoveUserCallback, then callRemoveUser and removeUser. On
 * success removeUser wipes the local session and data files and restarts the app at
 * SplashActivity.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.CityListAdapter;
import app.callbacks.ServiceCallback;
import app.ui.dialog.ConfirmRemoveUserDialog;
import app.ui.dialog.RemoveUserDialog;
import app.util.AppUtils;
import app.util.DateTime2;
import app.util.LogUtil;
import app.util.SessionStorage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import calendar.JalaliCalendar;
import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every tappable view and as the text watcher for the name and
 * family fields.
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    EditText nameEditText;
    EditText familyEditText;
    EditText emailEditText;
    EditText nationalCodeEditText;
    TextView birthDateView;
    TextView genderView;

    CheckBox legalCheckBox;

    /**
     * Alias of this activity, used from anonymous callbacks and dialogs that need an Activity or
     * Context.
     */
    Activity hostActivity;
    private PersianDatePickerDialog datePickerDialog;

    /**
     * Stays null until a stored value or a picker choice exists; saveProfile then sends null for
     * the birth date and skips storing it.
     */
    private DateTime2 birthDate;
    String errorMessage;

    String name;
    String family;
    String email;
    String nationalCode;
    /**
     * Holds "Iranian" or "Citizen" once the checkbox is toggled; any other stored value stays here
     * unchanged until the user toggles.
     */
    String nationality;
    /**
     * Empty, "Female" or "Male"; it is recomputed from the gender label on every save click.
     */
    String gender = "";

    /**
     * When true, the success dialog's button restarts the app at MainActivity instead of just
     * closing the dialog.
     */
    private boolean fromEWallet = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostActivity = this;
        setContentView(R.layout.user_profile);

        fromEWallet = getIntent().getBooleanExtra("IsFromEWallet", false);

        AppUtils.originScreen = "UserProfile";
        setScreenName(AppUtils.originScreen);

        findViewById(R.id.btn_user_save_info).setOnClickListener(this);
        findViewById(R.id.txt_birtday).setOnClickListener(this);
        findViewById(R.id.userProfile_imgDelFamily).setOnClickListener(this);
        findViewById(R.id.userProfile_imgDelEmail).setOnClickListener(this);
        findViewById(R.id.userProfile_llDelFamily).setOnClickListener(this);
        findViewById(R.id.userProfile_llDelName).setOnClickListener(this);
        findViewById(R.id.tvRemoveUser).setOnClickListener(this);

        nameEditText = findViewById(R.id.edt_user_name);
        familyEditText = findViewById(R.id.edt_user_family);
        emailEditText = findViewById(R.id.edt_user_email);
        nationalCodeEditText = findViewById(R.id.edt_user_national_code);
        birthDateView = findViewById(R.id.txt_birtday);

        genderView = findViewById(R.id.txtGender);
        legalCheckBox = findViewById(R.id.isLegalCheckbox);

        familyEditText.addTextChangedListener(this);
        nameEditText.addTextChangedListener(this);

        nameEditText.setFocusable(true);
        nameEditText.requestFocus();

        genderView.setOnClickListener(this);

        findViewById(R.id.image_back).setOnClickListener(this);

        // Each value defaults when nothing is stored: empty strings for text and "Iranian" for
        // nationality.
        name = App.instance.getString("name", "");
        family = App.instance.getString("family", "");
        nationalCode = App.instance.getString("NationalCode", "");
        nationality = App.instance.getString("NationalStr", "Iranian");

        // -1 marks "no stored birth date", so the label keeps its layout text and birthDate stays
        // null.
        Long birthDateL = App.instance.getLong("birthDate", -1L);
        email = App.instance.getString("email", "");
        gender = App.instance.getString("gender", "");

        emailEditText.setText(email);
        nameEditText.setText(name);
        familyEditText.setText(family);
        nationalCodeEditText.setText(nationalCode);
        if (birthDateL != -1) {
            birthDate = new DateTime2(birthDateL);
            birthDateView.setText(birthDate.toDateString());
        }

        // Only a stored "Female" (any case) shows the Female label; every other non-empty value
        // shows the Male label.
        if (gender.length() > 0) {
            if (gender.equalsIgnoreCase("Female"))
                genderView.setText("زن");
            else
                genderView.setText("مرد");
        }

        // Called after the texts are set so the clear buttons match the restored values.
        updateClearButtons();

        // The checkbox is set before its listener is attached, so restoring the state does not run
        // the listener and does not change the hint or nationality.
        if (nationality.equals("Iranian"))
            legalCheckBox.setChecked(false);
        else
            legalCheckBox.setChecked(true);

        legalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nationality = "Citizen";
                    nationalCodeEditText.setHint("کد اتباع فراگیر");
                } else {
                    nationality = "Iranian";
                    nationalCodeEditText.setHint("کد ملی");
                }
            }
        });
    }

    /**
     * Reads the fields filled by the save click, so it must run only after that click has copied
     * and validated the views.
     */
    private void saveProfile() {

        showProgressDialog();

        // A missing birth date is sent as null rather than a timestamp.
        ServicesNew.getInstance().updateUserProfile(hostActivity, name, family, gender, (birthDate != null) ? birthDate.getTimeInMillis() : null, email, nationalCode, nationality, new ServiceCallback() {
            @Override
            public void onTimeout() {
                // Service callbacks are posted to the UI thread because dialogs and views may only
                // be touched there.
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        // Name and family are stored trimmed, but email is read again from its
                        // field, so text typed after the save click is what gets stored.
                        App.instance.putString2("name", name.trim());
                        App.instance.putString2("family", family.trim());
                        App.instance.putString2("email", emailEditText.getText().toString().trim());

                        if (birthDate != null) {
                            App.instance.putLong("birthDate", birthDate.getTimeInMillis());
                            App.instance.putString2("birthDateStr", birthDate.toDateString());
                        }
                        App.instance.putString2("gender", gender);
                        App.instance.putString2("NationalCode", nationalCode);
                        App.instance.putString2("NationalStr", nationality);

                        // dialogMessage carries the success text shown in the dialog.
                        AppUtils.dialogMessage = "اطلاعات با موفقیت ذخیره شد.";
                        // With fromEWallet, accepting the dialog clears the task and opens
                        // MainActivity; otherwise a plain message dialog is shown.
                        if (fromEWallet)
                            showMessageDialog("", AppUtils.dialogMessage, getString(R.string.accept), false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(hostActivity, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        else
                            showMessageDialog("", AppUtils.dialogMessage, false);

                        sendToGoogleAnalytic("SUC", "SUC_" + AppUtils.originScreen);
                    }
                });
            }
            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The error text is read from the ServicesNew singleton, which the failed
                        // call is expected to have set.
                        sendToGoogleAnalytic("DLG", "DLG_" + AppUtils.originScreen + ":" + ServicesNew.getInstance().errorMessage);
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    /**
     * Shows each clear button only when its field holds non-blank text; for example, a name of
     * three spaces hides the name clear button.
     */
    private void updateClearButtons() {
        if (familyEditText.getText().toString().trim().isEmpty())
            findViewById(R.id.userProfile_llDelFamily).setVisibility(View.GONE);
        else
            findViewById(R.id.userProfile_llDelFamily).setVisibility(View.VISIBLE);

        if (nameEditText.getText().toString().trim().isEmpty())
            findViewById(R.id.userProfile_llDelName).setVisibility(View.GONE);
        else
            findViewById(R.id.userProfile_llDelName).setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to the name or family field, keeping the clear buttons in step
        // with the text.
        updateClearButtons();
    }

    /**
     * Deletes everything in the app's data directory except the lib folder
     */
    public void clearAppCache() {
        // The cache directory's parent is the app's data directory; the cache directory is itself
        // one of its entries and is deleted along with every other entry except lib.
        File cacheDir = getCacheDir();

        File dataDir = new File(cacheDir.getParent());
        if (dataDir.exists()) {
            String[] fileList = dataDir.list();
            for (String tmpFile : fileList) {
                if (!tmpFile.equals("lib")) {
                    deleteRecursive(new File(dataDir, tmpFile));
                }
            }
        }
    }

    /**
     * Returns true for null. A plain file is deleted directly, while for a directory only the
     * entries beneath it are deleted and the directory itself is not passed to delete. The result
     * is true only if every deletion succeeded.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                boolean result = true;
                String[] children = fileOrDirectory.list();
                for (int i = 0; i < children.length; i++) {
                    // The recursive call comes first in the condition, so every child is still
                    // tried after an earlier failure; result only records that some deletion
                    // failed.
                    if (deleteRecursive(new File(fileOrDirectory, children[i])) && result)
                        result = true;
                    else
                        result = false;
                }
                return result;
            } else
                return fileOrDirectory.delete();
        } else
            return true;
    }


    @Override
    public void onClick(View v) {
        // On top of preventDoubleClick, most cases below ignore a tap that comes within 1000 ms of
        // the last accepted one, and they share a single mLastClickTime.
        preventDoubleClick();
        switch (v.getId()) {

            case R.id.txtGender:

                // For example, taps at 0 ms and 600 ms open the picker once, and a further tap at
                // 1200 ms opens it again.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // The bottom-sheet picker offers the two gender labels.
                    showCityPicker();
                }

                break;

            case R.id.image_back:
                if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000)
                {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    hostActivity.finish();


                }
                break;
            case R.id.btn_user_save_info:
                if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000)
                {
                    mLastClickTime = SystemClock.elapsedRealtime();

                    errorMessage = "";

                    // The views are copied into the fields that saveProfile sends and stores; the
                    // national code is not trimmed.
                    name = nameEditText.getText().toString().trim();
                    family = familyEditText.getText().toString().trim();
                    email = emailEditText.getText().toString().trim();
                    nationalCode = nationalCodeEditText.getText().toString();

                    // A blank label, or one still showing the placeholder text, leaves gender
                    // empty, and that fails validation below.
                    if (genderView.getText().toString().trim().length() > 0 && !genderView.getText().toString().trim().equalsIgnoreCase("جنسیت")) {
                        if (genderView.getText().toString().trim().equalsIgnoreCase("زن"))
                            gender = "Female";
                        else
                            gender = "Male";
                    } else {
                        gender = "";
                    }
                    // Only the first missing required field is reported. The national code and
                    // email checks below can then overwrite errorMessage, so the last failing
                    // check wins: an empty name together with a bad email shows only the email
                    // message.
                    if (name.length() == 0)
                        errorMessage = "نام را وارد نمایید.";
                    else if (family.length() == 0)
                        errorMessage = "نام خانوادگی را وارد نمایید.";
                    else if (gender.length() == 0)
                        errorMessage = "جنسیت را انتخاب نمایید.";

                    if (nationalCode.length() != 0) {
                        LogUtil.logChunk("strNationalcode: 1 " + nationalCode);
                        // The length check applies only to Iranian nationality: "12345" fails when
                        // Iranian but passes when Citizen, and an empty code passes either way.
                        if (nationalCode.length() < 10 && nationality.equals("Iranian"))
                            errorMessage = "کدملی را کامل وارد کنید.";
                    }
                    if (!email.isEmpty()) {
                        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches())
                            errorMessage = "آدرس پست الکترونیکی به صورت صحیح وارد نشده است.";
                    }

                    LogUtil.logChunk("strNationalcode: " + nationalCode.length() + " " + nationalCode);
                    // Any message stops the save and shows a dialog; the shared dialogMessage is
                    // cleared first.
                    if (errorMessage.length() != 0) {
                        AppUtils.dialogMessage = "";
                        sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);
                        showMessageDialog("", errorMessage, true);
                        return;
                    }

                    saveProfile();
                }
                break;
            case R.id.txt_birtday:
                if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000)
                {
                    mLastClickTime = SystemClock.elapsedRealtime();


                    // The picker opens on the current birth date, or on the current date if none
                    // is set.
                    datePickerDialog = new PersianDatePickerDialog(this)
                            .setPositiveButtonString("تایید")
                            .setNegativeButton("انصراف")
                            .setTodayButton("امروز")
                            .setTodayButtonVisible(true)
                            .setMinYear(1300)
                            .setMaxYear(-1)
                            .setTitleType(1)
                            .setInitDate((birthDate == null) ? new DateTime2() : birthDate)
                            .setActionTextColor(Color.GRAY)
                            .setListener(new Listener() {
                                @Override
                                public void onDismissed() {

                                }

                                @Override
                                public void onDateSelected(PersianCalendar calendar) {
                                    // The picked date replaces birthDate at once, but it is stored
                                    // locally only after a successful save.
                                    birthDate = new DateTime2(calendar.getTimeInMillis());
                                    birthDateView.setText(birthDate.toDateString());
                                }
                            });
                    datePickerDialog.show();
                }
                break;
            // Clearing also fires afterTextChanged, which hides the button as well.
            case R.id.userProfile_imgDelName:
            case R.id.userProfile_llDelName:
                if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000)
                {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    nameEditText.setText("");
                    findViewById(R.id.userProfile_llDelName).setVisibility(View.GONE);
                }
                break;
            case R.id.userProfile_imgDelFamily:
            case R.id.userProfile_llDelFamily:
                if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000)
                {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    familyEditText.setText("");
                    findViewById(R.id.userProfile_llDelFamily).setVisibility(View.GONE);
                }
                break;

            // This case has no 1000 ms gate. The first dialog's callback opens a second
            // confirmation, and only accepting that one deletes the account.
            case R.id.tvRemoveUser:
                new RemoveUserDialog(UserProfileActivity.this, () -> showRemoveUserConfirm()).show("RemoveUserDialog");

                break;

        }
    }

    /**
     * Reuses the city list layout and adapter to show the two gender labels; choosing one only
     * changes the label, and the save click turns it into gender.
     */
    private void showCityPicker() {
        View viewLayout = getLayoutInflater().inflate(R.layout.city, null);
        BottomSheetDialog dialog = new BottomSheetDialog(hostActivity);
        dialog.setContentView(viewLayout);

        RecyclerView gridView_city = viewLayout.findViewById(R.id.recyclerVie_city_list);
        gridView_city.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        List<String> items = new ArrayList<>();
        items.add("زن");
        items.add("مرد");

        CityListAdapter cityListAdapter = new CityListAdapter(hostActivity, items);
        gridView_city.setAdapter(cityListAdapter);
        gridView_city.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), (view, position) -> {
            dialog.dismiss();
            // A position of -1 means no item was hit, so the label is left unchanged; the sheet is
            // dismissed either way.
            if (position != -1) {
                genderView.setText(items.get(position));
            }
        }));

        dialog.show();
    }

    private void showRemoveUserConfirm() {
        new ConfirmRemoveUserDialog(UserProfileActivity.this, new RemoveUserCallback(UserProfileActivity.this)).show("RemoveUserConfirmDialog");
    }

    /**
     * Package-level static entry point used by RemoveUserCallback, which cannot call the private
     * removeUser from another class.
     */
    static void callRemoveUser(UserProfileActivity activity) {
        activity.removeUser();
    }

    /**
     * Shows a progress dialog and asks Service to delete the account; every outcome dismisses the
     * dialog, and only success leaves this screen.
     */
    private void removeUser() {
        showProgressDialog();

        Service.getInstance().removeUserAccount(UserProfileActivity.this, new ApiResultListener<Boolean>(){
            // Restarts the app at SplashActivity in a fresh task and finishes this screen.
            private void goToSplash() {
                dismissProgressDialog();

                Intent intent = new Intent(UserProfileActivity.this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Use FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            // Routes the three outcomes: success, failure with server messages and failure without
            // them.
            public void handleResponse(Boolean success, RootResponse rootResponse) {
                if (success) {
                    // Cached values, the session and the data directory are cleared before the
                    // restart, so the app starts with no local account data.
                    App.instance.initCache();
                    SessionStorage.clearAll();

                    clearAppCache();

                    // Waits 2000 ms before leaving, with the progress dialog still shown.
                    new Handler().postDelayed(() -> goToSplash(), 2000);
                    return;

                } else if (rootResponse.getMessageList() != null && rootResponse.getMessageList().size() > 0) {
                    StringBuilder errorMessage = new StringBuilder();
                    for (int i = 0; i < rootResponse.getMessageList().size(); i++) {
                        errorMessage.append(rootResponse.getMessageList().get(i).getAsString()).append("\n");
                    }
                    dismissProgressDialog();
                    showMessageDialog("خطا", errorMessage.toString(), true);
                    return;
                }
                // Reached when the call failed and no server messages came back; a generic retry
                // message is shown.
                dismissProgressDialog();
                showMessageDialog("خطا", "خطا در دریافت اطلاعات ، دوباره تلاش کنید.", true);

            }

            // Status and transport failures both show their own message and keep the user on this
            // screen.
            @Override
            public void onStatus(String message, Integer code, String subCode, String detail) {
                dismissProgressDialog();
                showMessageDialog("خطا", message, true);
            }

            @Override
            public void onResponse(Boolean response, RootResponse rootResponse) {
                handleResponse(response, rootResponse);
            }

            @Override
            public void onFailure(String errorMsg, Throwable t) {
                dismissProgressDialog();
                showMessageDialog("خطا", errorMsg, true);
            }
        });
    }


}
