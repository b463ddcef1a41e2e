/*
 * Base screen that puts a subclass layout inside the scanner screen's content frame, makes the
 * back arrow close the activity, then calls the onContentReady hook and darkens the status bar.
 * Subclasses supply the layout id and may override onContentReady. showMessageSheet shows a bottom
 * sheet with a title, a message and one accept button, and reuses a single dialog across calls.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.StatusBarUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.client.android.CaptureActivity;

import ir.drasaza.hamrahcard.R;

public abstract class BaseContentActivity extends CaptureActivity {

    /**
     * Created on the first showMessageSheet call and then reused, so a later call swaps the
     * content of the same dialog instead of stacking a new one.
     */
    public BottomSheetDialog bottomSheet;

    private void onBackButtonClicked(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the subclass layout into the parent container provided by the base screen
        View contentView = getLayoutInflater().inflate(getContentLayoutId(), getContentFrame(), false);
        setContentFrame(contentView);
        findViewById(R.id.image_back).setOnClickListener(this::onBackButtonClicked);
        // Runs after the subclass content and the back button are in place, so overrides can look
        // up their views by id.
        onContentReady();
        StatusBarUtils.setDarkStatusBar(this);
    }

    protected abstract int getContentLayoutId();

    public void onContentReady() {
    }

    /**
     * With a null listener the accept button only dismisses the sheet; a non-null listener
     * replaces that, so it must dismiss the sheet itself if that is wanted.
     */
    public void showMessageSheet(String title, String message, boolean isCancelable, final View.OnClickListener onClickListener) {
        // An IllegalStateException from building or showing the sheet is dropped silently; any
        // other exception only prints a stack trace.
        try {
            View dialogView = getLayoutInflater().inflate(R.layout.bottom_dialog_show_message, null);
            if (bottomSheet == null) {
                bottomSheet = new BottomSheetDialog(this);
            }
            bottomSheet.setContentView(dialogView);
            bottomSheet.setCanceledOnTouchOutside(isCancelable);
            bottomSheet.setCancelable(isCancelable);
            ((TextView) dialogView.findViewById(R.id.noPermission_txtTitle)).setText(title);
            ((TextView) dialogView.findViewById(R.id.noPermission_txtDescribtion)).setText(message);
            Button btnAccept = (Button) dialogView.findViewById(R.id.noPermission_btnOk);
            btnAccept.setText(getString(R.string.accept));
            if (onClickListener != null) {
                btnAccept.setOnClickListener(onClickListener);
            } else {
                btnAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheet.dismiss();
                    }
                });
            }

            // Does not show while the activity is finishing or while the sheet is already visible;
            // in the second case the new content still replaces the old one.
            if (!isFinishing() && !bottomSheet.isShowing())
                bottomSheet.show();
        } catch (IllegalStateException ignored) {
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
