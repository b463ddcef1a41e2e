package app.adapters;

import android.content.Context;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.ModelSejamAccountType;

/**
 * Lists the Sejam bank account types by name; the screen handles the tap itself.
 */
public class AccountTypeAdapter extends NameListAdapter {

    public AccountTypeAdapter(Context context, List items) {
        super(items);
    }

    @Override
    protected String nameOf(Object item) {
        return ((ModelSejamAccountType) item).get_PersianTitle();
    }
}
