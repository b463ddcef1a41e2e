/*
 * Shows city names in a RecyclerView, one city_rowlayout row per entry of the list given to the
 * constructor. Rows are display-only: binding sets the name text and attaches no listener. The
 * list is held by reference, so changes to it show only after the owner notifies the adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelCity;

import java.util.List;

public class CityListAdapter2 extends RecyclerView.Adapter{
    List cities;

    public CityListAdapter2(Context context, List cities) {
        this.cities = cities;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.city_txtName);
        }
    }

    /**
     * Casts each element to ModelCity, so the list must hold only ModelCity objects or binding
     * throws a ClassCastException.
     */
    public void bindCity(CityViewHolder holder, int position) {
        holder.nameText.setText(((ModelCity) cities.get(position)).getCityName());
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_rowlayout, parent, false);
        return new CityViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCity((CityViewHolder) holder, position);
    }

}
