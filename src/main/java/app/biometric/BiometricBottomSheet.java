/*
 * Shows a bottom sheet with the app icon, title, subtitle, description and a cancel button.
 * Tapping cancel closes the sheet and reports onAuthenticationCancelled to the callback the sheet
 * was built with.
 */
package app.biometric;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.an.biometric.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BiometricBottomSheet extends BottomSheetDialog implements View.OnClickListener {
    private BiometricCallback callback;
    private Button cancelButton;
    private ImageView logoView;
    private TextView titleView;
    private TextView statusView;
    private TextView subtitleView;
    private TextView descriptionView;
    private Context appContext;

    public BiometricBottomSheet(Context context, BiometricCallback callback) {
        super(context, R.style.BottomSheetDialogTheme);
        // Only the application context is kept, and it is used just for the package name when
        // loading the icon.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        // Views are bound here, so the setters below can be called right after construction.
        initViews();
    }

    private void initViews() {
        View sheetView = getLayoutInflater().inflate(R.layout.view_bottom_sheet, null);
        setContentView(sheetView);

        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        logoView = findViewById(R.id.img_logo);
        titleView = findViewById(R.id.item_title);
        statusView = findViewById(R.id.item_status);
        subtitleView = findViewById(R.id.item_subtitle);
        descriptionView = findViewById(R.id.item_description);

        loadAppIcon();
    }

    private void loadAppIcon() {
        // Any lookup failure is printed, and the logo keeps whatever its layout defines.
        try {
            String packageName = appContext.getPackageName();
            Drawable appIcon = getContext().getPackageManager().getApplicationIcon(packageName);
            logoView.setImageDrawable(appIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal is requested before the callback runs, so the callback is notified after the
        // sheet has been asked to close.
        dismiss();
        callback.onAuthenticationCancelled();
    }

    /**
     * The text setters write straight into the views bound in initViews.
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setDescription(String text) {
        descriptionView.setText(text);
    }

    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }
}
