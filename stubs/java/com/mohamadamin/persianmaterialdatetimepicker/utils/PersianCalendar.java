// Stand-in for com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar (Persian material date picker, not on Maven Central): the Jalali date of a Gregorian calendar, month counted from 0.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    public int getPersianYear() {
        return jalali()[0];
    }

    /** 0..11 */
    public int getPersianMonth() {
        return jalali()[1] - 1;
    }

    public int getPersianDay() {
        return jalali()[2];
    }

    /** Month 0..11; the time of day is kept. */
    public void setPersianDate(int year, int month, int day) {
        int[] g = ir.hamsaa.persiandatepicker.util.PersianCalendar.toGregorian(year, month + 1, day);
        set(g[0], g[1] - 1, g[2]);
    }

    private int[] jalali() {
        return ir.hamsaa.persiandatepicker.util.PersianCalendar.toJalali(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
    }
}
