/*
 * Collects a person's identity and address details on one screen and writes them into the shared
 * record that SejamFirstPageActivity.getCurrentSejam() returns. When the screen starts, its fields
 * are filled from that same record. The address pickers form a chain: country, then state, then
 * city, then section. Each picker fetches its list from ServicesNew once, caches it, and shows it
 * in a bottom sheet. Choosing a different parent clears the text, cached lists and selections of
 * the levels below it. Every tap goes through one onClick, which throttles repeated taps and
 * checks that the parent fields are filled before it opens a child picker. Continue runs
 * validateForm, always calls saveFormToSejam, and opens the next screen only when no error message
 * was set.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.CityAdapter;
import app.adapters.CityListAdapter;
import app.adapters.CountryAdapter;
import app.adapters.SectionAdapter;
import app.adapters.SejamStateAdapter;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.Sejam;
import ir.drasaza.hamrahcard.models.entity.ModelSejamCities;
import ir.drasaza.hamrahcard.models.entity.ModelSejamCountries;
import ir.drasaza.hamrahcard.models.entity.ModelSejamSections;
import ir.drasaza.hamrahcard.models.entity.ModelSejamStates;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;

import app.callbacks.ServiceCallback;
import calendar.JalaliCalendar;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields strErrorMessage, mLastClickTime, currentOperation and the dialog and analytics
 * helpers used below are not declared in this class, so they come from BaseActivity.
 */
public class SejamUserInfoActivity extends BaseActivity {


    /**
     * Set to this in initViews. It is the context for service calls and bottom sheets, and the
     * target of runOnUiThread, so it must be assigned before any click can start a load.
     */
    Activity hostActivity;

    /**
     * These ten fields are bound in bindViews. The TextView and EditText fields below are bound in
     * initViews.
     */
    HintEditText streetEdit, nameEdit, familyEdit, fatherNameEdit, shomareShenasnameEdit,
            mahalSodurEdit, birthPlaceEdit, alleyEdit, pelakEdit, postalCodeEdit;

    /**
     * These TextViews show values that come from pickers rather than typing. Their trimmed text is
     * what the click guards and validateForm test, so an empty string counts as "not chosen".
     */
    TextView idText, birthDateText, genderText, countryText, stateText, cityText, bakhshText;

    EditText seriShenasnameAddadEdit, seriShenasnameHarfEdit, serialShenasnameEdit, phoneCodeEdit,
            phoneEdit, mobileEdit;

    /**
     * The date parts are cut from birthDate when the date picker opens, so birthDate must be in
     * yyyy/MM/dd form. For example, "1370/05/12" gives year "1370", month "05" and day "12".
     */
    String selectedYear, selectedMonth, selectedDay, birthDate = "";

    /**
     * Cached picker lists. Each is null until its first successful fetch. While a list is
     * non-empty, its load method shows the picker without a request. A parent change clears the
     * list, so the next open fetches again with the new parent ids.
     */
    private List<ModelSejamStates> states;
    private List<ModelSejamCountries> countries;
    private List<ModelSejamCities> cities;
    private List<ModelSejamSections> sections;

    /**
     * These start as empty instances, so the getCountryId-style getters can be called before
     * anything is picked. A picker tap replaces them, a parent change sets the child levels to
     * null, and fillFormFromSejam overwrites all four with the record's models, which may
     * themselves be null.
     */
    private ModelSejamCountries selectedCountry = new ModelSejamCountries();
    private ModelSejamStates selectedState = new ModelSejamStates();
    private ModelSejamCities selectedCity = new ModelSejamCities();
    private ModelSejamSections selectedSection = new ModelSejamSections();

