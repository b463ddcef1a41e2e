/*
 * Edits the user's profile. onCreate loads the stored name, family, email, birth date and gender
 * from App.prefs into the inputs. A Persian date picker and a bottom-sheet gender list fill their
 * text views. The save button validates the form and sends it through ApiService.updateProfile,
 * and only a successful reply writes the values back to App.prefs. The fields name, family, email,
 * birthDate and gender hold the form state: the save branch of onClick copies view text into them,
 * and the success callback in saveProfile reads them back.
 */
package ir.drasaza.hamrahcard.general;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.RecyclerItemClickListener;
import ir.drasaza.hamrahcard.analytic.App;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.b.CityAdapter;
import ir.drasaza.hamrahcard.f.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, date-set and text listener, so onClick dispatches on the view id
 * and the watcher methods serve both the name and family inputs.
 */
public class UserProfile extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TextWatcher {

    Activity activity;
    EditText nameInput;
    EditText familyInput;
    EditText emailInput;
    TextView birthDateView;
    TextView genderView;
    /**
     * Holds the stored gender code, "Femail" or "Male", or empty when none is chosen; it is not
     * the label shown in genderView.
     */
    String gender = "";
    String name;
    String family;
    String email;
    /**
     * A "year/month/day" string in the form onDateSet writes, or empty when nothing is stored.
     */
    String birthDate = "";
    /**
     * An empty string after validation means the form passed; otherwise it holds the first failing
     * check's message.
     */
    String errorMessage;
    /**
     * The file URI handed to the camera as EXTRA_OUTPUT; it is replaced each time the camera
     * option is chosen.
     */
    private Uri avatarUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting FLAG_SECURE before super.onCreate keeps the window secure from its first frame,
        // which blocks screenshots and display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        activity = this;

        // All setup runs in one try, so any exception is logged by its message and the screen is
        // left wired only up to the failing step.
        try {
            setContentView(R.layout.user_profile);
            AppState.screenName = "UserProfile";
            trackScreen(AppState.screenName);
            findViewById(R.id.btn_user_save_info).setOnClickListener(this);
            findViewById(R.id.txt_birtday).setOnClickListener(this);
            findViewById(R.id.ll_birthday).setOnClickListener(this);
            findViewById(R.id.userProfile_imgDelFamily).setOnClickListener(this);
            findViewById(R.id.userProfile_imgDelEmail).setOnClickListener(this);
            findViewById(R.id.userProfile_llDelFamily).setOnClickListener(this);
            findViewById(R.id.userProfile_llDelName).setOnClickListener(this);
            nameInput = (EditText) findViewById(R.id.edt_user_name);
            familyInput = (EditText) findViewById(R.id.edt_user_family);
            emailInput = (EditText) findViewById(R.id.edt_user_email);
            birthDateView = (TextView) findViewById(R.id.txt_birtday);
            genderView = (TextView) findViewById(R.id.txtGender);
            // The watchers keep the clear buttons in step with the text, and the setText calls
            // below fire them, so loaded values show their clear buttons.
            familyInput.addTextChangedListener(this);
            nameInput.addTextChangedListener(this);
            nameInput.setFocusable(true);
            nameInput.requestFocus();
            genderView.setOnClickListener(this);
            findViewById(R.id.image_back).setOnClickListener(this);
            // Each key defaults to "", so on a first visit the inputs stay empty and the length
            // checks below skip the birth-date and gender labels.
            name = App.prefs.getString("name", "");
            family = App.prefs.getString("family", "");
            birthDate = App.prefs.getString("birthDate", "");
            email = App.prefs.getString("email", "");
            gender = App.prefs.getString("gender", "");
            emailInput.setText(email);
            nameInput.setText(name);
            familyInput.setText(family);
            if (birthDate.length() > 0)
                birthDateView.setText(birthDate);
            if (gender.length() > 0) {
                // A stored "Femail" (case ignored) shows the first picker label; any other
                // non-empty code, including "Male", shows the second.
                genderView.setText(gender.equalsIgnoreCase("Femail") ? "زن" : "مرد");
            }

            // The order matters because the click handler below tests item == 0 for the camera;
            // any other index opens the gallery.
            String[] items = {"دوربین", "انتخاب از گالری"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("انتخاب عکس");
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (item == 0) {
                        Intent intent;
                        // From Android M on, the camera needs a runtime permission; without it,
                        // the code requests it with request code 100 and returns, so no capture
                        // starts in that call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                                return;
                            } else {
                                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The millisecond timestamp gives each capture its own file,
                                // tmp_avatar_<millis>.jpg, in the external storage root.
                                avatarUri = Uri.fromFile(new File(
                                        Environment.getExternalStorageDirectory(),
                                        "tmp_avatar_" + String.valueOf(System.currentTimeMillis())
                                                + ".jpg"));
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);

                                try {
                                    intent.putExtra("return-data", true);
                                    // Request code 1 marks a camera result and 3 a gallery result;
                                    // an ActivityNotFoundException, raised when no camera app
                                    // exists, is only logged.
                                    startActivityForResult(intent, 1);
                                } catch (ActivityNotFoundException e) {
                                    ErrorLogger.logException(e);
                                }
                            }
                        } else {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            avatarUri = Uri.fromFile(new File(
                                    Environment.getExternalStorageDirectory(),
                                    "tmp_avatar_" + String.valueOf(System.currentTimeMillis())
                                            + ".jpg"));
                            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, avatarUri);

