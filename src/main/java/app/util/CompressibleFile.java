/*
 * A File that shrinks an oversized image in place. When the file is bigger than a byte threshold,
 * it is decoded and scaled, written as PNG beside itself, and then moved over the original path.
 * compressAsync runs compress inside an AsyncTask and hands the same file object to the listener
 * afterwards. compress itself blocks while it decodes and writes.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;

public abstract class CompressibleFile extends File {

	public CompressibleFile (String str) {
        super (str);
		// onInit runs before any subclass field initializer or constructor body, so an override
		// sees those fields still at their default values.
		onInit();
    }

	// Hook for subclasses, called from the constructor
	protected void onInit () {

    }

	// Target size of the larger side, scaled by how far the file exceeds the threshold
	protected int estimateSize (long threshold, float compressRatio, int size, int maxSize) {
		// Width and height are passed in, so the larger of the two is scaled by threshold over
		// current length times the ratio; for a 2,000,000-byte file, threshold 500,000, ratio 0.8
		// and a 4000x3000 image, 0.25 × 0.8 × 4000 gives 800.
		return (int) ((float) (threshold) / (float) (length()) * compressRatio * (float) (Math.max(size, maxSize)));
	}

	public void compressAsync (long threshold, float compressRatio, CompressListener listener) {
		new CompressTask(this, threshold, compressRatio, listener).execute();
	}

	public void compress (long threshold, float compressRatio) {
		// Files at or under the threshold, and files BitmapFactory cannot decode, are left
		// unchanged.
		if (length() > threshold) {
			Bitmap img = decodeBitmap();
			if (img == null) {
				return;
			}
			img = BitmapUtils.scaleBitmap(img, estimateSize(threshold, compressRatio, img.getWidth(), img.getHeight()));
			// The scaled image is written beside the original, which it replaces only once written.
			File scaled = new File(getPath() + ".scaled");
			if (BitmapUtils.saveAsPng(scaled, img, 85)) {
				delete();
				scaled.renameTo(this);
			}
		}
	}

	public Bitmap decodeBitmap () {
		BitmapFactory.Options o = new BitmapFactory.Options();
		return BitmapFactory.decodeFile(getAbsolutePath(), o);
	}

	public static interface CompressListener {
		public void onCompressed (CompressibleFile file);
	}

	private static class CompressTask extends AsyncTask<Void, Void, Void> {

		private CompressibleFile file;
		private CompressListener listener;
		private long threshold;
		private float compressRatio;

		public CompressTask (CompressibleFile file, long threshold, float compressRatio, CompressListener listener) {
			this.file = file;
			this.listener = listener;
			this.threshold = threshold;
			this.compressRatio = compressRatio;
		}

		@Override
		protected Void doInBackground (Void... p1) {
			file.compress(threshold, compressRatio);
			return null;
		}

		@Override
		protected void onPostExecute (Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread after doInBackground finishes, so the listener
			// is called there whether or not the file was actually rewritten.
			listener.onCompressed(file);
		}
	}
}
