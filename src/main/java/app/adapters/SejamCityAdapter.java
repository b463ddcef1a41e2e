package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchCityList;

/**
 * Lists the cities of a Sejam authentication province by name; the screen handles the tap itself.
 */
public class SejamCityAdapter extends NameListAdapter {

    public SejamCityAdapter(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamBranchCityList) item).get_CityName();
    }
}
