package ir.drasaza.hamrahcard.ui;

import android.content.Context;

import app.ui.list.ListDialog;

import java.util.Arrays;
import java.util.List;

/**
 * A list dialog over a string-array resource that tells the
 * listener which option (text and position) was tapped. It stays open until the listener
 * dismisses it.
 */
public class OptionListDialog extends ListDialog {

    public interface OptionSelectListener {
        void onOptionSelected(OptionListDialog dialog, String option, int position);
    }

    public OptionListDialog(Context context, int arrayResId, OptionSelectListener listener) {
        this(context, Arrays.asList(context.getResources().getStringArray(arrayResId)), listener, new OptionListDialog[1]);
    }

    private OptionListDialog(Context context, List<String> options, OptionSelectListener listener, OptionListDialog[] self) {
        super(context, "", options, obj -> listener.onOptionSelected(self[0], (String) obj, options.indexOf(obj)));
        self[0] = this;
    }
}
