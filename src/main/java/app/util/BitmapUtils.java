package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BitmapUtils {

	/**
	 * Fits the bitmap within a maxInPixels square and keeps its aspect ratio. Smaller images are
	 * scaled up. For example, 4000x3000 with max 1000 gives 1000x750.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxInPixels) {

		float aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
		int width = maxInPixels;
		int height = maxInPixels;
		if (aspectRatio > 1) {
			// Width bigger than height
			height = (int) (width / aspectRatio);
		} else {
			// Height bigger than width
			width = (int) (height * aspectRatio);
		}

		return Bitmap.createScaledBitmap(bitmap, width, height, true);

	}

	/** The image at uri, read through the app's content resolver; null when it cannot be read. */
	public static Bitmap load(Uri uri) {
		try (java.io.InputStream in = ir.drasaza.hamrahcard.App.instance.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException | SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * PNG is lossless, so compress ignores quality. Errors are printed; the caller learns only
	 * whether the image was written.
	 */
	public static boolean saveAsPng(File file, Bitmap bitmap, int quality) {

		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			out.flush();
			out.close();
			return written;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;

	}

}
