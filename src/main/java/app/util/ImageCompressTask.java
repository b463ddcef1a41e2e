/*
 * Shrinks image files off the main thread into JPEG copies whose longer side is at most 900
 * pixels. doInBackground runs compressAll over the given paths, and onPostExecute hands the
 * resulting array to the CompressCallback through deliverResult. compressImage first reads only
 * the size and picks a target size and a sample rate. It then decodes, draws the image scaled onto
 * a new bitmap, rotates it to match the EXIF orientation, and writes it to a fresh path.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** Compresses images asynchronously into JPEG files. */
public class ImageCompressTask extends AsyncTask<String, Void, String[]> {

    private Context context;
    private CompressCallback callback;

    public ImageCompressTask(Context context, CompressCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Takes the smaller of the rounded height and width ratios, then raises the rate until the
     * decoded pixel count is at most twice the requested area. For a 4000x3000 source and a
     * 900x675 request, both ratios round to 4; 12,000,000/16 = 750,000 is under 1,215,000, so 4 is
     * returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        final float totalPixels = width * height;

        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }


    public String compressImage(String filePath) {

        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so the size
        // is known without loading any pixels.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float maxWantedDims = 900.0f;

        float imgProportion = (float) actualWidth / (float) actualHeight;

        // Caps the longer side at 900 and scales the other side to keep the ratio, so a photo 3000
        // wide and 4000 tall becomes 675 by 900. Images within 900 on both sides keep their size.
        if (actualHeight > maxWantedDims || actualWidth > maxWantedDims) {
            if (imgProportion < 1) {
                float newWidth = maxWantedDims / actualHeight * actualWidth;

                actualWidth = (int) newWidth;
                actualHeight = (int) maxWantedDims;

            } else if (imgProportion > 1) {
                float newHeight = maxWantedDims / actualWidth * actualHeight;
                actualHeight = (int) newHeight;
                actualWidth = (int) maxWantedDims;

            } else {
                actualHeight = (int) maxWantedDims;
                actualWidth = (int) maxWantedDims;

            }
        }

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            return null;
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the real decode, outWidth and outHeight describe the sampled bitmap, so these
        // ratios stretch it to the exact target. Scaling about the centre while drawing the bitmap
        // centred fills the canvas.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        bmp.recycle();

        try {
            ExifInterface exif = new ExifInterface(filePath);
            // The standard EXIF values 6, 3 and 8 mean rotated by 90, 180 and 270 degrees. Any
            // other value, including the default 0 when the tag is absent, leaves the matrix as
            // identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }


        String filename = createOutputPath();
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(filename);
            // Writes a JPEG at quality 80. The stream is closed in finally whether or not compress
            // succeeds.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return filename;

    }

    protected String[] compressAll(String... filePaths) {
        // An empty path list gives null rather than an empty array. Otherwise slot i holds the
        // output path for filePaths[i], or null where that image failed.
        if (filePaths.length == 0) return null;

        String[] compressedArray = new String[filePaths.length];
        for (int i = 0; i < filePaths.length; i++) {
            compressedArray[i] = compressImage(filePaths[i]);
        }

        return compressedArray;
    }

    public String createOutputPath() {
        String dirPath = AppUtils.getExternalDirPath();
        File docsFolder = new File(dirPath);
        if (!docsFolder.exists()) {
            docsFolder.mkdirs();
        }
        // The file name comes from the current time in milliseconds, and the folder is created
        // first if it does not exist.
        String timeStamp = Long.toString(System.currentTimeMillis());
        String imageFileName = "IMG_" + timeStamp + ".jpg";

        return AppUtils.getExternalDirPath() + "/" + imageFileName;
    }

    @Override
    protected String[] doInBackground(String... paths) {
        return compressAll(paths);
    }

    protected void deliverResult(String[] result) {
        callback.onCompressed(result);
    }

    protected void onPostExecute(String[] result) {
        deliverResult(result);
    }

    public interface CompressCallback {
        public void onCompressed(String[] compressedArray);
    }

}
