package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchTpeList;

/**
 * Lists the Sejam authentication branches of a city: the person in charge, address and telephone.
 */
public class BranchListAdapter extends NameListAdapter {

    public BranchListAdapter(List items, Context context) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        ModelSejamBranchTpeList branch = (ModelSejamBranchTpeList) item;
        return branch.get_ResponsibleName() + "\n" + branch.get_Address() + "\n" + branch.get_Telephone();
    }
}
