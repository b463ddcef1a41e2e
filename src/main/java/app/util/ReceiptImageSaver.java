/*
 * Saves a View as a JPEG receipt image and returns its path, or null when any step throws.
 * saveReceipt builds a file name from a random number and the current Jalali date and time. It
 * opens an output stream: on API 29+ a new MediaStore row under DCIM, below that a file in
 * AppUtils.getExternalDirPath(). It draws the view into the stream, registers older-version files
 * with the gallery, and returns the directory plus file name.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import calendar.JalaliCalendar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Random;

public abstract class ReceiptImageSaver {

	private static void insertIntoGallery(String filepath) {

		// On API 29+ openImageOutputStream has already created the MediaStore entry, so
		// registration here runs only on older versions.
		if (Build.VERSION.SDK_INT < 29) {
			ContentValues values = new ContentValues();

			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// The path is joined without a separator, exactly as in openImageOutputStream, so the
			// registered path matches the written file.
			values.put(MediaStore.MediaColumns.DATA, AppUtils.getExternalDirPath() + filepath);

			App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

	}

	private static String buildReceiptFileName() {

		JalaliCalendar c = new JalaliCalendar(System.currentTimeMillis());
		c.getJalaliYear();
		c.getJalaliMonth();
		c.getJalaliYear();

		// The random number lies between 0 and 999999998 and, with the date and time, fills the
		// receipt file name resource.
		return App.instance.getString(R.string.receiptFilename, new Random().nextInt(999999999), c.getJalaliYear(),
				c.getJalaliMonth(), c.getJalaliDay(), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));

	}

	private static String saveViewAsImage(View view, String filename) {

		try {

			// The stream must be written and closed before the gallery insert, so that
			// registration happens only after the image has been written.
			OutputStream oss = openImageOutputStream(filename);
			compressViewToStream(view, oss);
			insertIntoGallery(filename);
			String path = getSavePath() + filename;
			return path;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	private static OutputStream openImageOutputStream(String filename) throws FileNotFoundException {

		if (Build.VERSION.SDK_INT >= 29) {

			ContentResolver resolver = App.instance.getContentResolver();
			ContentValues contentValues = new ContentValues();

			contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
			contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
			contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
			Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			return resolver.openOutputStream(imageUri);

		} else {

			String dir = AppUtils.getExternalDirPath();
			File dirFile = new File(dir);
			// Creates the directory if it is missing, before the file stream is opened inside it.
			dirFile.mkdirs();
			File file = new File(dir + filename);
			return new FileOutputStream(file);

		}

	}

	private static String getSavePath() {

		if (Build.VERSION.SDK_INT >= 29)
			return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
		else
			return AppUtils.getExternalDirPath();

	}

	private static void compressViewToStream(View view, OutputStream oss) throws IOException {

		view.setDrawingCacheEnabled(true);
		// The bitmap is taken while the drawing cache is enabled; the cache is switched off again
		// right after.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		// Writes at JPEG quality 100 and closes the stream here, so callers must not reuse it.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oss);
		oss.flush();
		oss.close();

	}

	public static String saveReceipt(View view) {

		String filename = buildReceiptFileName();
		return saveViewAsImage(view, filename);

	}

}
