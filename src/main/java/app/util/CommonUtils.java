/*
 * Static helpers shared across the app: Jalali date parsing and formatting, amount parsing and
 * formatting, Intent-based sharing and opening of files, texts and links, clipboard access,
 * permission checks, device network details and format checks for card, code and mobile numbers.
 * Methods that take no Context reach resources, settings and system services through App.instance,
 * so they only work once that field is set. The share and open methods catch only
 * ActivityNotFoundException and report it by returning false or by doing nothing. Other failures,
 * such as a FileProvider error, reach the caller.
 */
package app.util;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import enums.MobileOperator;
import calendar.JalaliCalendar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CommonUtils {

	/**
	 * Expects date as three slash-separated integers, passed to setJalaliDate in that order, and
	 * time, when not null, as three colon-separated integers. A missing part throws
	 * ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
	 */
	public static JalaliCalendar parseDateTime(String date, String time) {

		JalaliCalendar c = new JalaliCalendar();
		String[] d = date.split("/");
		c.setJalaliDate(Integer.valueOf(d[0]), Integer.valueOf(d[1]), Integer.valueOf(d[2]));
		int h = 0, s = 0, m = 0;
		if (time != null) {
			String[] t = time.split(":");
			h = Integer.valueOf(t[0]);
			m = Integer.valueOf(t[1]);
			s = Integer.valueOf(t[2]);
		}
		// Fields 11 to 14 are java.util.Calendar's HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
		// With a null time all four are zero, so the result is midnight of the given day.
		c.set(11, h);
		c.set(12, m);
		c.set(13, s);
		c.set(14, 0);
		return c;

	}

	public static JalaliCalendar parseDate(String datetime) {

		// Passing a null time makes parseDateTime zero the clock fields, so the result always
		// falls at midnight.
		return parseDateTime(datetime, null);

	}

	public static String repeat(String s, int i) {

		StringBuilder sb = new StringBuilder();
		// A count of zero or less skips the loop and yields an empty string.
		for (int x = 0; x < i; ++x)
			sb.append(s);
		return sb.toString();

	}

	/**
	 * Share an image with any application
	 * 
	 * @param context
	 *            used to start activity
	 * @param path
	 *            path of the image file
	 * @return true if the chooser was started
	 */
	public static boolean shareImage(Context context, String path) {

		if (path == null)
			return false;

		try {
			// The authority is the package name plus ".provider", so it must match a FileProvider
			// declared with that authority. Exceptions from getUriForFile are not caught here.
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, uri);
			// Gives the chosen app temporary read access to the content URI. Without this flag the
			// target could not open the stream.
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.putExtra(Intent.EXTRA_TEXT,
					"\n لینک دانلود اپلیکیشن صاپ:\n https://download.example/app.html");
			context.startActivity(Intent.createChooser(share, "Share Image"));
			return true;

		} catch (android.content.ActivityNotFoundException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Share a pdf file
	 * 
	 * @param context
	 *            used to start activity
	 * @param path
	 *            path of the pdf file
	 * @return true if the chooser was started, false if path is null or no
	 *         activity was found
	 */
	public static boolean sharePdf(Context context, String path) {

		if (path == null) {
			return false;
		}
		try {
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			// The wildcard type lets the chooser list any app that accepts a stream, not only PDF
			// handlers.
			share.setType("*/*");
			share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)));
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.putExtra(Intent.EXTRA_TEXT,
					" لینک دانلود اپلیکیشن صاپ:\n https://download.example/app.html");
			context.startActivity(Intent.createChooser(share, "application/pdf"));
			return true;
		} catch (android.content.ActivityNotFoundException ex) {
			ex.printStackTrace();
			return false;
		}

	}

	public static void shareText(Context context, String txt) {

		// A null text is ignored silently, and no result is returned, unlike the file shares.
		if (txt != null)
			try {
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, txt);
				sharingIntent.setType("text/plain");
				context.startActivity(Intent.createChooser(sharingIntent, "ارسال"));
			} catch (android.content.ActivityNotFoundException ex) {
				ex.printStackTrace();
			}

	}

	public static void copyToClipboard(Context context, String txt) {

		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip always carries the same fixed label, whatever text is copied.
		ClipData clip = ClipData.newPlainText("شماره شبا", txt);
		clipboard.setPrimaryClip(clip);

	}

	public static long parseAmount(String amount) {

		// The exact label string is compared before trimming and maps to -1, so callers can tell
		// it apart from an entered number.
		if (amount.equals("مبلغ دیگر"))
			return -1;

		// Strips the Arabic thousands separator, commas and the Arabic comma, so "1,250,000"
		// becomes 1250000. An empty result and a negative number both give 0. Any other stray
		// character makes Long.parseLong throw NumberFormatException.
		amount = amount.trim();
		amount = amount.replace("٬", "");
		amount = amount.replace(",", "");
		amount = amount.replace(",", "");
		amount = amount.replace("،", "");
		long i = 0;
		if (!amount.isEmpty())
			i = Long.parseLong(amount);
		if (i > 0)
			return i;
		return 0;

	}

	public static int dpToPx(int dp) {

		DisplayMetrics displayMetrics = App.instance.getResources().getDisplayMetrics();
		// The result is truncated toward zero: 10 dp at density 2.625 gives 26.25, which is
		// returned as 26.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);

	}

	public static String getFileName(String path) {

		// Only '/' counts as a separator. "a/b/c.pdf" gives "c.pdf", a path with no slash comes
		// back whole, and a trailing slash yields "".
		int separatorsIndex = path.lastIndexOf('/');
		return (separatorsIndex < 0) ? path : path.substring(separatorsIndex + 1);

	}

	public static MobileOperator getMobileOperator(String phoneNumber) {

		String prefix = "";
		phoneNumber.replace("+", "");

		// Parsing drops a leading zero and accepts a leading plus. For example, "09121234567"
		// becomes "9121234567", which matches the "9" branch with prefix "912". "+989121234567"
		// becomes "989121234567", which matches the "98" branch, also with prefix "912". A
		// non-numeric input throws NumberFormatException.
		long pn = Long.parseLong(phoneNumber);
		String mobile = "" + pn;

		if (mobile.startsWith("09"))
			prefix = mobile.substring(1, 4);
		else if (mobile.startsWith("+98"))
			prefix = mobile.substring(3, 7);
		else if (mobile.startsWith("98"))
			prefix = mobile.substring(2, Math.min(5, mobile.length()));
		else if (mobile.startsWith("9"))
			prefix = mobile.substring(0, Math.min(3, mobile.length()));

		// Only the three listed operators are passed through. Any other lookup result, including
		// null, becomes UNKNOWN.
		MobileOperator operator = AppUtils.getMobileOperator(prefix);

		if (operator == MobileOperator.MCI)
			return MobileOperator.MCI;
		if (operator == MobileOperator.IRANCELL)
			return MobileOperator.IRANCELL;
		if (operator == MobileOperator.RIGHTEL)
			return MobileOperator.RIGHTEL;

		return MobileOperator.UNKNOWN;

	}

	public static String padLeft(String s, int len) {

		// "42" with len 5 gives "00042". A string already longer than len is returned unchanged,
		// because repeat receives a negative count.
		String r = CommonUtils.repeat("0", len - s.length());
		return r + s;
	}

	public static String getAndroidId() {

		return Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);

	}

	public static String formatAmount(long amount) {

		return AppUtils.amountFormat.format(amount);

	}

	public static String formatRial(long amount) {

		return App.instance.getString(R.string.rialPlaceholder, AppUtils.amountFormat.format(amount));

	}

	/**
	 * Returns the first non-loopback address of the requested family, in the order the interfaces
	 * are enumerated. Returns "" when none is found or when any step throws.
	 */
	@SuppressWarnings("all")
	public static String getIpAddress(boolean useIPv4) {

		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						// The family is decided from the text form: only IPv6 addresses contain
						// ':'.
						boolean isIPv4 = sAddr.indexOf(':') < 0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								// For example, "fe80::1%wlan0" is returned as "FE80::1".
								int delim = sAddr.indexOf('%'); // drop ip6
																// zone suffix
								return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		} // exceptions are ignored
		return "";

	}

	public static String getClipboardText() {

		ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
		// Returns null when the clipboard is empty or holds something other than plain text. Only
		// the first item of the clip is read.
		if (!clipboard.hasPrimaryClip()) {
			return null;
		}
		if (!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			// since the clipboard has data but it is not plain text
			return null;
		}

		// since the clipboard contains plain text.

		ClipData clipdata = clipboard.getPrimaryClip();
		return clipdata.getItemAt(0).getText().toString();

	}

	public static String getMacAddress(String interfaceName) {

		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				// With a null interfaceName no interface is skipped, so the loop returns from the
				// first interface it reaches.
				if (interfaceName != null) {
					if (!intf.getName().equalsIgnoreCase(interfaceName))
						continue;
				}
				byte[] mac = intf.getHardwareAddress();
				// A null hardware address returns "" at once, without trying later interfaces.
				if (mac == null)
					return "";
				StringBuilder buf = new StringBuilder();
				for (byte aMac : mac)
					buf.append(String.format("%02X:", aMac));
				if (buf.length() > 0)
					buf.deleteCharAt(buf.length() - 1);
				return buf.toString();
			}
		} catch (Exception ex) {
		} // exceptions are ignored
		return "";
	}

	public static String formatDate(long timeInMs) {

		return formatCalendar(new JalaliCalendar(timeInMs));

	}

	/**
	 * Changes the calendar passed in by zeroing its seconds and milliseconds. The output is a
	 * two-digit Jalali day, the month name, a four-digit year and a 24-hour HH:mm time.
	 * Locale.ENGLISH keeps the digits ASCII.
	 */
	public static String formatCalendar(JalaliCalendar calendar) {

		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return String.format(Locale.ENGLISH, "%02d %s %04d %02d:%02d", calendar.getJalaliDay(),
				calendar.getJalaliMonthName(), calendar.getJalaliYear(),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

	}

	public static boolean hasPermissions(final Context context, final String... permissions) {
		// A null context, a null array or an empty array all return true. Otherwise the method
		// returns false at the first permission not granted.
		if (context != null && permissions != null) {
			for (final String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean hasStoragePermissionForActivity(AppCompatActivity activity) {

		// From API 33 the check is READ_MEDIA_IMAGES; below that it is WRITE_EXTERNAL_STORAGE.
		if (Build.VERSION.SDK_INT >= 33)
			return hasPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES);
		else
			return hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

	}

	public static boolean hasStoragePermissionForFragment(FragmentActivity activity) {

		// Same version split as hasStoragePermissionForActivity, for callers that hold a
		// FragmentActivity.
		if (Build.VERSION.SDK_INT >= 33)
			return hasPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES);
		else
			return hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

	}

	public static boolean isNumeric(String str) {

		try {
			// Double.parseDouble accepts more than plain digits, for example "1e3", "NaN" and text
			// with surrounding whitespace. A null input throws NullPointerException instead of
			// returning false.
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}

	}

	// true when the active network uses a VPN transport
	public static boolean isVpnConnected(Context context) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Network nw = connectivityManager.getActiveNetwork();
		NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);

		// Returns false when the capabilities of the active network are unavailable.
		return actNw != null && actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN);

	}

	public static boolean isCardNumber(String cardNumber) {

		if (cardNumber == null) {
			return false;
		}
		// Requires exactly 16 ASCII digits, so spaces or dashes between groups fail the check.
		Pattern pattern = Pattern.compile("^[0-9]{16}$");
		Matcher matcher = pattern.matcher(cardNumber);
		return matcher.matches();

	}

	public static boolean isSixCharCode(String code) {

		if (code == null) {
			return false;
		}
		// Requires exactly six ASCII letters or digits.
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6}$");
		Matcher matcher = pattern.matcher(code);
		return matcher.matches();

	}

	public static boolean isMobileNumber(String num) {

		if (num == null) {
			return false;
		}
		// Requires "+98" or "0", then 9, then nine more digits. "09121234567" matches;
		// "9121234567" does not.
		Pattern pattern = Pattern.compile("^(\\+98|0)9\\d{9}$");
		Matcher matcher = pattern.matcher(num);
		return matcher.matches();

	}

	public static boolean isOrdinalDigit(String input) {

		// Accepts only this fixed set of Persian letters and the numbers 1, 2, 3, 4, 9 and 10, in
		// Persian or ASCII digits. A null input throws NullPointerException.
		return input.equalsIgnoreCase("الف") || input.equalsIgnoreCase("ب") || input.equalsIgnoreCase("د")
				|| input.equalsIgnoreCase("ر") || input.equalsIgnoreCase("ل") || input.equalsIgnoreCase("۱")
				|| input.equalsIgnoreCase("۲") || input.equalsIgnoreCase("۳") || input.equalsIgnoreCase("۴")
				|| input.equalsIgnoreCase("۹") || input.equalsIgnoreCase("۱۰") || input.equalsIgnoreCase("1")
				|| input.equalsIgnoreCase("2") || input.equalsIgnoreCase("3") || input.equalsIgnoreCase("4")
				|| input.equalsIgnoreCase("9") || input.equalsIgnoreCase("10");

	}

	/**
	 * Open a pdf file in mobile
	 * 
	 * @param context
	 *            used to start activity
	 * @param path
	 *            path of the pdf file
	 * @return true if a viewer was started, false if path is null or no
	 *         activity was found
	 */
	public static boolean openPdf(Context context, String path) {

		if (path == null)
			return false;

		try {
			File file = new File(path);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/pdf");
			// The viewer activity is not kept on the back stack once the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			context.startActivity(intent);
			return true;

		} catch (android.content.ActivityNotFoundException ex) {
			ex.printStackTrace();
			return false;
		}

	}

	/** The number in text, or null when text is null or not a whole number. */
	public static Long parseLong(String text) {
		try {
			// Trims before parsing, so " 42 " gives 42. A value beyond the long range also throws
			// NumberFormatException and gives null.
			return text == null ? null : Long.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static boolean openUrl(Context context, String url) {

		// Uri.parse accepts any text, so only a null or empty url is rejected up front.
		if (url == null || url.isEmpty())
			return false;

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
			return true;

		} catch (android.content.ActivityNotFoundException ex) {
			ex.printStackTrace();
			return false;
		}

	}

}
