/*
 * Lets the user pick a SIM type and a package period, then lists the matching internet offers and
 * opens the payment screen for the offer they tap. onViewsReady reads the operator, phone number
 * and cards from the intent, builds the SIM type chips, and fetches offers at once with the
 * code-30 type. fetchPackages stores the reply in packages and fills the spinner with the distinct
 * period names that pass the operator and SIM-code filter. A spinner choice gathers the offers of
 * every package with that period, and showPackageDataList filters them again before binding them
 * to the list. The fields packages, simTypes and simTypeChosen, plus the chip's selected index,
 * are shared by these steps.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.PackageTypeAdapter;

import enums.MobileOperator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ServiceCallback;

import chips.ChipsListener;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.paymentinfo.InternetPaymentInfoActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelPackageDataList;
import ir.drasaza.hamrahcard.models.entity.ModelPackageInfo;
import ir.drasaza.hamrahcard.models.entity.ModelSimType;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.chipsview.ChipsView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SelectInternetPackageActivity extends BaseTitleActivity {

    ChipsView chipsView;
    Spinner spinner;
    RecyclerView recyclerView;
    TextView messageView;
    /**
     * False until the first chip tap; while false, both filters treat the SIM type as code 30 and
     * keep every offer.
     */
    private boolean simTypeChosen;
    /**
     * The ModelPackageInfo list from the most recent successful fetch, replaced on each one; it is
     * read by the spinner listener.
     */
    private List packages;
    /**
     * Three entries with codes 10, 20 and 30; chip positions 0 and 1 index into it, and entry 2 is
     * used only for the first fetch.
     */
    private List simTypes;

    /**
     * Keeps the spinner and offer list hidden, with a prompt, until a SIM type chip has been
     * tapped; it is called at the end of onViewsReady and after each chip tap.
     */
    private void updateVisibility() {
        if (!simTypeChosen) {
            messageView.setText("لطفا نوع سیمکارت خود را مشخص کنید");
            spinner.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            messageView.setText(getResources().getText(R.string.pickYourPackageDuration));
            spinner.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cards list must really be an ArrayList of Parcelables or the cast fails; it is read back
     * under the "cards" key when launching payment, and operator is read back as a Serializable.
     */
    public static void start(Activity activity, List cards, String tel, MobileOperator operator) {
        Intent intent = new Intent(activity, SelectInternetPackageActivity.class);
        intent.putParcelableArrayListExtra("cards", (ArrayList)cards);
        intent.putExtra("tel",tel);
        intent.putExtra("operator",operator);
        activity.startActivity(intent);
    }

    /**
     * Uses one layout for the closed spinner item and another for its drop-down rows.
     */
    private SpinnerAdapter createSpinnerAdapter(String[] types) {

        ArrayAdapter simTypeSpinnerArrayAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_default_dropdown_item, types);

        simTypeSpinnerArrayAdapter.setDropDownViewResource(
                R.layout.spinner_dropdown_item);

        return simTypeSpinnerArrayAdapter;
    }

    /**
     * The operator value from onViewsReady is passed as the third argument; every callback
     * switches to the UI thread before touching dialogs or views.
     */
    private void fetchPackages(String tel, String simType, String ime) {
        showProgressDialog();
        ServicesNew.getInstance().getInternetOffers(this,tel, ime, simType, new ServiceCallback() {
            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("",getResources().getString(R.string.service_server_time_out), true);
                    }
                });

            }

            @Override
            public void onSuccess(Object[] response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Element 0 of the response is taken as the package list; when it is empty
                        // the spinner keeps whatever adapter it had before.
                        packages = (List)response[0];
                        if (packages.size() == 0) {
                            showMessageDialog("", getString(R.string.emptyPackageList), true);
                        } else {
                            spinner.setAdapter(createSpinnerAdapter(
                                    collectPeriodTypes(packages, (MobileOperator)getIntent().getSerializableExtra("operator"))));
                        }
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                        // The Handler is created on the UI thread, so the activity finishes about
                        // 2000 ms after the error dialog is shown.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                });

            }
        });
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.select_internet_package_activity;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.select_internet_package_content;
    }

    /**
     * Filters one package's offers by operator and SIM code, then binds them to the list, so
     * tapping an offer opens the payment screen.
     */
    private void showPackageDataList(ModelPackageInfo packageInfo, String tel, MobileOperator operator) {

        final ModelSimType simType;

        // Relies on chipsView's selected index being 0 or 1, the only chip positions, so it never
        // reaches the code-30 entry.
        if (simTypeChosen) {
            simType = (ModelSimType) simTypes.get(chipsView.getSelectedIndex());
        } else {
            // no sim type picked yet: code 30 stands for both types
            simType = new ModelSimType();
            simType.setSimCode(30);
        }

        List packageDataLists = new ArrayList();

        for (ModelPackageDataList dataList : packageInfo.getPackageDataList()) {
            // Operator matching is by substring and tried in the order MCI, RAY, MTN; a value
            // containing none of them adds no offers, leaving the list empty.
            if (operator.getValue().contains("MCI")) {
                // With MCI, code 10 keeps type codes "0" and "2", and code 20 keeps "1" and "2".
                // For offers typed "0", "1" and "2" with code 10, "0" and "2" remain; code 30
                // keeps all three.
                switch (simType.getSimCode()) {
                    case 10:
                        if (dataList.getPackageTypeCode().equalsIgnoreCase("2")
                                || dataList.getPackageTypeCode().equalsIgnoreCase("0")) {
                            packageDataLists.add(dataList);
                        }
                        break;
                    case 20:
                        if (dataList.getPackageTypeCode().equalsIgnoreCase("2")
                                || dataList.getPackageTypeCode().equalsIgnoreCase("1")) {
                            packageDataLists.add(dataList);
                        }
                        break;
                    default:
                        packageDataLists.add(dataList);

                }
            } else if (operator.getValue().contains("RAY")) {
                // With RAY, code 10 keeps only type "1" and code 20 only type "2"; with MTN below,
                // the two are swapped.
                switch (simType.getSimCode()) {
                    case 10:
                        if (dataList.getPackageTypeCode().equalsIgnoreCase("1")) {
                            packageDataLists.add(dataList);
                        }
                        break;
                    case 20:
                        if (dataList.getPackageTypeCode().equalsIgnoreCase("2")) {
                            packageDataLists.add(dataList);
                        }
                        break;
                    default:
                        packageDataLists.add(dataList);
                }

            } else if (operator.getValue().contains("MTN")) {
                switch (simType.getSimCode()) {
                    case 10:
                        if (dataList.getPackageTypeCode().equalsIgnoreCase("2")) {
                            packageDataLists.add(dataList);
                        }
                        break;
                    case 20:
                        if (dataList.getPackageTypeCode().equalsIgnoreCase("1")) {
                            packageDataLists.add(dataList);
                        }
                        break;
                    default:
                        packageDataLists.add(dataList);

                }
            }
        }

        final PackageTypeAdapter adapter = new PackageTypeAdapter(SelectInternetPackageActivity.this,
                packageDataLists);

        recyclerView.setAdapter(adapter);
        adapter.setListener(new PackageTypeAdapter.OnPackageSelectedListener() {
            @Override
            public void onPackageSelected(ModelPackageDataList dataList, int index) {
                // Passes the operator, the number and the tapped offer, with the cards list taken
                // from the intent that started this activity.
                InternetPaymentInfoActivity.launch(SelectInternetPackageActivity.this,
                        operator, tel, dataList,getIntent().getParcelableArrayListExtra("cards"));
            }
        });
    }

    /**
     * Applies the same filter as showPackageDataList, but adds a package's period name when any
     * one of its offers passes, so spinner entries match the offers later shown.
     */
    private String[] collectPeriodTypes(List packages, MobileOperator operator) {
        // LinkedHashSet drops repeated period names and keeps first-seen order. With MTN and code
        // 10 (type "2"): package A typed "1","1", B typed "2" with period P, C typed "2" with
        // period Q gives [P, Q].
        Set periodTypes = new LinkedHashSet();

        final ModelSimType simType;

        if (simTypeChosen) {
            simType = (ModelSimType) simTypes.get(chipsView.getSelectedIndex());
        } else {
            // no sim type picked yet: code 30 stands for both types
            simType = new ModelSimType();
            simType.setSimCode(30);
        }

        for (int i = 0; i < packages.size(); i++) {
            List packageDataList = ((ModelPackageInfo) packages.get(i)).getPackageDataList();

            for (Iterator iterator = packageDataList.iterator(); iterator.hasNext();) {
                ModelPackageDataList packageDataList1 = (ModelPackageDataList) iterator.next();
                if (operator.getValue().contains("MCI")) {
                    switch (simType.getSimCode()) {
                        case 10:
                            if (packageDataList1.getPackageTypeCode().equalsIgnoreCase("2")
                                    || packageDataList1.getPackageTypeCode().equalsIgnoreCase("0")) {
                                periodTypes.add(((ModelPackageInfo) packages.get(i)).getPersianPackagePeriodType());
                            }
                            break;
                        case 20:
                            if (packageDataList1.getPackageTypeCode().equalsIgnoreCase("2")
                                    || packageDataList1.getPackageTypeCode().equalsIgnoreCase("1")) {
                                periodTypes.add(((ModelPackageInfo) packages.get(i)).getPersianPackagePeriodType());
                            }
                            break;
                        default:
                            periodTypes.add(((ModelPackageInfo) packages.get(i)).getPersianPackagePeriodType());

                    }
                } else if (operator.getValue().contains("RAY")) {
                    switch (simType.getSimCode()) {
                        case 10:
                            if (packageDataList1.getPackageTypeCode().equalsIgnoreCase("1")) {
                                periodTypes.add(((ModelPackageInfo) packages.get(i)).getPersianPackagePeriodType());
                            }
                            break;
                        case 20:
                            if (packageDataList1.getPackageTypeCode().equalsIgnoreCase("2")) {
                                periodTypes.add(((ModelPackageInfo) packages.get(i)).getPersianPackagePeriodType());
                            }
                            break;
                        default:
                            periodTypes.add(((ModelPackageInfo) packages.get(i)).getPersianPackagePeriodType());
                    }
                } else if (operator.getValue().contains("MTN")) {
                    switch (simType.getSimCode()) {
                        case 10:
                            if (packageDataList1.getPackageTypeCode().equalsIgnoreCase("2")) {
                                periodTypes.add(((ModelPackageInfo) packages.get(i)).getPersianPackagePeriodType());
                            }
                            break;
                        case 20:
                            if (packageDataList1.getPackageTypeCode().equalsIgnoreCase("1")) {
                                periodTypes.add(((ModelPackageInfo) packages.get(i)).getPersianPackagePeriodType());
                            }
                            break;
                        default:
                            periodTypes.add(((ModelPackageInfo) packages.get(i)).getPersianPackagePeriodType());

                    }
                }
            }
        }
        // Copies the set into an array in iteration order, so the spinner lists periods in the
        // order the packages arrived.
        String results[] = new String[periodTypes.size()];
        int i = 0;
        for (Iterator iterator1 = periodTypes.iterator(); iterator1.hasNext();) {
            String s1 = (String) iterator1.next();
            results[i] = s1;
            i++;
        }

        return results;

    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        chipsView = findViewById(R.id.chipsView);
        spinner = findViewById(R.id.spinner);
        recyclerView = findViewById(R.id.recyclerView);
        messageView = findViewById(R.id.package_message);

        // Only two labels become chips; the code-30 entry added below has no chip and is used only
        // for the first fetch.
        String[] simCardTypes = new String[2];
        simCardTypes[0] = getString(R.string.permanentSimCard);
        simCardTypes[1] = getString(R.string.creditSimCard);
        simTypes = new ArrayList<>();
        simTypes.add(new ModelSimType(10, simCardTypes[0], "PermanentSimCard"));
        simTypes.add(new ModelSimType(20, simCardTypes[1], "CreditSimCard"));
        simTypes.add(new ModelSimType(30, "هردو", "All"));

        // The operator extra must be present, since its value is used for every fetch and both
        // filters.
        MobileOperator operator = (MobileOperator) getIntent().getSerializableExtra("operator");
        // Chips are added only for these three operators; for any other, nothing can be tapped and
        // simTypeChosen stays false.
        if (operator == MobileOperator.IRANCELL) {
            chipsView.addChips(R.drawable.bg_rounded_yellow_nopadding, R.drawable.chips_bg, R.color.colorBlack,
                    R.color.selectionColor, simCardTypes);
        } else if (operator == MobileOperator.MCI) {
            chipsView.addChips(R.drawable.bg_rounded_hamrah_aval, R.drawable.chips_bg, R.color.white,
                    R.color.selectionColor, simCardTypes);
        } else if (operator == MobileOperator.RIGHTEL) {
            chipsView.addChips(R.drawable.bg_rounded_rightel, R.drawable.chips_bg, R.color.white,
                    R.color.selectionColor, simCardTypes);
        }

        String tel = getIntent().getStringExtra("tel");
        UserBanksCard chosenCard = getIntent().getParcelableExtra("chosenCard");

        // The first request uses the name of entry 2 (code 30), so offers load before any SIM type
        // is picked.
        fetchPackages(tel, ((ModelSimType) simTypes.get(2)).getSimName(), operator.getValue());
        chipsView.setListener(new ChipsListener() {
            @Override
            public void onChipSelected(ChipsView chipsView, int pos, String label) {
                // Each chip tap fetches again for that type and replaces packages and the spinner
                // items. From then on both filters use the chip at the selected index instead of
                // code 30.
                fetchPackages(tel, ((ModelSimType) simTypes.get(pos)).getSimName(), operator.getValue());
                simTypeChosen = true;
                updateVisibility();
            }
        });

        spinner.setPopupBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.spinner_drop_down_bg, null));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int level, long l) {
                // The selected period name is matched against the packages' period types, and the
                // offers of every package with that period are shown.
                String period = (String) adapterView.getItemAtPosition(level);
                List<ModelPackageDataList> periodOffers = new ArrayList<>();
                // The spinner gets items only after a successful fetch, so packages is set
                // whenever this runs.
                for (int i = 0; i < packages.size(); i++) {
                    ModelPackageInfo packageInfo = (ModelPackageInfo) packages.get(i);
                    if (period.equals(packageInfo.getPersianPackagePeriodType())) {
                        periodOffers.addAll(packageInfo.getPackageDataList());
                    }
                }
                // The matching offers from every package with that period are wrapped in one
                // temporary ModelPackageInfo so they can go through the usual filter and binding.
                ModelPackageInfo periodPackage = new ModelPackageInfo();
                periodPackage.setPackageDataList(periodOffers);
                showPackageDataList(periodPackage, tel, operator);
            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        updateVisibility();
    }


}