                            try {
                                intent.putExtra("return-data", true);
                                startActivityForResult(intent, 1);
                            } catch (ActivityNotFoundException e) {
                                ErrorLogger.logException(e);
                            }
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "تغییر سایز عکس با برنامه :"), 3);
                    }
                }
            });
            builder.create();

        } catch (Exception ex) {
            ErrorLogger.logError(ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Each clear control has two ids, its icon and its layout, and both map to the same case.
        int vID = v.getId();
        switch (vID) {
            case R.id.image_back:
                activity.finish();
                break;
            case R.id.ll_birthday:
            case R.id.txt_birtday:
                PersianCalendar now = new PersianCalendar();
                // The picker always opens at today's Persian date, not at the stored birth date.
                DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.getPersianYear(), now.getPersianMonth(), now.getPersianDay());
                dpd.setThemeDark(false);
                dpd.show(getFragmentManager(), "DatePickerDialog");
                break;
            case R.id.txtGender:
                showGenderPicker();
                break;
            case R.id.btn_user_save_info:
                errorMessage = "";
                name = nameInput.getText().toString().trim();
                family = familyInput.getText().toString().trim();
                birthDate = birthDateView.getText().toString();
                email = emailInput.getText().toString();
                // A blank label, or the placeholder label, gives an empty code; the first picker
                // label gives "Femail", and any other label gives "Male".
                if (genderView.getText().toString().trim().length() > 0 && !genderView.getText().toString().trim().equalsIgnoreCase("جنسیت"))
                    gender = genderView.getText().toString().trim().equalsIgnoreCase("زن") ? "Femail" : "Male";
                else
                    gender = "";
                // The checks run in order and only the first failure is kept; with an empty name
                // and a bad email, only the name message is shown.
                if (name.length() == 0) {
                    errorMessage = "نام را وارد نمایید.";
                } else if (family.length() == 0) {
                    errorMessage = "نام خانوادگی را وارد نمایید.";
                } else if (gender.length() == 0) {
                    errorMessage = "جنسیت را انتخاب نمایید.";
                } else if (!email.isEmpty()
                        && !(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
                    errorMessage = "آدرس پست الکترونیکی به صورت صحیح وارد نشده است.";
                }
                // A failure logs an ERR event and shows the message, then returns before any
                // network call.
                if (errorMessage.length() != 0) {
                    logEvent("ERR", "ERR_" + AppState.screenName + ":" + errorMessage);
                    AppState.showMessage(this, errorMessage);
                    return;
                }
                saveProfile();
                break;
            case R.id.userProfile_imgDelName:
            case R.id.userProfile_llDelName:
                nameInput.setText("");
                findViewById(R.id.userProfile_llDelName).setVisibility(View.GONE);
                break;
            case R.id.userProfile_imgDelFamily:
            case R.id.userProfile_llDelFamily:
                familyInput.setText("");
                findViewById(R.id.userProfile_llDelFamily).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The progress indicator shown here is hidden in every callback. The callbacks may arrive off
     * the main thread, so each posts its view and preference work to the UI thread.
     */
    private void saveProfile() {
        showProgress();
        ApiService.getInstance().updateProfile(activity, name, family, gender, birthDate, email, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] result) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Preferences change only on success, so a timeout or error keeps the old
                        // stored profile. The email is read again from the input and trimmed here,
                        // while the value sent was untrimmed.
                        App.prefs.putString("name", name.trim());
                        App.prefs.putString("family", family.trim());
                        App.prefs.putString("email", emailInput.getText().toString().trim());
                        App.prefs.putString("birthDate", birthDate);
                        App.prefs.putString("gender", gender);
                        AppState.showMessage(activity, "اطلاعات با موفقیت ذخیره شد.");
                        logEvent("SUC", "SUC_" + AppState.screenName);
                    }
                });
            }

            @Override
            public void onTimeout() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // A timeout logs an FL event and shows the shared timeout string resource.
                        logEvent("FL", "FL_" + AppState.screenName);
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
                        // The error text is read from the ApiService singleton's message field
                        // when this runnable runs, both for the log and for the dialog.
                        logEvent("DLG", "DLG_" + AppState.screenName + ":" + ApiService.getInstance().message);
                        AppState.showMessage(activity, ApiService.getInstance().message);
                    }
                });
            }
        });
    }

    /**
     * Reuses the city-list layout and CityAdapter to show the two gender labels. A tap only sets
     * genderView's text; the stored code is worked out when the form is saved.
     */
    private void showGenderPicker() {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.city, null);
        final android.support.design.widget.BottomSheetDialog dialog = new android.support.design.widget.BottomSheetDialog(activity);
        dialog.setContentView(view);
        RecyclerView RecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_city_list);
        RecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        final List<String> cities = new ArrayList<String>();
        cities.add("زن");
        cities.add("مرد");
        CityAdapter adapter = new CityAdapter(activity, cities);
        RecyclerView.setAdapter(adapter);
        RecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        dialog.dismiss();
                        // A position of -1 closes the sheet and leaves the current label
                        // unchanged.
                        if (position != -1)
                            genderView.setText(cities.get(position));
                    }
                }));
        dialog.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int y, int m, int d) {

        // The picker's month is zero-based, hence the +1. For example, y=1370, m=0, d=5 shows
        // "1370/1/5", with no zero padding in the displayed text.
        m += 1;
        String birthDay = y + "/" + m + "/" + d;
        String y1 = String.valueOf(y);
        String m1 = String.valueOf(m);
        String d1 = String.valueOf(d);
        y1 = y1.substring(2);
        if (m1.length() == 1) {
            m1 = "0" + m1;
        }
        if (d1.length() == 1) {
            d1 = "0" + d1;
        }
        birthDateView.setText(birthDay);
    }

    /**
     * Empty because only the changed text matters; the TextWatcher interface still requires this
     * method.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Both clear buttons are updated whichever input changed, and text made only of whitespace
     * counts as empty, so its button is hidden.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (familyInput.getText().toString().trim().isEmpty())
            findViewById(R.id.userProfile_llDelFamily).setVisibility(View.GONE);
        else
            findViewById(R.id.userProfile_llDelFamily).setVisibility(View.VISIBLE);
        if (nameInput.getText().toString().trim().isEmpty())
            findViewById(R.id.userProfile_llDelName).setVisibility(View.GONE);
        else
            findViewById(R.id.userProfile_llDelName).setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == familyInput) {
            if (familyInput.getText().toString().trim().isEmpty())
                findViewById(R.id.userProfile_llDelFamily).setVisibility(View.GONE);
            else
                findViewById(R.id.userProfile_llDelFamily).setVisibility(View.VISIBLE);
        } else if (s == nameInput) {
            if (nameInput.getText().toString().trim().isEmpty())
                findViewById(R.id.userProfile_llDelName).setVisibility(View.GONE);
            else
                findViewById(R.id.userProfile_llDelName).setVisibility(View.VISIBLE);
        }
    }
}
