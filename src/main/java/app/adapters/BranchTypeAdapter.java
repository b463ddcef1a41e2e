package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchTpeList;

/**
 * Lists the Sejam authentication office types by name; the screen handles the tap itself.
 */
public class BranchTypeAdapter extends NameListAdapter {

    public BranchTypeAdapter(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamBranchTpeList) item).get_TypeName();
    }
}
