/*
 * Implements CalendarDate by delegating every read to a JalaliCalendar. setTimeInMillis and
 * setDate replace the delegate with a new one built from epoch milliseconds. setShamsiDate instead
 * changes the current delegate in place. All getters, including toDate and toDisplayString,
 * reflect the most recent of these calls.
 */
package app.persiandate;

import app.calendar.CalendarDate;
import calendar.JalaliCalendar;

import java.util.Date;

public class PersianDate implements CalendarDate {

    /**
     * Whether the Jalali year is a leap year.
     */
    public static boolean isLeapYear(int year) {
        // Static and independent of any instance, so it needs no delegate.
        return JalaliCalendar.isJalaliLeapYear(year);
    }

    private JalaliCalendar delegate;

    public PersianDate() {
        delegate = new JalaliCalendar();
    }

    @Override
    public void setTimeInMillis(Long timeInMills) {
        delegate = new JalaliCalendar(timeInMills);
    }

    @Override
    public String getDayName() {
        return delegate.getDayName();
    }

    @Override
    public int getDay() {
        return delegate.getJalaliDay();
    }

    @Override
    public void setDate(Date date) {
        // Only the Date's epoch milliseconds are kept, and the previous delegate is dropped.
        delegate = new JalaliCalendar(date.getTime());
    }

    @Override
    public void setShamsiDate(int shYear, int shMonth, int shDay) {
        try {
            // Failures are printed and swallowed, so the caller gets no signal and the delegate
            // keeps whatever state setJalaliDate left it in.
            delegate.setJalaliDate(shYear, shMonth, shDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Date toDate() {
        return delegate.getTime();
    }

    @Override
    public String toDisplayString() {
        // Joins day name, day number, month name and year with two spaces between each part.
        return getDayName() + "  " + getDay() + "  " + getMonthName() + "  " + getYear();
    }

    @Override
    public int getMonth() {
        return delegate.getJalaliMonth();
    }

    @Override
    public String getMonthName() {
        return delegate.getJalaliMonthName();
    }

    @Override
    public int getYear() {
        return delegate.getJalaliYear();
    }

    @Override
    public long getTimeInMillis() {
        return delegate.getTimeInMillis();
    }
}
