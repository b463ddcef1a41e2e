package util;

import calendar.JalaliCalendar;

/**
 * Added in issue 3 (missing class): the Jalali calendar under the name App uses.
 */
public class PersianCalendar extends JalaliCalendar {

    public PersianCalendar(long timeInMillis) {
        super(timeInMillis);
    }
}
