/*
 * Shows a bottom sheet with a title, a message and one OK button, and reports the OK tap to an
 * optional listener. The constructors only store the texts, the cancelable flag and the listener.
 * onContentViewCreated writes the texts into the views, sets the button label if one was given,
 * applies the cancelable flag and wires the button. A tap on the button dismisses the sheet and
 * then calls onConfirm.
 */
package app.fund.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.bottomsheet.BaseBottomSheetDialog;

import ir.drasaza.hamrahcard.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    public static final Companion companion = new Companion(null);
    /**
     * An empty label leaves btn_ok with the text its layout gives it.
     */
    private final String buttonLabel;
    /**
     * Stored here and applied with setCancelable when the content view is created, not at
     * construction.
     */
    private final boolean cancelable;
    private final ConfirmListener listener;
    private final String message;
    private final String title;

    /**
     * Used by the framework when it recreates the sheet (rotation, process restore); the sheet
     * then closes.
     */
    public MessageDialog() {
        this.title = null;
        this.message = null;
        this.buttonLabel = null;
        this.cancelable = false;
        this.listener = null;
    }

    public MessageDialog(androidx.appcompat.app.AppCompatActivity ctx, String title, String message, String buttonLabel, boolean cancelable, ConfirmListener listener) {
        super(ctx, Integer.valueOf(R.layout.dialog_fund_show_message));
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        // The label is checked under the name "btnLabel", so that name is the one that appears in
        // the exception message.
        Intrinsics.checkNotNullParameter(buttonLabel, "btnLabel");
        this.title = title;
        this.message = message;
        this.buttonLabel = buttonLabel;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    // Default-argument constructor: bits in mask select the defaults for the last three parameters
    public MessageDialog(androidx.appcompat.app.AppCompatActivity ctx, String title, String message, String buttonLabel, boolean cancelable, ConfirmListener listener, int mask, DefaultConstructorMarker marker) {
        // Bits 8, 16 and 32 replace the label, the cancelable flag and the listener. For example,
        // mask 40 (8|32) gives an empty label and a null listener and keeps the cancelable value
        // passed in. No bit is read for ctx, title or message, so those are used as passed.
        this(ctx, title, message, (mask & 8) != 0 ? "" : buttonLabel, (mask & 16) != 0 ? false : cancelable, (mask & 32) != 0 ? null : listener);
    }

    @Override // app.bottomsheet.BaseBottomSheetDialog
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onContentViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(this.title);
        ((TextView) view.findViewById(R.id.tv_dec)).setText(this.message);
        // The label only overrides the layout text when it is non-empty.
        if (this.buttonLabel.length() > 0) {
            ((Button) view.findViewById(R.id.btn_ok)).setText(this.buttonLabel);
        }
        // Runs each time the content view is created, so a recreated view gets the same setting.
        setCancelable(this.cancelable);
        ((Button) view.findViewById(R.id.btn_ok)).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null view or any other id falls through without dismissing.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        int okId = R.id.btn_ok;
        if (viewId != null && viewId.intValue() == okId) {
            // Dismiss comes first, and onConfirm is skipped when no listener was given.
            dismissDialog();
            ConfirmListener confirmListener = this.listener;
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
