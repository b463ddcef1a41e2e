package app.date;

import android.content.Context;

import app.util.DigitConverter;

/**
 * Shows a Jalali date written "year/MM/DD" in Persian digits, as the SMS transaction rows do.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String formatDate(Context context, String date) {
        return date == null ? null : DigitConverter.INSTANCE.toPersianDigits(date);
    }
}
