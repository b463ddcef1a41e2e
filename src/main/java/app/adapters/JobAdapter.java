package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamJobs;

/**
 * Lists the Sejam jobs by name; the screen handles the tap itself.
 */
public class JobAdapter extends NameListAdapter {

    public JobAdapter(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamJobs) item).getJobTitle();
    }
}
