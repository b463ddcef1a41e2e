/*
 * Lets the user narrow branch offices down by province, then city, then office type, and lists the
 * branches of the chosen type. onCreate wires the views and fetches the province tree once. Each
 * bottom-sheet picker's tap handler fills in the data for the next level: a province tap sets
 * cityList, a city tap sets the two branch lists and rebuilds officeTypeList, and a type tap shows
 * one of those branch lists in branchRecyclerView. onClick keeps the order by refusing the city
 * picker until a province label is set, and the type picker until both labels are set.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BranchListAdapter;
import app.adapters.BranchTypeAdapter;
import app.adapters.ProvinceAdapter2;
import app.adapters.SejamCityAdapter;

import app.callbacks.ServiceCallback;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchCityList;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchProvienceList;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchTpeList;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;

import java.util.ArrayList;
import java.util.List;

public class SejamAuthenticationBranchListActivity extends BaseActivity {

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity a) {
        Intent in = new Intent(a, SejamAuthenticationBranchListActivity.class);
        a.startActivity(in);
    }

    /**
     * Set to this in initViews. It is the context for the dialogs and the thread target for
     * runOnUiThread in the service callbacks, so it must be set before loadProvinces runs.
     */
    Activity hostActivity;
    TextView stateText;
    TextView cityText;
    TextView officeTypeText;
    /**
     * Rebuilt on every city tap. It holds at most two entries: the daftar pishkhan type first,
     * then the kargozari type, each only if its branch list is non-empty.
     */
    List officeTypeList = new ArrayList();
    /**
     * Starts empty and is replaced by the service result. Opening the province picker before that
     * result arrives shows an empty list.
     */
    private List provinceList = new ArrayList();
    /**
     * Null until a province is tapped. The city picker is only reachable once stateText is
     * non-empty, and stateText is set only in the same tap handler that assigns this list.
     */
    List cityList;
    /**
     * Both branch lists come from the last tapped city and may be null. Which one is shown depends
     * on the tapped office type's id.
     */
    List pishkhanBranchList;
    List kargozariBranchList;
    RecyclerView branchRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sejam_branch_list);
        initViews();
        // Runs after initViews because the service call and its callbacks use hostActivity.
        loadProvinces();
    }

    public void initViews() {
        AppUtils.originScreen = "SejamAuthenticationBranchList";
        hostActivity = this;
        setScreenName("SejamAuthenticationBranchList");
        branchRecyclerView = findViewById(R.id.recyclerView_sejamBranchList);
        stateText = findViewById(R.id.sejamBranchesList_txt_state);
        cityText = findViewById(R.id.sejamBranchesList_txt_city);
        officeTypeText = findViewById(R.id.sejamBranchesList_txt_officeType);
        // Every tappable view routes to onClick. Each picker has three views (row, icon, label)
        // that all open the same sheet.
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.sejamBranchesList_ll_state).setOnClickListener(this);
        findViewById(R.id.sejamBranchesList_img_state).setOnClickListener(this);
        findViewById(R.id.sejamBranchesList_img_city).setOnClickListener(this);
        findViewById(R.id.sejamBranchesList_ll_city).setOnClickListener(this);
        findViewById(R.id.sejamBranchesList_img_officeType).setOnClickListener(this);
        findViewById(R.id.sejamBranchesList_ll_officeType).setOnClickListener(this);
        stateText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        officeTypeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case also checks mLastClickTime, which is shared by all cases. A tap 600 ms after
        // any accepted tap returns with no action; one 1200 ms later goes through and resets the
        // time.
        preventDoubleClick();
        strErrorMessage = "";
        switch (v.getId()) {
            case R.id.image_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                finish();
                break;
            case R.id.sejamBranchesList_ll_state:
            case R.id.sejamBranchesList_img_state:
            case R.id.sejamBranchesList_txt_state:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openProvincePicker();
                break;
            case R.id.sejamBranchesList_ll_city:
            case R.id.sejamBranchesList_img_city:
            case R.id.sejamBranchesList_txt_city:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The state label's text acts as the "province chosen" flag, because only the
                // province tap handler writes to it.
                if (stateText.getText().toString().trim().isEmpty()) {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = getString(R.string.sejamSelectState);
                    showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
                    return;
                }
                openCityPicker();
                break;

            case R.id.sejamBranchesList_ll_officeType:
            case R.id.sejamBranchesList_img_officeType:
            case R.id.sejamBranchesList_txt_officeType:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The office type picker needs both a province and a city. A blank state label is
                // reported first, before the city is checked.
                if (stateText.getText().toString().trim().isEmpty()) {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = getString(R.string.sejamSelectState);
                    showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
                    return;

                }

                if (cityText.getText().toString().trim().isEmpty()) {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = getString(R.string.sejamSelectCity);
                    showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
                    return;
                }
                openOfficeTypePicker();
                break;
        }
    }

    private void loadProvinces() {
        showProgressDialog();
        // Fetches the full province → city → branch tree in one request; the pickers only read
        // from this in-memory result afterwards.
        ServicesNew.getInstance().getSejamBranches(hostActivity, new ServiceCallback() {
            @Override
            public void onTimeout() {
                // UI work is posted to the main thread. Confirming the timeout dialog closes the
                // screen, because nothing on it works without the data.
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out2),
                                "تایید", true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        finish();
                                    }
                                });
                    }
                });

            }

            @Override
            public void onSuccess(Object[] out) {
                dismissProgressDialog();
                provinceList = (List) out[0];
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Shows the message left in the service singleton's errorMessage field.
                        // Confirming the dialog closes the screen.
                        showMessageDialog("", ServicesNew.getInstance().errorMessage,
                                "", true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        finish();
                                    }
                                });
                    }
                });

            }
        });
    }

    /**
     * These three wrappers give onClick one entry point per picker; each just opens its bottom
     * sheet.
     */
    private void openCityPicker() {
        showCityDialog();
    }

    private void openOfficeTypePicker() {
        showOfficeTypeDialog();
    }

    private void openProvincePicker() {
        showProvinceDialog();
    }

    /**
     * All three pickers inflate the same list layout and differ only in their adapter and tap
     * handler.
     */
    private void showCityDialog() {
        @SuppressLint("InflateParams")
        View bottomSheet = getLayoutInflater().inflate(R.layout.state, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(hostActivity);
        dialog.setContentView(bottomSheet);

        RecyclerView cityRecyclerView;
        cityRecyclerView = bottomSheet.findViewById(R.id.recyclerView_state_list);
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cityRecyclerView.setAdapter(new SejamCityAdapter(hostActivity, cityList));
        // The sheet's parent exists only after setContentView, so this lookup must follow it.
        // Expanding the sheet shows the whole list at once instead of the peek height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        cityRecyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View v, int position) {
                dialog.dismiss();
                // A position of -1 means the tap did not land on an item. The dialog is still
                // dismissed, but no choice is made.
                if (position != -1) {
                    try {
                        // Both branch lists are taken from the tapped city before the labels are
                        // compared, so they are refreshed even when the same city is picked again.
                        pishkhanBranchList = ((ModelSejamBranchCityList) cityList.get(position)).getSejamBranchDaftarPishkhan();
                        kargozariBranchList = ((ModelSejamBranchCityList) cityList.get(position)).getSejamBranchKargozari();
                        // Cleared so the type choices reflect only the current city and not
                        // earlier picks.
                        officeTypeList.clear();
                        // On the first pick, only the city label is set. Picking the same city
                        // again (trimmed, case-insensitive) keeps the type label and the visible
                        // list. A different city clears the type and hides the list until a new
                        // type is picked.
                        if (cityText.getText().toString().trim().isEmpty()) {
                            cityText.setText(((ModelSejamBranchCityList) cityList.get(position)).get_CityName());
                        } else {
                            if (!cityText.getText().toString().trim().equalsIgnoreCase(((ModelSejamBranchCityList) cityList.get(position)).get_CityName())) {
                                cityText.setText(((ModelSejamBranchCityList) cityList.get(position)).get_CityName());
                                officeTypeText.setText("");
                                branchRecyclerView.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Each non-empty branch list adds one type entry, built from the name and
                        // id of its first branch. For example, a city with three pishkhan branches
                        // and no kargozari branches yields exactly one type choice.
                        if (pishkhanBranchList != null && pishkhanBranchList.size() > 0) {
                            ModelSejamBranchTpeList modelClass = new ModelSejamBranchTpeList();
                            modelClass.set_TypeName(((ModelSejamBranchTpeList) pishkhanBranchList.get(0)).get_TypeName());
                            modelClass.set_TypeId(((ModelSejamBranchTpeList) pishkhanBranchList.get(0)).get_TypeId());
                            officeTypeList.add(modelClass);
                        }
                        if (kargozariBranchList != null && kargozariBranchList.size() > 0) {
                            ModelSejamBranchTpeList modelClass = new ModelSejamBranchTpeList();
                            // A blank type name on the first kargozari branch is replaced by a
                            // fixed label, so the picker never shows an empty row.
                            if (!((ModelSejamBranchTpeList) kargozariBranchList.get(0)).get_TypeName().trim().isEmpty()) {
                                modelClass.set_TypeName(((ModelSejamBranchTpeList) kargozariBranchList.get(0)).get_TypeName());
                            } else {
                                modelClass.set_TypeName("دفتر کارگزاری");
                            }
                            modelClass.set_TypeId(((ModelSejamBranchTpeList) kargozariBranchList.get(0)).get_TypeId());
                            officeTypeList.add(modelClass);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        dialog.show();
    }

    private void showOfficeTypeDialog() {
        @SuppressLint("InflateParams")
        View bottomSheet = getLayoutInflater().inflate(R.layout.state, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(hostActivity);
        dialog.setContentView(bottomSheet);

        RecyclerView officeTypeRecyclerView;
        officeTypeRecyclerView = bottomSheet.findViewById(R.id.recyclerView_state_list);
        officeTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        officeTypeRecyclerView.setAdapter(new BranchTypeAdapter(hostActivity, officeTypeList));
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        officeTypeRecyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View v, int position) {
                dialog.dismiss();
                if (position != -1) {
                    // The position indexes officeTypeList, which the type adapter was built from,
                    // so the entry and the tapped row match.
                    officeTypeText.setText(((ModelSejamBranchTpeList) officeTypeList.get(position)).get_TypeName());

                    // A new layout manager is set on each pick, together with a new adapter over
                    // the chosen list.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
                    branchRecyclerView.setLayoutManager(layoutManager);
                    // A type id equal to "1" (ignoring case) shows the pishkhan branches; any
                    // other id shows the kargozari branches.
                    if (((ModelSejamBranchTpeList) officeTypeList.get(position)).get_TypeId().equalsIgnoreCase("1")) {
                        BranchListAdapter adapter = new BranchListAdapter(pishkhanBranchList, hostActivity);
                        branchRecyclerView.setAdapter(adapter);
                    } else {
                        BranchListAdapter adapter = new BranchListAdapter(kargozariBranchList, hostActivity);
                        branchRecyclerView.setAdapter(adapter);
                    }
                    // Makes the list visible again after a changed province or city hid it.
                    branchRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }));
        dialog.show();
    }

    /**
     * Province picker; it lists whatever provinceList holds at the moment it opens.
     */
    private void showProvinceDialog() {
        @SuppressLint("InflateParams")
        View bottomSheet = getLayoutInflater().inflate(R.layout.state, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(hostActivity);
        dialog.setContentView(bottomSheet);

        RecyclerView provinceRecyclerView;
        provinceRecyclerView = bottomSheet.findViewById(R.id.recyclerView_state_list);
        provinceRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        provinceRecyclerView.setAdapter(new ProvinceAdapter2(hostActivity, provinceList));
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        provinceRecyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View v, int position) {
                dialog.dismiss();
                if (position != -1) {
                    // cityList is replaced on every tap, even when the same province is picked
                    // again.
                    cityList = ((ModelSejamBranchProvienceList) provinceList.get(position)).getCityLists();
                    if (stateText.getText().toString().trim().isEmpty()) {
                        stateText.setText(((ModelSejamBranchProvienceList) provinceList.get(position)).get_ProvinceName());
                    } else {
                        // A different province clears the city and type labels and hides the list.
                        // The old branch lists stay in memory, but the cleared city label blocks
                        // the type picker until a new city tap rebuilds them.
                        if (!stateText.getText().toString().trim().equalsIgnoreCase(((ModelSejamBranchProvienceList) provinceList.get(position)).get_ProvinceName())) {
                            stateText.setText(((ModelSejamBranchProvienceList) provinceList.get(position)).get_ProvinceName());
                            cityText.setText("");
                            officeTypeText.setText("");
                            branchRecyclerView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }));
        dialog.show();
    }
}
