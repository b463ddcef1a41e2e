package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamCities;

/**
 * Lists the cities of a Sejam state by name; the screen handles the tap itself.
 */
public class CityAdapter extends NameListAdapter {

    public CityAdapter(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamCities) item).getCityName();
    }
}
