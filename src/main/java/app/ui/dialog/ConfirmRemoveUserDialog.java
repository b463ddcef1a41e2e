/*
 * A bottom sheet that asks the user to confirm removal with accept and cancel buttons, reporting
 * the choice through an optional listener. Button views are looked up once the content view exists
 * and are stored through setters that reject null; the getters fail fast if read before that. The
 * sheet dismisses itself only on cancel; nothing here closes it after accept.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bottomsheet.BaseBottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmRemoveUserDialog extends BaseBottomSheetDialog implements android.view.View.OnClickListener {
    public static final Companion Companion = new Companion(null);

    public BtnBold btnCancel;

    public BtnBold btnAccept;
    /**
     * Null when built through the no-argument constructor, so accept then does nothing and cancel
     * only dismisses.
     */
    private final Listener listener;

    /**
     * Used by the framework when it recreates the sheet (rotation, process restore); the sheet
     * then closes.
     */
    public ConfirmRemoveUserDialog() {
        this.listener = null;
    }

    public ConfirmRemoveUserDialog(AppCompatActivity context, Listener listener) {
        super(context, Integer.valueOf(R.layout.dialog_confirm_remove_user));
        this.listener = listener;
    }

    @Override
    protected void onContentViewCreated(View view, Bundle bundle) {
        // The button fields stay null until this runs, so calling the getters earlier falls
        // through to Intrinsics.throwUninitializedPropertyAccessException.
        super.onContentViewCreated(view, bundle);

        setBtnAccept((BtnBold) view.findViewById(R.id.btnAccept));
        setBtnCancel((BtnBold) view.findViewById(R.id.btnCancel));
        getBtnAccept().setOnClickListener(this);
        getBtnCancel().setOnClickListener(this);
    }

    public final BtnBold getBtnAccept() {
        BtnBold btnBold = this.btnAccept;
        if (btnBold != null) {
            return btnBold;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnAccept");
        return null;
    }

    public final BtnBold getBtnCancel() {
        BtnBold btnBold = this.btnCancel;
        if (btnBold != null) {
            return btnBold;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnCancel");
        return null;
    }

    public final void setBtnAccept(BtnBold btnBold) {
        // checkNotNullParameter throws on null, so a view id missing from the layout fails here
        // rather than later in the getter.
        Intrinsics.checkNotNullParameter(btnBold, "<set-?>");
        this.btnAccept = btnBold;
    }

    public final void setBtnCancel(BtnBold btnBold) {
        Intrinsics.checkNotNullParameter(btnBold, "<set-?>");
        this.btnCancel = btnBold;
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id, so a null view or any other clicked view is ignored.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        int btnAccept = R.id.btnAccept;
        if (valueOf != null && valueOf.intValue() == btnAccept) {
            Listener listener = this.listener;
            if (listener != null) {
                // The sheet stays open here; nothing in this method dismisses it after accept.
                listener.onAccept();
                return;
            }
            return;
        }
        int btnCancel = R.id.btnCancel;
        if (valueOf != null && valueOf.intValue() == btnCancel) {
            // Dismissal happens before onCancel, so the listener runs with the sheet already
            // closing.
            dismissDialog();
            Listener listener2 = this.listener;
            if (listener2 != null) {
                listener2.onCancel();
            }
        }
    }

    /**
     * Holds no state and no members besides its constructors.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

    }

    public interface Listener {
        void onAccept();

        void onCancel();
    }
}
