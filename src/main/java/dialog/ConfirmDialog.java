package dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bottomsheet.BaseBottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.SmsConfirmModel;

/**
 * Asks the user to confirm the account and card of the SMS finance manager before they are saved
 * or switched off; tells the listener which way the user chose.
 */
public class ConfirmDialog extends BaseBottomSheetDialog {

    public interface ConfirmListener {
        void onConfirmed();

        default void onCancelled() {
        }
    }

    private final SmsConfirmModel model;
    private final ConfirmListener listener;

    /**
     * Used by the framework when it recreates the sheet (rotation, process restore); the sheet
     * then closes.
     */
    public ConfirmDialog() {
        this.model = null;
        this.listener = null;
    }

    public ConfirmDialog(AppCompatActivity activity, SmsConfirmModel model, ConfirmListener listener) {
        super(activity, R.layout.dialog_sms_confirm);
        this.model = model;
        this.listener = listener;
    }

    public void showDialog(String tag) {
        show(tag);
    }

    @Override
    protected void onContentViewCreated(View view, android.os.Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.txtConfirmAccount)).setText(model.getAccountNumber());
        ((TextView) view.findViewById(R.id.txtConfirmCard)).setText(model.getCardNumber());
        view.findViewById(R.id.btnConfirmOk).setOnClickListener(v -> {
            dismissDialog();
            listener.onConfirmed();
        });
        view.findViewById(R.id.btnConfirmCancel).setOnClickListener(v -> {
            dismissDialog();
            listener.onCancelled();
        });
    }
}
