/*
 * Callback for an asynchronous bitmap load: success, timeout or error.
 */
package app.callbacks;

import android.graphics.Bitmap;

public abstract class BitmapCallback {
    public abstract void onTimeout();
    public abstract void onSuccess(Bitmap dataBitmap);
    public abstract void onError();
}
