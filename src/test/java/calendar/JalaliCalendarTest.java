package calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import app.util.DateTime2;

/** The Jalali calendar converts Gregorian dates to Jalali and back. */
public class JalaliCalendarTest {

    @Test
    public void convertsKnownDatesBothWays() {
        int[][] pairs = {
                {2024, 3, 20, 1403, 1, 1},
                {2021, 3, 20, 1399, 12, 30},
                {2021, 3, 21, 1400, 1, 1},
                {1979, 2, 11, 1357, 11, 22},
                {2023, 9, 23, 1402, 7, 1},
                {2025, 3, 20, 1403, 12, 30},
                {2000, 1, 1, 1378, 10, 11},
        };
        for (int[] p : pairs) {
            assertArrayEquals(new int[]{p[3], p[4], p[5]}, JalaliCalendar.toJalali(p[0], p[1], p[2]));
            assertArrayEquals(new int[]{p[0], p[1], p[2]}, JalaliCalendar.toGregorian(p[3], p[4], p[5]));
        }
    }

    @Test
    public void leapYearsHaveThirtyDaysInEsfand() {
        assertTrue(JalaliCalendar.isJalaliLeapYear(1399));
        assertTrue(JalaliCalendar.isJalaliLeapYear(1403));
        assertFalse(JalaliCalendar.isJalaliLeapYear(1400));
        assertFalse(JalaliCalendar.isJalaliLeapYear(1402));
    }

    @Test
    public void setsAndReadsTheJalaliDateKeepingTheTime() {
        DateTime2 date = DateTime2.parseDateTime("1403/01/01", "14:30");
        assertEquals(2024, date.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH));
        assertEquals(20, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(14, date.get(Calendar.HOUR_OF_DAY));
        assertEquals("1403/01/01", date.toDateString());
        assertEquals("فروردین", date.getJalaliMonthName());
        assertEquals(1, date.getDayOfYear());

        JalaliCalendar last = new JalaliCalendar();
        last.setJalaliDate(1399, 12, 30);
        assertEquals(366, last.getDayOfYear());
        last.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(1400, last.getJalaliYear());
        assertEquals(1, last.getJalaliMonth());
        assertEquals(1, last.getJalaliDay());
    }
}
