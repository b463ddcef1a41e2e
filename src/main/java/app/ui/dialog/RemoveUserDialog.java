/*
 * A bottom sheet with an assurance checkbox and an accept button that reports acceptance to an
 * optional listener. Checkbox changes enable the accept button with white text when checked, and
 * disable it with grey text when cleared. The views are looked up after the content view is
 * created and stored through null-rejecting setters, and the getters throw if used before then.
 * Only the accept button has a click listener, and the sheet does not dismiss itself.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import app.bottomsheet.BaseBottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.CustomCheckBox;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveUserDialog extends BaseBottomSheetDialog implements android.view.View.OnClickListener {
    public static final Companion Companion = new Companion(null);

    public BtnBold btnAccept;

    public CustomCheckBox checkAssurance;
    /**
     * Null when the no-argument constructor was used, in which case accepting does nothing.
     */
    private final Listener listener;

    /**
     * Used by the framework when it recreates the sheet (rotation, process restore); the sheet
     * then closes.
     */
    public RemoveUserDialog() {
        this.listener = null;
    }

    public RemoveUserDialog(AppCompatActivity context, Listener listener) {
        super(context, Integer.valueOf(R.layout.dialog_remove_user));
        this.listener = listener;
    }

    // The accept button is only usable while the assurance box is checked.
    private static final void onAssuranceChanged(RemoveUserDialog removeUserDialog, CompoundButton compoundButton, boolean isChecked) {
        // Only checkbox changes drive this, so the button's state before the first change is
        // whatever the layout gives it.
        if (isChecked) {
            removeUserDialog.getBtnAccept().setEnabled(true);
            removeUserDialog.getBtnAccept().setTextColor(Color.parseColor("#FFFFFF"));
            return;
        }
        removeUserDialog.getBtnAccept().setEnabled(false);
        removeUserDialog.getBtnAccept().setTextColor(Color.parseColor("#909090"));
    }

    @Override
    protected void onContentViewCreated(View view, Bundle bundle) {
        super.onContentViewCreated(view, bundle);

        setBtnAccept((BtnBold) view.findViewById(R.id.btnAccept));
        setCheckAssurance((CustomCheckBox) view.findViewById(R.id.checkAssurance));
        // The listener is attached after setCheckAssurance, so a check state already set by the
        // layout does not trigger it.
        getCheckAssurance().setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) (compoundButton, z) -> onAssuranceChanged(RemoveUserDialog.this, compoundButton, z));
        // Android does not deliver clicks to a disabled view, so onAccept is reached only while
        // the box is checked.
        getBtnAccept().setOnClickListener(this);
    }

    public final BtnBold getBtnAccept() {
        BtnBold btnBold = this.btnAccept;
        if (btnBold != null) {
            return btnBold;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnAccept");
        return null;
    }

    public final CustomCheckBox getCheckAssurance() {
        CustomCheckBox customCheckBox = this.checkAssurance;
        if (customCheckBox != null) {
            return customCheckBox;
        }
        Intrinsics.throwUninitializedPropertyAccessException("checkAssurance");
        return null;
    }

    public final void setBtnAccept(BtnBold btnBold) {
        Intrinsics.checkNotNullParameter(btnBold, "<set-?>");
        this.btnAccept = btnBold;
    }

    public final void setCheckAssurance(CustomCheckBox customCheckBox) {
        Intrinsics.checkNotNullParameter(customCheckBox, "<set-?>");
        this.checkAssurance = customCheckBox;
    }

    @Override
    public void onClick(View view) {
        // A null view, or any id other than the accept button's, is ignored; the checkbox has no
        // click listener here, so it never reaches this method.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        int btnAccept = R.id.btnAccept;
        if (valueOf != null && valueOf.intValue() == btnAccept) {
            Listener listener = this.listener;
            if (listener != null) {
                // The sheet stays open after accept; nothing in this class dismisses it.
                listener.onAccept();
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

    }

    public interface Listener {
        void onAccept();
    }
}
