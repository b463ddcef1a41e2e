package app.bottomsheet;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A BaseBottomSheetDialog that opens expanded to its full height and skips the collapsed state.
 */
public abstract class FullHeightBottomSheetDialog extends BaseBottomSheetDialog {

    /** Used by the framework when it recreates the sheet (rotation, process restore). */
    protected FullHeightBottomSheetDialog() {
    }

    public FullHeightBottomSheetDialog(AppCompatActivity activity, Integer layoutResId) {
        super(activity, layoutResId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        View sheet = dialog == null ? null : dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
