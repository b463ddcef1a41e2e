/*
 * Saves a view as a receipt image and shares it once storage or media permission is granted. An
 * instance wraps either an AppCompatActivity or a FragmentActivity and keeps the last view passed
 * to pickImage. If the permission is missing, pickImage requests it with code 11002 and stops. The
 * host must then pass its permission result to onPermissionResult, which retries with the stored
 * view.
 */
package app.util;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

public class StoragePermissionHelper {

	private AppCompatActivity activity;
	private FragmentActivity fragment;

	private View view;

	private ResultListener callback;

	public StoragePermissionHelper (AppCompatActivity activity, ResultListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public StoragePermissionHelper (FragmentActivity fragment, ResultListener callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	private void showMessage (String filename) {
		if (activity != null) {
			// Sharing happens only for a non-null file name, but the callback below runs in either
			// case and can receive null.
			if (filename != null)CommonUtils.shareImage(activity, filename);
		} else if (fragment != null) {
			if (filename != null)CommonUtils.shareImage(fragment, filename);
		}

		if (callback != null)callback.onResult(filename);
	}

	public void onPermissionResult (int request_code) {
		if (activity != null) {
			// Retries only for request code 11002 and only once the check passes; a denial leaves
			// the callback uncalled.
			if (CommonUtils.hasStoragePermissionForActivity(activity) && request_code == 11002) {
				pickImage(view);
			}
		} else if (fragment != null) {
			if (CommonUtils.hasStoragePermissionForFragment(fragment) && request_code == 11002) {
				pickImage(view);
			}
		}
	}

	public void pickImage (View view) {
		this.view = view;

		if (activity != null) {
			if (!CommonUtils.hasStoragePermissionForActivity(activity)) {
				// On API 33 and above the image-media read permission is requested; below that,
				// storage write permission is requested.
				if (Build.VERSION.SDK_INT >= 33) {
					ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 11002);
				} else {
					ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 11002);
				}
			} else {
				// With a null view nothing is saved and the callback is not called.
				if (view != null)showMessage(ReceiptImageSaver.saveReceipt(view));
			}
		} else if (fragment != null) {
			// The fragment branch makes the same decision as the activity branch above, with its
			// checks in the opposite order.
			if (CommonUtils.hasStoragePermissionForFragment(fragment)) {
				if (view != null)showMessage(ReceiptImageSaver.saveReceipt(view));
			} else {
				if (Build.VERSION.SDK_INT >= 33) {
					ActivityCompat.requestPermissions(fragment, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 11002);
				} else {
					ActivityCompat.requestPermissions(fragment, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 11002);
				}
			}
		}
	}

	public static interface ResultListener {
		public void onResult (String path);
	}
}
