/*
 * Turns the hint field into a tap-to-pick image input. The edit text cannot take focus, a tap
 * opens ImagePickerHelper for gallery, camera or both, and the chosen image shows in a small
 * preview. In permitted mode, a tap first checks camera permission and requests it with code 7843,
 * then opens the picker when that result arrives. setUp must be called with the host activity
 * before any tap. The host must also forward its activity and permission results to
 * onActivityResult and onPermissionResult. An optional listener can veto each pick.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ir.drasaza.hamrahcard.ui.ImagePickerHelper;
import ir.drasaza.hamrahcard.ui.PreviewImageView;
import ir.drasaza.hamrahcard.activity.QrScannerActivity;
import app.util.BitmapUtils;
import app.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePickerHint extends HintEditText {
    /**
     * Returning false from canPick cancels that one tap. With no listener set, every allowed tap
     * opens the picker.
     */
    public interface ImagePickerListener {
        boolean canPick(ImagePickerHint hint);
    }

    private boolean useGallery = true;
    private boolean useCamera = true;
    private boolean permittedMode = false;
    /**
     * True only between a permission request made here and the next permission result, so an
     * unrelated result cannot open the picker.
     */
    private boolean waitingPermission = false;
    private Uri chosenUri;
    private ImagePickerHelper picker;
    private ImageView previewImage;
    private AppCompatActivity activity;
    private ImagePickerListener listener;

    public ImagePickerHint(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    protected void openPickerIfAllowed() {
        if (listener == null || listener.canPick(ImagePickerHint.this)) {
            startPicker();
        }
    }

    public void startPicker() {
        picker.launch(isUseGallery(), isUseCamera());
    }

    public Uri getChosenUri() {
        return chosenUri;
    }

    @Override
    public void onClick(View v) {
        // The permission check applies only in permitted mode; otherwise, or once camera
        // permission is held, the tap goes straight to the listener check.
        if (isPermittedMode() && !QrScannerActivity.hasCameraPermission(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // the picker is opened from onPermissionResult once the camera permission is granted
                activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 7843);
                waitingPermission = true;
            }
        } else {
            openPickerIfAllowed();
        }
    }

    @Override
    protected void setupViews() {

        // add preview icon
        previewImage = createPreviewImage();
        // The preview is a 30 dp square with an 8 dp left margin, and it is added before the base
        // setup runs.
        LinearLayout.LayoutParams previewLp = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(30),
                CommonUtils.dpToPx(30)
        );
        previewLp.leftMargin = CommonUtils.dpToPx(8);
        addView(previewImage, previewLp);

        super.setupViews();

        // Non-focusable and not long-clickable, so a tap neither raises the keyboard nor offers
        // text actions. The click is routed to this view's onClick instead.
        getEditText().setFocusable(false);
        getEditText().setLongClickable(false);
        getEditText().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePickerHint.this.onClick(view);
            }
        });
    }

    public void setImagePickerListener(ImagePickerListener listener) {
        this.listener = listener;
    }

    public void setPermittedMode(boolean permittedMode) {
        this.permittedMode = permittedMode;
    }

    public void setUp(AppCompatActivity activity) {

        this.activity = activity;
        picker = new ImagePickerHelper(activity, new Function1<Uri, Unit>() {
            @Override
            public Unit invoke(Uri uri) {
                // A null uri, meaning nothing was chosen, clears chosenUri and hides the preview
                // with INVISIBLE, which keeps its space. Returning null satisfies the Kotlin Unit
                // return type.
                chosenUri = uri;
                if (chosenUri != null) {
                    Bitmap bp = BitmapUtils.load(uri);
                    previewImage.setVisibility(VISIBLE);
                    previewImage.setImageBitmap(bp);
                } else {
                    previewImage.setVisibility(INVISIBLE);
                }
                return null;
            }
        });

    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    public void setUseGallery(boolean useGallery) {
        this.useGallery = useGallery;
    }

    protected ImageView createPreviewImage() {
        ImageView image = new PreviewImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setVisibility(INVISIBLE);
        return image;
    }

    public boolean isPermittedMode() {
        return permittedMode;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public boolean isUseGallery() {
        return useGallery;
    }

    /**
     * Delegates to the helper, which reports the chosen uri to the callback registered in setUp.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        picker.handleResult(requestCode, resultCode, data);
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Opens the picker only if this view made the request, the code is 7843 and permission is
        // now held. The flag is cleared after every result, whether granted or not.
        if (waitingPermission && requestCode == 7843 && QrScannerActivity.hasCameraPermission(activity)) {
            openPickerIfAllowed();
        }
        waitingPermission = false;
    }
}
