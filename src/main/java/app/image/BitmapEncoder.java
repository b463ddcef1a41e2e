package app.image;

import app.image.options.Options;

import app.image.engine.Resource;

import app.image.bytes.BytesResource;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder implements ResourceEncoder {
    private final Bitmap.CompressFormat format;
    private final int quality;

    /**
     * Defaults to JPEG at quality 100.
     */
    public BitmapEncoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapEncoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource encode(Resource bitmap, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) bitmap.get()).compress(this.format, this.quality, byteArrayOutputStream);
        // The resource is recycled as soon as its bitmap is compressed, so callers must not use it
        // after encode returns.
        bitmap.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
