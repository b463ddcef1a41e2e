package ir.drasaza.hamrahcard.utilities;

import java.util.Calendar;

import calendar.JalaliCalendar;

/**
 * Dates as the server writes them.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * A Persian date "1370/05/12", optionally followed by a time, as a calendar; null when the
     * text is no such date.
     */
    public static Calendar parse(String persianDate) {
        try {
            String[] parts = persianDate.trim().split("[ T]")[0].split("[/-]");
            JalaliCalendar calendar = new JalaliCalendar();
            calendar.setJalaliDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            return calendar;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A Persian date and a time "HH:mm" or "HH:mm:ss" as milliseconds; 0 when the date is no
     * such date. A missing or unreadable time counts as midnight.
     */
    public static long combineDateTime(String persianDate, String time) {
        Calendar calendar = persianDate == null ? null : parse(persianDate);
        if (calendar == null) {
            return 0;
        }
        int[] fields = {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        String[] parts = time == null ? new String[0] : time.trim().split(":");
        for (int i = 0; i < fields.length; i++) {
            int value = 0;
            try {
                value = i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
            } catch (NumberFormatException e) {
                value = 0;
            }
            calendar.set(fields[i], value);
        }
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
