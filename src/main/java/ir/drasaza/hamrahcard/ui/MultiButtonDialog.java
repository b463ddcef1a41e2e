/*
 * Shows a bottom sheet with a title, a message and accept and cancel buttons, and forwards each
 * button press to an optional ButtonListener. Neither button dismisses the sheet itself, so
 * closing it is left to the listener.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;

public class MultiButtonDialog extends BottomSheetDialog {
    private ButtonListener listener;
    /**
     * Package-visible, with no getter. Only the message view is exposed publicly.
     */
    TextView titleView;
    TextView messageView;

    public interface ButtonListener {
        void onCancel(MultiButtonDialog multiButtonDialog);

        void onAccept(MultiButtonDialog multiButtonDialog);
    }

    public MultiButtonDialog(Context context) {
        super(context);
        setContentView(R.layout.bottom_dialog_multi_button);
        this.titleView = (TextView) findViewById(R.id.textTitle);
        this.messageView = (TextView) findViewById(R.id.textMessage);
        findViewById(R.id.btnAccept).setOnClickListener(view -> onAcceptClicked(view));
        findViewById(R.id.btnCancel).setOnClickListener(view -> onCancelClicked(view));
    }

    private void onAcceptClicked(View view) {
        notifyAccept();
    }

    private void onCancelClicked(View view) {
        notifyCancel();
    }

    public TextView getMessageView() {
        return this.messageView;
    }

    void notifyAccept() {
        // With no listener set, pressing a button does nothing.
        if (this.listener != null) {
            this.listener.onAccept(this);
        }
    }

    void notifyCancel() {
        if (this.listener != null) {
            this.listener.onCancel(this);
        }
    }

    public void setListener(ButtonListener listener2) {
        // Replaces any earlier listener. Only one listener receives the button events.
        this.listener = listener2;
    }
}
