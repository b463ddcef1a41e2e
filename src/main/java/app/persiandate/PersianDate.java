package app.persiandate;

import app.calendar.CalendarDate;

import java.util.Date;

public class PersianDate implements CalendarDate {

    /**
     * Builds a throwaway JalaliDate just to ask whether the year is a leap year.
     */
    public static boolean isLeapYear(int year) {
        JalaliDate persianDate = new JalaliDate();
        return persianDate.isLeap(year);
    }

    private JalaliDate delegate;

    public PersianDate() {
        delegate = new JalaliDate();
    }

    @Override
    public void setTimeInMillis(Long timeInMills) {
        // Replaces the whole delegate, so nothing from the earlier state is kept.
        delegate = new JalaliDate(timeInMills);
    }

    @Override
    public String getDayName() {
        return delegate.getDayName();
    }

    @Override
    public int getDay() {
        return delegate.getShDay();
    }

    @Override
    public void setDate(Date date) {
        delegate = new JalaliDate(date);
    }

    @Override
    public void setShamsiDate(int shYear, int shMonth, int shDay) {
        try {
            delegate.setShYear(shYear);
            delegate.setShMonth(shMonth);
            delegate.setShDay(shDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Date toDate() {
        return delegate.toDate();
    }

    @Override
    public String toDisplayString() {
        // Day name, day, month name and year, each separated by two spaces.
        return getDayName() + "  " + getDay() + "  " + getMonthName() + "  " + getYear();
    }

    @Override
    public int getMonth() {
        return delegate.getShMonth();
    }

    @Override
    public String getMonthName() {
        return delegate.getMonthName();
    }

    @Override
    public int getYear() {
        return delegate.getShYear();
    }

    @Override
    public long getTimeInMillis() {
        return delegate.getTime();
    }
}
