package util;

import calendar.JalaliCalendar;

/**
 * The Jalali calendar under the name App uses.
 */
public class PersianCalendar extends JalaliCalendar {

    public PersianCalendar(long timeInMillis) {
        super(timeInMillis);
    }
}
