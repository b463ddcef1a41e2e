package calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A Gregorian calendar that also reads and sets its date in the
 * Jalali (Solar Hijri) calendar. Months are 1..12 on the Jalali side. The conversion is the
 * arithmetic of the 2820-year break table (valid for Jalali years -61..3177).
 */
public class JalaliCalendar extends GregorianCalendar {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final String[] DAY_NAMES = {"یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه",
            "جمعه", "شنبه"};
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635,
            2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    public JalaliCalendar() {
        super();
    }

    public JalaliCalendar(long timeInMillis) {
        super();
        setTimeInMillis(timeInMillis);
    }

    public int getJalaliYear() {
        return jalali()[0];
    }

    public int getJalaliMonth() {
        return jalali()[1];
    }

    public int getJalaliDay() {
        return jalali()[2];
    }

    public int getYear() {
        return getJalaliYear();
    }

    public int getMonth() {
        return getJalaliMonth();
    }

    public int getDay() {
        return getJalaliDay();
    }

    /** Day of the Jalali year, 1..366. */
    public int getDayOfYear() {
        int[] j = jalali();
        return j[1] <= 6 ? (j[1] - 1) * 31 + j[2] : 186 + (j[1] - 7) * 30 + j[2];
    }

    public String getJalaliMonthName() {
        return MONTH_NAMES[getJalaliMonth() - 1];
    }

    public String getDayName() {
        return DAY_NAMES[get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Sets the Jalali date; the time of day stays. */
    public void setJalaliDate(int year, int month, int day) {
        int[] g = toGregorian(year, month, day);
        set(g[0], g[1] - 1, g[2]);
    }

    public void setDate(int year, int month, int day) {
        setJalaliDate(year, month, day);
    }

    public String toDateString() {
        return String.format(Locale.US, "%04d/%02d/%02d", getJalaliYear(), getJalaliMonth(), getJalaliDay());
    }

    private int[] jalali() {
        return toJalali(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isJalaliLeapYear(int jalaliYear) {
        return jalCal(jalaliYear)[0] == 0;
    }

    /** Gregorian year, month (1..12), day to Jalali {year, month, day}. */
    public static int[] toJalali(int gy, int gm, int gd) {
        return dayToJalali(gregorianToDay(gy, gm, gd));
    }

    /** Jalali year, month (1..12), day to Gregorian {year, month, day}. */
    public static int[] toGregorian(int jy, int jm, int jd) {
        return dayToGregorian(jalaliToDay(jy, jm, jd));
    }

    /** {leap (0 = leap year), Gregorian year, day in March of the Jalali new year}. */
    private static int[] jalCal(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        if (jy < jp || jy >= BREAKS[BREAKS.length - 1])
            throw new IllegalArgumentException("Jalali year out of range: " + jy);
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm)
                break;
            leapJ = leapJ + jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ = leapJ + n / 33 * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4)
            leapJ += 1;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6)
            n = n - jump + (jump + 4) / 33 * 33;
        int leap = (((n + 1) % 33) - 1) % 4;
        if (leap == -1)
            leap = 4;
        return new int[]{leap, gy, march};
    }

    private static int jalaliToDay(int jy, int jm, int jd) {
        int[] r = jalCal(jy);
        return gregorianToDay(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static int[] dayToJalali(int jdn) {
        int gy = dayToGregorian(jdn)[0];
        int jy = gy - 621;
        int[] r = jalCal(jy);
        int k = jdn - gregorianToDay(gy, 3, r[2]);
        if (k >= 0) {
            if (k <= 185)
                return new int[]{jy, 1 + k / 31, k % 31 + 1};
            k -= 186;
        } else {
            jy -= 1;
            k += 179;
            if (r[0] == 1)
                k += 1;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }

    /** Julian day number of a Gregorian date. */
    private static int gregorianToDay(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private static int[] dayToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = (i / 153) % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }
}
