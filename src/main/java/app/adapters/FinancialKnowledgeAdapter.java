package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamFinancialKnowledge;

/**
 * Lists the Sejam financial knowledge levels by name; the screen handles the tap itself.
 */
public class FinancialKnowledgeAdapter extends NameListAdapter {

    public FinancialKnowledgeAdapter(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamFinancialKnowledge) item).get_PersianTitle();
    }
}
