package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamFinancialSuppose;

/**
 * Lists the Sejam expected investment ranges by name; the screen handles the tap itself.
 */
public class FinancialSupposeAdapter extends NameListAdapter {

    public FinancialSupposeAdapter(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamFinancialSuppose) item).get_PersianTitle();
    }
}
