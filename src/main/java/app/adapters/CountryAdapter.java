package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamCountries;

/**
 * Lists the Sejam countries by name; the screen handles the tap itself.
 */
public class CountryAdapter extends NameListAdapter {

    public CountryAdapter(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamCountries) item).getCountryName();
    }
}
