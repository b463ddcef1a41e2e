// Stand-in for ir.hamsaa.persiandatepicker.util.PersianCalendar (hamsaa Persian date picker, not on Maven Central): a Gregorian calendar that also reads and sets the Jalali date.
package ir.hamsaa.persiandatepicker.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    public PersianCalendar() {
        super();
    }

    public PersianCalendar(long millis) {
        super();
        setTimeInMillis(millis);
    }

    public int getPersianYear() {
        return toJalali(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH))[0];
    }

    /** 1..12 */
    public int getPersianMonth() {
        return toJalali(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH))[1];
    }

    public int getPersianDay() {
        return toJalali(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH))[2];
    }

    /** Month 1..12; the time of day is kept. */
    public void setPersianDate(int year, int month, int day) {
        int[] g = toGregorian(year, month, day);
        set(g[0], g[1] - 1, g[2]);
        getTimeInMillis();
    }

    /** yyyy/mm/dd */
    public String getPersianShortDate() {
        return String.format(java.util.Locale.US, "%04d/%02d/%02d", getPersianYear(), getPersianMonth(), getPersianDay());
    }

    public static boolean isPersianLeapYear(int year) {
        return jalaliDays(year + 1, 1, 1) - jalaliDays(year, 1, 1) == 366;
    }

    // Day numbers count from 1 Farvardin of year 1 (21 March 622 in the proleptic Gregorian calendar
    // under this rule), using the 33-year cycle: a year y is leap when (25 * y + 11) mod 33 < 8.
    private static long jalaliDays(int y, int m, int d) {
        long before = 365L * (y - 1) + Math.floorDiv(8L * y + 21, 33);
        return before + (m <= 7 ? (m - 1) * 31 : 186 + (m - 7) * 30) + d - 1;
    }

    private static final long EPOCH = gregorianDays(622, 3, 21);

    private static long gregorianDays(int y, int m, int d) {
        GregorianCalendar c = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        c.setGregorianChange(new java.util.Date(Long.MIN_VALUE));
        c.clear();
        c.set(y, m - 1, d);
        return Math.floorDiv(c.getTimeInMillis(), 86400000L);
    }

    public static int[] toGregorian(int y, int m, int d) {
        long days = EPOCH + jalaliDays(y, m, d);
        GregorianCalendar c = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        c.setGregorianChange(new java.util.Date(Long.MIN_VALUE));
        c.setTimeInMillis(days * 86400000L);
        return new int[] {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public static int[] toJalali(int gy, int gm, int gd) {
        long n = gregorianDays(gy, gm, gd) - EPOCH;
        int y = (int) Math.floorDiv(33L * n + 3, 12053) + 1;
        while (jalaliDays(y, 1, 1) > n) y--;
        while (jalaliDays(y + 1, 1, 1) <= n) y++;
        int doy = (int) (n - jalaliDays(y, 1, 1));
        int m = doy < 186 ? doy / 31 + 1 : (doy - 186) / 30 + 7;
        int d = doy - (int) (jalaliDays(y, m, 1) - jalaliDays(y, 1, 1)) + 1;
        return new int[] {y, m, d};
    }
}
