package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchProvienceList;

/**
 * Lists the Sejam authentication provinces by name; the screen handles the tap itself.
 */
public class ProvinceAdapter2 extends NameListAdapter {

    public ProvinceAdapter2(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamBranchProvienceList) item).get_ProvinceName();
    }
}
