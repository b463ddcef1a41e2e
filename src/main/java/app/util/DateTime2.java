/*
 * Parses and formats Jalali dates on top of JalaliCalendar, reading dates as "year/month/day" and
 * times as "hour:minute". Parsed values always have seconds and milliseconds set to zero. Both
 * formatters emit zero-padded digits in the same shapes the parsers read.
 */
package app.util;

import calendar.JalaliCalendar;

import java.util.Calendar;
import java.util.Locale;

public class DateTime2 extends JalaliCalendar
{

    public static DateTime2 parse(String datePart)
    {
        String timePart = "00:00";
        return parseDateTime(datePart, timePart);
    }

    public static DateTime2 parseDateTime(String datePart, String timePart)
    {
        DateTime2 calendar = null;

        // A null or empty date yields null without reading timePart. A non-empty date needs a
        // non-null timePart with at least two colon-separated fields, and any non-numeric field
        // throws NumberFormatException.
        if (datePart != null && !datePart.isEmpty())
        {
            String[] dateParts = datePart.split("/");
            String[] timeParts = timePart.split(":");

            // Exactly three slash-separated fields are required, so "1402/7" or "1402/7/15/1"
            // returns null.
            if (dateParts.length != 3)
            {
                return null;
            }


            calendar = new DateTime2();
            calendar.setJalaliDate(Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[1]), Integer.valueOf(dateParts[2]));

            // For "1402/7/15" and "08:30" this yields Jalali 1402-07-15 at 08:30:00.000.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeParts[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(timeParts[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        return calendar;
    }

    public static String formatTime(DateTime2 date)
    {
        int hour = date.get(Calendar.HOUR_OF_DAY);
        int minutes = date.get(Calendar.MINUTE);

        // Locale.US keeps the digits Latin whatever the device locale is, because %d prints with
        // the locale's digits.
        return String.format(Locale.US, "%02d:%02d", hour, minutes);
    }

    public static String formatDate(DateTime2 dateTime2)
    {
        return String.format(Locale.US, "%04d/%02d/%02d", dateTime2.getJalaliYear(), dateTime2.getJalaliMonth(), dateTime2.getJalaliDay());
    }

    public DateTime2()
    {
        super();
    }

    public DateTime2(long time)
    {
        super(time);
    }

    public void resetTime()
    {
        set(Calendar.HOUR_OF_DAY, 0);
        set(Calendar.MINUTE, 0);
        set(Calendar.SECOND, 0);
        set(Calendar.MILLISECOND, 0);
    }

    public String toTimeString()
    {
        return formatTime(this);
    }

    public String toDateString()
    {
        return formatDate(this);
    }

    public void copyFrom(Calendar dateTime)
    {
        // Only the instant is copied; this object's own time zone stays as it was.
        setTimeInMillis(dateTime.getTimeInMillis());
    }
}
