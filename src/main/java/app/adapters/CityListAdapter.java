/*
 * Shows a list of city names and, when one is tapped, returns its index to whatever started the
 * hosting UserProfileActivity. The tap builds a result intent holding the row position under the
 * key from R.string.selectedCity, sets it with RESULT_OK and finishes the activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.UserProfileActivity;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter {

    Context context;
    List cities;
    Activity activity;

    /**
     * context must be an Activity; the click handler in bindCity also casts it to
     * UserProfileActivity.
     */
    public CityListAdapter(Context context, List cityList) {
        this.context = context;
        activity = (Activity) this.context;
        cities = cityList;
    }

    public void bindCity(CityId holder, int position) {

        // Entries must be CharSequence; the value sent back is the list position, not the name.
        holder.cityNameView.setText((CharSequence) cities.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Any exception here, including a failed cast of context, is only printed, so the
                // activity stays open and no result is set.
                try {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(activity.getResources().getString(R.string.selectedCity), position);
                    ((UserProfileActivity) context).setResult(Activity.RESULT_OK, returnIntent);
                    ((UserProfileActivity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindCity((CityId) holder, position);
    }

    @Override
    public CityId onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the internet-package SIM-type row layout, putting the city name into its
        // description text view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.internet_package_sim_type_rowlayout, parent, false);
        return new CityId(v);
    }

    public class CityId extends RecyclerView.ViewHolder {

        TextView cityNameView;

        public CityId(View itemView) {
            super(itemView);
            cityNameView = (TextView) itemView.findViewById(R.id.packageSimType_txtDescription);
        }
    }

}
