/*
 * Shows a confirmation bottom sheet with title and message text, and reports whether the accept or
 * cancel button was pressed. The single optional listener receives the sheet itself, so one
 * listener can serve several sheets. Clicks made before setListener is called are ignored.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;

public class ConfirmBottomSheet extends BottomSheetDialog {
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textMessage)
    TextView textMessage;
    private ConfirmListener listener;

    public ConfirmBottomSheet(@NonNull Context context) {
        super(context);
        // The layout must be set before binding, because the binder looks up the title, message
        // and button views inside this content.
        setContentView(R.layout.view_confirm_bottom_sheet);
        ButterKnife.bind(this);
    }

    public TextView getTextMessage() {
        return textMessage;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick
    void onAccept() {
        if (listener != null) {
            listener.onAccepted(this);
        }
    }

    @OnClick
    void onCancel() {
        if (listener != null) {
            listener.onCancelled(this);
        }
    }

    public interface ConfirmListener {
        void onAccepted(ConfirmBottomSheet bottomSheet);

        void onCancelled(ConfirmBottomSheet bottomSheet);
    }
}
