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
}
