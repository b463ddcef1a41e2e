package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ir.drasaza.hamrahcard.activity.TransactionListActivity;

/**
 * Lets the user pick the kind of transaction the history shows; the chosen label goes back to
 * TransactionListActivity.onTransactionTypeSelected.
 */
public class TransactionTypeDialog extends DialogFragment {

    private static final String[] TYPES = {
            "همه", "نیکوکاری", "انتقال وجه", "خرید شارژ", "خرید اینترنت",
            "خرید بیمه سرمد", "پرداخت قبض همگانی", "پرداخت قبض سازمانی"
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setItems(TYPES, (dialog, which) ->
                        ((TransactionListActivity) requireActivity()).onTransactionTypeSelected(TYPES[which]))
                .create();
    }
}
