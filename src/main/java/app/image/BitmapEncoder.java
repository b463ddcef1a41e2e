/*
 * Compresses the bitmap held by a Glide resource into bytes, using a format and quality fixed at
 * construction, and returns them as a byte resource. The input resource is released once its bytes
 * are taken.
 */
package app.image;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder implements ResourceTranscoder {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapEncoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapEncoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource transcode(Resource bitmap, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) bitmap.get()).compress(this.format, this.quality, byteArrayOutputStream);
        // Recycling comes after compress has copied the pixels, so the returned bytes stay valid;
        // the input resource must not be read again.
        bitmap.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
