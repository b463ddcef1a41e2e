/*
 * Insurance entry screen. Two tappable rows each request a list of policies of one type from
 * ApiService, and an expandable list built from fixed in-code data offers another way to start a
 * request. loadInsurances shows a loading state and calls fetchInsurances. On the UI thread it
 * then either reports an empty result or opens InsuranceHavades with the list and the type name as
 * extras. Timeouts and errors hide the loading state and show a message.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapter.InsuranceExpandableAdapter;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Insurance extends BaseActivity {

    /**
     * The same instance as this, assigned in onCreate. It is used for the API call, for UI-thread
     * posting and for finish.
     */
    private Activity context;
    /**
     * Static reference to the most recently created instance of this screen, assigned in onCreate.
     */
    public static Activity currentActivity;
    ExpandableListView expandableList;
    List<String> groupTitles;
    /**
     * Maps each group title to its child row labels. InsuranceExpandableAdapter receives it
     * together with groupTitles.
     */
    HashMap<String, List<String>> childItems;
    InsuranceExpandableAdapter listAdapter;


    /**
     * type is passed to the request unchanged. The insuranceType extra is added only for the two
     * known type strings. For any other value, such as the empty string sent by a child-row click,
     * InsuranceHavades gets the list but no insuranceType extra.
     */
    private void loadInsurances(final String type) {

        showLoading();

        ApiService.getInstance().fetchInsurances(context, type, new ServiceCallback() {

            @Override
            public void onSuccess(final Object[] objects) {

                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        hideLoading();
                        List list = new ArrayList<>();

                        // The result comes from objects[0] and replaces the empty list created
                        // just above, so the callback must deliver a List in that slot.
                        list = (List) objects[0];

                        // An empty result shows a message and the user stays on this screen.
                        if (list.size() == 0) {
                            AppState.showMessage(context, "لیستی جهت نمایش وجود ندارد.");
                        } else {

                            Intent intent = new Intent(context, InsuranceHavades.class);
                            if(type.equalsIgnoreCase("IndividualEventsInsureanceType"))
                                intent.putExtra("insuranceType", "IndividualEventsInsureanceType");
                            else if(type.equalsIgnoreCase("FireInsureanceType"))
                                intent.putExtra("insuranceType", "FireInsureanceType");
                            // The list is sent as a Serializable extra under a key taken from a
                            // string resource. InsuranceHavades reads it back with the same key.
                            intent.putExtra(getResources().getString(R.string.havadesEnferadiList), (Serializable) list);
                            startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void onTimeout() {

                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        hideLoading();
                        AppState.showMessage(context, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onError() {

                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        hideLoading();
                        AppState.showMessage(context, ApiService.getInstance().errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Builds one group with a single child row. Child rows are looked up by group title, so each
     * title must be unique.
     */
    private void initData() {
        // preparing list data
        groupTitles = new ArrayList<String>();
        childItems = new HashMap<String, List<String>>();
        // Adding Group data
        String companyTitle = "بیمه حوادث سرمد";
        groupTitles.add(companyTitle);
        // Adding Items data
        List<String> listHavadesItem = new ArrayList<String>();
        listHavadesItem.add("بیمه حوادث انفرادی");

        childItems.put(groupTitles.get(0), listHavadesItem); // Header, Child data
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.insurance_insurance_first_list);

            AppState.currentScreen = "Insurance";
            // The screen name is set in AppState before it is reported by trackScreen.
            trackScreen(AppState.currentScreen);

            currentActivity = this;

            RelativeLayout insuranceEnferadi =
                    (RelativeLayout) findViewById(R.id.insurane_first_list_enferadi);
            RelativeLayout insuranceFire =
                    (RelativeLayout) findViewById(R.id.insurane_first_list_fire);

            // Both rows are handled in onClick, where each row id is mapped to a type string.
            insuranceEnferadi.setOnClickListener(this);
            insuranceFire.setOnClickListener(this);

            context = this;

            expandableList = (ExpandableListView) findViewById(R.id.lvExp);

            // Children get a visible divider drawn from a color resource, and groups get a
            // transparent one. The divider height is 1 pixel.
            expandableList.setChildDivider(getResources().getDrawable(R.color.new_input_info));
            expandableList.setDivider(getResources().getDrawable(R.color.transparent));
            expandableList.setDividerHeight(1);

            // preparing list data
            initData();

            listAdapter = new InsuranceExpandableAdapter(this, groupTitles, childItems);

            // setting list adapter
            expandableList.setAdapter(listAdapter);

            // ListView on group click listener
            expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {

                    // Returning false leaves expanding and collapsing to the list's default
                    // behaviour.
                    return false;
                }
            });

            // ListView Group expanded listener
            expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {

                }
            });

            expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

                @Override
                public void onGroupCollapse(int groupPosition) {

                }
            });

            // ListView on child click listener
            expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(
                        ExpandableListView parent, View v, int groupPosition,
                        int childPosition, long id) {

                    // Every child row makes the same request with an empty type, whatever its
                    // position.
                    loadInsurances("");

                    // Returning false means the click is not marked as consumed.
                    return false;
                }
            });

            expandableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

            findViewById(R.id.image_back).setOnClickListener(this);

        } catch (Exception ex) {

            ErrorLogger.logMessage(ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // For the back image, the switch below matches no case, so the only action is finishing
        // the screen.
        if (id == R.id.image_back) {
            context.finish();
        }

        switch (id) {

            case R.id.insurane_first_list_enferadi:
                loadInsurances("IndividualEventsInsureanceType");
                break;

            case R.id.insurane_first_list_fire:
                loadInsurances("FireInsureanceType");
                break;

            default:
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

}