    /**
     * Starts the screen with no extras. Everything it shows comes from
     * SejamFirstPageActivity.getCurrentSejam().
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SejamUserInfoActivity.class));
    }

    /**
     * Opens the state picker, fetching states for selectedCountry's id only when no non-empty
     * cached list exists. Each callback switches to the UI thread and dismisses the progress
     * dialog. It then shows the picker, a "no states" message, the service's errorMessage, or the
     * timeout text. An empty result leaves states empty, so the next tap fetches again.
     */
    private void loadStates() {
        if (states != null && states.size() != 0) {
            showStateDialog();
        } else {
            showProgressDialog();
            ServicesNew.getInstance().fetchSejamStates(hostActivity, String.valueOf(selectedCountry.getCountryId()),
                    new ServiceCallback() {
                        @Override
                        public void onSuccess(final Object[] objects) {
                            // Views and dialogs are updated inside runOnUiThread, whatever thread
                            // delivers the callback.
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    states = new ArrayList<>();
                                    // The first callback element is taken as the state list. The
                                    // cast is unchecked, so wrong element types would only fail
                                    // later, when an item is read as ModelSejamStates.
                                    states = ((List<ModelSejamStates>) objects[0]);
                                    if (states.size() == 0) {
                                        showMessageDialog("", getString(R.string.sejamNoStates), true);
                                    } else {
                                        showStateDialog();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                }
                            });
                        }

                        @Override
                        public void onTimeout() {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    showMessageDialog("", getResources().getString(R.string.service_server_time_out),
                                            true);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Works the same way as loadStates, but the request is keyed by both the country id and the
     * state id. A cached non-empty city list is reused without checking which state it was fetched
     * for. That cache is cleared when a different state or country is picked.
     */
    private void loadCities() {
        if (cities != null && cities.size() != 0) {
            showCityDialog();
        } else {
            showProgressDialog();
            ServicesNew.getInstance().fetchSejamCities(hostActivity, String.valueOf(selectedCountry.getCountryId()),
                    String.valueOf(selectedState.getStateId()), new ServiceCallback() {
                        @Override
                        public void onSuccess(final Object[] objects) {
                            // The progress dialog is dismissed first in every outcome, so a
                            // message dialog never appears behind it.
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    cities = new ArrayList<>();
                                    cities = ((List<ModelSejamCities>) objects[0]);
                                    if (cities.size() == 0) {
                                        showMessageDialog("", getString(R.string.sejamNoCities), true);
                                    } else {
                                        showCityDialog();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                }
                            });
                        }

                        @Override
                        public void onTimeout() {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    showMessageDialog("", getResources().getString(R.string.service_server_time_out),
                                            true);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Works the same way as loadStates, but the request is keyed by the country, state and city
     * ids (the city id comes from getCitiyId as named). The cache is cleared when a different
     * city, state or country is picked.
     */
    private void loadSections() {
        if (sections != null && sections.size() != 0) {
            showSectionDialog();
        } else {
            showProgressDialog();
            ServicesNew.getInstance().fetchSejamSections(hostActivity, String.valueOf(selectedCountry.getCountryId()),
                    String.valueOf(selectedState.getStateId()), String.valueOf(selectedCity.getCitiyId()),
                    new ServiceCallback() {
                        @Override
                        public void onSuccess(final Object[] objects) {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    sections = new ArrayList<>();
                                    sections = ((List<ModelSejamSections>) objects[0]);
                                    if (sections.size() == 0) {
                                        showMessageDialog("", getString(R.string.sejamNoSections), true);
                                    } else {
                                        showSectionDialog();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                }
                            });
                        }

                        @Override
                        public void onTimeout() {
                            hostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    showMessageDialog("", getResources().getString(R.string.service_server_time_out),
                                            true);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Country is the root of the chain, so the request takes no parent id. Once a non-empty list
     * is cached it is reused for the whole life of the activity, because nothing here clears
     * countries.
     */
    private void loadCountries() {
        if (countries != null && countries.size() != 0) {
            showCountryDialog();
        } else {
            showProgressDialog();
            ServicesNew.getInstance().fetchSejamCountries(hostActivity, new ServiceCallback() {
                @Override
                public void onSuccess(final Object[] objects) {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            countries = new ArrayList<>();
                            countries = ((List<ModelSejamCountries>) objects[0]);
                            if (countries.size() == 0) {
                                showMessageDialog("", getString(R.string.sejamNoCountries), true);
                            } else {
                                showCountryDialog();
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds a new bottom sheet on every call and lists the cached states in it. A tap dismisses
     * the sheet and records the pick. Re-picking the same name (trimmed, case-insensitive) keeps
     * the city and section. Picking a different name clears their text, lists and selections, so
     * loadCities and loadSections fetch again for the new state.
     */
    private void showStateDialog() {
        final View sheetView = getLayoutInflater().inflate(R.layout.state, null);
        final BottomSheetDialog exitDialog = new BottomSheetDialog(hostActivity);
        exitDialog.setContentView(sheetView);
        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerView_state_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new SejamStateAdapter(hostActivity, states));
        // sheetView.getParent() exists only after setContentView has placed the view in the
        // dialog's container. Forcing STATE_EXPANDED shows the whole list at once.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View childView, int position) {
                exitDialog.dismiss();
                // A position of -1 is ignored, so only a real row index reaches states.get. The
                // sheet is dismissed either way.
                if (position != -1) {
                    selectedState = states.get(position);
                    // On the first pick nothing below has been chosen yet, so there is nothing to
                    // clear.
                    if (stateText.getText().toString().trim().isEmpty()) {
                        stateText.setText(states.get(position).getStateName());
                    } else if (!stateText.getText().toString().trim().equalsIgnoreCase(states.get(position).getStateName())) {
                        stateText.setText(states.get(position).getStateName());
                        cityText.setText("");
                        bakhshText.setText("");
                        // Each child selection is nulled only when its cached list is non-null.
                        // For example, if cities was never fetched, selectedCity keeps its
                        // previous value while cityText is still cleared.
                        if (cities != null) {
                            cities.clear();
                            selectedCity = null;
                        }
                        if (sections != null) {
                            sections.clear();
                            selectedSection = null;
                        }
                    }
                }
            }
        }));
        exitDialog.show();
    }

    /**
     * Lists the cached cities, using the same layout and recycler id as the state picker. Picking
     * a different city name clears the section text, list and selection. Re-picking the same name
     * keeps them.
     */
    private void showCityDialog() {
        final View sheetView = getLayoutInflater().inflate(R.layout.state, null);
        final BottomSheetDialog exitDialog = new BottomSheetDialog(hostActivity);
        exitDialog.setContentView(sheetView);
        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerView_state_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new CityAdapter(hostActivity, cities));
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View childView, int position) {
                exitDialog.dismiss();
                if (position != -1) {
                    // Any exception in the selection steps is printed and swallowed. Steps that
                    // ran before it keep their effect; for example, selectedCity is already set
                    // before any clearing starts.
                    try {
                        selectedCity = cities.get(position);
                        if (cityText.getText().toString().trim().isEmpty()) {
                            cityText.setText(cities.get(position).getCityName());
                        } else if (!cityText.getText().toString().trim().equalsIgnoreCase(cities.get(position).getCityName())) {
                            cityText.setText(cities.get(position).getCityName());
                            bakhshText.setText("");
                            sections.clear();
                            selectedSection = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        exitDialog.show();
    }

    /**
     * Lists the cached countries. Picking a different country clears the state, city and section
     * text. It also empties each cached list that exists and nulls that level's selection, so each
     * lower picker fetches again for the new country.
     */
    private void showCountryDialog() {
        final View sheetView = getLayoutInflater().inflate(R.layout.state, null);
        final BottomSheetDialog exitDialog = new BottomSheetDialog(hostActivity);
        exitDialog.setContentView(sheetView);
        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerView_state_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new CountryAdapter(hostActivity, countries));
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View childView, int position) {
                exitDialog.dismiss();
                if (position != -1) {
                    // The selection is stored before the text comparison, so even re-picking the
                    // same name replaces selectedCountry with the list's instance.
                    selectedCountry = countries.get(position);
                    if (countryText.getText().toString().trim().isEmpty()) {
                        countryText.setText(countries.get(position).getCountryName());
                    } else if (!countryText.getText().toString().trim().equalsIgnoreCase(countries.get(position).getCountryName())) {
                        countryText.setText(countries.get(position).getCountryName());

                        stateText.setText("");
                        cityText.setText("");
                        bakhshText.setText("");
                        if (states != null) {
                            states.clear();
                            selectedState = null;
                        }
                        if (cities != null) {
                            cities.clear();
                            selectedCity = null;
                        }
                        if (sections != null) {
                            sections.clear();
                            selectedSection = null;
                        }
                    }
                }
            }
        }));
        exitDialog.show();
    }

    /**
     * Section is the last level of the chain, so a tap only records selectedSection and updates
     * bakhshText. No other state is cleared.
     */
    private void showSectionDialog() {
        final View sheetView = getLayoutInflater().inflate(R.layout.state, null);
        final BottomSheetDialog exitDialog = new BottomSheetDialog(hostActivity);
        exitDialog.setContentView(sheetView);
        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerView_state_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new SectionAdapter(hostActivity, sections));
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View childView, int position) {
                exitDialog.dismiss();
                if (position != -1) {
                    // selectedSection is set on every valid tap, whether or not the shown text
                    // changes.
                    selectedSection = sections.get(position);
                    if (bakhshText.getText().toString().trim().isEmpty()) {
                        bakhshText.setText(sections.get(position).getBakhshName());
                    } else if (!countryText.getText().toString().trim().equalsIgnoreCase(sections.get(position).getBakhshName())) {
                        bakhshText.setText(sections.get(position).getBakhshName());
                    }
                }
            }
        }));
        exitDialog.show();
    }

    /**
     * Shows the two fixed gender labels from a local list, reusing the city layout and
     * CityListAdapter. This sheet is not forced open to full height. The tapped label is written
     * into genderText as-is, and that text is what validateForm checks and saveFormToSejam stores.
     */
    private void showGenderDialog() {
        final View sheetView = getLayoutInflater().inflate(R.layout.city, null);
        final BottomSheetDialog exitDialog = new BottomSheetDialog(hostActivity);
        exitDialog.setContentView(sheetView);
        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerVie_city_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        final List<String> genders = new ArrayList<>();
        genders.add("زن");
        genders.add("مرد");
        recyclerView.setAdapter(new CityListAdapter(hostActivity, genders));
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View childView, int position) {
                exitDialog.dismiss();
                if (position != -1) {
                    genderText.setText(genders.get(position));
                }
            }
        }));
        exitDialog.show();
    }

    /**
     * Copies each view's trimmed text and the four selected address models into the shared record.
     * getCurrentSejam() is called again for every setter. onClick calls this before it checks the
     * validation result, so an invalid form still updates the record.
     */
    private void saveFormToSejam() {
        // idText is the national code displayed by this screen, and it is written back unchanged
        // unless the record changed meanwhile.
        SejamFirstPageActivity.getCurrentSejam().set_CodeMelli(idText.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_BirthDate(birthDateText.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_gender(genderText.getText().toString().trim());
        // The selected models are passed as they are. After a parent change they can be null, and
        // the record then receives null for those levels.
        SejamFirstPageActivity.getCurrentSejam().setSejamCountry(selectedCountry);
        SejamFirstPageActivity.getCurrentSejam().setSejamCity(selectedCity);
        SejamFirstPageActivity.getCurrentSejam().setSejamState(selectedState);
        SejamFirstPageActivity.getCurrentSejam().setSejamSection(selectedSection);
        SejamFirstPageActivity.getCurrentSejam().set_Name(nameEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_Family(familyEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_FatherName(fatherNameEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam()
                .set_SerishenasnameAdad(seriShenasnameAddadEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam()
                .set_SerishenasnameHarf(seriShenasnameHarfEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam()
                .set_SerialShenasname(serialShenasnameEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam()
                .set_ShomareShenasname(shomareShenasnameEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_MahalSodor(mahalSodurEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_BirthPlace(birthPlaceEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_Street(streetEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_Alley(alleyEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_Pelak(pelakEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_PostalCode(postalCodeEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_PhoneCode(phoneCodeEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_Phone(phoneEdit.getText().toString().trim());

    }

    /**
     * A null record leaves every field as bound. Plain text fields are set directly. The address
     * TextViews are set only from non-null models, so an empty level shows blank text rather than
     * failing.
     */
    private void fillFormFromSejam(Sejam sejam) {
        if (sejam != null) {
            idText.setText(sejam.get_CodeMelli());
            nameEdit.setText(sejam.get_Name());
            familyEdit.setText(sejam.get_Family());
            genderText.setText(sejam.get_gender());
            birthDateText.setText(sejam.get_BirthDate());
            seriShenasnameAddadEdit.setText(sejam.get_SerishenasnameAdad());
            seriShenasnameHarfEdit.setText(sejam.get_SerishenasnameHarf());
            serialShenasnameEdit.setText(sejam.get_SerialShenasname());
            shomareShenasnameEdit.setText(sejam.get_ShomareShenasname());
            mahalSodurEdit.setText(sejam.get_MahalSodor());
            birthPlaceEdit.setText(sejam.get_BirthPlace());
            // A stored address model that is null, cleared by a parent change, leaves its text empty.
            // Any exception ends up in onCreate's catch, and the remaining fields stay unfilled.
            if (sejam.getSejamCountry() != null) {
                countryText.setText(sejam.getSejamCountry().getCountryName());
            }
            if (sejam.getSejamState() != null) {
                stateText.setText(sejam.getSejamState().getStateName());
            }
            if (sejam.getSejamCity() != null) {
                cityText.setText(sejam.getSejamCity().getCityName());
            }
            if (sejam.getSejamSection() != null) {
                bakhshText.setText(sejam.getSejamSection().getBakhshName());
            }
            streetEdit.setText(sejam.get_Street());
            alleyEdit.setText(sejam.get_Alley());
            pelakEdit.setText(sejam.get_Pelak());
            postalCodeEdit.setText(sejam.get_PostalCode());
            phoneCodeEdit.setText(sejam.get_PhoneCode());
            phoneEdit.setText(sejam.get_Phone());
            // Taking the selections from the record means later picker loads use the stored ids. A
            // null model here replaces the empty default instance.
            selectedCountry = sejam.getSejamCountry();
            selectedState = sejam.getSejamState();
            selectedCity = sejam.getSejamCity();
            selectedSection = sejam.getSejamSection();

        }

    }

    /**
     * Applies the rules in a fixed order and stops at the first failure, leaving only that message
     * in strErrorMessage. An empty string means the form passed. Most rules require non-blank
     * trimmed text. Serial must be at least 6 characters, postal code at least 10, phone code at
     * least 3 and starting with "0", and phone at least 8; these are lower bounds only.
     * seriShenasnameAddadEdit is not checked.
     */
    private void validateForm() {
        // Cleared first, so a message left by an earlier run cannot survive a passing check.
        strErrorMessage = "";
        if (nameEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillName);
            return;
        } else if (familyEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillFamilly);
            return;
        } else if (genderText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillGender);
            return;
        } else if (fatherNameEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillFatherName);
            return;
        } else if (birthDateText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillBirthDate);
            return;
        } else if ((!seriShenasnameHarfEdit.getText().toString().isEmpty()) &&
                !CommonUtils.isOrdinalDigit(seriShenasnameHarfEdit.getText().toString())) {
            strErrorMessage = getString(R.string.sejamFillSeriShenasnameHarfiInvalid);
            return;

        } else if (serialShenasnameEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillSerialShenasnameh);
            return;

        } else if (serialShenasnameEdit.getText().toString().trim().length() < 6) {
            strErrorMessage = getString(R.string.invalidSerialShenasnameh);
            return;

        } else if (shomareShenasnameEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillShomareShenasname);
            return;
        } else if (mahalSodurEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillMahalSodoor);
            return;
        } else if (birthPlaceEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillBirthPlace);
            return;
        } else if (countryText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillCountry);
            return;
        } else if (stateText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillState);
            return;
        } else if (cityText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillCity);
            return;
        } else if (bakhshText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillBakhsh);
            return;
        } else if (streetEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillStreet);
            return;
        } else if (alleyEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillAlley);
            return;
        } else if (pelakEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillpelak);
            return;
        } else if (postalCodeEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillPostalCode);
            return;
        } else if (postalCodeEdit.getText().toString().trim().length() < 10) {
            strErrorMessage = getString(R.string.postalCodeMustBe10CharsLong);
            return;
        } else if (phoneCodeEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillphoneCode);
            return;
        } else if (!phoneCodeEdit.getText().toString().trim().startsWith("0") ||
                phoneCodeEdit.getText().toString().trim().length() < 3) {
            strErrorMessage = getString(R.string.sejamFillphoneCodeCorrect);
            return;
        } else if (phoneEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillPhone);
            return;
        } else if (phoneEdit.getText().toString().trim().length() < 8) {
            strErrorMessage = getString(R.string.telMustBeMoreThan8CharsLong);
            return;

        }

    }

    /**
     * One handler serves every registered view, branching on its id. Each branch repeats a 1000 ms
     * throttle on mLastClickTime measured with elapsedRealtime, which wall-clock changes do not
     * affect. The timestamp is shared across all branches, so a tap on any control blocks taps on
     * every other control for a second.
     */
    @Override
    public void onClick(View v) {
        preventDoubleClick();
        strErrorMessage = "";
        final int id = v.getId();
        if (id == R.id.image_back) {
            // Worked case: a tap at 5000 ms passes and records 5000. A tap at 5600 gives 600 <
            // 1000 and returns. A tap at 6100 gives 1100 and proceeds.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            finish();

        } else if (id == R.id.sejamPersonInfo_ll_gender ||
                id == R.id.sejamPersonInfo_img_gender ||
                id == R.id.sejamPersonInfo_txt_gender ||
                id == R.id.sejamPersonInfo_rl_gender) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            showGenderDialog();
        } else if (id == R.id.sejamPersonInfo_ll_birthDate || id == R.id.sejamPersonInfo_txt_birthDate) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            JalaliCalendar calendar = new JalaliCalendar();
            PersianDatePickerDialog persianDatePickerDialog;
            // When birthDate is non-empty it must be at least 8 characters, with digits at the
            // positions cut below. Otherwise substring or Integer.parseInt throws.
            if (birthDate.length() > 0) {
                selectedYear = birthDate.substring(0, 4);
                selectedMonth = birthDate.substring(5, 7);
                selectedDay = birthDate.substring(8);
                calendar.setDate(Integer.parseInt(selectedYear),
                        Integer.parseInt(selectedMonth),
                        Integer.parseInt(selectedDay));
                persianDatePickerDialog = new PersianDatePickerDialog(this);
            } else {
                calendar.setDate(calendar.getYear(),
                        calendar.getMonth(), calendar.getDay());
                persianDatePickerDialog = new PersianDatePickerDialog(this);
            }
            // Configures the labels, a today button, a minimum year of 1320 and the title type,
            // then shows the picker. Only onDateSelected changes the form.
            persianDatePickerDialog.setPositiveButtonString("تایید").setNegativeButton
                    ("انصراف").setTodayButton("امروز").setTodayButtonVisible(true).setMinYear(1320).setMaxYear(-1).setTitleType
                    (1).setActionTextColor(-7829368).setListener
                    (new PersianPickerListener() {

                        @Override
                        public void onDismissed() {

                        }

                        @Override
                        public void onDateSelected(PersianPickerDate persianDate) {
                            // The parts are joined without zero padding. For example, year 1370,
                            // month 5 and day 3 give "1370/5/3".
                            birthDateText.setText(persianDate.getPersianYear() + "/" + persianDate.getPersianMonth() +
                                    "/" + persianDate.getPersianDay());
                        }
                    }).show();
        } else if (id == R.id.sejamPersonInfo_ll_state || id == R.id.sejamPersonInfo_img_state ||
                id == R.id.sejamPersonInfo_txt_state) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // The guard checks the country text, not selectedCountry. A country shown from the
            // stored record therefore lets the state picker open, using the stored model's id.
            if (countryText.getText().toString().trim().isEmpty()) {
                // AppUtils.dialogTitle and AppUtils.dialogMessage carry the dialog title and
                // message here, so they are overwritten each time an error is shown.
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                AppUtils.dialogMessage = getString(R.string.sejamSelectCountry);
                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
            } else {
                loadStates();
            }
        } else if (id == R.id.sejamPersonInfo_ll_country ||
                id == R.id.sejamPersonInfo_img_country ||
                id == R.id.sejamPersonInfo_txt_country) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Country needs no earlier level, so its picker always loads.
            loadCountries();
        } else if (id == R.id.sejamPersonInfo_ll_city ||
                id == R.id.sejamPersonInfo_img_city ||
                id == R.id.sejamPersonInfo_txt_city) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Country and state are checked in chain order, so the message names the first level
            // that is missing.
            if (countryText.getText().toString().trim().isEmpty()) {
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                AppUtils.dialogMessage = getString(R.string.sejamSelectCountry);
                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
            } else if (stateText.getText().toString().trim().isEmpty()) {
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                AppUtils.dialogMessage = getString(R.string.sejamSelectState);
                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
            } else {
                loadCities();
            }
        } else if (id == R.id.sejamPersonInfo_ll_bakhsh ||
                id == R.id.sejamPersonInfo_img_bakhsh ||
                id == R.id.sejamPersonInfo_txt_bakhsh) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // All three earlier levels are checked in chain order before sections load.
            if (countryText.getText().toString().trim().isEmpty()) {
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                AppUtils.dialogMessage = getString(R.string.sejamSelectCountry);
                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
            } else if (stateText.getText().toString().trim().isEmpty()) {
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                AppUtils.dialogMessage = getString(R.string.sejamSelectState);
                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
            } else if (cityText.getText().toString().trim().isEmpty()) {
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                AppUtils.dialogMessage = getString(R.string.sejamSelectCity);
                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
            } else {
                loadSections();
            }
        } else if (id == R.id.sejamPersonInfo_btn_continue) {
            // Runs validation first, then always saves the form, then branches only on whether
            // validation left a message.
            strErrorMessage = "";
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            validateForm();
            saveFormToSejam();
            if (strErrorMessage.isEmpty()) {

                // On success the title is cleared and SejamJobInfoActivity opens. This activity is
                // not finished, so going back returns here.
                AppUtils.dialogTitle = "";
                SejamJobInfoActivity.start(hostActivity);
            } else {
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                AppUtils.dialogMessage = strErrorMessage;
                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
                // On failure the message is shown and also sent as an analytics event built from
                // currentOperation and the message.
                sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" + strErrorMessage);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.sejam_user_info);
            bindViews();
            initViews();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds only the ten HintEditText fields. The remaining views are looked up in initViews.
     */
    private void bindViews() {
        streetEdit = findViewById(R.id.editStreet);
        nameEdit = findViewById(R.id.editName);
        familyEdit = findViewById(R.id.editFamily);
        fatherNameEdit = findViewById(R.id.editFatherName);
        shomareShenasnameEdit = findViewById(R.id.editShomareShenasname);
        mahalSodurEdit = findViewById(R.id.editMahalSodur);
        birthPlaceEdit = findViewById(R.id.editBirthPlace);
        alleyEdit = findViewById(R.id.editAlley);
        pelakEdit = findViewById(R.id.editNo);
        postalCodeEdit = findViewById(R.id.editPostalCode);
    }

    /**
     * Records the screen name, sets hostActivity, and binds the remaining views. It registers this
     * activity as the click listener for every row, icon and text id that onClick handles. It then
     * adds the alignment watchers and fills the form last, when every field is available.
     */
    public void initViews() {
        AppUtils.originScreen = "SejamUserInfo";
        hostActivity = this;
        setScreenName("SejamUserInfo");
        this.idText = findViewById(R.id.sejamPersonInfo_txt_id);
        this.birthDateText = findViewById(R.id.sejamPersonInfo_txt_birthDate);
        this.genderText = findViewById(R.id.sejamPersonInfo_txt_gender);
        this.countryText = findViewById(R.id.sejamPersonInfo_txt_country);
        this.stateText = findViewById(R.id.sejamPersonInfo_txt_state);
        this.cityText = findViewById(R.id.sejamPersonInfo_txt_city);
        this.bakhshText = findViewById(R.id.sejamPersonInfo_txt_bakhsh);
        this.seriShenasnameAddadEdit = findViewById(R.id.sejamPersonInfo_edt_seriShenasnameAddad);
        this.seriShenasnameHarfEdit = findViewById(R.id.sejamPersonInfo_edt_seriShenasnameHarf);
        this.serialShenasnameEdit = findViewById(R.id.sejamPersonInfo_edt_serialShenasname);
        this.phoneCodeEdit = findViewById(R.id.sejamPersonInfo_edt_phoneCode);
        this.phoneEdit = findViewById(R.id.sejamPersonInfo_edt_phone);
        this.mobileEdit = findViewById(R.id.sejamPersonInfo_edt_mobile);

        findViewById(R.id.sejamPersonInfo_btn_continue).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_gender).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_rl_gender).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_img_gender).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_birthDate).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_state).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_img_state).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_birthDate).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_country).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_img_country).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_country).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_city).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_img_city).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_city).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_bakhsh).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_img_bakhsh).setOnClickListener(this);
        findViewById(R.id.sejamPersonInfo_ll_bakhsh).setOnClickListener(this);
        this.genderText.setOnClickListener(this);
        this.birthDateText.setOnClickListener(this);
        this.stateText.setOnClickListener(this);
        this.countryText.setOnClickListener(this);
        this.cityText.setOnClickListener(this);
        this.bakhshText.setOnClickListener(this);

        // The national code comes from the shared record and is shown in a TextView. If
        // getCurrentSejam() returns null here, the exception reaches onCreate's catch and the rest
        // of this setup is skipped.
        idText.setText(SejamFirstPageActivity.getCurrentSejam().get_CodeMelli());

        // While phoneEdit is empty its content is right-aligned. From the first character typed it
        // is left-aligned. For example, typing "2" switches it to LEFT, and deleting that
        // character switches it back to RIGHT.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    phoneEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    phoneEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same alignment rule as phoneEdit, applied to the phone code field.
        phoneCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    phoneCodeEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    phoneCodeEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after all views and listeners exist. It overwrites the four empty default
        // selections with the record's address models.
        fillFormFromSejam(SejamFirstPageActivity.getCurrentSejam());
    }
}
