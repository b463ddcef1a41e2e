package net.obrevan.ekyc;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class MyUtils {

    /** The bitmap as PNG bytes, as the screens hand images on and send them. */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
