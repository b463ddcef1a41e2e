/*
 * Shows a bottom sheet with a single "open fund" button. A tap on that button dismisses the sheet
 * and tells an optional listener. The constructor stores the listener, onContentViewCreated wires
 * the button to this dialog, and onClick compares the tapped view's id with the button's id.
 */
package app.fund.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.bottomsheet.BaseBottomSheetDialog;

import ir.drasaza.hamrahcard.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OpenFundDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    public static final Companion companion = new Companion(null);
    /**
     * Null when the no-arg constructor built the sheet or the caller passed null; onClick checks
     * it before calling.
     */
    private final OpenFundListener listener;

    public interface OpenFundListener {
        void onOpenFundClick();
    }

    /**
     * Used by the framework when it recreates the sheet (rotation, process restore); the sheet
     * then closes.
     */
    public OpenFundDialog() {
        this.listener = null;
    }

    public OpenFundDialog(androidx.appcompat.app.AppCompatActivity ctx, OpenFundListener listener) {
        super(ctx, Integer.valueOf(R.layout.bottom_dialog_fund_register));
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.listener = listener;
    }

    @Override // app.bottomsheet.BaseBottomSheetDialog
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The only view wired is open_funds, so onClick should not see other ids from this layout.
        super.onContentViewCreated(view, savedInstanceState);
        ((Button) view.findViewById(R.id.open_funds)).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null view becomes a null id and is ignored.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        int openFundsId = R.id.open_funds;
        if (viewId != null && viewId.intValue() == openFundsId) {
            // The sheet is dismissed even when there is no listener to notify.
            dismissDialog();
            OpenFundListener openFundListener = this.listener;
            if (openFundListener != null) {
                openFundListener.onOpenFundClick();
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
