package ir.drasaza.hamrahcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import app.util.BitmapUtils;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks the system for an image from the gallery and/or the camera
 * and hands the chosen image's Uri (null when nothing was chosen) to the callback. The host passes
 * its onActivityResult on to handleResult.
 */
public class ImagePickerHelper {

    private static final int REQUEST_PICK_IMAGE = 7844;

    private final AppCompatActivity activity;
    private final Function1<Uri, Unit> callback;

    public ImagePickerHelper(AppCompatActivity activity, Function1<Uri, Unit> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void launch(boolean useGallery, boolean useCamera) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent intent;
        if (useGallery && useCamera) {
            intent = Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        } else {
            intent = useCamera ? camera : gallery;
        }
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            uri = data.getData();
            // The camera hands back only a thumbnail bitmap; it is kept in a cache file.
            if (uri == null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".png");
                BitmapUtils.saveAsPng(file, (Bitmap) data.getExtras().get("data"), 100);
                uri = Uri.fromFile(file);
            }
        }
        callback.invoke(uri);
    }
}
