package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamSections;

/**
 * Lists the sections (bakhsh) of a Sejam city by name; the screen handles the tap itself.
 */
public class SectionAdapter extends NameListAdapter {

    public SectionAdapter(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamSections) item).getBakhshName();
    }
}
